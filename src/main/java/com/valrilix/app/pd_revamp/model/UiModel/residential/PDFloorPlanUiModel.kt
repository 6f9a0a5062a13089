/*
 * Builds the floor plan section model by passing the raw FloorPlan, optional GovtCharges and the
 * city and locality ids to XidUiMapper.mapFloorPlan. Only a UIFloorPlanData result is kept. Its
 * headings are replaced with the raw FloorPlan's and its BHK configuration list is cleared before
 * it goes to PDUiModel as xidUiModel.
 */
package com.valrilix.app.pd_revamp.model.UiModel.residential

import com.valrilix.app.pd_revamp.Utils.PdSectionName
import com.valrilix.app.pd_revamp.model.GovtCharges
import com.valrilix.app.pd_revamp.model.UiModel.PDUiModel
import com.valrilix.app.xid_revamp.mapper.XidUiMapper
import com.valrilix.app.xid_revamp.model.RawModel.FloorPlan
import com.valrilix.app.xid_revamp.model.UiModel.UIFloorPlanData
import com.valrilix.app.xid_revamp.model.UiModel.XidUiModel

class PDFloorPlanUiModel(
    componentId: String?,
    heading: String?,
    subHeading: String?,
    menuTabTitle: String?,
    private var floorPlanXidUiModel: XidUiModel?
) : PDUiModel(
    componentId = componentId,
    heading = heading,
    subHeading = subHeading,
    menuTabTitle = menuTabTitle,
    xidUiModel = floorPlanXidUiModel
) {

    override val sectionType: PdSectionName
        get() = sectionName

    companion object {
        /**
         * charges defaults to null, so callers without government charges can leave it out.
         */
        fun from(floorPlan: FloorPlan, cityId: String?, localityId: String?, charges: GovtCharges? = null): PDFloorPlanUiModel {
            val floorPlanXidUiModel: XidUiModel? = getFloorPlanXidUiModel(
                floorPlan = floorPlan,
                cityId = cityId,
                localityId = localityId,
                charges = charges
            )

            // Only floor plan data is kept; any other model type is dropped
            val floorPlanData = floorPlanXidUiModel as? UIFloorPlanData
            // When the mapper returns any other type, the cast yields null, this block is skipped
            // and the section carries no floor plan model.
            floorPlanData?.let {
                it.heading = floorPlan.heading
                it.subHeading = floorPlan.subHeading
                // Any BHK configuration list the mapper filled is dropped, so this section's model
                // never carries one.
                it.bhkConfigurationList = null
            }

            return PDFloorPlanUiModel(
                componentId = floorPlan.componentName,
                heading = floorPlan.heading,
                subHeading = floorPlan.subHeading,
                menuTabTitle = floorPlan.menuTabTitle,
                floorPlanXidUiModel = floorPlanData
            )
        }

        private fun getFloorPlanXidUiModel(
            floorPlan: FloorPlan,
            cityId: String?,
            localityId: String?,
            charges: GovtCharges?
        ): XidUiModel? {

            // charges is passed as muvaCababilityModel, and params is always null here.
            return XidUiMapper(
                cityId,
                localityId
            ).mapFloorPlan(res = floorPlan, muvaCababilityModel = charges, params = null)
        }
    }
}
