/*
 * Holds a seller section's heading, subheading and tab title, plus an optional data list, Eoi and
 * Content, and extends ApiBaseResponse.
 */
package com.valrilix.app.pd_revamp.model

import com.valrilix.app.model.ApiBaseResponse

data class Seller(
    val componentId: String,
    val heading: String,
    val subHeading: String,
    val menuTabTitle: String,
    val data: List<DataXXX>?,
    val eoi : Eoi?,
    val content: Content?
): ApiBaseResponse()
