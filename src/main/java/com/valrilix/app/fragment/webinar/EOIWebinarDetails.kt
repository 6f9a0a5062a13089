/*
 * Holds a webinar's display time and optional company and presenter details; being Serializable,
 * it can go into Bundle extras.
 */
package com.valrilix.app.fragment.webinar

import androidx.annotation.Keep
import java.io.Serializable

@Keep
 data class EOIWebinarDetails(
     val dayDateAndTime: String,
     val companyImage: String?,
     val personImage: String?,
     val personName: String?,
     val personDesignation: String?
): Serializable
