/*
 * Builds the other-dealers section from an OtherDealers response plus a city id. The factory maps
 * each raw tuple to a PDOtherDealerTuple, converts params and eoi through their own factories, and
 * passes the heading fields to PDUiModel. sectionType returns the base class's sectionName.
 */
package com.valrilix.app.pd_revamp.model.UiModel.residential

import com.valrilix.app.pd_revamp.Utils.PdSectionName
import com.valrilix.app.pd_revamp.model.OtherDealers
import com.valrilix.app.pd_revamp.model.UiModel.PDEOIModel
import com.valrilix.app.pd_revamp.model.UiModel.PDUiModel
import com.valrilix.app.xid_revamp.model.UiModel.EoiData

class PDOtherDealerUiModel(
    componentId: String?,
    heading: String?,
    subHeading: String?,
    val tuples: List<PDOtherDealerTuple>?,
    val params: PDOtherDealerParams?,
    val eoi: EoiData?,
    val cityId: String?
) : PDUiModel(
    componentId = componentId, heading = heading, subHeading = subHeading
) {
    companion object {
        fun from(
            dealers: OtherDealers,
            cityId: String?
        ): PDOtherDealerUiModel {

            // When dealers.tuples is null the loop is skipped, so tuples is an empty list rather
            // than null; otherwise order is kept, for example three source tuples give three
            // mapped entries in the same order.
            val list = mutableListOf<PDOtherDealerTuple>()
            dealers.tuples?.forEach { it ->
                list.add(PDOtherDealerTuple.from(it))
            }
            // params is converted only when present and is null otherwise, while dealers.eoi is
            // handed to PDEOIModel.from as it is, null included.
            return PDOtherDealerUiModel(
                componentId = dealers.componentId,
                heading = dealers.heading,
                subHeading = dealers.subHeading,
                tuples = list,
                params = dealers.params?.let { PDOtherDealerParams.from(it) },
                eoi = PDEOIModel.from(dealers.eoi),
                cityId = cityId
            )
        }
    }

    /**
     * No value of its own here, it reads sectionName from PDUiModel.
     */
    override val sectionType: PdSectionName
        get() = sectionName
}
