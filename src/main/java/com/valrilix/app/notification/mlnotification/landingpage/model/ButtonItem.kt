package com.valrilix.app.notification.mlnotification.landingpage.model

/** A footer row with one action button. */
class ButtonItem : LandingItem() {
    var button: ActionButton? = null
    override val viewType: Int get() = 5
}
