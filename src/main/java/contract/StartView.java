/*
 * Start-screen view type that adds nothing to MvpView.
 */
package contract;

import mvp.MvpView;

public interface StartView extends MvpView {
}
