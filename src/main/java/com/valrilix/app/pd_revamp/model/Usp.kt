/*
 * Holds a USP section with headings, nullable USPTuple entries, an optional threshold, action text
 * and Eoi, and a required DetailLayer.
 */
package com.valrilix.app.pd_revamp.model

import androidx.annotation.Keep
import androidx.compose.runtime.Stable
import com.valrilix.app.xid_revamp.model.RawModel.USPTuple
import java.io.Serializable

/**
 * Java serialization fails unless USPTuple, Eoi and DetailLayer are serializable too.
 */
@Stable
@Keep
data class Usp(
    val componentId: String,
    val heading: String,
    val subHeading: String,
    val menuTabTitle: String,
    val tuples: List<USPTuple?>,
    val threshold:String?,
    val actionText : String?,
    val eoi : Eoi?,
    val detailLayer: DetailLayer
): Serializable
