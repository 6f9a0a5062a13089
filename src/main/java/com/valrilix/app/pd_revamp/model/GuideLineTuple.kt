/*
 * Serializable group of a heading and icon over a list of strings.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class GuideLineTuple(
    val heading: String,
    val icon: String,
    val tuples: List<String>
) : Serializable
