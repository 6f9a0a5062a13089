package com.valrilix.app.notification.mlnotification.landingpage.model

/** A message row (for example that the recommended listings have expired). */
class MessageItem : LandingItem() {
    var title: String? = null
    var body: String? = null
    override val viewType: Int get() = 3
}
