/*
 * Holds one row's text fields, type, plot-land flag and an optional helper view as a serializable
 * value.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class Tuple(
    val text: String,
    val subText: String,
    val title: String,
    val type: String,
    val isPlotLand: Boolean,
    val metaText: String,
    val helperView: HelperView?
) : Serializable
