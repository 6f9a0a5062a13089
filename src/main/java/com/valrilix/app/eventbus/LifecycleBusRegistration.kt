package com.valrilix.app.eventbus

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Registers the owner's @Subscribe handlers on the app's bus now and unregisters them when the
 * owner is destroyed, so a screen receives events for exactly its lifetime.
 */
fun LifecycleOwner.registerLifecycleAware() {
    val bus = EventBus.getInstance()
    if (!bus.isRegistered(this)) bus.register(this)
    lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            if (bus.isRegistered(owner)) bus.unregister(owner)
            owner.lifecycle.removeObserver(this)
        }
    })
}
