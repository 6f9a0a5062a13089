package com.valrilix.app.model

import java.io.Serializable

/**
 * The "srpFlags" object of a search result answer, handed on to the tuple builders; the card
 * builder reads its info icon for the top-dealer strip.
 */
class SRPFlags : Serializable {
    var infoIcon: String? = null
}
