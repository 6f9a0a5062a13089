package com.valrilix.app.ppf_revamp.event

import android.view.View
import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.model.CountryCode

/**
 * Asks the screen to let the user pick a country code; onSelected gets the tapped view and the
 * picked code.
 */
class CountryCodeClickEvent(val onSelected: (View, CountryCode) -> Unit) : BaseEvent()
