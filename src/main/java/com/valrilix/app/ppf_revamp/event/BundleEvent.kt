package com.valrilix.app.ppf_revamp.event

import android.os.Bundle
import com.valrilix.app.eventbus.BaseEvent

/**
 * Asks the screen to open the React Native sheet described by data ("key_id" names the sheet).
 */
class BundleEvent(val data: Bundle) : BaseEvent()
