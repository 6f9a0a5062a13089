package com.valrilix.app.ppf_revamp.event

import com.valrilix.app.eventbus.BaseEvent

/**
 * Posted when the "get photos on WhatsApp" consent is switched on or off.
 */
class WhatsappToggleEvent(val isWhatsAppConsented: Boolean) : BaseEvent()
