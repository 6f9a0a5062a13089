/*
 * Shared helpers for the PD screens, all held in a companion object with no fields, so calls need
 * no instance and no order. One helper copies launch parameters from a PDInitParams into a Bundle,
 * and another maps section name strings onto PdSectionName values. Three build ordered
 * String-to-String label maps for interest rates, tenures and loan amounts, and getRateIndexInMap
 * turns a numeric rate back into a key of the rate map. The rest parse video group names and URLs,
 * load rounded images with Glide, and check which review sections a SectionOrderTuple list holds.
 * Config values and resources come through ValriLix.getInstance().
 */
package com.valrilix.app.pd_revamp.Utils

import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.valrilix.app.R
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.pd_revamp.model.SectionOrderTuple
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.AppUtils2
import java.util.regex.Pattern

class PDUtils {

    companion object {

        /**
         * Writes the launch keys into the caller's bundle in place and returns nothing.
         * List-valued params contribute only their first element, and a null list leaves a null
         * String under its key.
         */
        public fun fillBundleForPdIntent(bundle: Bundle, pdInitParams: PDInitParams){
            // Nothing is written unless initialItem is non-empty as judged by
            // AppUtils2.isNullOrEmpty, so an empty initialItem leaves the bundle untouched.
            if(AppUtils2.isNullOrEmpty(pdInitParams.initialItem).not()) {
                // If any get(0) hits an empty collection it throws; the catch prints the trace and
                // returns, and the keys already put above the failing line stay in the bundle
                // while the ones after it are missing.
                try {
                    bundle.putString("Prop_Id", pdInitParams.mPostingData?.get(0))
                    bundle.putString("COMING_FROM", pdInitParams.from)
                    bundle.putString("SUBUSER_TYPE", pdInitParams.assignedTo?.get(0))
                    bundle.putString("EDITABLE", pdInitParams.editable?.get(0))
                    bundle.putString("EDITABLE_ERROR_MESSAGE", pdInitParams.editableErrorMessage?.get(0))
                    bundle.putString("ATTACHED_TO_CAMPAIGN", pdInitParams.attachedToCampaign?.get(0))
                    bundle.putString("DEEPLINK_AND_DIRECT_SEARCH", pdInitParams.deeplink)
                    bundle.putString("DEEPLINK_MID", pdInitParams.deeplinkMid)
                    bundle.putString("KEY_INITIAL_ITEM", pdInitParams.initialItem)
                    bundle.putString("CS_TRACKING_REFERRER", pdInitParams.referrer)
                    bundle.putString("REFERRER_SECTION", pdInitParams.referrerSection)
                    // Unlike the keys above, these three are only written when a value exists, so
                    // a reader of the bundle sees an absent key rather than a null one.
                    if(AppUtils2.isNullOrEmpty(pdInitParams.flagConsolidateFeatureEnabled?.get(0)).not()){
                        bundle.putString("FLAG_CONSOLIDATE_FEATURE_ENABLED", pdInitParams.flagConsolidateFeatureEnabled?.get(0))
                    }
                    if(AppUtils2.isNullOrEmpty(pdInitParams.comingFromNotification).not()) {
                        bundle.putString("KEY_COMING_FROM_NOTIFICATION", pdInitParams.comingFromNotification)
                    }
                    // Only a non-null first element is stored, so the fallback 0 after the elvis
                    // is not reached in practice; readers using getInt still get their own default
                    // when the key is absent.
                    if(pdInitParams.boostTypeList?.get(0)!=null){
                        bundle.putInt("BOOST_TYPE_LIST", pdInitParams.boostTypeList?.get(0) ?:0)
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * Builds 81 entries, keyed "1" to "81"; mutableMapOf keeps insertion order, so iterating
         * the map walks the rates upward. getRateIndexInMap computes keys for this map.
         */
        fun getInterestRateMap(): Map<String,String> {
            val ratePlanNameMap = mutableMapOf<String, String>()
            // rates from 7.0% to 15.0% in steps of 0.1
            for (currentIndex in 1 until 82) {
                val step = currentIndex - 1
                // The integer part is step / 10 + 7 in Int arithmetic, and the tenth is added as a
                // Float. For example, key "14" gives step 13, so 1 + 7 + 3.0f / 10, which is
                // "8.3%". Key "1" gives step 0 and adds 0.0f, so it reads "7.0%" instead of "7%".
                ratePlanNameMap[currentIndex.toString()] = "${step / 10 + 7 + (if (step % 10 == 0) 0.0f else step % 10.0f / 10)}%"
            }
            return ratePlanNameMap
        }

        /**
         * Keys "1" to "30" in order, each value being the same number followed by " years", so key
         * "1" reads "1 years".
         */
        fun getTenureMap(): MutableMap<String, String> {

            val mutableMap = mutableMapOf<String, String>()
            for (i in 1..30){
                mutableMap[i.toString()] = "$i"+" years"
            }
            return mutableMap
        }


        /**
         * Keys count lakh units from 1 upward; each unit is 100000, and a unit is only included
         * while its full amount fits within propertyAmount. For example, 2500000 gives keys "1" to
         * "25", and anything below 100000 returns an empty map. The loop stops at 10000 units,
         * whose amount of 1000000000 still fits in an Int.
         */
        fun getLoanAmountMap(propertyAmount: Int): Map<String,String> {

            var amount = 1
            var currentAmount = amount * 100000

            val loanAmountNameMap = mutableMapOf<String, String>()

            // Both bounds must hold; amount is advanced and currentAmount recomputed together at
            // the bottom, so the two stay in step.
            while (amount < 10001 &&  currentAmount<=propertyAmount) {

                // The rupee symbol is read from string resources through the application instance
                // on every pass.
                val rupeeSymbol = ValriLix.getInstance().getString(R.string.rupee_symbol)

                val key = amount.toString()

                when {
                    // Below 100 units the label is in lakhs, singular only for 1, so key "25"
                    // reads "<symbol> 25 Lacs".
                    amount< 100 ->{
                        when(amount) {
                            1-> loanAmountNameMap[key] = "$rupeeSymbol $amount Lac"
                            else ->  loanAmountNameMap[key] = "$rupeeSymbol $amount Lacs"
                        }

                    }

                    else ->{

                        // From 100 upward the label is in crores: amount / 100 is the whole part
                        // and the last two digits become the decimal part. For example, 150 gives
                        // "1.50 Crores", 105 gives "1.05 Crores" and 200 gives "2 Crores" because
                        // "00" is dropped.
                        val lastTwoDigits = amount.toString().takeLast(2)

                        var decimalPart = if(AppUtils2.isNullOrEmpty(lastTwoDigits).not() && lastTwoDigits!="00") ".$lastTwoDigits" else ""

                        when (amount) {

                            100 -> {

                                loanAmountNameMap[key] = "$rupeeSymbol 1 Crore"
                            }

                            else -> {

                                // Only exactly 100 gets the singular "Crore"; every later amount,
                                // including 101, uses "Crores".
                                loanAmountNameMap[key] = "$rupeeSymbol ${amount/100}$decimalPart Crores"
                            }
                        }

                    }
                }

                amount += 1
                currentAmount = amount * 100000
            }
            return loanAmountNameMap
        }

        /**
         * Returns true only when one underscore-separated segment equals "VIDEO" exactly and
         * case-sensitively. For example, "HOME_VIDEO" passes, while "VIDEOS" and "home_video" do
         * not; null and empty give false.
         */
        fun isVideoGroup(groupName: String?):Boolean {

            if(AppUtils2.isNullOrEmpty(groupName)) return false
            if(groupName?.split("_")?.contains("VIDEO") == true) return true

            return false
        }

        /**
         * Returns the id captured from the URL, or "" for null, empty or non-matching input.
         */
        fun getVideoId(url: String?) :String {

            if(AppUtils2.isNullOrEmpty(url)) return ""

            val patternUrl = "^https?://.*(?:youtu.be/|v/|u/\\w/|embed/|watch\\?v=)([^#&?]*).*$"

            var videoId = ""

            val pattern = Pattern.compile(patternUrl, Pattern.CASE_INSENSITIVE)

            val matcher = pattern.matcher(url)

            // matches() tests the entire string, not a substring, and group 1 always takes part in
            // a successful match.
            if(matcher.matches()){

                videoId = matcher.group(1)

            }

            return videoId
        }

        /**
         * Loads imageUrl into view through Glide bound to the given context, with corners rounded
         * by the R.dimen.xs pixel offset. The same bg_candidate_name drawable shows while loading
         * and on failure.
         */
        fun loadImage(context: Context, imageUrl: String? , view: ImageView) {

            val requestOptions: RequestOptions = RequestOptions()
                .transform(RoundedCorners(context.resources.getDimensionPixelOffset(R.dimen.xs)))
                .placeholder(R.drawable.bg_candidate_name).error(R.drawable.bg_candidate_name)

            Glide.with(context).load(imageUrl).apply(requestOptions).into(view)
        }

        @JvmStatic fun getPDPageVersion(): String?=  AppUtils.getConfigValue(ValriLix.getInstance(), "PD_PAGE_VERSION", "v1") ?: "v1"

        /**
         * Same pattern as getPDPageVersion for PD_PSEUDO_PAGE_VERSION, defaulting to "old_pseudo".
         */
        @JvmStatic fun getPseudoPDPageVersion(): String? = AppUtils.getConfigValue(ValriLix.getInstance(), "PD_PSEUDO_PAGE_VERSION", "old_pseudo") ?: "old_pseudo"

        /**
         * True only for the exact, case-sensitive string "PORTRAIT"; null or any other value gives
         * false.
         */
        fun isVideoPortrait(oritentation: String?): Boolean {

            return if(oritentation == "PORTRAIT") true else false
        }

        /**
         * Compares name against each entry's sectionName from top to bottom, and the first equal
         * one wins. A non-empty name that matches none becomes SUMMARY_LAYER, while null or empty
         * becomes DUMMY. A new PdSectionName entry needs its own branch here, or its name falls
         * into SUMMARY_LAYER.
         */
        fun getSectionType(name: String?): PdSectionName {

            if (AppUtils2.isNullOrEmpty(name).not()) {

                when {
                    name == PdSectionName.SUMMARY_LAYER.sectionName -> return PdSectionName.SUMMARY_LAYER

                    name == PdSectionName.USP.sectionName -> return PdSectionName.USP

                    name == PdSectionName.AVAILABILITY_AND_TERMS.sectionName -> return PdSectionName.AVAILABILITY_AND_TERMS

                    name == PdSectionName.FACILITIES.sectionName -> return PdSectionName.FACILITIES

                    name == PdSectionName.HELPFUL_INFO_BAR.sectionName -> return PdSectionName.HELPFUL_INFO_BAR

                    name == PdSectionName.BUILDING_AMENITIES.sectionName -> return PdSectionName.BUILDING_AMENITIES

                    name == PdSectionName.PROPERTY_HOLDERS.sectionName -> return PdSectionName.PROPERTY_HOLDERS

                    name == PdSectionName.SUITABLE_FOR_INDUSTRIES.sectionName -> return PdSectionName.SUITABLE_FOR_INDUSTRIES

                    name == PdSectionName.BASIC_DETAILS.sectionName -> return PdSectionName.BASIC_DETAILS

                    name == PdSectionName.BUYING_GUIDES.sectionName -> return PdSectionName.BUYING_GUIDES

                    name == PdSectionName.RES_BUYING_GUIDES.sectionName -> return PdSectionName.RES_BUYING_GUIDES

                    name == PdSectionName.VERIFIED_RECOMMENDATION.sectionName -> return PdSectionName.VERIFIED_RECOMMENDATION
                    name == PdSectionName.OWNER_RECOMMENDATION.sectionName -> return PdSectionName.OWNER_RECOMMENDATION

                    name == PdSectionName.COLLABORATIVE_RECOMMENDATION.sectionName -> return PdSectionName.COLLABORATIVE_RECOMMENDATION
                    name == PdSectionName.PRE_LEASE_RECOMMENDATION.sectionName -> return PdSectionName.PRE_LEASE_RECOMMENDATION

                    name == PdSectionName.PRELEASE_WIDGET.sectionName -> return PdSectionName.PRELEASE_WIDGET

                    name == PdSectionName.BUILDING.sectionName -> return PdSectionName.BUILDING

                    name == PdSectionName.CONTENT_DISCLAIMER.sectionName -> return PdSectionName.CONTENT_DISCLAIMER

                    name == PdSectionName.LOCATION_MAP.sectionName -> return PdSectionName.LOCATION_MAP

                    name == PdSectionName.MEDIA.sectionName -> return PdSectionName.MEDIA

                    name == PdSectionName.SELLER.sectionName -> return PdSectionName.SELLER

                    name == PdSectionName.DESCRIPTION.sectionName -> return PdSectionName.DESCRIPTION

                    name==PdSectionName.ARTICLES.sectionName -> return PdSectionName.ARTICLES
                    name == PdSectionName.RES_SPEC_BAND.sectionName -> return PdSectionName.RES_SPEC_BAND

                    name == PdSectionName.RES_HIGHLIGHTS.sectionName -> return PdSectionName.RES_HIGHLIGHTS

                    name == PdSectionName.RES_HELPFUL_INFO_BAR.sectionName -> return PdSectionName.RES_HELPFUL_INFO_BAR

                    name == PdSectionName.RES_USER_ACTION.sectionName -> return PdSectionName.RES_USER_ACTION

                    name == PdSectionName.RES_USER_VIEW.sectionName -> return PdSectionName.RES_USER_VIEW
                    name == PdSectionName.RES_LOCATION_MAP.sectionName -> return PdSectionName.RES_LOCATION_MAP
                    name == PdSectionName.RES_LOCATION.sectionName -> return PdSectionName.RES_LOCATION
                    name == PdSectionName.RES_FACILITIES.sectionName -> return PdSectionName.RES_FACILITIES
                    name == PdSectionName.RES_FURNISHING.sectionName -> return PdSectionName.RES_FURNISHING

                    name == PdSectionName.RES_SUMMARY_LAYER.sectionName -> return PdSectionName.RES_SUMMARY_LAYER
                    name == PdSectionName.RES_PROPERTY_DETAILS.sectionName -> return PdSectionName.RES_PROPERTY_DETAILS
                    name == PdSectionName.RES_MEDIA.sectionName -> return PdSectionName.RES_MEDIA
                    name == PdSectionName.RES_BUILDING.sectionName -> return PdSectionName.RES_BUILDING

                    name == PdSectionName.RES_PROP_ALERT.sectionName -> return PdSectionName.RES_PROP_ALERT
                    name == PdSectionName.RES_PRICE_INSIGHT.sectionName -> return PdSectionName.RES_PRICE_INSIGHT
                    name == PdSectionName.RES_CONTENT_DISCLAIMER.sectionName -> return PdSectionName.RES_CONTENT_DISCLAIMER
                    name == PdSectionName.RES_SELLER.sectionName -> return PdSectionName.RES_SELLER

                    name == PdSectionName.RES_ABOUT_PROPERTY.sectionName -> return PdSectionName.RES_ABOUT_PROPERTY

                    name == PdSectionName.RES_VERIFIED_RECOMMENDATION.sectionName -> return PdSectionName.RES_VERIFIED_RECOMMENDATION
                    name == PdSectionName.RES_OWNER_RECOMMENDATION.sectionName -> return PdSectionName.RES_OWNER_RECOMMENDATION
                    name == PdSectionName.RES_COLLABORATIVE_RECOMMENDATION.sectionName -> return PdSectionName.RES_COLLABORATIVE_RECOMMENDATION
                    name == PdSectionName.RES_OTHER_DEALER.sectionName -> return PdSectionName.RES_OTHER_DEALER
                    name == PdSectionName.RES_BUILDING_REVIEW.sectionName -> return PdSectionName.RES_BUILDING_REVIEW
                    name == PdSectionName.RES_LOCALITY_REVIEW.sectionName -> return PdSectionName.RES_LOCALITY_REVIEW
                    name == PdSectionName.RES_EMI_CALCULATOR.sectionName -> return PdSectionName.RES_EMI_CALCULATOR
                    name == PdSectionName.RES_REI_OVERVIEW.sectionName -> return PdSectionName.RES_REI_OVERVIEW
                    name == PdSectionName.RES_LOCALITY_REVIEW_CARD.sectionName -> return PdSectionName.RES_LOCALITY_REVIEW_CARD

                    name == PdSectionName.RES_LANDMARK.sectionName -> return PdSectionName.RES_LANDMARK
                    name == PdSectionName.CSL_RES_LANDMARK.sectionName -> return PdSectionName.CSL_RES_LANDMARK
                    name == PdSectionName.RES_FOMO2.sectionName -> return PdSectionName.RES_FOMO2
                    name == PdSectionName.RES_PREMIUM_USP.sectionName -> return PdSectionName.RES_PREMIUM_USP
                    name == PdSectionName.RES_REGISTRY_TRANSACTION.sectionName -> return PdSectionName.RES_REGISTRY_TRANSACTION
                    name == PdSectionName.RES_ARTICLE.sectionName -> return PdSectionName.RES_ARTICLE

                    name == PdSectionName.CSL_RES_SUMMARY_LAYER.sectionName -> return PdSectionName.CSL_RES_SUMMARY_LAYER
                    name == PdSectionName.CSL_RES_COLLABORATIVE_RECOMMENDATION.sectionName -> return PdSectionName.CSL_RES_COLLABORATIVE_RECOMMENDATION
                    name == PdSectionName.CSL_RES_PROPERTIES_IN_PL_PROJECT_RECOMMENDATION.sectionName -> return PdSectionName.CSL_RES_PROPERTIES_IN_PL_PROJECT_RECOMMENDATION
                    name == PdSectionName.CSL_RES_COLLABORATIVE_PROJECTS.sectionName -> return PdSectionName.CSL_RES_COLLABORATIVE_PROJECTS
                    name == PdSectionName.CSL_RES_FOMO.sectionName -> return PdSectionName.CSL_RES_FOMO
                    name == PdSectionName.CSL_RES_SPEC_BAND.sectionName -> return PdSectionName.CSL_RES_SPEC_BAND
                    name == PdSectionName.CSL_RES_USP.sectionName -> return PdSectionName.CSL_RES_USP
                    name == PdSectionName.CSL_RES_MEDIA_TOUR.sectionName -> return PdSectionName.CSL_RES_MEDIA_TOUR
                    name == PdSectionName.CSL_RES_FACILITIES.sectionName -> return PdSectionName.CSL_RES_FACILITIES
                    name == PdSectionName.CSL_RES_SELLER.sectionName -> return PdSectionName.CSL_RES_SELLER
                    name == PdSectionName.CSL_RES_EMI_CALCULATOR.sectionName -> return PdSectionName.CSL_RES_EMI_CALCULATOR
                    name == PdSectionName.CSL_RES_HELPFUL_INFO_BAR.sectionName -> return PdSectionName.CSL_RES_HELPFUL_INFO_BAR
                    name == PdSectionName.CSL_RES_CONTENT_DISCLAIMER.sectionName -> return PdSectionName.CSL_RES_CONTENT_DISCLAIMER
                    name == PdSectionName.CSL_RES_BANKS.sectionName -> return PdSectionName.CSL_RES_BANKS
                    name == PdSectionName.CSL_RES_SOCIETY_REVIEW.sectionName -> return PdSectionName.CSL_RES_SOCIETY_REVIEW
                    name == PdSectionName.CSL_RES_LOCALITY_REVIEW.sectionName -> return PdSectionName.CSL_RES_LOCALITY_REVIEW

                    name == PdSectionName.CSL_RES_DOCUMENT.sectionName -> return PdSectionName.CSL_RES_DOCUMENT
                    name == PdSectionName.CSL_RES_PRICE_INSIGHT.sectionName -> return PdSectionName.CSL_RES_PRICE_INSIGHT


                    name == PdSectionName.CSL_RES_FLOOR_PLAN.sectionName -> return PdSectionName.CSL_RES_FLOOR_PLAN
                    name == PdSectionName.CSL_RES_LOCATION_HIGHLIGHTS.sectionName -> return PdSectionName.CSL_RES_LOCATION_HIGHLIGHTS


                    name == PdSectionName.CSL_RES_OFFERS.sectionName -> return PdSectionName.CSL_RES_OFFERS
                    name == PdSectionName.CSL_RES_LOCATION.sectionName -> return PdSectionName.CSL_RES_LOCATION
                    name == PdSectionName.CSL_RES_MORE_ABOUT_PROPERTY.sectionName -> return PdSectionName.CSL_RES_MORE_ABOUT_PROPERTY
                    name == PdSectionName.CSL_RES_REI_OVERVIEW.sectionName -> return PdSectionName.CSL_RES_REI_OVERVIEW
                    name == PdSectionName.CSL_RES_LOCALITY_REVIEW_CARD.sectionName -> return PdSectionName.CSL_RES_LOCALITY_REVIEW_CARD



                    name == PdSectionName.FOMO2.sectionName -> return PdSectionName.FOMO2
                    name == PdSectionName.PREMIUM_USP.sectionName -> return PdSectionName.PREMIUM_USP
                    name == PdSectionName.FD_WIDGET.sectionName -> return PdSectionName.FD_WIDGET
                    name == PdSectionName.RES_FD_WIDGET.sectionName -> return PdSectionName.RES_FD_WIDGET

                    name == PdSectionName.CSL_RES_REGISTRY_TRANSACTION.sectionName -> return PdSectionName.CSL_RES_REGISTRY_TRANSACTION
                    name == PdSectionName.APP_RATING_WIDGET.sectionName -> return PdSectionName.APP_RATING_WIDGET
                    else -> return PdSectionName.SUMMARY_LAYER
                }

            }

            return PdSectionName.DUMMY
        }


        /**
         * True only for exactly "Y"; "y", null or any other value gives false.
         */
        fun showInfinityListing(flagConsolidateFeatureEnabled: String?): Boolean {
            return if(flagConsolidateFeatureEnabled == "Y") true else false
        }

        /**
         * Takes the first character of at most the first two space-separated pieces and
         * upper-cases the result. For example, "ab cd ef" gives "AC". A doubled space yields an
         * empty piece, so "a  b" gives only "A". Null or empty input returns "" rather than null.
         */
        fun getNameInitials(name: String?): String? {

            var nameInitials = ""

            if(AppUtils2.isNullOrEmpty(name).not()){

                val strings = name?.split(" ")

                if(strings!=null && strings.isNotEmpty()){

                    strings.forEachIndexed { index, s ->

                        if(index<=1) nameInitials += s.take(1)
                    }
                }
            }

            return nameInitials.uppercase()
        }

        /**
         * Inverse of the key scheme in getInterestRateMap. Math.round absorbs floating-point
         * error: 8.3 gives (8.3 - 7) * 10, just under 13, which rounds to 13, plus 1 is 14,
         * matching key "14" ("8.3%"). Rates above 15.0 give indexes past 81 that have no key.
         */
        fun getRateIndexInMap(rate: Double?) :Int{

            if(rate!=null){

                // The key of the rate in getInterestRateMap: 7.0 is key "1", 7.1 key "2"; a rate
                // under 7 gives zero or a negative index.
                return Math.round((rate-7)*10).toInt() + 1
            }

            // A null rate maps to 0, which is not a key of the rate map.
            return 0
        }

        /**
         * Checks componentId against the enum constant's name, not its sectionName. It returns
         * CSL_RES_SOCIETY_REVIEW when a tuple carries that id, and RES_BUILDING_REVIEW otherwise,
         * including for an empty list.
         */
        fun scrollToComponentId(sectionList: List<SectionOrderTuple>): PdSectionName {

            if(sectionList?.find { componentItem -> componentItem.componentId == PdSectionName.CSL_RES_SOCIETY_REVIEW.name} != null){

                return PdSectionName.CSL_RES_SOCIETY_REVIEW

            }else return PdSectionName.RES_BUILDING_REVIEW
        }

        /**
         * True only when none of the four locality review component ids appears in the list, so an
         * empty list gives true. As in scrollToComponentId, ids are compared with enum constant
         * names.
         */
        fun showInlineFeedback(sectionList: List<SectionOrderTuple> ) : Boolean {

            if(sectionList?.find { componentItem -> componentItem.componentId == PdSectionName.RES_LOCALITY_REVIEW.name} == null &&
                sectionList?.find { componentItem -> componentItem.componentId == PdSectionName.RES_LOCALITY_REVIEW_CARD.name} == null &&
                sectionList?.find { componentItem -> componentItem.componentId == PdSectionName.CSL_RES_LOCALITY_REVIEW.name} == null &&
                sectionList?.find { componentItem -> componentItem.componentId == PdSectionName.CSL_RES_LOCALITY_REVIEW_CARD.name} == null){
                return true
            }else return false
        }
    }
}
