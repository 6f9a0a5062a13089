/*
 * Event carrying a link string, labelled PDOpenWebLinkEvent for BaseEvent.
 */
package com.valrilix.app.pd_revamp.event

import com.valrilix.app.eventbus.BaseEvent

data class PDOpenWebLinkEvent (
    val link: String
): BaseEvent("PDOpenWebLinkEvent")
