/*
 * Acts as a splash screen: it checks connectivity, requests app details through StartPresenter,
 * and moves to MainActivity when the presenter calls back onMessage. initView binds the layout by
 * hand, wires a retry button, and shows an error panel instead of sending the request when
 * offline. It also computes the SHA1 fingerprints of the app's signing certificates once per
 * process. The fingerprints are cached in the shared SignatureCache map and the first one is
 * logged.
 */
package com.prinorel.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import com.gyf.immersionbar.ImmersionBar;
import com.prinorel.ViewModel.WebLiveData;
import com.prinorel.common.mvp.model.ApiModel;
import com.prinorel.official.hi88.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;

import base.BaseActivity;
import contract.StartView;
import core.Presenter;
import databinding.ActivityStartBinding;
import presenters.AppDetailSubscriber;
import presenters.StartPresenter;
import util.SignatureCache;

public class StartActivity extends BaseActivity implements StartView {
    public ActivityStartBinding binding;

    /**
     * Returns true only when an active network exists and reports itself connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * The domain argument is not used. Connectivity is checked again because it can change while
     * the request runs; the shared WebLiveData is reset to null before MainActivity opens.
     */
    @Override
    public void onMessage(String domain) {
        if (isNetworkAvailable(this)) {
            WebLiveData.getInstance().setValue(null);
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
            // finish removes this screen from the back stack, so Back in MainActivity does not
            // return here.
            finish();
        } else {
            binding.loading.hide();
            binding.layoutError.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoading(boolean loading) {

    }

    @Override
    public void onPermissionResult(String... permissions) {

    }

    @Override
    public void initView() {
        View view = getLayoutInflater().inflate(R.layout.activity_start, null, false);
        // id tracks the next required view to look for, in the order layoutError, loading,
        // tvRetry; on a miss the exception below names it.
        int id = R.id.layoutError;
        LinearLayout layoutError = ViewBindings.findChildViewById(view, R.id.layoutError);
        if (layoutError != null) {
            id = R.id.loading;
            AVLoadingIndicatorView loading = ViewBindings.findChildViewById(view, R.id.loading);
            if (loading != null) {
                id = R.id.tvRetry;
                TextView tvRetry = ViewBindings.findChildViewById(view, R.id.tvRetry);
                if (tvRetry != null) {
                    RelativeLayout root = (RelativeLayout) view;
                    binding = new ActivityStartBinding(root, layoutError, loading, tvRetry);
                    setContentView(root);
                    Log.i("AppsFlyer","11111");
                    // The same map is sent with the first request and with every retry.
                    HashMap<String,String> hashMap = new HashMap<>();
                    hashMap.put("alias", "com.example.app");
                    hashMap.put("country", "VN");
                    // Each click passes the map and this activity to AppDetailRetry.make; an
                    // AF_Exception it throws is swallowed, so the screen stays as it is.
                    binding.tvRetry.setOnClickListener(e->{
                                try {
                                    new AppDetailRetry().make(hashMap,this);
                                } catch (AF_Exception afException) {
                                // 失败
                            }
                            }
                    );
                    // When offline, no presenter is created and no request is sent; the user sees
                    // only the error panel and the retry button.
                    if (!isNetworkAvailable(this)) {
                        binding.loading.hide();
                        binding.layoutError.setVisibility(View.VISIBLE);
                        return;
                    }
                    ImmersionBar.with(this).transparentStatusBar().init();
                    if (presenter == null)
                        presenter = createPresenter();
                    StartPresenter startPresenter = (StartPresenter) presenter;
                    // The subscription returned by subscribeWith is handed to the presenter's
                    // addDisposable, and AppDetailSubscriber reports to the presenter and its
                    // view.
                    startPresenter.addDisposable(startPresenter.model.appDetail(hashMap)
                            .subscribeWith(new AppDetailSubscriber(startPresenter, startPresenter.view)));
                    // SignatureCache.cache is static shared state; once its "SHA1" entry exists,
                    // later calls reuse it without asking the package manager.
                    HashMap<String, ArrayList<String>> shaMap = SignatureCache.cache;
                    ArrayList<String> sha1 = null;
                    String packageName = this.getPackageName();

                    if (packageName != null) {
                        if ((shaMap.get("SHA1")) != null) {

                            sha1 = shaMap.get("SHA1");
                        } else {
                            sha1 = new ArrayList<>();
                            Signature[] signs = null;
                            try {
                                // A failed lookup is ignored and leaves signs null; the loop then
                                // throws, the outer catch swallows it, and an empty list is
                                // cached.
                                signs = this.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
                            } catch (Exception e) {
                            }
                            try {
                                for (Signature sig : signs) {
                                    byte[] cert = sig.toByteArray();
                                    // "error!" is what gets stored for a certificate whose digest
                                    // could not be computed.
                                    String sha = "error!";
                                    try {
                                        MessageDigest messageDigest = MessageDigest.getInstance("SHA1");
                                        if (messageDigest != null) {
                                            byte[] digest = messageDigest.digest(cert);
                                            StringBuilder hexString = new StringBuilder();
                                            for (byte element : digest) {
                                                // OR-ing with 0x100 forces three hex digits, so
                                                // substring(1, 3) always yields two and keeps
                                                // leading zeros. Byte 0x0A gives "10a", then "0A";
                                                // byte -1 masks to 0xFF, gives "1ff", then "FF".
                                                String appendString = Integer.toHexString(0xFF & element | 0x100).substring(1, 3).toUpperCase();
                                                hexString.append(appendString).append(":");
                                            }
                                            // Drops the trailing colon, so the 20 SHA1 bytes
                                            // become "AB:CD:…" with 59 characters.
                                            sha = hexString.substring(0, hexString.length() - 1);
                                        }
                                    } catch (Exception e) {
                                    }
                                    sha1.add(sha);
                                }
                            } catch (Exception e) {
                            }
                            // The list is cached even when it is empty or holds "error!", so a
                            // failure is not retried in this process.
                            shaMap.put("SHA1", sha1);

                        }
                    }
                    // An empty string is logged when no fingerprint is available.
                    String firstSha1 = (sha1 == null || sha1.size() == 0) ? "" : sha1.get(0);
                    Log.i("AppSinging", "sha1:" + firstSha1);
                    return;
                }
            }
        }
        // Generated view binding: report the first required view that is missing from the layout
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public Presenter createPresenter() {
        return new StartPresenter(this, new ApiModel(this));
    }

    @Override
    public Context getContext() {
        return this;
    }
}
