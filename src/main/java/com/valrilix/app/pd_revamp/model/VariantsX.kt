/*
 * Like Variants, but with four size strings and no OPTIMISED.
 */
package com.valrilix.app.pd_revamp.model

import androidx.annotation.Keep
import androidx.compose.runtime.Stable
import java.io.Serializable

@Keep
@Stable
data class VariantsX(
    val LARGE: String,
    val MEDIUM: String,
    val ORIGINAL: String,
    val SMALL: String
):Serializable
