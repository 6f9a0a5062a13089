package com.valrilix.app.notification.mlnotification.landingpage

/** PROJ_REC extras: the project ids to ask for (query) and where the notification came from. */
class ProjRecomData(val query: String?, val fromNotification: String?) : NotificationExtras()
