/*
 * Key-highlights model with all fields required; limit is held as a String, not a number.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class KeyHighlights(
    val actionText: String,
    val componentId: String,
    val heading: String,
    val highlights: List<Highlight>,
    val limit: String,
    val title: String,
    val subHeading: String,
    val menuTabTitle: String
):Serializable
