/*
 * Immutable serializable triple of icon, subText and text strings that compares equal by value.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class IconSubTextItem(
    val icon: String,
    val subText: String,
    val text: String
) : Serializable
