/*
 * Main-screen presenter that asks for one runtime permission: if it is already held the view hears
 * at once through onPermissionResult, otherwise the system prompt is shown with request code 1 and
 * BaseActivity forwards the granted answer.
 */
package presenters;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.prinorel.common.mvp.model.ApiModel;

import core.Presenter;
import mvp.MvpView;

public class MainPresenter extends Presenter<MvpView, ApiModel> {
    public MainPresenter(MvpView view, ApiModel model) {
        super(view, model);
    }

    public void requestPermission(Activity activity, String permission) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            view.onPermissionResult(permission);
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, 1);
        }
    }
}
