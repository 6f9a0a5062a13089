/*
 * Adapts the property-detail payloads into PDReactUiModel sections that carry launch data for
 * embedded React Native screens. Each companion from() overload serializes its source models with
 * Gson and builds a Bundle whose "key_id" names the ReactNativeScreen to render, with "pageName"
 * set to "PD". Structured data reaches the screen as a JSON string, mostly under "stringData". One
 * overload can return PDDummyUiModel instead, so some overloads are typed as PDUiModel.
 */
package com.valrilix.app.pd_revamp.model.UiModel.residential

import android.os.Bundle
import androidx.core.os.bundleOf
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.extensions.toJsonString
import com.valrilix.app.pd_revamp.Utils.PdSectionName
import com.valrilix.app.pd_revamp.model.AppRatingWidget
import com.valrilix.app.pd_revamp.model.Article
import com.valrilix.app.pd_revamp.model.BasicDetails
import com.valrilix.app.pd_revamp.model.BuildingReview
import com.valrilix.app.pd_revamp.model.BuyingGuides
import com.valrilix.app.pd_revamp.model.LocalityReview
import com.valrilix.app.pd_revamp.model.PriceEstimatorDetails
import com.valrilix.app.pd_revamp.model.RegistryTransactionComponent
import com.valrilix.app.pd_revamp.model.RlpUrls
import com.valrilix.app.pd_revamp.model.Seller
import com.valrilix.app.pd_revamp.model.TupleData
import com.valrilix.app.pd_revamp.model.ReiOverview
import com.valrilix.app.pd_revamp.model.UiModel.PDDummyUiModel
import com.valrilix.app.pd_revamp.model.UiModel.PDUiModel
import com.valrilix.app.reactnative.ReactNativeScreen
import com.valrilix.app.utils.AppUtils

/**
 * jsonObject keeps the source JSON tree for the overloads that pass one and is null for the rest.
 * extraBundle holds the props that are handed to the React Native screen.
 */
class PDReactUiModel(componentId : String?, heading : String?, subHeading : String?, menuTabTitle:String?, val jsonObject:JsonObject?, val extraBundle:Bundle?) : PDUiModel(componentId, heading, subHeading, menuTabTitle) {
    /**
     * Uses the sectionName inherited from PDUiModel as the section type.
     */
    override val sectionType: PdSectionName get() {
        return this.sectionName
    }

    companion object{
        /**
         * Builds the ratings widget from a building review. The review, basic details and seller
         * are merged into one JSON payload, and location, zone and preference fields are added
         * onto its "response" node.
         */
        fun from(zoneId:String?, reviewData: BuildingReview?, basicDetails: BasicDetails?,seller: Seller?,isSocietyReviewExist:Boolean?=null,showInlineFeedback:Boolean=true): PDReactUiModel{
            val response = Gson().toJsonTree(reviewData) as? JsonObject
            val seller = Gson().toJsonTree(seller) as? JsonObject
            val basic = Gson().toJsonTree(basicDetails) as? JsonObject
            val stringDataJson = JsonObject()

            // Unwrap the review's "data" node when it is an object
            if(response?.get("data")?.isJsonObject==true){
                stringDataJson.add("response",response["data"])
            }else{
                stringDataJson.add("response",response ?: JsonObject())
            }
            // Gson stores a null element as JsonNull, so a missing basicDetails or seller still
            // leaves its key in the payload.
            stringDataJson.add("basicDetails",basic)
            stringDataJson.add("sellerData",seller)
            // Each "response" edit below needs "response" to be a JSON object. A null reviewData
            // is replaced by an empty object above, and a non-object "data" node is not unwrapped.
            stringDataJson.getAsJsonObject("response").addProperty("cityId", basicDetails?.location?.cityId)
            stringDataJson.getAsJsonObject("response").addProperty("zoneId", zoneId)
            stringDataJson.getAsJsonObject("response").addProperty("cityName", basicDetails?.location?.cityName)
            // A null Boolean is written as JSON null rather than being left out.
            stringDataJson.getAsJsonObject("response").addProperty("isSocietyReviewExist", isSocietyReviewExist)
            stringDataJson.getAsJsonObject("response").addProperty("componentId", reviewData?.componentId)
            // Expand the short preference codes; anything else is passed through
            val preference = basicDetails?.preference
            if(preference=="R"){
                stringDataJson.getAsJsonObject("response").addProperty("preference", "RENTAL")
            }else if (preference=="S"){
                stringDataJson.getAsJsonObject("response").addProperty("preference", "RESALE")
            }else{
                stringDataJson.getAsJsonObject("response").addProperty("preference",basicDetails?.preference)
            }

            // Bundles carry strings, not Gson trees, so the merged payload is sent as its
            // toString() form.
            val bundle = Bundle().apply {
                putString(
                    "key_id",
                    ReactNativeScreen.RATINGS_WIDGET.identifier
                )
                putString(
                    "pageName",
                    "PD"
                )
                putBoolean("showInlineFeedback", showInlineFeedback)
                putString("stringData", stringDataJson.toString())
            }
            // jsonObject is the full review tree. Gson's add does not copy the element, so the
            // fields added above also appear inside it, either on its "data" child or on the tree
            // itself.
            return PDReactUiModel(componentId = reviewData?.componentId, heading = reviewData?.heading, subHeading = reviewData?.subHeading,menuTabTitle = reviewData?.menuTabTitle, jsonObject = response, extraBundle = bundle)
        }

        /**
         * cityId and locationId are read back from the serialized REI tree. Only the values that
         * are present go into a nested bundle under "custom_object", so that bundle is empty when
         * both are missing.
         */
        fun from(reiReviews: ReiOverview?): PDReactUiModel{
            val response = Gson().toJsonTree(reiReviews) as? JsonObject
            val cityId = response?.getAsJsonPrimitive("cityId")?.asString
            val localityId = response?.getAsJsonPrimitive("locationId")?.asString
            var bundle = Bundle()
            if (cityId!=null){
                bundle.putString("cityId", cityId)
            }
            if(localityId!=null){
                // The source field "locationId" is passed to the screen under the key
                // "localityId".
                bundle.putString("localityId", localityId)
            }
            val bundleNew = bundleOf(
                "key_id" to ReactNativeScreen.REI_PAGE.identifier,
                "componentId" to ReactNativeScreen.REI_OVERVIEW.identifier,
                "pageName" to "PD",
                "stringData" to response?.toString(),
                "custom_object" to bundle
            )
            return PDReactUiModel(componentId = reiReviews?.componentId, heading = reiReviews?.heading, subHeading = reiReviews?.subHeading,menuTabTitle = reiReviews?.menuTabTitle, jsonObject = response, extraBundle = bundleNew)
        }

        /**
         * Unlike the building-review overload, this adds no extra fields. A null review is sent as
         * "response": null in the payload.
         */
        fun from(reviewData: LocalityReview?, basicDetails: BasicDetails?,seller: Seller?): PDUiModel{
            val response = Gson().toJsonTree(reviewData) as? JsonObject
            val seller = Gson().toJsonTree(seller) as? JsonObject
            val basic = Gson().toJsonTree(basicDetails) as? JsonObject
            val stringDataJson = JsonObject()
            stringDataJson.add("response",response)
            stringDataJson.add("basicDetails",basic)
            stringDataJson.add("sellerData",seller)
            val bundle = bundleOf(
                    "key_id" to ReactNativeScreen.LOCALITY_REVIEW_CARD.identifier,
                "pageName" to "PD",
                "stringData" to stringDataJson.toString()
            )
            return PDReactUiModel(componentId = reviewData?.componentId, heading = reviewData?.heading, subHeading = reviewData?.subHeading, menuTabTitle = reviewData?.menuTabTitle,jsonObject = response, extraBundle = bundle)
        }

        fun from(basicDetails: BasicDetails?, referrer: String?, stickyCard: String?, tuple: TupleData?):PDUiModel {
            // For example, MAX_PRICE and MIN_PRICE both "5000000" build the widget, both "0" or
            // both null fall through, and "4000000" with "5000000" also falls through.
            val pricemax= tuple?.MAX_PRICE
            val pricemin= tuple?.MIN_PRICE
            // The dealer widget is shown only for a single fixed, non-zero price
            if(pricemax==pricemin && !pricemin.isNullOrEmpty() && pricemin!="0" ){
                val bundle = bundleOf(
                        "key_id" to ReactNativeScreen.FEATURED_DEALER_WIDGET.identifier,
                    "resComFlag" to basicDetails?.resCom,
                    "preference" to basicDetails?.preference,
                    "CityID" to basicDetails?.location?.cityId,
                    "LocalityID" to basicDetails?.location?.localityId,
                    "propertyType" to basicDetails?.propertyType,
                    "pageName" to "PD",
                    "cityName" to basicDetails?.location?.cityName,
                    "referrer" to referrer,
                    "horizontal" to true,
                    "showMoreDealers" to true,
                    "bhk" to tuple?.BEDROOM_NUM,
                    "EOI_Locality" to false,
                    "marginTop" to 32,
                    "FD_WIDGET_THRESHOLD" to AppUtils.helper.getFdWidgetThreshold(),
                    "maxPrice" to pricemax,
                    "minPrice" to pricemin)
                // The widget has a fixed component id and empty headings, and it takes its tab
                // title from stickyCard.
                return PDReactUiModel(componentId = "FD_WIDGET", heading = "", subHeading = "",menuTabTitle = stickyCard, jsonObject = null, extraBundle = bundle)
            }else{
                // Because of this branch the declared return type is PDUiModel rather than
                // PDReactUiModel.
                return PDDummyUiModel.from()
            }

        }

        /**
         * Builds the government registry widget. The registry tuple goes as "stringData", with
         * client, profile, zone and city data sent as separate props.
         */
        fun from(zoneId:String?, tupleData : RegistryTransactionComponent?, basicDetails:BasicDetails?):PDReactUiModel {
            val response = Gson().toJsonTree(tupleData) as? JsonObject
            val prefer = basicDetails?.preference
            // Expand the short preference codes; anything else is passed through
            val pref = if(prefer=="R") {
                "RENTAL"
            }else if(prefer == "S") {
                "RESALE"
            }else {
                prefer
            }
            // "isShowCTA" is true only when a zoneId was supplied.
            val bundle = bundleOf(
                "key_id" to ReactNativeScreen.GOVT_REGISTRY.identifier,
                "componentId" to ReactNativeScreen.GOVT_REGISTRY_COMP.identifier,
                "pageName" to "PD",
                "stringData" to response?.toString(),
                "isLocality" to false,
                "sendTrackCount" to true,
                "clientId" to ValriLix.getClientId(),
                "profileId" to ValriLix.getEmptyUserProfile(),
                "zoneId" to zoneId,
                "cityId" to basicDetails?.location?.cityId,
                "preference" to pref,
                "isShowCTA" to (zoneId!=null),
                "entityType" to "LOCALITY",
                "pageName" to "PD"
            )
            // The titles come from the nested registryTransactions object. jsonObject stays null
            // because the data travels only in the bundle.
            return PDReactUiModel(componentId = tupleData?.registryTransactions?.componentId, heading = tupleData?.registryTransactions?.heading, subHeading = tupleData?.registryTransactions?.subHeading, menuTabTitle = tupleData?.registryTransactions?.menuTabTitle, jsonObject = null, extraBundle = bundle)
        }

        fun from(basicDetails: PriceEstimatorDetails?, rlpUrl: RlpUrls?, priceTrendsDetails: BasicDetails?): PDReactUiModel{
            val response = Gson().toJsonTree(basicDetails) as? JsonObject
            val bundle = bundleOf(
                    "key_id" to ReactNativeScreen.PRICE_INSIGHTS_TRENDS.identifier,
                "pageName" to "PD",
                "projectId" to priceTrendsDetails?.location?.buildingId,
                "stringData" to basicDetails,
                "subHeading" to priceTrendsDetails?.location?.addressLabel,
                "cityId" to priceTrendsDetails?.location?.cityId,
                "localityId" to priceTrendsDetails?.location?.localityId,
                "stringData" to JsonObject().apply {
                    // A null estimator or null rlpUrl is stored as JSON null under its key.
                    add("priceTrends", response)
                    add("rlpUrls", Gson().toJsonTree(rlpUrl) as? JsonObject)
                }.toString()
            )
            // The component id, heading and tab title are fixed strings here and are not read from
            // the inputs.
            return PDReactUiModel(componentId = "RES_PRICE_INSIGHT", heading = "Price Trends", subHeading = "jlkhbjijhhi", menuTabTitle = "Price Trends", jsonObject = null, extraBundle = bundle)
        }

        fun from(articles : Article?) : PDReactUiModel {
            // Only the inner articles list is serialized. Gson turns a null list into JsonNull, so
            // "tuples" then holds the text "null".
            val response = Gson().toJsonTree(articles?.articles)
            val bundle = bundleOf(
                "key_id" to ReactNativeScreen.ARTICLES.identifier,
                "tuples" to response?.toString(),
                "pageName" to "PD"
            )
            return PDReactUiModel(componentId = articles?.componentId, heading = articles?.heading, subHeading = null, menuTabTitle = articles?.menuTabTitle, jsonObject = null, extraBundle = bundle)

        }

        /**
         * The guide object is non-null and goes to the screen whole, serialized with the project's
         * toJsonString extension.
         */
        fun from(buyingGuides : BuyingGuides) : PDUiModel {
            val bundle = bundleOf(
                "key_id" to ReactNativeScreen.PLOT_AND_LAND_GUIDE.identifier,
                "guideline" to buyingGuides.toJsonString(),
                "pageName" to "PD"
            )
            return PDReactUiModel(componentId = buyingGuides.componentId, heading = buyingGuides.heading, subHeading = "", menuTabTitle = buyingGuides.menuTabTitle, jsonObject = null, extraBundle = bundle)

        }

        /**
         * The widget's input supplies only the titles. The visitor id and login state are read
         * when this is called, so the model reflects the user session at that moment.
         */
        fun from(ratingWidget : AppRatingWidget) : PDUiModel {
            val jsonObject = JsonObject()
            jsonObject.addProperty("visitorId",ValriLix.getClientId())
            jsonObject.addProperty("page", "PD")
            jsonObject.addProperty("isLoggedIn", ValriLix.isUserLoggedIn())
            val bundle = bundleOf(
                "key_id" to ReactNativeScreen.APP_RATING_WIDGET.identifier,
                "user_detail" to jsonObject.toJsonString(),
            )
            return PDReactUiModel(componentId = ratingWidget.componentId, heading = ratingWidget.heading, subHeading = ratingWidget.subHeading, menuTabTitle = ratingWidget.menuTabTitle, jsonObject = null, extraBundle = bundle)

        }
    }
}
