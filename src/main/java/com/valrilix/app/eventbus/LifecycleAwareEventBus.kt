package com.valrilix.app.eventbus

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import org.greenrobot.eventbus.EventBusException

/**
 * Ties an owner's @Subscribe handlers on the app's bus to its lifecycle: registered when
 * register() is called (or, with registerObserver(), when the owner is created) and unregistered
 * when the owner is destroyed.
 */
class LifecycleAwareEventBus(private val owner: LifecycleOwner) : DefaultLifecycleObserver {

    /** Registers the owner now and unregisters it on destroy. */
    fun register() {
        subscribe()
        owner.lifecycle.addObserver(this)
    }

    /** Registers the owner when it reaches created (at once if it already has) and unregisters it on destroy. */
    fun registerObserver() {
        owner.lifecycle.addObserver(this)
    }

    override fun onCreate(owner: LifecycleOwner) {
        subscribe()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        val bus = EventBus.getInstance()
        if (bus.isRegistered(owner)) {
            bus.unregister(owner)
        }
        owner.lifecycle.removeObserver(this)
    }

    private fun subscribe() {
        val bus = EventBus.getInstance()
        if (!bus.isRegistered(owner)) {
            try {
                bus.register(owner)
            } catch (e: EventBusException) {
                // An owner with no @Subscribe methods has nothing to receive.
            }
        }
    }
}
