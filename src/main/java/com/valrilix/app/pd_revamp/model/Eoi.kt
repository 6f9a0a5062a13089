/*
 * Serializable Eoi description; fillInDetailsForm is optional and defaults to null when omitted.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class Eoi(
    val type: String,
    val label: String,
    val trackingSource: String,
    val fillInDetailsForm: FillFormDetails? = null
) : Serializable
