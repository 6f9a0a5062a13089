package com.valrilix.app.homepage_v2.default_hp.event

import com.valrilix.app.eventbus.BaseEvent

/**
 * Carries whether the user's base preference is commercial.
 */
class BaseComPreferenceEvent(val isBaseCom: Boolean) : BaseEvent("BASE_COM_PREFERENCE")
