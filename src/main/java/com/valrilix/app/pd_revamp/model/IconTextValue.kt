/*
 * Immutable serializable triple of icon, text and value strings that compares equal by value.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class IconTextValue(
    val icon: String,
    val text: String,
    val value: String
): Serializable
