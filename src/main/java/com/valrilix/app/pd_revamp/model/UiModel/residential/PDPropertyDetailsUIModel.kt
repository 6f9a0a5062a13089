/*
 * Turns a PropertyDetails response into the property-details section model. Each source tuple is
 * mapped through PDPropertyDetailTuple.from, a list of area-unit choices is built from
 * XidConstants.areaUnitNames, and the EOI block goes through PDEOIModel.from.
 */
package com.valrilix.app.pd_revamp.model.UiModel.residential

import com.valrilix.app.pd_revamp.Utils.PdSectionName
import com.valrilix.app.pd_revamp.model.PropertyDetails
import com.valrilix.app.pd_revamp.model.UiModel.PDEOIModel
import com.valrilix.app.pd_revamp.model.UiModel.PDUiModel
import com.valrilix.app.xid_revamp.model.UiModel.EoiData
import com.valrilix.app.xid_revamp.model.UiModel.XidPropertyConfigurationModel
import com.valrilix.app.xid_revamp.model.UiModel.XidPropertyConfigurationSubTypeModel
import com.valrilix.app.xid_revamp.xidutils.XidConstants
import java.util.ArrayList

class PDPropertyDetailsUIModel(
    componentId: String?,
    heading: String?,
    subHeading: String?,
    menuTabTitle: String?,
    val bottomSheetTitle: String?,
    val limit: String?,
    val actionText: String?,
    val tuples: ArrayList<PDPropertyDetailTuple>,
    var areaUnitList:ArrayList<XidPropertyConfigurationModel>,
    val areaUnitSheetTitle:String?,
    val eoi: EoiData?
) : PDUiModel(componentId, heading, subHeading, menuTabTitle){
    /**
     * A getter, so sectionName is read on every access rather than stored at construction.
     */
    override val sectionType: PdSectionName get() {
        return sectionName
    }
    companion object {
        fun from(pdPropertyDetails: PropertyDetails): PDPropertyDetailsUIModel {
            val tuples = ArrayList<PDPropertyDetailTuple>()
            // Source order is kept, so rows appear in response order; an empty source list gives
            // an empty tuples list.
            pdPropertyDetails.tuples.forEach { inTuple ->
                tuples.add(PDPropertyDetailTuple.from(inTuple))
            }

            var areaUnitList = ArrayList<XidPropertyConfigurationModel>()


            val xidPropertyUnitTypeList = XidConstants.areaUnitNames
            // Each (id, name) pair becomes a subtype option in the iteration order of
            // areaUnitNames; the id passes through toInt() and back to a string, so the option
            // holds the integer form.
            for ((id,name) in xidPropertyUnitTypeList) {

                areaUnitList.add(XidPropertyConfigurationSubTypeModel(name, ""+id.toInt()))

            }
            return PDPropertyDetailsUIModel(
                componentId = pdPropertyDetails.componentId,
                heading = pdPropertyDetails.heading,
                subHeading = pdPropertyDetails.subHeading,
                menuTabTitle = pdPropertyDetails.menuTabTitle,
                bottomSheetTitle = pdPropertyDetails.bottomSheetTitle,
                limit = pdPropertyDetails.limit,
                actionText = pdPropertyDetails.actionText,
                tuples = tuples,
                areaUnitList = areaUnitList,
                areaUnitSheetTitle="Select Area Unit",
                eoi = PDEOIModel.from(pdPropertyDetails.eoi)
            )
        }
    }
}
