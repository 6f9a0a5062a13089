/*
 * Fills a XidMarketingModel with analytics fields derived from a section name or a property-type
 * key. updateConstantsBySectionName applies a seller or summary preset.
 * separatePropertyTypeBedroom splits a key like "flat_2" into type and bedrooms, then looks up a
 * price range in the companion map propertyTypePriceMap, which all instances share. mMarketing
 * must be assigned, through the one-argument constructor or directly, before any update runs, or
 * lateinit access throws.
 */
package com.valrilix.app.xid_revamp.model.RawModel

import androidx.compose.runtime.internal.StabilityInferred
import com.valrilix.app.constants.AppConstants
import com.valrilix.app.utils.AppUtils2
import com.valrilix.app.xid_revamp.model.UiModel.XidMarketingModel
import com.valrilix.app.xid_revamp.xidutils.XidSection
import java.io.Serializable

@StabilityInferred(parameters = 0)
class XidAnalyticsModel : Serializable {
    lateinit var mMarketing: XidMarketingModel

    constructor() {

    }

    constructor(model: XidMarketingModel) : this() {
        this.mMarketing = model
    }

    private fun updateSellerConstants(price: String?) {
        mMarketing.setPreference("buy")
        // The price argument becomes the seller class, or "none" when it is null or empty.
        updateSellerClass(price)
        mMarketing.setTransactType("New Booking")
    }

    private fun updateSummaryLayerConstants() {
        mMarketing.setPreference("buy")
        mMarketing.setTransactType("none")
        mMarketing.setClasss("none")
    }

    fun separatePropertyTypeBedroom(propType: String?) {
        if (propType != null) {

            // A string with no underscore yields one part and changes nothing; for "flat_2_x",
            // only "flat" and "2" are used.
            val splitFragments = propType.split("_")

            if (splitFragments.size > 1) {

                val propertyMap = AppConstants.PROPERTY_TYPE_NAMES
                val propertyType = splitFragments[0]
                val bedroom = splitFragments[1]

                // Type and bedrooms are set only for codes in PROPERTY_TYPE_NAMES, but the price
                // lookup below runs either way.
                if (propertyMap.containsKey(propertyType)) {
                    mMarketing.setPropertyType(propertyMap[propertyType])
                    mMarketing.setBedrooms(bedroom)
                }

                val priceKey = "${propertyType}_${bedroom}"
                updatePrice(priceKey)
            }
        }
    }

    fun updateConstantsBySectionName(sectionName: String?, propType: String? = null) {
        if (!AppUtils2.isNullOrEmpty(sectionName)) {
            val summarySection = XidSection.SUMMARY_LAYER.sectionName
            val floorSection = XidSection.FLOOR_PLAN.sectionName
            val dcardSections = XidSection.SELLER.name
            // The two literal seller names and the SELLER enum name apply the seller preset. The
            // summary and floor-plan names and "SUMMARY_LAYER" apply the summary preset. Any other
            // name leaves mMarketing unchanged.
            when (sectionName) {
                "FLOOR_PLAN_DETAIL.SELLER_CALL" -> {
                    updateSellerConstants(propType)
                }
                "SELLER_LIST.CALL" -> {
                    updateSellerConstants(propType)
                }
                summarySection -> {
                    updateSummaryLayerConstants()
                }
                floorSection -> {
                    updateSummaryLayerConstants()
                }
                dcardSections -> {
                    updateSellerConstants(propType)
                }
                "SUMMARY_LAYER" -> {
                    updateSummaryLayerConstants()
                }
            }
        }
    }


    fun updatePrice(keyPrice: String) {
        // If the map is unset or lacks the key, both bounds are written as "0".
        if (propertyTypePriceMap != null && propertyTypePriceMap!!.containsKey(keyPrice)) {
            mMarketing.setMinPrice(propertyTypePriceMap?.get(keyPrice)?.first)
            mMarketing.setMaxPrice(propertyTypePriceMap?.get(keyPrice)?.second)
        } else {
            mMarketing.setMinPrice("0")
            mMarketing.setMaxPrice("0")
        }
    }

    fun updateSellerClass(sellerCLass: String?) {
        if (!AppUtils2.isNullOrEmpty(sellerCLass)) {
            mMarketing.setClasss(sellerCLass)
        } else {
            mMarketing.setClasss("none")
        }

    }

    companion object {
        private val TAG = javaClass.canonicalName
        /**
         * Shared by every instance; until something assigns it, each price update writes "0" for
         * both bounds.
         */
        var propertyTypePriceMap: HashMap<String?, Pair<String?, String?>>? = null
    }

    override fun toString(): String {
        return "XidAnalyticsModel(mMarketing=$mMarketing)"
    }


}
