// Stand-in for Firebase Crashlytics' com.google.firebase.crashlytics.FirebaseCrashlytics (firebase-crashlytics needs
// firebase-sessions, which is not served, and a FirebaseApp set up from the merged manifest): reports are logged.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    /** A non-fatal report: written to the log. */
    public void recordException(Throwable throwable) {
        Log.w("FirebaseCrashlytics", "non-fatal report", throwable);
    }
}
