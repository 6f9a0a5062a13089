package com.valrilix.app.xid_revamp.event

import com.valrilix.app.eventbus.BaseEvent

/** A licence QR code was tapped: the code's url and its caption. */
class QrCodeEvent(val qrUrl: String?, val qrText: String?) : BaseEvent("QrCodeEvent") {
    val url: String?
        get() = qrUrl
    val text: String?
        get() = qrText
}
