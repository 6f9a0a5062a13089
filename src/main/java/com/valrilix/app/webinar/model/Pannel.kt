package com.valrilix.app.webinar.model

import java.io.Serializable

/**
 * One panellist of a webinar.
 */
class Pannel(
    val name: String? = null,
    val designation: String? = null,
    val companyName: String? = null,
    val image: String? = null,
    val isLead: Boolean = false
) : Serializable
