/*
 * Base for screens: onCreate runs initView and then initData, a permissions result is cut down to
 * the granted ones and passed to onPermissionResult, and onDestroy disposes the presenter's
 * subscriptions before the activity is torn down.
 */
package base;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import core.Presenter;
import mvp.MvpView;

public abstract class BaseActivity extends FragmentActivity implements MvpView {
    public Presenter presenter;
    public Dialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    public abstract void initView();

    public void initData() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ArrayList<String> granted = new ArrayList<>();
        // grantResults and permissions share indexes; denied entries are dropped, and when nothing
        // was granted onPermissionResult is not called at all.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED)
                granted.add(permissions[i]);
        }
        if (!granted.isEmpty())
            onPermissionResult(granted.toArray(new String[0]));
    }

    @Override
    public void onDestroy() {
        // presenter is null until something assigns it.
        if (presenter != null)
            presenter.dispose();
        super.onDestroy();
    }
}
