/*
 * Builds a dialog showing just a ProgressBar; back press and outside touches don't close it, so
 * callers must dismiss it.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

public class DialogUtils {
    public static Dialog createLoadingDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCancelable(false);
        return dialog;
    }
}
