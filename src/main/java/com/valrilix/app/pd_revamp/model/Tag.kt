/*
 * Holds the text, icon and two colour code strings for one tag, all non-null.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class Tag(
    val heading: String,
    val text: String,
    val colorCode: String,
    val textColorCode: String,
    val icon: String
):Serializable
