/*
 * Pairs card texts and an icon with one required Eoi; both classes implement Serializable.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class EoiCard(
    val ctaText: String,
    val eoi: Eoi,
    val heading: String,
    val icon: String,
    val subHeading: String
) : Serializable
