package com.valrilix.app.utils

import android.app.Activity
import com.valrilix.app.interfaces.ActivityLifecycleHandler

/** Makes the helpers that screens run through their lifecycle. */
object ListenerFactory {

    /** A location lookup for the activity, reporting to locationReceiver; started with start(). */
    @JvmStatic
    fun create(activity: Activity?, locationReceiver: LocationTracker.LocationReceiver): ActivityLifecycleHandler =
        LocationTracker(activity, locationReceiver)
}
