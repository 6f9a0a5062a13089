/*
 * Builds a location section model from a LocationMap and BasicDetails, pairing the map's texts and
 * eoi data with coordinates kept as strings, and reports its section type through the PDUiModel
 * base.
 */
package com.valrilix.app.pd_revamp.model.UiModel

import com.valrilix.app.pd_revamp.Utils.PdSectionName
import com.valrilix.app.pd_revamp.model.BasicDetails
import com.valrilix.app.pd_revamp.model.LocationMap
import com.valrilix.app.xid_revamp.model.UiModel.EoiData

class PDLocationUiModel(
    componentId:String?,
    title : String?,
    heading: String?,
    val actionText:String?,
    description:String?,
    val latitude:String?,
    val longitude: String?,
    val eoi: EoiData?
) : PDUiModel(
    componentId,title,heading, description) {
    companion object{
        /**
         * The description is always null here. Latitude and longitude come from details.location
         * converted with toString, and the eoi is mapped through PDEOIModel.from.
         */
        fun from(map: LocationMap, details: BasicDetails): PDLocationUiModel{
            return PDLocationUiModel(componentId = map.componentId,
                actionText = map.actionText1,
                title = map.title1,
                heading = map.heading1,
                description = null,
                latitude = details.location.latitute.toString(),
                longitude = details.location.longitude.toString(),
                eoi = PDEOIModel.from(map.eoi))
        }
    }

    /**
     * A getter rather than a stored value, so each read returns the current sectionName from the
     * base.
     */
    override val sectionType: PdSectionName get() {
       return sectionName
    }

}
