package com.valrilix.app.notification.notificationcenter

/** The notification centre, under the name that the home page opens it by. */
typealias NotificationActivity = NotificationListActivity
