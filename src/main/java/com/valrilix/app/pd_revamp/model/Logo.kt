/*
 * Pairs a logo's alt text with its Variants and can be serialized.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class Logo(
    val altTag: String,
    val variants: Variants
):Serializable
