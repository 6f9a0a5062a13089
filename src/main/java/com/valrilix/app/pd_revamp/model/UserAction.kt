/*
 * Holds a user-action section's id, headings, menu tab title and tuple payload.
 */
package com.valrilix.app.pd_revamp.model

import androidx.annotation.Keep
import androidx.compose.runtime.Stable
import java.io.Serializable

@Stable
@Keep
data class UserAction(
    val componentId: String,
    val heading: String,
    val subHeading: String,
    val menuTabTitle: String,
    val tuple: Tuples,
):Serializable
