package com.valrilix.app.pd_revamp.model

import java.io.Serializable

/**
 * Names a rating list by identifier and title, with params and an enabled flag.
 */
data class RatingList(
    val identifier: String,
    val params: String,
    val title: String,
    val enabled: Boolean
) : Serializable
