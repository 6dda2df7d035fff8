/*
 * Holds the start screen's root and the three views the code drives: the error layout, the loading
 * indicator and the retry text, all fixed at construction.
 */
package databinding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wang.avi.AVLoadingIndicatorView;

public class ActivityStartBinding {
    public final RelativeLayout root;
    public final LinearLayout layoutError;
    public final AVLoadingIndicatorView loading;
    public final TextView tvRetry;

    public ActivityStartBinding(RelativeLayout root, LinearLayout layoutError, AVLoadingIndicatorView loading, TextView tvRetry) {
        this.root = root;
        this.layoutError = layoutError;
        this.loading = loading;
        this.tvRetry = tvRetry;
    }
}
