/*
 * Immutable Serializable value of ten non-null fields, all required at construction.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

/**
 * textTruncationLimit is stored unchecked, so zero or negative values are kept as given.
 */
data class ContentDisclaimer(
    val componentId: String,
    val heading: String,
    val subHeading: String,
    val menuTabTitle: String,
    val text: String,
    val subText: String,
    val textTruncationLimit: Int,
    val urls: List<String>,
    val copyrightText: String,
    val disclaimerheading: String
): Serializable
