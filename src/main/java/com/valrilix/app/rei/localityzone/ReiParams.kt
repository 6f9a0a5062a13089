package com.valrilix.app.rei.localityzone

import java.io.Serializable

/**
 * What an REI (locality or zone) page is opened for: its seo URL, location, transaction
 * preference and bhk, the section to scroll to, where the visit came from, and the state of the
 * page's bottom sheet (scrollPosition). It travels in the
 * launching intent under "reiParams".
 */
data class ReiParams(
    val url: String?,
    val locationId: String?,
    val preference: String?,
    val bhk: String?,
    val scrollToSection: String?,
    val srcPage: String?,
    val messageId: String?,
    val referrerSection: String? = null,
    val city: String? = null,
    val value: String? = null,
    val scrollPosition: Int? = null
) : Serializable
