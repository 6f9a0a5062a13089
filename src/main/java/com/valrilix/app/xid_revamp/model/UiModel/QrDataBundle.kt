package com.valrilix.app.xid_revamp.model.UiModel

import com.google.gson.Gson
import java.io.Serializable

/** The QR code handed to the QR layer screen as JSON: the code's url and its caption. */
class QrDataBundle : Serializable {
    var url: String? = null
    var text: String? = null

    fun toJson(): String = Gson().toJson(this)
}
