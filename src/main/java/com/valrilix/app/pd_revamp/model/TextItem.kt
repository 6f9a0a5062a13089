/*
 * Immutable serializable wrapper around a single text string that compares equal by value.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class TextItem(
    val text: String
): Serializable
