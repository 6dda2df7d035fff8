/*
 * Holds the main screen's root layout, its inner main layout and the top view, set once at
 * construction.
 */
package ui;

import android.view.View;
import android.widget.RelativeLayout;

public class ActivityMainBinding {
    public final RelativeLayout root;
    public final RelativeLayout mainLayout;
    public final View viewTop;

    public ActivityMainBinding(RelativeLayout root, RelativeLayout mainLayout, View viewTop) {
        this.root = root;
        this.mainLayout = mainLayout;
        this.viewTop = viewTop;
    }
}
