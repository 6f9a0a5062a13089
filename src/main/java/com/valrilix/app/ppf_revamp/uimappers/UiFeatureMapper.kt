/*
 * Turns a flat list of AmenityItem into a sectioned list of AmenityUIModel for display: header
 * rows get 0 as the fourth argument and feature rows get 1. mapFeatures empties three bucket
 * fields, fills them by item category, then buildFeatureList joins them under their headers.
 * propertyCategory, propertySubtype and buildingFlag must be set before mapFeatures, because they
 * decide both which items are kept and which header text is shown. The buckets are reused across
 * calls, so each call replaces the previous result.
 */
package com.valrilix.app.ppf_revamp.uimappers

import androidx.compose.runtime.internal.StabilityInferred
import com.valrilix.app.constants.ApiUrls
import com.valrilix.app.ppf_revamp.model.AmenityItem
import com.valrilix.app.ppf_revamp.model.uimodels.AmenityUIModel

@StabilityInferred(parameters = 0)
class UiFeatureMapper {
    private val propertyFeatures = arrayListOf<AmenityUIModel>()
    private val societyFeatures = arrayListOf<AmenityUIModel>()
    private val otherFeatures = arrayListOf<AmenityUIModel>()
    var propertyCategory: String? = null
    var propertySubtype: String? = null
    var buildingFlag: String? = null

    private fun buildFeatureList(): ArrayList<AmenityUIModel> {
        val finalAmenities = ArrayList<AmenityUIModel>()

        // The Property Feature header is added even when propertyFeatures is empty; the other two
        // headers appear only when their section has items.
        finalAmenities.add(
            AmenityUIModel(
                "Property Feature",
                null,
                null,
                0
            )
        )

        finalAmenities.addAll(propertyFeatures)

        // For example, category "C", subtype "3" and flag "Y" give the header "Building Features";
        // any other combination gives "Society / Building Features".
        val showBuildingFeaturesTitle =
            propertyCategory == "C" && propertySubtype == "3" && buildingFlag == "Y"

        if (societyFeatures.size > 0) {
            finalAmenities.add(
                AmenityUIModel(
                    if (showBuildingFeaturesTitle)
                        "Building Features"
                    else
                        "Society / Building Features",
                    null,
                    null,
                    0
                )
            )
        }
        finalAmenities.addAll(societyFeatures)

        if (otherFeatures.size > 0)
            finalAmenities.add(
                AmenityUIModel(
                    "Other Features",
                    null,
                    null,
                    0
                )
            )

        finalAmenities.addAll(otherFeatures)

        return finalAmenities
    }

    /**
     * A null list still returns one row, the Property Feature header, because the buckets are
     * cleared first and buildFeatureList always adds that header.
     */
    fun mapFeatures(features: List<AmenityItem>?): ArrayList<AmenityUIModel> {
        propertyFeatures.clear()
        societyFeatures.clear()
        otherFeatures.clear()
        when {
            features!=null -> {
                features.forEach { item ->
                    when {
                        // Categories match ignoring case, so "property feature" also lands here;
                        // each icon url is the base url with the item's url appended.
                        item.category.equals(
                            "Property Feature",
                            true
                        ) -> propertyFeatures.add(
                            AmenityUIModel(
                                item.name,
                                item.getId(),
                                ApiUrls.getBaseUrl() + item.url,
                                1,
                                item.isSelected()
                            )
                        )

                        item.category.equals(
                            "Society/Building Feature",
                            true
                        ) -> {
                            // Commercial subtype "3" without the building flag shows no society features
                            if (propertyCategory == "C" && propertySubtype == "3" && buildingFlag != "Y")
                                // Each society item clears the bucket instead of adding to it, so
                                // the bucket stays empty and buildFeatureList also leaves out the
                                // society header.
                                societyFeatures.clear()
                            else
                                societyFeatures.add(
                                    AmenityUIModel(
                                        item.name,
                                        item.getId(),
                                        ApiUrls.getBaseUrl() + item.url,
                                        1,
                                        item.isSelected()
                                    )
                                )
                        }
                        else -> {
                            // Items matching neither known category land here. Category "C" with
                            // subtype "3" drops all of them the same way, whatever the building
                            // flag, so no Other Features header appears.
                            if (propertyCategory == "C" && propertySubtype == "3")
                                otherFeatures.clear()
                            else
                                otherFeatures.add(
                                    AmenityUIModel(
                                        item.name,
                                        item.getId(),
                                        ApiUrls.getBaseUrl() + item.url,
                                        1,
                                        item.isSelected()
                                    )
                                )
                        }
                    }
                }
            }
        }

        return buildFeatureList()
    }
}
