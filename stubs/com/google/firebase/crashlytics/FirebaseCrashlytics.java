// Stand-in for Firebase Crashlytics (not served on Maven Central): reports go to logcat.
package com.google.firebase.crashlytics;

import android.util.Log;

/**
 * Only logs exceptions, keys and user ids, while the library uploads them to Crashlytics.
 */
public class FirebaseCrashlytics {
    private static final String TAG = "FirebaseCrashlytics";
    private static FirebaseCrashlytics instance;

    private FirebaseCrashlytics() {
    }

    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) instance = new FirebaseCrashlytics();
        return instance;
    }

    public void recordException(Throwable throwable) {
        Log.w(TAG, "non-fatal exception", throwable);
    }

    public void log(String message) {
        Log.i(TAG, message);
    }

    public void setCustomKey(String key, String value) {
        Log.i(TAG, "key " + key + " = " + value);
    }

    public void setUserId(String identifier) {
        Log.i(TAG, "user " + identifier);
    }
}
