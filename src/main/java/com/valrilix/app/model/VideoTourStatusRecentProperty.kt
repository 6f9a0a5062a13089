package com.valrilix.app.model

/**
 * A recent property whose video tour status is shown: the response and the property it belongs
 * to, which the WhatsApp "start now" request is made for.
 */
data class VideoTourStatusRecentProperty(
    @JvmField var responseId: String? = null,
    @JvmField var propId: String? = null
)
