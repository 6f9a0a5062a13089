/*
 * Pairs two non-null strings, text1 and text2, as one Serializable value.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class SubText(
    val text1: String,
    val text2: String
) : Serializable
