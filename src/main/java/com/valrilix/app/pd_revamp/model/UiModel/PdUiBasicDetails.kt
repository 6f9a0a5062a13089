/*
 * Builds a serializable UI snapshot of a property page's basic details from the API model objects.
 * The companion factory copies the scalar fields from BasicDetails and hands the nested location,
 * navigation, tracking, tuple and EOI data to their own from converters. Referrer, landmark layer
 * and section order come from the caller, so one call per details response yields the whole model.
 */
package com.valrilix.app.pd_revamp.model.UiModel

import com.valrilix.app.pd_revamp.model.BasicDetails
import com.valrilix.app.pd_revamp.model.Eoi
import com.valrilix.app.pd_revamp.model.TupleData
import com.valrilix.app.pd_revamp.model.UiModel.residential.PDLandmarkLayerUiModel
import com.valrilix.app.xid_revamp.model.UiModel.EoiData
import java.io.Serializable

/**
 * Because this implements java.io.Serializable, Java serialization of an instance succeeds only if
 * every nested model value held here is serializable too. The constructor defaults fill in values
 * when the constructor is called directly rather than through from.
 */
data class PdUiBasicDetails(
    val areaUnit: Int?,
    val assignTo: String?,
    val id: String,
    val location: LocationUiModel,
    val maskContact: String?,
    val name: String?,
    val pageNavigation: PageNavigationUiModel,
    val resCom: String?,
    val secondaryAreaUnit: Int?,
    val shareUrl: String?,
    val shortlisted: Boolean?,
    val tracking: TrackingModel,
    val preference: String?,
    val propertyType: String?,
    val sectionOrder: HashMap<String,Int>? = null,
    val referrer: String?,
    val referrerSection: String?,
    val categoryMap: Map<String, String>?,
    val tupleData: PDTupleDataUiModel,
    val stickyEoi: List<EoiData>?,
    val isConfigSlotListing: Boolean = false,
    val isPremiumListing: Boolean = false,
    val landmarkLayer: PDLandmarkLayerUiModel? = null,
    val featureDealer: Boolean = false,
    val isInfinityListing: String? = "N"
) : Serializable {

    companion object {
        /**
         * Through this factory, sectionOrder defaults to an empty HashMap rather than the
         * constructor's null. isInfinityListing takes whatever BasicDetails carries, so the
         * constructor's "N" default never applies here.
         */
        fun from(
            details: BasicDetails,
            data: TupleData,
            eois: List<Eoi>?,
            referrer: String?,
            referrerSection: String?,
            landmarkLayer: PDLandmarkLayerUiModel? = null,
            sectionOrder: HashMap<String,Int>? = HashMap()
        ): PdUiBasicDetails {
            // categoryMap maps each photon-layer category type's value to its label, and associate
            // keeps the last label for a repeated value, so a→X then a→Y gives {a=Y}. A missing
            // layer gives an empty map. EOI entries whose conversion returns null are dropped, and
            // null eois gives an empty list.
            return PdUiBasicDetails(
                areaUnit = details.areaUnit,
                assignTo = details.assignedTo,
                id = details.id,
                location = LocationUiModel.from(details.location),
                maskContact = details.maskContact,
                name = details.name,
                pageNavigation = PageNavigationUiModel.from(details.pageNavigation),
                resCom = details.resCom,
                secondaryAreaUnit = details.secondaryAreaUnit,
                shareUrl = details.shareUrl,
                shortlisted = details.shortlisted?.done,
                tracking = TrackingModel.from(details.tracking),
                preference = details.preference,
                propertyType = details.propertyType,
                sectionOrder = sectionOrder,
                referrer = referrer,
                referrerSection = referrerSection,
                categoryMap = details.photonLayer?.categories?.map { it.type }?.associate { it.value to it.label } ?: linkedMapOf(),
                tupleData = PDTupleDataUiModel.from(data),
                stickyEoi = eois?.mapNotNull { PDEOIModel.from(it) } ?: arrayListOf(),
                isConfigSlotListing = details.configSlotListing,
                isPremiumListing = details.isPremiumListing,
                landmarkLayer = landmarkLayer,
                featureDealer = details.featureDealer,
                isInfinityListing = details.isInfinityListing,

            )
        }
    }
}
