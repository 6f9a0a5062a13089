/*
 * Builds the premium USP section model from a PremiumUsp. It passes the id, heading and premium
 * flag to the PDUiModel base and keeps the tuples and the maxTuplesShow display limit.
 */
package com.valrilix.app.pd_revamp.model.UiModel

import com.valrilix.app.pd_revamp.model.PremiumUsp
import com.valrilix.app.xid_revamp.model.RawModel.USPTuple
import com.valrilix.app.xid_revamp.model.UiModel.EoiData

class PdPremiumUspUiModel(
    componentId: String,
    heading: String,
    val tuples: List<USPTuple>,
    val maxTupleShow: Int,
    val eoi: EoiData = EoiData(),
    isPremium: Boolean,
    val isInfinityListing: String = "N"
) :
    PDUiModel(
        componentId = componentId,
        heading = heading, isPremium = isPremium
    ) {

    override val sectionType get() = sectionName

    companion object {
        fun from(usp: PremiumUsp, isPremium: Boolean, infinityListing: String?): PdPremiumUspUiModel {
            // A null result from PDEOIModel.from falls back to an empty EoiData, and a null
            // infinityListing falls back to "N". These match the constructor defaults, so neither
            // eoi nor isInfinityListing is ever null on the built model.
            val eoi = PDEOIModel.from(usp.eoi)

            return PdPremiumUspUiModel(
                componentId = usp.componentId,
                heading = usp.heading,
                maxTupleShow = usp.maxTuplesShow,
                tuples = usp.tuples,
                eoi = eoi ?: EoiData(),
                isPremium = isPremium,
                isInfinityListing = infinityListing ?: "N"
            )
        }
    }
}
