// Stand-in for Firebase Performance's com.google.firebase.perf.metrics.Trace (firebase-perf, not served): measures the time between start and stop and logs it.
package com.google.firebase.perf.metrics;

import android.os.SystemClock;
import android.util.Log;

public class Trace {

    private static final String TAG = "FirebasePerformance";

    private final String name;
    private long startTimeMs = -1;
    private long durationMs = -1;

    public Trace(String name) {
        this.name = name;
    }

    public void start() {
        if (startTimeMs != -1) {
            Log.w(TAG, "Trace '" + name + "' has already started, should not start again!");
            return;
        }
        startTimeMs = SystemClock.elapsedRealtime();
    }

    public void stop() {
        if (startTimeMs == -1) {
            Log.w(TAG, "Trace '" + name + "' has not been started so unable to stop!");
            return;
        }
        if (durationMs != -1) {
            Log.w(TAG, "Trace '" + name + "' has already stopped, should not stop again!");
            return;
        }
        durationMs = SystemClock.elapsedRealtime() - startTimeMs;
        Log.d(TAG, "Trace '" + name + "' took " + durationMs + " ms");
    }
}
