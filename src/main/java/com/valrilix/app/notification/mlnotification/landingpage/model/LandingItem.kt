package com.valrilix.app.notification.mlnotification.landingpage.model

/**
 * One row of the notification landing page. viewType picks the row's holder in LandingPageAdapter:
 * 1 property card, 2 project card, 3 message, 4 other-projects widget, 5 button, 6 other-properties
 * widget.
 */
abstract class LandingItem {
    abstract val viewType: Int
}
