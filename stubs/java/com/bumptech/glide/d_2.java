package com.bumptech.glide;

import android.view.View;

/**
 * Stand-in for the view-binding helper (androidx.viewbinding is not served here):
 * finds a required child view by id, null when the layout lacks it.
 */
public class d_2 {
    public static View g(View view, int id) {
        return view.findViewById(id);
    }
}
