/*
 * Pairs a non-null id with its display text; equality compares both.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class Options(
    val id: String,
    val text: String
):Serializable
