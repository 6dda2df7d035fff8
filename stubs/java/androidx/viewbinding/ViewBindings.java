package androidx.viewbinding;

import android.view.View;

/**
 * Stand-in for androidx.viewbinding (not served here):
 * finds a required child view by id, null when the layout lacks it.
 */
public class ViewBindings {
    public static <T extends View> T findChildViewById(View rootView, int id) {
        // May match rootView itself; the library checks only its children.
        return rootView.findViewById(id);
    }
}
