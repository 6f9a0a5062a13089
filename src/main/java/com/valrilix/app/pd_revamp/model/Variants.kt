/*
 * Holds one required string for each of five named size variants.
 */
package com.valrilix.app.pd_revamp.model

import androidx.annotation.Keep
import androidx.compose.runtime.Stable
import java.io.Serializable

@Stable
@Keep
data class Variants(
    val LARGE: String,
    val MEDIUM: String,
    val ORIGINAL: String,
    val OPTIMISED: String,
    val SMALL: String
):Serializable
