/*
 * Holds the date, time, image, speaker and tag values for one webinar card; every field except
 * date and time may be null.
 */
package com.valrilix.app.fragment.webinar

data class WebinarTYDetails(
    val dayDate: String,
    val startAndEndTime: String,
    val companyImage: String?,
    val personImage: String?,
    val personName: String?,
    val personDesignation: String?,
    val tags: List<WebinarTag>?
)
