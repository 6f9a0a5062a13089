package com.valrilix.app.utils

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.valrilix.app.reactnative.ReactNativeManager

/**
 * Makes sure the shared React instance manager has its React context before the owner's root view
 * is mounted: the context is created when the owner is created (a no-op once it has been
 * started). Host resume, pause and destroy stay with LifecycleAwareReactHost.
 */
class LifecycleAwareInstanceManager(private val owner: LifecycleOwner) : DefaultLifecycleObserver {

    /** Starts observing; the context is created when the owner reaches created. */
    fun registerObserver() {
        owner.lifecycle.addObserver(this)
    }

    override fun onCreate(owner: LifecycleOwner) {
        val instanceManager = ReactNativeManager.getInstanceManager()
        if (!instanceManager.hasStartedCreatingInitialContext()) {
            instanceManager.createReactContextInBackground()
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
    }
}
