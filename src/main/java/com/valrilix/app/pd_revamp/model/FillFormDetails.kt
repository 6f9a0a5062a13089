/*
 * Serializable bundle of three required text fields, none of them nullable.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class FillFormDetails(
    val ctaText: String,
    val subHeading: String,
    val heading: String
) : Serializable
