package com.google.firebase;

import android.content.Context;

/**
 * Stand-in for Firebase (Google's services can't be had here): keeps the app it initialised.
 */
public class FirebaseApp {
    private static FirebaseApp instance;

    public static synchronized FirebaseApp initializeApp(Context context) {
        // Never null here; Firebase gives null without options.
        if (instance == null)
            instance = new FirebaseApp();
        return instance;
    }
}
