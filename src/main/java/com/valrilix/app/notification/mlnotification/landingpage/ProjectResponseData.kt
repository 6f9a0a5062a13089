/*
 * NotificationExtras subtype that pairs optional primary and other search parameters with a count
 * for each, held here as Int rather than text.
 */
package com.valrilix.app.notification.mlnotification.landingpage

import com.valrilix.app.model.SearchParamsModel

data class ProjectResponseData(val primarySearchParamsModel: SearchParamsModel?,
                          val otherSearchParamsModel: SearchParamsModel?,
                          val primaryCount : Int,
                          val otherCount : Int): NotificationExtras()
