package com.valrilix.app.notification.mlnotification.landingpage.model

/** The button of a landing page footer: its label and the text shown above it. */
class ActionButton {
    var label: String? = null
    var description: String? = null
}
