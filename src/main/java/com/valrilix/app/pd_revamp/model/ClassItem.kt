/*
 * Immutable serializable record of four strings; as a data class it compares equal by value.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class ClassItem(
    val className: String,
    val icon: String,
    val text: String,
    val subText: String
) : Serializable
