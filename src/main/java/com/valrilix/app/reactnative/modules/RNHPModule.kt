/*
 * Bridges clicks and requests from the React Native home page into native Android actions. Most
 * handlers read values out of a ReadableMap or a JSON string, build one of the home page UI
 * models, and post an event object. Many of these events are a SectionItemClickAlternateEvent
 * whose map carries the model under "KEY_DATA" and the section under "KEY_SECTION_ID". The other
 * handlers act on the current activity directly: they start activities, show a dialog, open the
 * filter form or a bottom sheet, or finish the screen. convertToMap flattens criteria and params
 * maps into string maps, and ListingTupleObjectFactory builds a ListingTuple for the listing
 * handlers. The only shared member is one Gson instance, so the handlers can be called in any
 * order.
 */
package com.valrilix.app.reactnative.modules

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannedString
import androidx.appcompat.app.AppCompatActivity
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.ReadableMapKeySetIterator
import com.facebook.react.bridge.ReadableType
import com.google.gson.Gson
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.bottomSheet.BottomSheetUiData
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.db.ActivityLogSavedSearchesDBHelper
import com.valrilix.app.fillterform.views.FilterFormActivity
import com.valrilix.app.homepage_v2.HomePageActivity
import com.valrilix.app.homepage_v2.default_hp.event.BaseCombinationBottomSheetEvent
import com.valrilix.app.homepage_v2.default_hp.event.ContactClickedEvent
import com.valrilix.app.homepage_v2.default_hp.event.ExclusiveCardEvent
import com.valrilix.app.homepage_v2.default_hp.event.HamburgerClickEvent
import com.valrilix.app.homepage_v2.default_hp.event.InsightsClickEvent
import com.valrilix.app.homepage_v2.default_hp.event.ListingClickEvent
import com.valrilix.app.homepage_v2.default_hp.event.LocalityPageEvent
import com.valrilix.app.homepage_v2.default_hp.event.NotificationBellEvent
import com.valrilix.app.homepage_v2.default_hp.event.PlotLandSheetEvent
import com.valrilix.app.homepage_v2.default_hp.event.PopularLocalitiesEvent
import com.valrilix.app.homepage_v2.default_hp.event.PostPropClickEvent
import com.valrilix.app.homepage_v2.default_hp.event.PreLeaseClickEvent
import com.valrilix.app.homepage_v2.default_hp.event.RecentSearchClickEvent
import com.valrilix.app.homepage_v2.default_hp.event.ResetShimmerEvent
import com.valrilix.app.homepage_v2.default_hp.event.ResponseClickEvent
import com.valrilix.app.homepage_v2.default_hp.event.SectionItemClickAlternateEvent
import com.valrilix.app.homepage_v2.default_hp.event.UpgradePlatinumClickEvent
import com.valrilix.app.homepage_v2.default_hp.event.VerificationBottomSheetEvent
import com.valrilix.app.homepage_v2.default_hp.event.WriteReviewEvent
import com.valrilix.app.homepage_v2.models.BrowseByItemUiModel
import com.valrilix.app.homepage_v2.models.CampaignProjectItem
import com.valrilix.app.homepage_v2.models.CuratedServicesItemUiModel
import com.valrilix.app.homepage_v2.models.IncompleteFieldItem
import com.valrilix.app.homepage_v2.models.LocalityItemUiModel
import com.valrilix.app.homepage_v2.models.PopularCityImageModel
import com.valrilix.app.homepage_v2.models.PopularCityItem
import com.valrilix.app.homepage_v2.models.ProjectInvestmentItemUiModel
import com.valrilix.app.homepage_v2.models.PropertyItemUiModel
import com.valrilix.app.homepage_v2.models.SellerListingsResponse
import com.valrilix.app.homepage_v2.models.SubHighLights
import com.valrilix.app.homepage_v2.models.toListingTuple
import com.valrilix.app.model.ActivityLogRecentSearchesModel
import com.valrilix.app.model.ListingTuple
import com.valrilix.app.model.ProjectModel
import com.valrilix.app.model.PropertiesModel
import com.valrilix.app.model.SearchParamsModel
import com.valrilix.app.model.SearchRequest
import com.valrilix.app.ownerPrefrence.OwnerPreferenceDialog
import com.valrilix.app.ppf_revamp.event.EditFlowEvent
import com.valrilix.app.ppf_revamp.model.LongLat
import com.valrilix.app.reactnative.ReactBridgeUtils
import com.valrilix.app.reactnative.activities.ReactNativeNavigator
import com.valrilix.app.rei.localityzone.getOptionalBoolean
import com.valrilix.app.rei.localityzone.getOptionalDouble
import com.valrilix.app.rei.localityzone.getOptionalInt
import com.valrilix.app.rei.localityzone.getOptionalMap
import com.valrilix.app.rei.localityzone.getOptionalString
import com.valrilix.app.suggestion.model.ZoneSuggestionItem
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.ManageOptionsNavigator
import com.valrilix.app.utils.ScreenTracker
import com.valrilix.app.xid_revamp.view.XidWebViewActivity
import com.valrilix.app.xid_revamp.xidutils.XidConstants
import org.json.JSONArray
import org.json.JSONObject

class RNHPModule(context: ReactApplicationContext?) :
    ReactContextBaseJavaModule(context) {

    /**
     * Shared by the handlers that parse JSON here; bannerClick and
     * launchNewSearchBasedOnLastSavedSearchForm create their own Gson instead.
     */
    private val gson= Gson()

    /**
     * JavaScript looks this module up by the returned string, so changing it changes the
     * NativeModules key the JS code must use.
     */
    override fun getName(): String {
        return "RNHPModule"
    }

    @ReactMethod
    private fun verificationBSClickHandler(listingTuple: ReadableMap?, position:Int) {
        // The tag argument is empty here; the factory reads the tuple's fields into the model.
        val model = ListingTupleObjectFactory("",listingTuple)
        // The event gets the built model, the model's own positionInListings, and the position
        // sent from JS, in that order.
        val hornHg = VerificationBottomSheetEvent(model,model.positionInListings,position)
        hornHg.post()
    }
    @ReactMethod
    fun zoneSuggestionClickHandler(sectionID:String?,data: ReadableMap){
        // imageUrl goes through getString while the other fields go through getOptionalString.
        // localityPageCriteria is flattened to strings by convertToMap. The flag arguments are
        // fixed as false, true, false and null for every click.
        val model = ZoneSuggestionItem("${data.getOptionalString("label")}", data.getOptionalString("subtitle"),
            data.getOptionalString("tag"), data.getString("imageUrl"),
            convertToMap(data.getMap("localityPageCriteria"))
            ,false,true,data.getOptionalString("localityGrowth"),
            false,null, data.getOptionalString("entityType"))
        val map = mapOf("KEY_DATA" to model, "KEY_SECTION_ID" to sectionID)
        // The unchecked cast only satisfies the event's parameter type. Because generics are
        // erased on the JVM, a null sectionID is still passed through as it is.
        SectionItemClickAlternateEvent(map as Map<String, Any>).post()
    }

    @ReactMethod
    fun reportFullDrawn(){
        // Marks the activity as fully drawn for startup timing; with no current activity the safe
        // call skips it.
        currentActivity?.reportFullyDrawn()
    }

    @ReactMethod
    fun srpRedirectingClickHandler(sectionID:String?,data: ReadableMap){
        val model = SearchRequest()
        // toString turns the value into text for the non-null deeplinkUrl field.
        model.deeplinkUrl = data.getString("deepLinkUrl").toString()
        // Only the nested "params" map under "redirection" is copied into the request map. A
        // missing "redirection" or "params" gives an empty map, so nothing is added.
        model.map.putAll(convertToMapNullable(data.getMap("redirection")?.getMap("params")))
        // The request is wrapped in a click event, and that event, rather than the bare request,
        // becomes the section item's data.
        val clickEvent = SrpRedirectingClickEvent(model)

        val map = mapOf("KEY_DATA" to clickEvent, "KEY_SECTION_ID" to sectionID)

        SectionItemClickAlternateEvent(map as Map<String, Any>).post()
    }

    @ReactMethod
    private fun hamburgerClickAction(){
        val hornHg = HamburgerClickEvent()
        hornHg.post()
    }

    @ReactMethod
    private fun notificationBellClickHandler(){
        val hornHg = NotificationBellEvent()
        hornHg.post()
    }

    @ReactMethod
    private fun postpropClickHandler(){

        val hornHg = PostPropClickEvent()
        hornHg.post()
    }

    @ReactMethod
    private fun reviewFormClickHandler(){
        WriteReviewEvent().post()
    }

    @ReactMethod
    private fun allListingClickHandler(){
        // No section id is sent; the string "LISTINGS_END" alone marks the end-of-listings click.
        SectionItemClickAlternateEvent(mapOf("KEY_DATA" to "LISTINGS_END")).post()
    }

    @ReactMethod
    fun reactivateListing(listingStatus: String?,listingTuple: ReadableMap) {
        // Manage-listing is opened only while the home page activity is in front; on any other
        // screen the call does nothing.
        if(currentActivity is HomePageActivity) {
            currentActivity?.let {
                // The tuple is turned into a JSON object, and its text form is what the navigator
                // receives, together with the action "Reactivate" and the listing status.
                val jsonObject = ReactBridgeUtils.toJsonObject(listingTuple)
                ManageOptionsNavigator.openManageListing(it,jsonObject.toString(),"Reactivate",listingStatus)
            }
        }
    }

    @ReactMethod
    fun openManageResponseSettings() {
        // "HP" is passed to the dialog factory as the source.
        val dialog = OwnerPreferenceDialog.newInstance("HP")
        (currentActivity as AppCompatActivity).supportFragmentManager.let {
            dialog.show(
                it, "OWNER_RESPONSE_PREFRENCE"
            )
        }
    }

    @ReactMethod
    fun openFilterFormActivity(searchParams: ReadableMap?,pageID:Int,launchPageName:String?){
        // Launches the search form with the helper's defaults: launch page "SF", no
        // SearchParamsModel, and performSearchRequired true. The three JS arguments are not
        // forwarded to it.
        currentActivity?.let { launchNewSearchBasedOnLastSavedSearchForm(it) }
    }

    /**
     * Works out the res-com and preference codes from the first saved search row and opens
     * FilterFormActivity with them. resCom starts as null, so the first empty-check always takes
     * the model's resCom, and "R" is used when that is empty. For example, a first row with an
     * empty resCom is logged as an exception and becomes "R". Then "R" does not equal the stored
     * empty value, so preference stays "S". With no saved rows, the result is "R" and "S".
     */
    fun launchNewSearchBasedOnLastSavedSearchForm(activity: Activity,launchPageName:String? = "SF",searchParams: SearchParamsModel? =null, performSearchRequired: Boolean = true) {

        var resCom: String? = null
        var preference: String? = null
        val searchesModels: List<ActivityLogRecentSearchesModel> =
            ActivityLogSavedSearchesDBHelper(ValriLix.getInstance()).fetchCompleteData()

        if (!ScreenTracker.utils.isListNullOrEmpty(searchesModels)) {
            val model = searchesModels[0]
            if (ScreenTracker.utils.isNullOrEmpty(resCom)) {
                // Within this branch the list is non-empty, so model is the first row. The null
                // checks guard against a null element in that list.
                resCom = if (model != null) model.resCom else "R"
            }
            if (ScreenTracker.utils.isNullOrEmpty(resCom)) {
                if (model != null) {
                    AppUtils.helper.logException(IllegalArgumentException("rescom null latest search is ${Gson().toJson(model)}"))
                }
                resCom = "R"
            }

            preference = "S"
            if (model != null) {
                preference =
                    if (resCom.equals(model.resCom,true) && !model.buyRent.isNullOrEmpty()) model.buyRent else preference
            }

        } else {
            if (ScreenTracker.utils.isNullOrEmpty(resCom)) {
                resCom = "R"
            }
            preference = "S"

        }

        // When a SearchParamsModel is passed in, it is updated with the chosen codes as well, so
        // the form and the params agree. When it is null, these lines do nothing.
        searchParams?.preference = preference
        searchParams?.resCom = resCom

        // Positional arguments: the chosen res-com and preference, the launch page name, and the
        // "SEARCH_FORM" and "false" strings. The params model is passed too, and
        // performSearchRequired is last; the nulls fill the unused slots.
        FilterFormActivity.start(
            activity, resCom, preference, launchPageName, null,
            "SEARCH_FORM", "false", searchParams, null, null,
            null, performSearchRequired
        )
    }

    @ReactMethod
    fun ViewAllPropertiesClick(cityId:String?,preference:String?){
        // cityId and preference go into the event map as they arrive, including nulls.
        val model = mapOf("cityId" to cityId, "preference" to preference)
        PopularLocalitiesEvent(model).post()
    }

    @ReactMethod
    fun openPlotLandPage(searchParams: ReadableMap) {
        // Missing keys fall back to "R" for resCom and "S" for preference, the same defaults the
        // saved-search launcher uses.
        val resCom=searchParams.getOptionalString("resCom") ?: "R"
        val preference=searchParams.getOptionalString("preference") ?: "S"
        val cityName=searchParams.getOptionalString("cityName")
        val cityId=searchParams.getOptionalString("cityId")
        val shouldRefresh=searchParams.getOptionalBoolean("shouldRefresh")
        // shouldRefresh must be exactly true; a missing value reads as null and takes the
        // bottom-sheet branch.
        if(shouldRefresh == true){
            val bundle = Bundle()
            bundle.putString("rescom", resCom)
            bundle.putString("cityName", cityName)
            bundle.putString("preference", preference)
            bundle.putString("cityId", cityId)
            // On refresh the values are not handled natively but sent back to JS as a
            // "changeBaseCombination" event, with the res-com under the lower-case key "rescom".
            ReactBridgeUtils.sendEvent("changeBaseCombination", bundle)
        }else {
            // Only the city name and id are filled in the PopularCityItem; its other two fields
            // are null.
            val data = BottomSheetUiData.CitySuggestionData(
                resCom,
                preference,
                PopularCityItem(cityName, null, cityId, null)
            )
            // The sheet is a base-combination sheet whose source is plots-and-lands; the other
            // constructor slots are null.
            val pageData = BottomSheetUiData.PageData2(
                null,
                null,
                BottomSheetUiData.SheetType.BASE_COMBINATION_SHEET,
                data,
                null,
                BottomSheetUiData.SheetSource.PLOTS_LANDS,
                null,
                null
            )
            val event = PlotLandSheetEvent(pageData)
            event.post()
        }
    }

    @ReactMethod
    fun openBaseCombinationForm(preference: String?,resCom:String?,data: ReadableMap?,version:String?,source:String?) {
        // The thumbnail URL is taken from the "T" entry of the "photos" map; with no data or no
        // photos the URL is null.
        val imageModel = PopularCityImageModel(data?.getMap("photos")?.getString("T"))

        // cityData stays null when data is null, and then the first branch below runs with a null
        // city.
        var cityData = data?.let {
            // The subcities ReadableArray is turned to text, re-parsed as a JSON array and mapped
            // by Gson into PopularCityItem objects.
            val subCities = if (it.getArray("subcities") != null) gson.fromJson(
                JSONArray(it.getArray("subcities").toString()).toString(),
                Array<PopularCityItem>::class.java
            ).toList() else mutableListOf()
            // the map's string form holds its values under "NativeMap"
            val jsonObj : JSONObject = JSONObject(it.toString())
            val pks = jsonObj.get("NativeMap") as JSONObject
            // Reads longLat from the map's raw JSON form rather than through the ReadableMap
            // getters, and parses it with Gson into LongLat.
            val longLat : LongLat = gson.fromJson(pks.get("longLat").toString(), LongLat::class.java)
            PopularCityItem(
                it.getOptionalString("displayLabel"),
                imageModel,
                version,
                subCities,
                it.getBoolean("selectable"),
                it.getOptionalString("label"),
                longLat
            )
        }

        // The city itself is put into the sheet data only when it has no locality list. When
        // localities are present, the sheet gets a null city and only the popular-cities list.
        // Both branches set popularCities from the same locality value.
        if(cityData?.locality.isNullOrEmpty()) {
            val data = BottomSheetUiData.CitySuggestionData(
                resCom,
                preference,
                cityData
            )
            data.popularCities = cityData?.locality
            // Only the source code "PL" maps to the plots-and-lands sheet source; any other value,
            // including null, sends no source.
            val sheetSource=if(source == "PL")  BottomSheetUiData.SheetSource.PLOTS_LANDS else null
            val event = BaseCombinationBottomSheetEvent(data, sheetSource)
            event.post()
        }else{
            val data = BottomSheetUiData.CitySuggestionData(
                resCom,
                preference,
                null
            )
            data.popularCities = cityData?.locality
            val sheetSource=if(source == "PL")  BottomSheetUiData.SheetSource.PLOTS_LANDS else null
            val event = BaseCombinationBottomSheetEvent(data, sheetSource)
            event.post()
        }
    }

    @ReactMethod
    private fun contactClickHandler(listingTuple:String?){
        // The listing tuple arrives already as a string here and is handed over unparsed, with the
        // React application context.
        AppUtils.helper.onContactClick(listingTuple, reactApplicationContext)
    }

    @ReactMethod
    private fun contactNowClickHandler(listingTuple:ReadableMap?){
        // the map's string form holds its values under "NativeMap"
        val jsonObj : JSONObject = JSONObject(listingTuple?.toString())
        val pks = jsonObj.get("NativeMap") as JSONObject
        // The whole map's raw values are parsed by Gson into a ProjectModel, so matching field
        // names fill in directly.
        val projModel=gson.fromJson(pks.toString(), ProjectModel::class.java)
        if (listingTuple != null) {
            // Fields Gson left null are filled from the top-level "projectId" and "resCom" keys.
            // Values Gson already set are kept.
            projModel.projId=projModel.projId ?:listingTuple.getOptionalString("projectId")
            projModel.projRescom=projModel.projRescom ?:listingTuple.getOptionalString("resCom")
        }
        val contactClickedEvent = ContactClickedEvent(projModel)
        contactClickedEvent.post()
    }

    @ReactMethod
    fun openWebViewLink(data:String?) {
        // Nothing is opened when no current activity is attached.
        val intent = Intent(currentActivity ?: return, XidWebViewActivity::class.java)
        // The URL is passed under the web view key with the open-in-new-tab flag false, and the
        // page is tagged as an article detail layer.
        intent.putExtra(XidConstants.webViewKey, data)
        intent.putExtra(XidConstants.webViewOpenNewTabKey, false)
        intent.putExtra("page_identifier", SectionType.ARTICAL_DETAIL_LAYER)
        currentActivity?.startActivity(intent)
    }

    @ReactMethod
    private fun whatsAppClickHandler(){
        // The message text is read from the stored preference "WHATS_APP_MSG_HP" and passed to the
        // share helper along with the "WHATSAPP_NUMBER_ACL" key.
        AppUtils.helper.shareOnWhatsApp(
            reactApplicationContext, AppUtils.helper.getPreferenceString(
                reactApplicationContext, "WHATS_APP_MSG_HP"), "WHATSAPP_NUMBER_ACL")
    }

    @ReactMethod
    fun exclusiveCardOpen(data:ReadableMap){
        // The card's "landingUrl" is forwarded under "uri"; a missing URL becomes a null value.
        val map = mapOf("uri" to data.getOptionalString("landingUrl"))

        val event = ExclusiveCardEvent(map)
        event.post()

    }

    /**
     * Builds a ListingTuple field by field from the JS tuple. Every lookup is null-safe on the
     * outer map, so a null tuple gives a model with null fields and false booleans. The tag
     * argument does not change the result.
     */
    private fun ListingTupleObjectFactory(tag:String?,hashMapTuple: ReadableMap?):ListingTuple{

        val model = ListingTuple()

        model.localityPercentile= hashMapTuple?.getOptionalString("localityPercentile")
        model.localityPercentileInfo= hashMapTuple?.getOptionalString("localityPercentileInfo")
        model.resCom= hashMapTuple?.getOptionalString("resCom")
        model.propAreaLabel= hashMapTuple?.getOptionalMap("areaDetails")?.getOptionalString("profile_AREA_LABEL")
        model.propPriceLabel= hashMapTuple?.getOptionalString("priceForDisplay")
        // The id inside the nested "cas" map wins; the top-level "propId" is used only when that
        // one is missing.
        model.propId= hashMapTuple?.getOptionalMap("cas")?.getOptionalString("propId") ?: hashMapTuple?.getOptionalString("propId")
        model.propLabel= hashMapTuple?.getOptionalString("compactLabel")
        model.listingType= hashMapTuple?.getOptionalMap("cas")?.getOptionalString("listingType")
        model.listingCategory= hashMapTuple?.getOptionalString("listingCategory")
        model.postedBy= hashMapTuple?.getOptionalMap("cas")?.getOptionalString("postedBy")
        // Numeric ids and scores are read as Int and stored as text, so a localityId of 42 becomes
        // "42".
        model.localityID= hashMapTuple?.getOptionalInt("localityId")?.toString()
        model.enableNB= hashMapTuple?.getOptionalString("enableNB")
        model.isNP= hashMapTuple?.getOptionalString("isNP")
        model.flagShowConsolidate= hashMapTuple?.getOptionalString("flagShow")
        model.bedRoomNumber= hashMapTuple?.getOptionalInt("bedRoomNumber")
        // propertyType arrives as text and is parsed to Int, so "1" becomes 1. toInt throws
        // NumberFormatException on non-numeric text.
        model.propType = hashMapTuple?.getOptionalString("propertyType")?.toInt()
        model.officePropType= hashMapTuple?.getOptionalString("officePropType")

        model.profileArea = hashMapTuple?.getOptionalMap("areaDetails")?.getOptionalString("profile_AREA")
        model.propExpiryDate = hashMapTuple?.getOptionalString("expiryDate")
        model.propQualityScore = hashMapTuple?.getOptionalInt("qualityScore")?.toString()
        model.propAssignedTo = hashMapTuple?.getOptionalString("assignedUserName")
        model.propStatus = hashMapTuple?.getOptionalString("productStatus")

        // cityId comes from "cas" through getInt, so it is only read when a "cas" map is present.
        model.cityId = hashMapTuple?.getOptionalMap("cas")?.let { it.getInt("cityId").toString()}

        model.propAddPhoto = hashMapTuple?.getOptionalString("propAddPhoto")
        model.propCampaign = hashMapTuple?.getOptionalString("campaignDate")
        model.propEdit = hashMapTuple?.getOptionalString("propEdit")
        model.editErrMsg = hashMapTuple?.getOptionalString("editableErrorMessage")
        model.boostListing = hashMapTuple?.getOptionalString("boostListing")
        model.extendListing = hashMapTuple?.getOptionalString("extendListing")
        // Comparing with true turns a missing flag (null) into false; the other boolean fields use
        // the same pattern.
        model.isEditable = hashMapTuple?.getOptionalBoolean("isEditable") == true
        model.cmsErrMsg = hashMapTuple?.getOptionalString("cmsErrorMsg")
        model.boostBlockedDueToNMsg = hashMapTuple?.getOptionalString("boostBlockedDueToNbMsg")
        model.extendBlockedDueToNMsg = hashMapTuple?.getOptionalString("extendBlockedDueToNbMsg")
        model.listingStatus = hashMapTuple?.getOptionalString("productStatus")
        model.buildingId = hashMapTuple?.getOptionalInt("buildingId")?.toString()
        model.photoUrl = hashMapTuple?.getOptionalMap("photoUrl")?.getOptionalString("M")
        model.propStatusTag = hashMapTuple?.getOptionalString("productStatusTag")

        model.propMode = hashMapTuple?.getOptionalString("mode")
        // Response counts always start as a fresh object rather than being read from the tuple.
        model.responseCounts=ListingTuple.ResponseCounts()
        // subHighlights is parsed by Gson from the array's JSON text; with no array the field gets
        // an empty list.
        model.subHighlights=hashMapTuple?.getArray("subHighlights")?.let {
            return@let gson.fromJson(JSONArray(it.toString()).toString(), Array<SubHighLights>::class.java).toList()}?:mutableListOf()
        model.productTypeName = hashMapTuple?.getOptionalString("productTypeName")
        model.eligibleForSelfVerification = hashMapTuple?.getOptionalBoolean("selfVerificationEligible")==true
        model.eligibleForVerification = hashMapTuple?.getOptionalBoolean("verificationEligible")==true
        model.transact_type = hashMapTuple?.getOptionalString("transactionType")
        model.verifiedProperty = hashMapTuple?.getMap("cas")?.getOptionalString("verified")
        val packCriteria= ListingTuple.BudgetConfig()
        // run also executes when packCriteria is missing. A BudgetConfig is therefore always
        // attached, with all four fields null in that case.
        hashMapTuple?.getOptionalMap("packCriteria").run {
            packCriteria.price = this?.getOptionalString("price")
            packCriteria.userClass = this?.getOptionalString("userClass")
            packCriteria.resCom = this?.getOptionalString("resCom")
            packCriteria.preference = this?.getOptionalString("preference")

        }
        model.packCriteria=packCriteria
        model.showBos = hashMapTuple?.getOptionalBoolean("showBos")==true

        return model

    }

    @ReactMethod
    fun ListingTupleClickHandler(sectionID:String?, listingTuple: ReadableMap?){
        val hashMapTuple = listingTuple
        val model = ListingTupleObjectFactory(sectionID,hashMapTuple)
        val hornHg = mapOf("KEY_DATA" to model, "KEY_SECTION_ID" to sectionID)
        // Same payload shape as the other section clicks: the built ListingTuple under "KEY_DATA"
        // and the section under "KEY_SECTION_ID".
        SectionItemClickAlternateEvent(hornHg as Map<String, Any>).post()
    }

    @ReactMethod
    fun ProjectModelClickHandler(projectModel: String?){
        // The project arrives as JSON text and is mapped straight into a ProjectModel by Gson.
        val model=gson.fromJson(projectModel, ProjectModel::class.java)
        val hornHg = mapOf("KEY_DATA" to model)
        SectionItemClickAlternateEvent(hornHg).post()
    }

    @ReactMethod
    fun propertyItemClickHandler(sectionID:String?,property: ReadableMap,position:Int) {
        val model = PropertiesModel()
        // The raw PropertiesModel takes the upper-case keys PRICE, PROP_ID, PROPERTY_TYPE, RES_COM
        // and TRANSACT_TYPE from the JS map.
        model.propPrice=property.getString("PRICE")
        model.propId=property.getString("PROP_ID")
        model.propType=property.getString("PROPERTY_TYPE")
        model.propResCom=property.getString("RES_COM")
        model.transact_type=property.getString("TRANSACT_TYPE")
        // VERIFIED and SHORTLISTED become true only for the exact string "Y". The sub-heading and
        // posted-by values are wrapped in SpannedString for the UI model.
        val propertyModel = PropertyItemUiModel(model, property.getString("PROP_ID"), property.getString("PHOTO_URL"),
            property.getOptionalString("VERIFIED") == "Y",property.getOptionalString("SHORTLISTED") == "Y"
            , property.getString("PROP_HEADING"), SpannedString("${property.getString("SUB_HEADING")}")
            , property.getString("PRICE"), property.getString("DEPOSIT_TYPE")
            , "${property.getOptionalString("sectionId")}", SpannedString("${property.getString("postedBy")}"))

        // KEY_POSITION is always sent as 0, whatever position JS passes.
        val map = mapOf("KEY_DATA" to propertyModel, "KEY_POSITION" to 0, "KEY_SECTION_ID" to sectionID)
        SectionItemClickAlternateEvent(map as Map<String, Any>).post()
    }

    @ReactMethod
    fun LocalityClickAction(sectionID:String?,localityItem: ReadableMap?,isInsights:Boolean){

        // Each section sends its locality in a different shape. UPCOMING_LOCALITIES takes its
        // criteria from "criteria", a string "localityId", "label" and "imgUrl", and a numeric
        // rating. LOCALITY_BY_BUDGET is the same except that criteria come from "srpCriteria".
        // Every other section uses "landingPageParams" and an Int "localityId", with
        // "localityName", "imageUrl" and a rating sent as text.
        val localityModel = when(sectionID){
            "UPCOMING_LOCALITIES"-> {
                val criteria = convertToMap(localityItem?.getMap("criteria"))
                val localityPageCriteria = convertToMap(localityItem?.getMap("localityPageCriteria"))
                LocalityItemUiModel(localityItem?.getOptionalString("localityId"),
                    localityItem?.getOptionalString("label"), null,
                    criteria,localityItem?.getOptionalString("algoType"),
                    localityPageCriteria,
                    localityItem?.getOptionalDouble("rating")?.toFloat(),
                    localityItem?.getOptionalString("budgetCategory"),
                    localityItem?.getOptionalString("imgUrl"),
                    localityItem?.getOptionalString("pricePerSqFt"),
                    localityItem?.getOptionalString("appreciation"),
                    localityItem?.getOptionalString("depreciation"))

            }
            "LOCALITY_BY_BUDGET"-> {
                val criteria = convertToMap(localityItem?.getMap("srpCriteria"))
                val localityPageCriteria = convertToMap(localityItem?.getMap("localityPageCriteria"))
               LocalityItemUiModel(localityItem?.getOptionalString("localityId"),
                    localityItem?.getOptionalString("label"), null,criteria,
                    localityItem?.getOptionalString("algoType"),
                   localityPageCriteria,
                    localityItem?.getOptionalDouble("rating")?.toFloat(),
                    localityItem?.getOptionalString("budgetCategory"), localityItem?.getOptionalString("imgUrl"),
                    localityItem?.getOptionalString("pricePerSqFt"),
                    localityItem?.getOptionalString("appreciation"), localityItem?.getOptionalString("depreciation"))

                }
            else ->
                {
                    val landingPageParams = convertToMap(localityItem?.getMap("landingPageParams"))
                    val localityPageCriteria = convertToMap(localityItem?.getMap("localityPageCriteria"))
                    // The Int id is put into a string template, so 101 becomes "101".
                    LocalityItemUiModel("${localityItem?.getInt("localityId")}",
                        localityItem?.getOptionalString("localityName"),
                        null,landingPageParams,
                        localityItem?.getOptionalString("algoType"),
                        localityPageCriteria,
                        localityItem?.getOptionalString("rating")?.toFloat(),
                        localityItem?.getOptionalString("budgetCategory"),
                        localityItem?.getOptionalString("imageUrl"),
                        localityItem?.getOptionalString("pricePerSqFt"),
                        localityItem?.getOptionalString("appreciation"),
                        localityItem?.getOptionalString("depreciation"))

                }
        }

        // isInsights picks the event: false opens the locality page, true posts an insights click.
        // Both carry the same model and section id.
        if(!isInsights) {
            val map = mapOf("KEY_DATA" to localityModel, "KEY_SECTION_ID" to sectionID)
            LocalityPageEvent(map).post()
        }else if (isInsights){
            val map = mapOf("KEY_DATA" to localityModel, "KEY_SECTION_ID" to sectionID)
            InsightsClickEvent(map).post()
        }
    }

    /**
     * Flattens one level of a ReadableMap into strings. Null values become "", booleans become
     * "true" or "false", numbers pass through getInt, and strings are kept as they are. Nested
     * maps and arrays are skipped. For example, {a: null, b: true, c: 3, d: "x", e: {}} gives {a:
     * "", b: "true", c: "3", d: "x"}. A null map gives an empty map.
     */
    private fun convertToMap(data: ReadableMap?): MutableMap<String, String> {
        val result = mutableMapOf<String, String>()
        val iterator: ReadableMapKeySetIterator? = data?.keySetIterator()
        if (data != null && iterator != null) {
            while (iterator.hasNextKey()) {
                val key = iterator.nextKey()
                when (data.getType(key)) {
                    ReadableType.Null -> result[key] = ""
                    ReadableType.Boolean -> result[key] = data.getBoolean(key).toString()
                    ReadableType.Number -> result[key] = data.getInt(key).toString()
                    ReadableType.String -> data.getString(key)?.let { result.put(key, it) }
                    else -> {}
                }
            }
        }
        return result
    }
    /**
     * Performs the same conversion as convertToMap; it is used for the SRP redirect params.
     */
    private fun convertToMapNullable(data: ReadableMap?): MutableMap<String, String> {
        val result = mutableMapOf<String, String>()
        val iterator: ReadableMapKeySetIterator? = data?.keySetIterator()
        if (data != null && iterator != null) {
            while (iterator.hasNextKey()) {
                val key = iterator.nextKey()
                when (data.getType(key)) {
                    ReadableType.Null -> result[key] = ""
                    ReadableType.Boolean -> result[key] = data.getBoolean(key).toString()
                    ReadableType.Number -> result[key] = data.getInt(key).toString()
                    ReadableType.String -> data.getString(key)?.let { result.put(key, it) }
                    else -> {}
                }
            }
        }
        return result
    }

    @ReactMethod
    fun ProjectInvestmentClickHandler(sectionID:String?,projectInvestmentModel: ReadableMap,cityId: String?, mResCom: String?,preference:String?) {

        // The parameter name is shadowed here: inside the branches projectInvestmentModel is still
        // the JS map, and after them it is the built UI model.
        val projectInvestmentModel = if(sectionID=="BROWSE_BY_LOOKING_TO_INVEST"){
            // A JS key is translated twice: once into the filter field name and once into the sort
            // field. For example, "ROI" gives the filter "roi" and the sort "roi_d".
            val mapping = mapOf("ASSURED_RETURNS" to "assuredReturns", "ROI" to "roi", "RENTAL_YIELD" to "rentalYield")
            val landingParams = mapOf("ASSURED_RETURNS" to "assured_ret", "ROI" to "roi", "RENTAL_YIELD" to "rental_yield")
            val filter = mapOf(
                "city" to cityId,
                "res_com" to mResCom,
                "mode" to preference,
                "sortby" to "${landingParams[projectInvestmentModel.getString("key")]}_d",
                "${mapping[projectInvestmentModel.getString("key")]}" to "0.0001," + projectInvestmentModel.getOptionalDouble("max"))
            ProjectInvestmentItemUiModel(projectInvestmentModel.getString("key"),
                null,
                projectInvestmentModel.getString("label"), projectInvestmentModel.getString("sublabel"),filter as Map<String, String>)
        }else{
            // Other sections use the section id as the model's key, and the redirection params
            // flattened to strings as the filter.
            ProjectInvestmentItemUiModel(sectionID,projectInvestmentModel.getString("iconUrl"),
                projectInvestmentModel.getString("investmentTitle"), projectInvestmentModel.getString("investmentSubtitle"),
                convertToMap(projectInvestmentModel.getMap("redirection")?.getMap("params"))).also {
                it.localityListSubTitle=projectInvestmentModel.getString("localityListSubTitle")
                it.trackingCustomObj=convertToMap(projectInvestmentModel.getMap("trackingCustomObj"))
                // The preference is read straight from the nested redirection params, separate
                // from the flattened copy above.
                it.preference=projectInvestmentModel.getMap("redirection")?.getMap("params")?.getString("preference")
                it.cityId = cityId
            }
        }

        val map = mapOf("KEY_DATA" to projectInvestmentModel, "KEY_SECTION_ID" to sectionID)
        SectionItemClickAlternateEvent(map as Map<String, Any>).post()
    }

    @ReactMethod
    fun bannerClick(bannerText:String?, data: String?) {
        // The banner's listing arrives as JSON; Gson maps it to a SellerListing, which is then
        // converted to a ListingTuple.
        val clickedUnit = Gson().fromJson(
            data,
            SellerListingsResponse.SellerListing::class.java
        ).toListingTuple()
        // Only the exact label "Get Credits" sends the credits payload; any other text, including
        // null, sends the stop-extension payload.
        if(bannerText == "Get Credits") {
            val map = mapOf<String, Any?>(
                "KEY_DATA" to "GET_CREDITS",
                "cityId" to clickedUnit.cityId,
                "KEY_BOOST_CREDIT_SPENT" to clickedUnit.boostCreditSpent,
                "KEY_RECALL_CREDIT_SPENT" to clickedUnit.recallCreditSpent,
                "KEY_RECALL_SUCCESS_COUNT" to clickedUnit.recallSuccessCount,
                "KEY_PAST_EXTEND_DATE" to if (clickedUnit.pastAutoAction.isNullOrEmpty()) ""
                else clickedUnit.pastAutoAction?.get(0)?.actionDate ?: ""
            )
            SectionItemClickAlternateEvent(map as Map<String, Any>).post()

        }else{
            val map = mapOf<String, Any?>(
                "KEY_DATA" to "STOP_EXTENSION",
                "KEY_PROP_ID" to clickedUnit.propId,
                "KEY_LEADS" to clickedUnit.leads,
                "KEY_PHOTO_URL" to clickedUnit.photoUrl,
                "KEY_COMPACT_LABEL" to clickedUnit.compactLabel,
                "KEY_POSTED_DATE" to clickedUnit.postedBy,
                "KEY_PAST_EXTEND_DATE" to if (clickedUnit.pastAutoAction.isNullOrEmpty()) ""
                else clickedUnit.pastAutoAction?.get(0)?.actionDate ?: "",
                "KEY_PAST_EXTEND_QUANTITY" to if (clickedUnit.pastAutoAction.isNullOrEmpty()) ""
                else clickedUnit.pastAutoAction?.get(0)?.quantity ?: "",
                "KEY_PAST_BOOST_CREDIT" to if (clickedUnit.pastAutoAction?.size != 2) ""
                else clickedUnit.pastAutoAction?.get(1)?.credit ?: "",
                "KEY_AUTO_EXTEND_DATE" to if (clickedUnit.autoActions.isNullOrEmpty()) ""
                else clickedUnit.autoActions?.get(0)?.entryDate ?: "",
                "KEY_AUTO_EXTEND_QUANTITY" to if (clickedUnit.autoActions.isNullOrEmpty()) ""
                else clickedUnit.autoActions?.get(0)?.quantity ?: "",
                "KEY_AUTO_EXTEND_MONTHS" to if (clickedUnit.autoActions.isNullOrEmpty()) ""
                else clickedUnit.autoActions?.get(0)?.months ?: "",
                "KEY_AUTO_BOOST_CREDIT" to if (clickedUnit.autoActions?.size != 2) ""
                else clickedUnit.autoActions?.get(1)?.credit ?: "",
                "KEY_FUTURE_EXTEND_DATE" to if (clickedUnit.futureAutoAction.isNullOrEmpty()) ""
                else clickedUnit.futureAutoAction?.get(0)?.actionDate ?: "",
                "KEY_FUTURE_EXTEND_QUANTITY" to if (clickedUnit.futureAutoAction.isNullOrEmpty()) -1
                else clickedUnit.futureAutoAction?.get(0)?.quantity ?: "",
                "KEY_FUTURE_EXTEND_ACTION_DATE" to if (clickedUnit.futureAutoAction.isNullOrEmpty()) ""
                else clickedUnit.futureAutoAction?.get(0)?.actionDate ?: "",
                "KEY_FUTURE_BOOST_CREDIT"  to if (clickedUnit.futureAutoAction.isNullOrEmpty() || (clickedUnit.futureAutoAction?.size ?: 0) <= 1) ""
                else clickedUnit.futureAutoAction?.get(1)?.credit ?: "",
            )
            SectionItemClickAlternateEvent(map as Map<String, Any>).post()
        }
    }

    @ReactMethod
    fun RecentSearchHandler(item:ReadableMap?){

        // A null item posts the event with no model. Any other item posts a newly constructed
        // ActivityLogRecentSearchesModel.
        if(item==null) {
            RecentSearchClickEvent(null).post()
        }else{
            val model=ActivityLogRecentSearchesModel()
            RecentSearchClickEvent(model).post()
        }
    }

    @ReactMethod
    fun BrowseByItemHandler(sectionID:String?,browseByItem: ReadableMap, mResCom: String?, preference: String?,sortBy:String?,mCityId:String?,activityPage:String?) {

        // The section id picks how the browse item becomes search parameters. Each branch builds a
        // BrowseByItemUiModel, which is posted as the section's data.
        val modelNtoPending = when(sectionID){
            "BROWSE_BY_POSSESSION" -> {
                val filterNameParam = "${browseByItem.getOptionalString("filterName")}"
                val param = "${browseByItem.getOptionalString("id")}"
                // When filterName is "sub_availability", its id is sent together with
                // "availability" set to "U". For any other filter name, "sub_availability" is
                // cleared and that filter is set to "2". Both use the fixed sort "pd_custm".
                val searchParams = if (filterNameParam == "sub_availability") {
                    mapOf("availability" to "U", filterNameParam to param,
                        "res_com" to mResCom, "preference" to preference,
                        "sortby" to "pd_custm", "city" to mCityId, "activityPage" to activityPage)
                } else {
                    mapOf("sub_availability" to "", filterNameParam to "2",
                        "res_com" to mResCom, "preference" to preference,
                        "sortby" to "pd_custm", "city" to mCityId, "activityPage" to activityPage)
                }

                val imageDrawable: Int? = null
                val imageUrl = browseByItem.getOptionalString("icon")
                BrowseByItemUiModel(imageDrawable, browseByItem.getString("label"), browseByItem.getOptionalString("sublabel"),
                    searchParams, browseByItem.getInt("count").toString(),
                    browseByItem.getOptionalString("trackingSection"), isContent = false).apply {
                    this.imageUrl=imageUrl
                }
            }
            "BROWSE_BY_PROP_TYPE","BROWSE_BY_PROP_TYPE_BUY","BROWSE_BY_PROP_TYPE_LEASE",
            "BROWSE_BY_PROP_TYPE_PG","BROWSE_BY_PROP_TYPE_INVEST","BROWSE_BY_PRELEASED",
            "BROWSE_BY_PROP_TYPE_RENT","PROPERTIES_BY_AVAILABLE_FOR","PROPERTIES_WITH_SERVICES","PROPERTIES_BY_FURNISHING","PROPERTIES_BY_AVAILABLE_FOR_PG"->   {

                // These sections take the icon as a URL string and use the sort value passed in
                // from JS.
                val imageDrawable : Int? = null
                val imageUrl = browseByItem.getOptionalString("icon")
                val filterNameParam = "${browseByItem.getOptionalString("filterName")}"
                val param = "${browseByItem.getOptionalString("id")}"
                val searchParams = mapOf(filterNameParam to param,
                    "res_com" to mResCom, "preference" to preference,
                    "sortby" to sortBy,"city" to mCityId,"activityPage" to activityPage)

                BrowseByItemUiModel(imageDrawable, browseByItem.getString("label"), browseByItem.getOptionalString("sublabel"), searchParams, browseByItem.getInt("count").toString(),
                    browseByItem.getOptionalString("trackingSection"), isContent = false).apply {
                    this.imageUrl=imageUrl
                }
            }
            "PROPERTIES_BY_SHARING","BROWSE_BY_SELLER_TYPE","BROWSE_BY_BHK" -> {
                // For these sections the icon is read as an Int and passed as the drawable, and no
                // image URL is set.
                val imageDrawable: Int? = browseByItem.getOptionalInt("icon")
                val searchParams = mapOf("${browseByItem.getOptionalString("filterName")}" to "${browseByItem.getOptionalString("id")}",
                    "res_com" to mResCom, "preference" to preference,
                    "sortby" to sortBy,"city" to mCityId,"activityPage" to activityPage)

                BrowseByItemUiModel(imageDrawable, browseByItem.getString("label"), browseByItem.getOptionalString("sublabel"), searchParams, browseByItem.getInt("count").toString(),
                    browseByItem.getOptionalString("trackingSection"), isContent = false)
            }
            "BROWSE_PROJECT_BY_BUDGET" -> {
                val imageDrawable: Int? = browseByItem.getOptionalInt("icon")
                // The range is built as "min,max" from two Int fields, so min 5000 and max 8000
                // give "5000,8000". There is no activityPage entry, and the count is taken from
                // the "propertyCount" string.
                val searchParams = mapOf("priceSqftRange" to "${browseByItem.getInt("min")},${browseByItem.getInt("max")}",
                    "res_com" to mResCom, "preference" to preference,
                    "sortby" to sortBy,"city" to mCityId)
                BrowseByItemUiModel(imageDrawable, browseByItem.getString("label"), browseByItem.getOptionalString("sublabel"), searchParams, browseByItem.getOptionalString("propertyCount"),
                    browseByItem.getOptionalString("trackingSection"), isContent = false).also { it.sortByParamValue=sortBy }

            }
            else->                     {
                // Any other section is treated as an advertiser card: it filters by
                // "advertiser_id" from profileId and reads the name, logo, active listing count
                // and price range.
                val imageDrawable: Int? = null
                val imageUrl=browseByItem.getOptionalString("logoUrl")
                val searchParams = mapOf("advertiser_id" to browseByItem.getInt("profileId").toString(),
                    "res_com" to mResCom, "preference" to preference,"city" to mCityId)

                BrowseByItemUiModel(imageDrawable, browseByItem.getString("name"), browseByItem.getOptionalString("sublabel"),searchParams, browseByItem.getInt("activeListing").toString(),
                    browseByItem.getOptionalString("trackingSection"), isContent = false).apply {
                    this.imageUrl = imageUrl
                    this.activeListingsLabel = browseByItem.getOptionalString("activeListingLabel")
                    this.maxPrice = browseByItem.getInt("maxPrice")
                    this.minPrice = browseByItem.getInt("minPrice")
                }
            }
        }

        val map = mapOf("KEY_DATA" to modelNtoPending, "KEY_SECTION_ID" to sectionID)
        SectionItemClickAlternateEvent(map as Map<String, Any>).post()
    }

    @ReactMethod
    fun preleasedAction(){
        val preLeaseClickEvent = PreLeaseClickEvent()
        preLeaseClickEvent.post()
    }

    @ReactMethod
    fun resetShimmerState(){
        val preLeaseClickEvent = ResetShimmerEvent()
        preLeaseClickEvent.post()
    }

    @ReactMethod
    fun curatedServicesClick(data:String?){
        val model = CuratedServicesItemUiModel()
        model.clickURL=data

        val map = mapOf("KEY_DATA" to model, "KEY_SECTION_ID" to "OWNER_SERVICES")
        SectionItemClickAlternateEvent(map).post()
    }

    @ReactMethod
    fun xidPageOpen(sectionID:String?, data:String?){
        // The JSON text is parsed into a CampaignProjectItem before it is posted with the section
        // id.
        val map = mapOf("KEY_DATA" to gson.fromJson(data, CampaignProjectItem::class.java), "KEY_SECTION_ID" to sectionID)
        SectionItemClickAlternateEvent(map as Map<String, Any>).post()
    }

    @ReactMethod
    fun ViewResponseClickEvent(listingTuple:ReadableMap?,count:String?){
        // Only the property id inside the "cas" map is forwarded, with the count text as received.
        val propId = listingTuple?.getMap("cas")?.getOptionalString("propId")
        ResponseClickEvent(propId,count).post()
    }

    @ReactMethod
    fun setShouldOpenDefaultHP(isOpenDefaultHP: Boolean = false){
        // The flag is saved under "OPEN_DEFAULT_HOME_PAGE" in the app's stored preferences.
        AppUtils.helper.savePrefBoolean(reactApplicationContext,
            "OPEN_DEFAULT_HOME_PAGE", isOpenDefaultHP)
    }

    @ReactMethod
    fun incompleteFieldClickHandler(key:String?,data:ReadableMap){
        // The event carries only the field key.
        val upgradePlatinumClickEvent = UpgradePlatinumClickEvent(key)
        upgradePlatinumClickEvent.post()
    }

    @ReactMethod
    fun incompleteListingNestedAdapter(nestedAdapterData: ReadableMap?, sectionId:String?){
        // Only the "Photos" section gets the "Add Photos" label; every other section passes an
        // empty string in that slot.
        if(sectionId=="Photos"){
            val item = IncompleteFieldItem(
                sectionId,
                nestedAdapterData?.getOptionalString("label"),
                nestedAdapterData?.getOptionalString("sublabel"),
                nestedAdapterData?.getOptionalString("icon"),
                nestedAdapterData?.getOptionalString("actionUrl"),
                "Add Photos","")
            // The property id is read from the "prodId" key.
            item.propId= nestedAdapterData?.getOptionalString("prodId")
            val map = mapOf("KEY_DATA" to item)
            SectionItemClickAlternateEvent(map).post()
        }else {
            val item = IncompleteFieldItem(
                sectionId,
                nestedAdapterData?.getOptionalString("label"),
                nestedAdapterData?.getOptionalString("sublabel"),
                nestedAdapterData?.getOptionalString("icon"),
                nestedAdapterData?.getOptionalString("actionUrl"),"","")
            item.propId= nestedAdapterData?.getOptionalString("prodId")

            val map = mapOf("KEY_DATA" to item)
            SectionItemClickAlternateEvent(map).post()
        }
        // An EditFlowEvent is posted after the section item event on both paths, so the two always
        // arrive in that order.
        val editFlowEvent = EditFlowEvent()
        editFlowEvent.post()

    }

    @ReactMethod
    fun outDatedListingTupleClick(sectionId:String?,listingStatus:String?,message:String?){
        ListingClickEvent(sectionId,listingStatus,message).post()
    }

    @ReactMethod
    fun openBottomSheetFromHP(destinationUrl:String?,data: ReadableMap?){
        val activity = currentActivity
        if(activity!=null) {
            // The destination and data are passed through unchanged to the navigator; with no
            // current activity nothing opens.
            ReactNativeNavigator.openBottomSheet(activity,destinationUrl,data)
        }
    }

    @ReactMethod
    fun ReactivateListingClickHandler(listingStatus:String?) {
        val activity = currentActivity
        if(activity!=null) {
            // A null status becomes an empty string; the action is "Reactivate" and "HP" is passed
            // as the last argument.
            ManageOptionsNavigator.openManageListing(activity,listingStatus.orEmpty(),"Reactivate","HP")

        }
    }

    @ReactMethod
    fun closeRnActivity(){
        // The screen is finished only when it exists, is not the home page activity and the helper
        // reports it alive, so the home page itself is never closed here.
        if(currentActivity!=null && currentActivity !is HomePageActivity && AppUtils.helper.isActivityAlive(currentActivity)) {
            currentActivity?.finish()
        }
    }

}
