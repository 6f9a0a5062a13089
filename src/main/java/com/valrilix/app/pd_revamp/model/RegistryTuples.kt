/*
 * Immutable Serializable entry that pairs an icon and a background colour string with a label and
 * sub-label.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class RegistryTuples(
    val icon: Icon,
    val bgColor: String,
    val label: String,
    val subLabel: String
): Serializable
