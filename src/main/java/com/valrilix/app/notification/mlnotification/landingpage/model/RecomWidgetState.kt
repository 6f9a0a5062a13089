package com.valrilix.app.notification.mlnotification.landingpage.model

import android.graphics.Color

/** A built landing page section: its title, subtitle, background colour and rows. */
class RecomWidgetState {
    var title: String? = null
    var subtitle: String? = null
    var backgroundColor: Int = Color.WHITE
    var items: ItemList? = null
}
