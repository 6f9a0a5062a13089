/*
 * Holds a user-view section's id, headings, menu tab title and tuple payload; it has the same
 * fields as UserAction.
 */
package com.valrilix.app.pd_revamp.model

import androidx.annotation.Keep
import androidx.compose.runtime.Stable
import java.io.Serializable

@Stable
@Keep
data class UserView(
    val componentId: String,
    val heading: String,
    val subHeading: String,
    val menuTabTitle: String,
    val tuple: Tuples,
): Serializable
