/*
 * Start-screen presenter pairing StartView with ApiModel; AppDetailRetry casts the activity's
 * presenter to this type.
 */
package presenters;

import com.prinorel.common.mvp.model.ApiModel;

import contract.StartView;
import core.Presenter;

public class StartPresenter extends Presenter<StartView, ApiModel> {
    public StartPresenter(StartView view, ApiModel model) {
        super(view, model);
    }
}
