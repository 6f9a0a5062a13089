package com.valrilix.app.notification.mlnotification.landingpage

/** DS_RECOM_PROP / DS_RECOM_PROJ extras: the recommendation query, rebuilt when paging. */
class DsRecomData(var query: String?) : NotificationExtras()
