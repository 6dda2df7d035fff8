package com.google.firebase.messaging;

/**
 * Stand-in for Firebase Cloud Messaging (Google's servers can't be had here): keeps the auto-init setting.
 */
public class FirebaseMessaging {
    private static FirebaseMessaging instance;
    /**
     * Starts false; Firebase enables auto-init by default.
     */
    private boolean autoInitEnabled;

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null)
            instance = new FirebaseMessaging();
        return instance;
    }

    public void setAutoInitEnabled(boolean enabled) {
        autoInitEnabled = enabled;
    }

    public boolean isAutoInitEnabled() {
        return autoInitEnabled;
    }
}
