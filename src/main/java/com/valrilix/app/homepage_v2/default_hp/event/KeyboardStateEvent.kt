package com.valrilix.app.homepage_v2.default_hp.event

import com.valrilix.app.eventbus.BaseEvent

/**
 * Tells whether the soft keyboard is open.
 */
class KeyboardStateEvent(val isKeyboardOpen: Boolean?) : BaseEvent("KEYBOARD_STATE")
