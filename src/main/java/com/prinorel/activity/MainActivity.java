/*
 * Hosts the app's single WebViewFragment and connects it to platform callbacks. initView builds
 * the layout by hand, attaches or reuses the fragment, creates a MainPresenter and asks it to
 * request the notification permission. The permission callback then starts Firebase messaging and
 * analytics. Deep links that arrive in onNewIntent reach the fragment's presenter only when their
 * host matches the stored web address. showLoading keeps one lazily created dialog that every
 * loading request shares.
 */
package com.prinorel.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewbinding.ViewBindings;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.prinorel.common.mvp.model.ApiModel;
import com.prinorel.official.hi88.R;

import base.BaseActivity;
import core.Presenter;
import dialog.DialogUtils;
import fragment.WebViewFragment;
import mvp.MvpView;
import okhttp3.HttpUrl;
import presenters.MainPresenter;
import ui.ActivityMainBinding;

public class MainActivity extends BaseActivity implements MvpView {
    /**
     * Set in initView to either the instance the fragment manager restored or a new one; it is
     * null until then, so callbacks check it before use.
     */
    public WebViewFragment webFragment;

    public ActivityMainBinding binding;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {



        super.onActivityResult(requestCode, resultCode, data);
    }


    // ** 处理横竖屏切换时触发的方法 */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // An orientation change is only logged, and only once the fragment and its presenter
        // exist; nothing is reloaded here.
        if (webFragment != null){
            // 横屏→竖屏, 竖屏→横屏
            boolean isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
            if (webFragment.webPresenter != null) {
                Log.i("onOrientationChanged", "屏幕状态:" + isLandscape);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Uri data = intent.getData();
        if (data != null) {
            String scheme = data.getScheme();
            // Only intents with this custom scheme are treated as deep links; other intents, and
            // intents without data, are ignored.
            if ("com.abcg.app".equals(scheme)) {
                String link = data.getQueryParameter("link");
                // load only http(s) links on the host of the app's own web address
                HttpUrl url = link == null ? null : HttpUrl.parse(link);
                HttpUrl domain = HttpUrl.parse(WebViewFragment.preferences(this).getString(WebViewFragment.DOMAIN, ""));
                if (url != null && domain != null && url.host().equals(domain.host())
                        && webFragment != null && webFragment.webPresenter != null) {
                    webFragment.webPresenter.loadUrl(url.toString());
                }
            }

        }
    }

    @Override
    public void onMessage(String message) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showLoading(boolean loading) {
        // The dialog is created on first use and reused afterwards; show and dismiss run only when
        // the state actually changes, so repeated true or repeated false calls do nothing.
        if (loadingDialog == null)
            loadingDialog = DialogUtils.createLoadingDialog(this);

        if (loading && !loadingDialog.isShowing()) {
            loadingDialog.show();
        } else if (!loading && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onPermissionResult(String... permissions) {
        // Only the first entry is checked, so the array must not be empty. Firebase app, messaging
        // auto-init and analytics start when that entry is POST_NOTIFICATIONS.
        if (permissions[0].equals(Manifest.permission.POST_NOTIFICATIONS)){
            FirebaseApp.initializeApp(this);
            FirebaseMessaging.getInstance().setAutoInitEnabled(true);
            FirebaseAnalytics.getInstance(this);
        }
    }

    @Override
    public void initView() {
        View view = getLayoutInflater().inflate(R.layout.activity_main, null, false);
        // id holds the required view being checked, and the exception below uses it when the
        // layout lacks that view.
        int id = R.id.fragmentContainer;
        if (ViewBindings.findChildViewById(view, R.id.fragmentContainer) != null) {
            // The root is cast directly, so the layout's root must be a RelativeLayout; it fills
            // both the root and mainLayout slots of the binding.
            RelativeLayout layout = (RelativeLayout) view;
            View viewTop = ViewBindings.findChildViewById(view, R.id.viewTop);
            if (viewTop != null) {
                binding = new ActivityMainBinding(layout, layout, viewTop);
                setContentView(layout);
                FragmentManager fragmentManager = getSupportFragmentManager();
                // Looking up the fragment by tag first stops a fragment restored after recreation
                // from being added a second time.
                webFragment = (WebViewFragment) fragmentManager.findFragmentByTag("webViewFragment");
                if (webFragment == null) {
                    webFragment = new WebViewFragment();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.add(R.id.fragmentContainer, webFragment, "webViewFragment");
                    transaction.commit();
                }

                binding.mainLayout.post(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
                // The presenter is created here only if none exists yet; the cast relies on
                // createPresenter returning a MainPresenter.
                if (presenter == null)
                    presenter = createPresenter();
                ((MainPresenter) presenter).requestPermission(this, Manifest.permission.POST_NOTIFICATIONS);
                return;
            }
            // fragmentContainer exists but viewTop does not, so the error names viewTop.
            id = R.id.viewTop;
        }
        // Generated view binding: report the first required view that is missing from the layout
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void initData() {

        super.initData();
    }

    public Presenter createPresenter() {
        return new MainPresenter(this, new ApiModel(this));
    }


}
