package com.valrilix.app.interfaces;

import android.content.Intent;

/**
 * A helper that runs while a screen is shown (such as a location lookup): the screen forwards its
 * lifecycle and the result of any screen the helper opened, and starts and stops the helper.
 */
public interface ActivityLifecycleHandler {
    void onStart();

    void onResume();

    void onPause();

    void onStop();

    /** The result of the screen the helper opened for the user (resultCode, data). */
    void onActivityResult(int resultCode, Intent data);

    void start();

    void stop();

    void startDetection();

    void stopDetection();

    void stopLocationUpdates();

    /** The caller has what it needed: the helper stops. */
    void onLocationResolved();

    void onLocationFetched();
}
