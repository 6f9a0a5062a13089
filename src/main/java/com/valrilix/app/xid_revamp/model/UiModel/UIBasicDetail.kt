/*
 * Carries a project's identity, location, pricing, tracking and display-order settings as one
 * Serializable value. Only projectId and rescom must be passed; every other property has a
 * default. A companion factory builds a minimal instance from PdUiBasicDetails.
 */
package com.valrilix.app.xid_revamp.model.UiModel

import com.valrilix.app.pd_revamp.model.UiModel.PdUiBasicDetails
import com.valrilix.app.xid_revamp.model.RawModel.XidBasicPrice
import java.io.Serializable

/**
 * projectId and rescom are var, so holders can reassign them after construction, while every other
 * property is fixed once built.
 */
class UIBasicDetail(
    var projectId: String,
    var rescom: String?,
    val projectName: String? = null,
    val primaryAreaUnit: Int? = 0,
    val secondaryAreaUnit: String? = null,
    val configId: String? = null,
    val lat: String? = null,
    val lng: String? = null,
    val localityName: String? = null,
    val localityId: String? = null,
    val cityId: String? = null,
    val cityName: String? = null,
    val stateId: String? = null,
    val stateName: String? = null,
    val priceLabel: String? = null,
    val referrer: String? = null,
    val referrerSection: String? = null,
    val sectionOrderMap: HashMap<String, Int>? = null,
    val projectType: String? = null,
    val isR2MProj: Boolean? = false,
    val galleryCategoryOrder: Map<String?, String?>? = null,
    val customTracking : UITrackingObject? = null,
    val transactType: String? = null,
    val price: XidBasicPrice? = null,
    val viewType:String?=null,
    val locationId:String?=null,
    val prevSelectedConfigId: String? = null,
    val converterAreaType: String? = null,
    val configurationVisibility: HashMap<String, Int>? = null
) : Serializable {
    companion object{
        /**
         * Copies only resCom across and leaves projectId empty, so every other field takes its
         * default: primaryAreaUnit is 0, isR2MProj is false and the rest are null.
         */
        fun fromPropertyBasicDetails(propertyDetails: PdUiBasicDetails): UIBasicDetail {
            return UIBasicDetail(
                projectId = "",
                rescom = propertyDetails.resCom
            )
        }
    }
}
