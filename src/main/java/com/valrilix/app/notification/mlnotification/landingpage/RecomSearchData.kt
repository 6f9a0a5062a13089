package com.valrilix.app.notification.mlnotification.landingpage

/**
 * RECOM_SEARCH extras of a notification: its tracking data and ids, the SRP module and REST url it
 * came with, and the query, which is rebuilt with the next page number when paging.
 */
class RecomSearchData(
    val trackingData: HashMap<String, String>?,
    val notificationMid: String?,
    val recomType: String?,
    val fromNotification: String?,
    val moduleName: String?,
    val restUrl: String?,
    var query: String?
) : NotificationExtras()
