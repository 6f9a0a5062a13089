/*
 * Immutable holder for a componentId, heading, tuple list and eoi; it is serializable only if
 * USPTuple and Eoi are too.
 */
package com.valrilix.app.pd_revamp.model

import com.valrilix.app.xid_revamp.model.RawModel.USPTuple
import java.io.Serializable

data class PremiumUsp(
    val componentId: String,
    val heading: String,
    val maxTuplesShow: Int,
    val tuples: List<USPTuple>,
    val eoi: Eoi

) :Serializable
