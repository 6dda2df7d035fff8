/*
 * Callbacks a presenter needs from its screen: messages, context, loading state and granted
 * permissions.
 */
package mvp;

import android.content.Context;

public interface MvpView {
    void onMessage(String message);

    Context getContext();

    void showLoading(boolean loading);

    void onPermissionResult(String... permissions);
}
