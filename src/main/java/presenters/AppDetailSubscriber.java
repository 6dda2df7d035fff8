/*
 * Handles the app-detail reply: success saves the domain where WebViewFragment reads it and passes
 * it to the view's onMessage; an error message is shown as a short toast.
 */
package presenters;

import android.widget.Toast;

import com.prinorel.common.http.ResourceSubscribe;
import com.prinorel.common.mvp.model.AppDetail;

import fragment.WebViewFragment;
import mvp.MvpView;

public class AppDetailSubscriber extends ResourceSubscribe<AppDetail> {
    private final StartPresenter presenter;

    public AppDetailSubscriber(StartPresenter presenter, MvpView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(AppDetail response) {
        // apply updates the in-memory preferences at once, so a fragment created after onMessage
        // already sees the domain.
        WebViewFragment.preferences(presenter.view.getContext()).edit()
                .putString(WebViewFragment.DOMAIN, response.getDomain()).apply();
        presenter.view.onMessage(response.getDomain());
    }

    @Override
    public void disposeErrorCode(String msg, String code) {
        Toast.makeText(presenter.view.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
