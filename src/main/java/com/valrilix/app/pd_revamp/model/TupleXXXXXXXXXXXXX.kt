/*
 * Immutable serializable value of a title, text, nullable subText, area and plot-land flags,
 * helper view and area; Java serialization needs HelperView and Area to be Serializable too.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class TupleXXXXXXXXXXXXX(
    val title: String,
    val text: String,
    val subText:String?,
    val isArea: Boolean,
    val helperView:HelperView,
    val isPlotLand:Boolean,
    val metaText:String,
    val area:Area
) : Serializable
