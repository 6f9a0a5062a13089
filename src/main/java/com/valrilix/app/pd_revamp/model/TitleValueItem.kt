/*
 * Immutable serializable record of five strings; equals, hashCode and copy cover all five.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class TitleValueItem(
    val subText: String,
    val text: String,
    val title: String,
    val type: String,
    val value: String
):Serializable
