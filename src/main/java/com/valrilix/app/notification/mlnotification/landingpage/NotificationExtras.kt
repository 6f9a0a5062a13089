package com.valrilix.app.notification.mlnotification.landingpage

/**
 * Base of the data a notification landing page keeps from its notification to page on
 * (a paged query, or the search params and counts of a project recommendation), with the title
 * and subtitle the notification gave the page.
 */
abstract class NotificationExtras {
    var title: String? = null
    var subTitle: String? = null
}
