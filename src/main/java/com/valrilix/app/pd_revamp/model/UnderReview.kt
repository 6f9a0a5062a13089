/*
 * Carries a required heading and text, both non-null strings.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class UnderReview(
    val text: String,
    val heading: String
): Serializable
