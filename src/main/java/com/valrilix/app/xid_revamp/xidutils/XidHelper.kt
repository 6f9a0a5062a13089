/*
 * Converts area values between units using the factor tables in XidConstants, formats price and
 * area ranges as display strings with two-decimal BigDecimal rounding, and builds or sends
 * clickstream tracking events. Every function sits in the companion and keeps no state of its own.
 * They read constant tables and modify only the maps, bundles and fragments passed in.
 * trackSectionView is the one path that chains calls: it fills a TrackingModel2 through
 * buildTrackingEvent and hands it to CsTrackingUtils.sendEvent. The remaining helpers pack launch
 * parameters into a Bundle, parse underscore-joined keys, and pick icons or labels from
 * transaction-type names.
 */
package com.valrilix.app.xid_revamp.xidutils

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.valrilix.app.R
import com.valrilix.app.clickstream.CsTrackingUtils
import com.valrilix.app.clickstream.model.CsAction
import com.valrilix.app.clickstream.model.CsPayload
import com.valrilix.app.clickstream.model.ProjectModel2
import com.valrilix.app.clickstream.model.RecommendationParentModel
import com.valrilix.app.clickstream.model.TrackingModel2
import com.valrilix.app.constants.AppConstants
import com.valrilix.app.extensions.toNumberFormatting
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.xid_revamp.model.RawModel.XidInitParams
import com.valrilix.app.xid_revamp.model.UiModel.UIBasicDetail
import com.valrilix.app.xid_revamp.model.UiModel.UISummaryLayerData
import com.valrilix.app.xid_revamp.model.UiModel.XidPropertyConfigurationModel
import com.valrilix.app.xid_revamp.model.UiModel.XidPropertyConfigurationSubTypeModel
import java.math.BigDecimal
import java.math.RoundingMode

class XidHelper {
    companion object {
        /** The companion itself, for Java callers that reach it under this name. */
        @JvmField val COMPANION: Companion = this


        /**
         * Returns the factor of the unit named for layerId divided by the factor of the unit named
         * for value, so factors 10.0 and 2.0 give 5.0. Each id is mapped to a unit name through
         * areaUnitNames, then to a factor through areaUnitFactors.
         */
        fun convertAreaValue(layerId: Int, value: Int?): Double {
            val factor = getConversionFactor(layerId)
            return toUnitValue(value, factor)
        }

        private fun toUnitValue(value: Int?, factor: Double?): Double {
            return try {
                val fa =
                    XidConstants.areaUnitNames[value]?.let { XidConstants.areaUnitFactors[it] }
                // A missing name or factor for either id makes one of the non-null assertions
                // throw, and the catch turns that into 0.0 instead of letting the caller crash.
                factor!!.div(fa!!)
            } catch (e: Exception) {
                e.printStackTrace()
                return 0.0
            }
        }

        /**
         * Returns null when layerId has no unit name or the name has no factor, and toUnitValue
         * relies on that null to reach its 0.0 path.
         */
        private fun getConversionFactor(layerId: Int): Double? {
            val symbol = XidConstants.areaUnitNames[layerId]
            return XidConstants.areaUnitFactors[symbol]
        }

        fun formatArea(
            minPrice: String?,
            maxPrice: String?,
            factor: Double,
            unit: String?
        ): String {
            var minPriceFinal = minPrice
            var maxPriceFinal = maxPrice

            // A zero factor means no conversion, so minPrice is left as given. Only minPrice is
            // ever scaled; maxPrice is appended raw after the unit, giving "min unit max". With
            // factor 0.5, "1001" becomes 500.50 before toNumberFormatting.
            if (factor != 0.0) {
                minPriceFinal = minPrice?.let {
                    BigDecimal(it.toDouble() * factor).setScale(2, RoundingMode.CEILING).toString()
                }
            }

            return "${minPriceFinal?.toNumberFormatting()} $unit ${maxPriceFinal}"
        }

        fun formatPriceRange(
            factor: Double, minPrice: String?, maxPrice: String?, type: Int?, isLineBreak: Boolean? = false
        ): String {

            if (factor != 0.0) {
                // equals is null-safe here, so two null prices also count as equal and print as
                // "null" plus the unit. The single price is not passed through toNumberFormatting,
                // unlike every other branch.
                if (minPrice.equals(maxPrice)) {
                    val price = minPrice?.let {
                        BigDecimal(it.toDouble() * factor).setScale(2, RoundingMode.CEILING).toString()
                    }
                    return "$price ${XidConstants.areaUnitNames[type]}"
                }
                // The lower bound rounds DOWN and the upper rounds CEILING, so the shown range
                // never narrows: with factor 0.125, "1" and "3" give 0.12 - 0.38.
                val minPriceF = minPrice?.let {
                    BigDecimal(it.toDouble() * factor).setScale(2, RoundingMode.DOWN).toString()
                }
                val maxPriceF = maxPrice?.let {
                    BigDecimal(it.toDouble() * factor).setScale(2, RoundingMode.CEILING).toString()
                }
                // isLineBreak must be non-null; true puts the unit name on its own line.
                val separator = if (!isLineBreak!!) " " else " \n"
                return "${minPriceF?.toNumberFormatting()} - ${maxPriceF?.toNumberFormatting()}$separator${
                    XidConstants.areaUnitNames[type]
                }"
            } else {
                // Unlike the scaled branch, equality here needs both prices to be non-null; a
                // single null falls through and prints "null" for that bound.
                if (minPrice != null && maxPrice != null && minPrice == maxPrice) {
                    return minPrice.toNumberFormatting() + " ${XidConstants.areaUnitNames[type]}"
                }
                val minPriceF = minPrice?.let {
                    BigDecimal(it.toDouble()).setScale(2, RoundingMode.DOWN).toString()
                }
                val maxPriceF = maxPrice?.let {
                    BigDecimal(it.toDouble()).setScale(2, RoundingMode.CEILING).toString()
                }
                val separator = if (!isLineBreak!!) " " else " \n"
                return "${minPriceF?.toNumberFormatting()} - ${maxPriceF?.toNumberFormatting()}$separator${
                    XidConstants.areaUnitNames[type]
                }"
            }
        }
        fun buildTrackingEvent(
            component: String?,
            subComponent: String? = null,
            customTracking: HashMap<String, Any?>? = null,
            referrer: String? = null,
            section: String? = null,
            actionName: String? = "CLICK",
            stage: String? = "FINAL",
            objectId: UIBasicDetail?,
            _rc: RecommendationParentModel? = null,
            project: ProjectModel2? = null
        ): TrackingModel2 {

            // The section text is "component.subComponent" when a sub-component is given,
            // otherwise the component alone.
            val sectionText = subComponent?.let { "$component.$it" } ?: component
            val action =
                CsAction.ActionBuilder("XID", actionName)
                    .withSection(sectionText).withReferrerSection(section).withStage(stage).build()
            val tracking = TrackingModel2(action)
            val payload = CsPayload(_rc)
            // Without an explicit project, one is built from the rescom and projectId of objectId,
            // either of which may be null.
            payload.setProject(project ?: ProjectModel2(objectId?.rescom, objectId?.projectId))
            // The caller's map is modified in place, so pageType, and viewType for regular views,
            // stay in it after the call. A null map gets neither key, and the event then carries
            // no custom tracking.
            customTracking?.put("pageType","Xid_V2")
            if(objectId?.viewType == ViewType.REGULAR.name){
                customTracking?.put("viewType","regular")
            }
            tracking.payload = payload
            tracking.setReferrer(referrer)
            tracking.customTracking = customTracking
            return tracking
        }

        fun bundleInitParams(bundle: Bundle, param: XidInitParams) {
            bundle.run {
                putString("KEY_XID_PROJECT_ID", param.mProjectId)
                putString("KEY_XID_PROJECT_RESCOM", param.mProjectResCom)
                putString("KEY_XID_PROPERTY_TYPE", param.mPropertyType)
                putString("KEY_XID_PREFERENCE", param.mPreference)
                putString("KEY_XID_BEDROOM", param.mBedroom)
                putString("CS_TRACKING_REFERRER", param.mCSTrackingReferrer)
                putString("REFERRER_SECTION", param.mCSTrackingReferrerSection)
                putSerializable("CS_TRACKING_CUSTOM_OBJECT", param.mCsTrackingCustomObject)
                putString("DEEPLINK_MID", param.mid)
                putStringArrayList("ADV_IDS", param.advertiserIds)
                putSerializable("SCROLL_TO_SECTION", param.scrollToSection)
                putString("workflow", param.workflow)
                putInt("flag", param.flag)
                // Entries of param.bundle are written after the fixed keys, so a clashing key in
                // it replaces the value set above. searchCriteria, load_time and
                // KEY_XID_PROJECT_DATA are written later and win over it.
                putAll(param.bundle)
                // A null or empty search leaves searchCriteria out entirely rather than storing it
                // as empty.
                if (!param.mDirectSearch.isNullOrEmpty()) {
                    putString("searchCriteria", param.mDirectSearch)
                }
                putLong("load_time", param.loadTime)
                param.mKeyXIDProjectData?.let {
                    putSerializable("KEY_XID_PROJECT_DATA", param.mKeyXIDProjectData)
                }
            }
        }
        fun getTypeIconRes(type: String?): Int {
            return when {
                // The comparison ignores case on both sides; any other type, or null, yields 0 as
                // the no-match value.
                type?.lowercase() == TransactType2.RENTAL.name.lowercase() -> R.drawable.ic_rental_icon_xid_fab
                type?.lowercase() == TransactType2.RESALE.name.lowercase() -> R.drawable.ic_saleable_area_xid_fab
                else -> 0
            }
        }

        fun extractUnitType(sortingOrderString: String?): String? {
            return when {
                // The match is a case-sensitive substring test and RESALE is tested first, so a
                // string holding both names yields RESALE.
                sortingOrderString?.contains(TransactType2.RESALE.name) == true -> TransactType2.RESALE.name
                sortingOrderString?.contains(TransactType2.RENTAL.name) == true -> TransactType2.RENTAL.name
                else -> null
            }
        }

        // Returns the part of the input before its second underscore
        fun extractKeyPrefix(input: String?): String? {
            // A null input becomes "null_" through the template. The appended underscore means an
            // input with exactly one underscore comes back whole: "2_3" gives "2_3", "2_3_x" gives
            // "2_3", and "abc" gives null.
            val underscoreIndex = input.run {
                "${this}_"
            }
            // Finds the second underscore by starting the search one past the first.
            val index = underscoreIndex.indexOf("_", underscoreIndex.indexOf("_") + 1)
            return if (index != -1) {
                underscoreIndex.substring(0, index)
            } else {
                null // if the second underscore is not found
            }
        }

        fun formatBhkLabel(mBhk: String?): String {
            var bhk = ""
            try {
                // Expects "<typeId>_<count>", so "2_3" yields "3 BHK " followed by the name stored
                // for id 2. Input without an underscore fails on list[1], and a non-numeric id
                // fails toInt. Both are caught and leave the empty string, as does null input.
                val list = mBhk?.split("_")
                if (list != null && list[0].isNotEmpty() && list[1].isNotEmpty()) {
                    bhk = "${list[1]} BHK ${AppConstants.PROPERTY_TYPE_NAMES_BY_ID[list[0].toInt()]}"
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return bhk
        }

        fun buildRangeLabel(
            minPrice: String?,
            maxPrice: String?,
            areaStr: String?,
            factor: Int?,
        ): String {
            // Output order is area, then the formatted min, then the raw max with a trailing
            // space, as in "area - min max ".
            val min = minPrice?.toNumberFormatting()
            return "$areaStr - $min $maxPrice "
        }

        /**
         * Takes areaStr before maxPrice, unlike buildRangeLabel, so positional callers must keep
         * the two orders apart.
         */
        fun buildPriceLabel(
            minPrice: String?,
            areaStr: String?,
            maxPrice: String?,
            factor: Int?,
        ): String {
            return when {
                // With a max the label reads "min (area) - max"; without one it ends in a colon
                // instead.
                maxPrice != null -> "${minPrice?.toNumberFormatting()} ($areaStr) - $maxPrice"
                else -> "${minPrice?.toNumberFormatting()} ($areaStr):"
            }
        }

        fun buildConfigModels(it: List<List<UISummaryLayerData.UnitOption>>?): ArrayList<XidPropertyConfigurationModel> {
            return arrayListOf<XidPropertyConfigurationModel>().apply {
                // Each inner list contributes one model built from its first option only. An empty
                // inner list throws IndexOutOfBoundsException, and a null outer list yields an
                // empty result.
                it?.forEachIndexed { index, subConfigModels ->
                    add(XidPropertyConfigurationSubTypeModel(subConfigModels[0].configLabel, subConfigModels[0].configId))
                }
            }
        }

        fun dismissSheet(fragment: Fragment?) {
            // A hidden or null fragment is ignored; a visible one must be a
            // BottomSheetDialogFragment or the cast throws.
            if (fragment != null && fragment.isVisible) {
                (fragment as BottomSheetDialogFragment).dismiss()
            }
        }

        fun <T : Context> trackSectionView(
            context: T,
            component: String,
            referrer: String?,
            section: String?,
            project: UIBasicDetail?,
            customTracking: HashMap<String, Any?>?,
        ) {
            // Sends a SECTION_VIEW event at stage LOAD with no sub-component, tagged with the
            // runtime class name of the given context. customTracking is modified in place by
            // buildTrackingEvent.
            CsTrackingUtils.sendEvent(
                XidHelper.buildTrackingEvent(
                    component,
                    subComponent = null,
                    customTracking = customTracking,
                    referrer = referrer,
                    section = section,
                    actionName = "SECTION_VIEW",
                    stage = "LOAD",
                    objectId = project,
                ),
                context::class.java.simpleName
            )
        }

        fun isBrochureMissing(): Boolean {
            // File.length returns 0 for a missing file, so an absent temp file counts the same as
            // an empty one. A non-empty temp file yields false even when brochure.pdf does not
            // exist.
            val tempFile = AppUtils.getFileInFilesDir("temp_brochure.pdf")
            val existingFile = AppUtils.getFileInFilesDir("brochure.pdf")

            // Check if the temp file is empty or absent and the original file doesn't exist
            return (tempFile.length() == 0L && !existingFile.exists())
        }
    }
}
