/*
 * Wraps a React Native ReactRootView instance in a single event.
 */
package com.valrilix.app.pd_revamp.event

import com.facebook.react.ReactRootView
import com.valrilix.app.eventbus.BaseEvent

data class ReactViewHolderMountedEvent(val view: ReactRootView) :
    BaseEvent("ReactViewHolderMounted")
