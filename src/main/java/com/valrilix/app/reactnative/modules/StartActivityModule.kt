/*
 * Implements a React Native native module named "StartActivity" that lets JavaScript screens open
 * Android activities, post app events, read and write session flags, and get results back. Most
 * methods read the module's current activity, build an Intent or bundle from the JS arguments, and
 * start a screen; others post event objects or hand the map to helper classes. Generic launches by
 * class name go through findClass and makeGenericIntent. Promises for result launches are stored
 * by request code and resolved in onActivityResult. That callback only fires while the module is
 * registered as an activity event listener, between initialize and onCatalystInstanceDestroy.
 */
package com.valrilix.app.reactnative.modules

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Log
import androidx.core.os.bundleOf
import com.facebook.react.bridge.ActivityEventListener
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.bridge.WritableNativeMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.valrilix.app.HomePage.HomeCallbacks
import com.valrilix.app.activity.BuyOurServicesActivity
import com.valrilix.app.activity.ChatbotWebViewActivity
import com.valrilix.app.activity.DeepLinkingActivity
import com.valrilix.app.activity.GenericWebViewActivity
import com.valrilix.app.activity.ManageListings
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.activity.PropertyDetailActivity
import com.valrilix.app.application.AppState
import com.valrilix.app.bocRegistration.BocRegistrationActivity
import com.valrilix.app.bottomSheet.BottomSheetUiData
import com.valrilix.app.budgetCalculator.BudgetCalculator
import com.valrilix.app.delivery.DeliveryLauncher
import com.valrilix.app.delivery.DeliveryType
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.extensions.toJsonString
import com.valrilix.app.fillterform.util.FilterFormHelper
import com.valrilix.app.fillterform.util.openSearchFormOrRn
import com.valrilix.app.fillterform.views.FilterFormActivity
import com.valrilix.app.fragment.login_revamped.model.LoginResponse2
import com.valrilix.app.homepage_v2.HomePageActivity
import com.valrilix.app.homepage_v2.VerifiedListingEditor
import com.valrilix.app.homepage_v2.bottomsheets.ChooseVerificationMethodBottomSheet
import com.valrilix.app.homepage_v2.default_hp.event.AutoAction
import com.valrilix.app.homepage_v2.default_hp.event.BaseComPreferenceEvent
import com.valrilix.app.homepage_v2.default_hp.event.BaseCombinationBottomSheetEvent
import com.valrilix.app.homepage_v2.default_hp.event.EoiRequest
import com.valrilix.app.homepage_v2.default_hp.event.ExploreCardSellingEvent
import com.valrilix.app.homepage_v2.default_hp.event.KeyboardStateEvent
import com.valrilix.app.homepage_v2.default_hp.event.ProjectShortlistEvent
import com.valrilix.app.homepage_v2.default_hp.event.RefreshHomepageEvent
import com.valrilix.app.homepage_v2.default_hp.event.SearchParamsBuilder
import com.valrilix.app.homepage_v2.default_hp.event.SectionItemClickAlternateEvent
import com.valrilix.app.homepage_v2.default_hp.event.StringPayloadEvent
import com.valrilix.app.homepage_v2.models.PopularCityItem
import com.valrilix.app.homepage_v2.models.SellerListingsResponse
import com.valrilix.app.homepage_v2.models.toListingTuple
import com.valrilix.app.homepage_v2.personalize_hp.event.SellerListingScrollEvent
import com.valrilix.app.homepage_v2.utils.HomePageUtils
import com.valrilix.app.location.utils.LocationKeys
import com.valrilix.app.location.view.LocationDetailPage
import com.valrilix.app.login_register_flow.datamodels.LoginInputDataModel
import com.valrilix.app.model.AppRatingNudgeConfigModel
import com.valrilix.app.model.BOCModel
import com.valrilix.app.model.BosModel
import com.valrilix.app.model.ExpertPackModel
import com.valrilix.app.model.OpenLoginRegister
import com.valrilix.app.model.PageIdentifierModel
import com.valrilix.app.model.ProjectModel
import com.valrilix.app.model.PropertiesModel
import com.valrilix.app.model.RegistrationResponse
import com.valrilix.app.model.RnABValueModel
import com.valrilix.app.model.SearchParamsModel
import com.valrilix.app.model.ShortListRevampResponse
import com.valrilix.app.mvp.base.BaseActivity
import com.valrilix.app.pd_revamp.Utils.EmiCalculatorActivity
import com.valrilix.app.pd_revamp.event.EnableEoiPhoneInput
import com.valrilix.app.ppf.CreditUsage.CreditUsageHistoryActivity
import com.valrilix.app.ppf_revamp.event.ScrollToOwnerPackEvent
import com.valrilix.app.reactnative.ReactBridgeUtils
import com.valrilix.app.reactnative.ReactNativeManager
import com.valrilix.app.reactnative.ReactNativeScreen
import com.valrilix.app.reactnative.activities.BrokerOwnerConnectLauncher
import com.valrilix.app.reactnative.activities.BuyOurServicesLauncher
import com.valrilix.app.reactnative.activities.EOITransparentActivity
import com.valrilix.app.reactnative.activities.EoiLauncher
import com.valrilix.app.reactnative.activities.EoiTransparentLauncher
import com.valrilix.app.reactnative.activities.ExpertPackLauncher
import com.valrilix.app.reactnative.activities.FeaturedDealerListingLauncher
import com.valrilix.app.reactnative.activities.PhotoTipsData
import com.valrilix.app.reactnative.activities.ReactNativeActivity
import com.valrilix.app.reactnative.activities.ReactNativeNavigator
import com.valrilix.app.reactnative.activities.ReactNativeTransparentActivity
import com.valrilix.app.reactnative.activities.TransparentActivityLauncher
import com.valrilix.app.rei.cityInsights.CityInsightsActivity
import com.valrilix.app.rei.localityzone.LocalityZoneHelper
import com.valrilix.app.rei.localityzone.REIActivity
import com.valrilix.app.rei.localityzone.TransactTypeChangedEvent
import com.valrilix.app.rei.localityzone.TypeChangedEvent
import com.valrilix.app.rei.localityzone.models.uimodels.REITransactType
import com.valrilix.app.rei.propertyInsights.PropertyInsightsActivity
import com.valrilix.app.rei.rlp.RLPArticleNewsActivity
import com.valrilix.app.rei.rlp.RLPGuideActivity
import com.valrilix.app.rei.rlp.RLPLIActivity
import com.valrilix.app.rei.rlp.RLPPRTActivity
import com.valrilix.app.rei.rlp.RLPRGRActivity
import com.valrilix.app.rei.rlp.RLPRNRActivity
import com.valrilix.app.remoteconfig.RemoteConfigManager
import com.valrilix.app.shortlist.mvvm.ShortlistDataSourceFactory
import com.valrilix.app.shortlist.mvvm.ShortlistSyncer
import com.valrilix.app.srp.listing.ApplyFilterEvent
import com.valrilix.app.srp.listing.CloseFilterFormEvent
import com.valrilix.app.srp.listing.ReactActionEvent
import com.valrilix.app.srp.listing.ReactDataEvent
import com.valrilix.app.srp.listing.ReadableMapEvent
import com.valrilix.app.srp.listing.RentalExpertInfoEvent
import com.valrilix.app.srp.listing.ShareIconClickEvent
import com.valrilix.app.srp.listing.ShortlistIconClickEvent
import com.valrilix.app.srp.listing.ShortlistTabOpenEvent
import com.valrilix.app.srp.listing.SimpleFieldUiModel
import com.valrilix.app.srp.listing.SrpCoworkingTupleEvent
import com.valrilix.app.srp.listing.SrpFeaturedWidgetTupleEvent
import com.valrilix.app.srp.listing.SrpHelper
import com.valrilix.app.srp.listing.SrpOfferWidgetTupleEvent
import com.valrilix.app.srp.listing.SrpWidgetTupleEvent
import com.valrilix.app.srp.listing.TrackingEvent
import com.valrilix.app.utils.AnalyticsTracker2
import com.valrilix.app.utils.AppLog
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.AppUtils2
import com.valrilix.app.utils.BaseLoginManager
import com.valrilix.app.utils.LoginActivityLauncher
import com.valrilix.app.utils.ManageOptionsNavigator
import com.valrilix.app.utils.RatingNudgeHelper
import com.valrilix.app.utils.SeenTagManager
import com.valrilix.app.utils.UserPreferenceUtils
import com.valrilix.app.xid_revamp.event.ReraDisclaimerClosedEvent
import com.valrilix.app.xid_revamp.model.RawModel.XidInitParams
import com.valrilix.app.xid_revamp.model.UiModel.ProjectShortlistData
import com.valrilix.app.xid_revamp.model.UiModel.PropertiesShortListData
import com.valrilix.app.xid_revamp.model.UiModel.UIBasicDetail
import com.valrilix.app.xid_revamp.view.XidActivity
import com.valrilix.app.xid_revamp.xidutils.XidConstants
import com.valrilix.app.xid_revamp.xidutils.XidSection
import org.json.JSONObject

class StartActivityModule(context: ReactApplicationContext) : ReactContextBaseJavaModule(context), ActivityEventListener {

    /**
     * Assigned only in openDrawer, where it holds the current activity when that activity
     * implements HomeCallbacks.
     */
    private var mToolbarAndBottomNavListner: HomeCallbacks? = null

    /**
     * Pending JS promises keyed by request code. startActivityForResult and
     * startReactActivityForResult add entries, and onActivityResult removes and resolves them, so
     * at most one promise per code is pending at a time.
     */
    private val promises: MutableMap<Int, Promise> = mutableMapOf()


    /**
     * Resolves a class name relative to the context's package; JS passes only the part after the
     * package.
     */
    private fun findClass(className: String, context: Context): Class<*>? {
        // For example, "activity.ManageListings" becomes the context's package name, a dot, then
        // "activity.ManageListings".
        val fullClassName = context.packageName + '.' + className
        try {
            return Class.forName(fullClassName)
        } catch (e: ClassNotFoundException) {
            // A missing class is not thrown to JS: the stack trace is printed and null is
            // returned, which makes makeGenericIntent return null too.
            e.printStackTrace()
        }
        return null
    }

    /**
     * Builds the explicit Intent used by startActivity and startActivityForResult. It returns null
     * when the class cannot be found, copies the JS params into extras, and attaches the caller's
     * page identifier when the caller is a BaseActivity.
     */
    private fun makeGenericIntent(
        from: Activity,
        to: String,
        params: ReadableMap?
    ): Intent? {

        val activityClass = findClass(to, reactApplicationContext) ?: return null

        val intent = Intent(from, activityClass)

        // The ReadableMap is converted to a Bundle, so its keys become intent extras with the same
        // names and the target reads them like any native extra. Null params add no extras.
        val extras = Arguments.toBundle(params)
        extras?.let { intent.putExtras(it) }

        // Only BaseActivity callers carry a page identifier model; any other activity launches
        // without the "KEY_PAGE_IDENTIFIER_MODEL" extra.
        if(from is BaseActivity){
            // For an XidActivity caller, a new model is built carrying only id, pageName,
            // sectionName, workflow and referrer. Every other BaseActivity passes its own model
            // object as the extra.
            val pageIdentifierModel =
                if(from is XidActivity){
                    PageIdentifierModel().apply {
                        id = from.pageIdentifierModel.id
                        pageName = from.pageIdentifierModel.pageName
                        sectionName = from.pageIdentifierModel.sectionName
                        workflow = from.pageIdentifierModel.workflow
                        referrer = from.pageIdentifierModel.referrer
                    }
                }else{
                    from.pageIdentifierModel
                }
            intent.putExtra("KEY_PAGE_IDENTIFIER_MODEL",pageIdentifierModel)
        }

        return intent;
    }

    /**
     * Shows or hides the home bottom navigation. The call is ignored unless the current activity
     * is a HomePageActivity.
     */
    @ReactMethod
    fun bottomNavVisiblity(visibility:Boolean){
        if(currentActivity is HomePageActivity){
            // Bridge methods run off the main thread, so the view change is posted to the UI
            // thread.
            UiThreadUtil.runOnUiThread {
                (currentActivity as HomePageActivity).setBottomNavVisible(visibility)
            }
        }
    }

    /**
     * Looks up a seller listing by id on the home page. If it is found, it converts it to a
     * listing tuple and posts a SellerListingScrollEvent on the UI thread. Nothing happens off
     * HomePageActivity or when the id matches no listing.
     */
    @ReactMethod
    fun callSellerPropertyChange(listingId: String) {
        currentActivity?.takeIf { it is HomePageActivity }?.let {
            (it as HomePageActivity).findSellerListing(listingId)?.toListingTuple()?.let {
                UiThreadUtil.runOnUiThread {
                    SellerListingScrollEvent(it, false).post()
                }
            }
        }
    }

    /**
     * Routes a transaction type change from JS either to the REI screen as an event or to
     * LocalityZoneHelper for any other current activity.
     */
    @ReactMethod
    fun changeTransactType(name: String) {
        // Inside REI the change is posted as an event, elsewhere it is handed to the helper
        if(currentActivity != null && REIActivity::class.java.canonicalName?.contains(currentActivity!!.localClassName) == true){
            // Only the exact string "RESALE" maps to RESALE. Any other name, such as "RENT" or a
            // lower-case "resale", becomes RENTAL.
            val transactType = if(name == REITransactType.RESALE.name) REITransactType.RESALE else REITransactType.RENTAL
            TransactTypeChangedEvent(transactType).post()
            return
        }
        currentActivity?.let {
            LocalityZoneHelper.postTransactTypeEvent(it, name)
        }
    }

    /**
     * Resolves whether the locality id from the map is in the app state's shortlisted localities.
     * The lookup result goes through isTrue(), so a missing id or a missing "locationId" key gives
     * a plain Boolean rather than null.
     */
    @ReactMethod
    fun checkShortlistedLocality(data: ReadableMap, promise: Promise) {
        val localityId = LocalityZoneHelper.getOptionalString(data, "locationId")

        promise.resolve(AppState.getShortlistedLocalities()[localityId].isTrue())
    }

    /**
     * Finishes whatever activity is current, whether or not it hosts React Native.
     */
    @ReactMethod
    fun closeRNActivity() {
        if (currentActivity != null) {
            currentActivity?.finish()
        }
    }

    /**
     * Handles dismissal of the RERA disclaimer. It finishes the activity only when it is the
     * transparent React Native host. It then stores the "SHOW_DISCLAIMER" preference and posts
     * ReraDisclaimerClosedEvent so native listeners can react. None of this runs when there is no
     * live activity.
     */
    @ReactMethod
    fun closeReraDisclaimerPopup(){
        if(currentActivity!=null && AppUtils.helper.isActivityAlive(currentActivity)){
            if(currentActivity is ReactNativeTransparentActivity){
                currentActivity?.finish()
            }
            val valrilix = ValriLix.getInstance()
            val helper = AppUtils.helper
            helper.savePrefBoolean(valrilix, "SHOW_DISCLAIMER", true)
            ReraDisclaimerClosedEvent().post()
        }
    }

    /**
     * Finishes the current activity only when its local class name is contained in
     * EOITransparentActivity's canonical name, so calling it from any other screen does nothing.
     */
    @ReactMethod
    fun finishEOIRNActivity() {
        if (currentActivity != null && AppUtils.helper.isActivityAlive(currentActivity)) {
            if (EOITransparentActivity::class.java.canonicalName?.contains(
                    currentActivity!!.localClassName
                )?.isTrue() == true
            ) {
                currentActivity?.finish()
            }
        }
    }
    /**
     * Closes the current screen, but when it is the root of its task, finishing would end the
     * task, so it navigates to home with FLAG_ACTIVITY_NEW_TASK instead.
     */
    @ReactMethod
    fun finishRNActivity() {
        if (currentActivity != null && AppUtils.helper.isActivityAlive(currentActivity)) {
            if(currentActivity!!.isTaskRoot){
                AppUtils.helper.navigateToHomeWithFlags(currentActivity, Intent.FLAG_ACTIVITY_NEW_TASK)
            } else {
                currentActivity?.finish()
            }
        }
    }

    /**
     * Exposed to JS as StartActivity.OK and StartActivity.CANCELED. These are Android's RESULT_OK
     * (-1) and RESULT_CANCELED (0), for comparing with the resultCode that onActivityResult puts
     * into resolved promises.
     */
    override fun getConstants(): MutableMap<String, Any> {
        return hashMapOf(
            "OK" to Activity.RESULT_OK,
            "CANCELED" to Activity.RESULT_CANCELED
        )
    }

    /**
     * Reads the interim layer flag from the app session. setInterimLayerVisibility writes the same
     * state object.
     */
    @ReactMethod
    fun getInterimLayerVisibility(promise: Promise){
        promise.resolve(ValriLix.getDataFactory().getAppSession().getInterimLayerState().isVisible())
    }

    /**
     * Returns the last searched filter facets for a res/com and preference pair as a JSON string.
     * Both map values must be strings or absent, because they are cast to String?; a number from
     * JS would fail the cast.
     */
    @ReactMethod
    fun getLastFilterFromNativeSrp(map: ReadableMap, promise: Promise ) {
        val params = map.toHashMap()
        val lastSearchFilterModel = FilterFormHelper.getLastSearchedFacets(params["res_com"] as String?, params["preference"] as String?)
        // When no last search exists, the safe call passes null to toJsonString.
        promise.resolve(lastSearchFilterModel?.searchParams.toJsonString())
    }

    /**
     * Resolves the helper's isFlagK flag for the REI bottom sheet.
     */
    @ReactMethod
    fun getReiBottomSheetStatus(promise: Promise) {
        promise.resolve(AppUtils.helper.isFlagK)
    }

    /**
     * Postpones the rating nudge for the current activity, then finishes it. The finish is a
     * separate safe call, so it also runs outside the let block.
     */
    @ReactMethod
    fun getRemindMeLaterClick() {
        currentActivity?.let {
            RatingNudgeHelper.postponeRatingNudge(it)
        }
        currentActivity?.finish()
    }

    /**
     * Serialises the session's shortlist map to a JSON string, so JS receives a string to parse
     * rather than a native map.
     */
    @ReactMethod
    fun getShortlistHashMap(promise: Promise) {
        promise.resolve(ValriLix.getDataFactory().getAppSession().getShortlistMap().toJsonString())
    }

    /**
     * Reads the locality overview tooltip flag. setShowLocalityOverviewTooltip writes it.
     */
    @ReactMethod
    fun getShowLocalityOverviewTooltip(promise: Promise) {
        promise.resolve(ValriLix.getDataFactory().getAppSession().getShowLocalityOverviewTooltip())
    }

    /**
     * Reads the looking-to-rent tooltip flag. setShowLookingToRentTooltip writes it.
     */
    @ReactMethod
    fun getShowLookingToRentTooltip(promise: Promise){
        promise.resolve(ValriLix.getDataFactory().getAppSession().getShowLookingToRentTooltip())
    }

    /**
     * Handles a home page chip tap. Three chip ids post their own event and stop. Every other id
     * opens a city suggestion flow, either as a bottom sheet event on the personalised home page
     * or as a SearchParamsBuilder event.
     */
    @ReactMethod
    fun handleGetStartedWithChipPress(map: ReadableMap) {
        val maps = map.toHashMap()
        val paramsMap = mutableMapOf<String, String>()
        // Every value is turned into a string with toString, so a JS boolean true becomes "true"
        // and a JS number 5 arrives as the Double 5.0 and becomes "5.0".
        for ((key, value) in maps) {
            paramsMap[key] = value.toString()
        }
        val id = paramsMap["id"]
        var resCom = paramsMap["resCom"]
        // Callers may send either "resCom" or "rescom"; the camel-case key wins when both are
        // present.
        if (resCom == null) {
            resCom = paramsMap["rescom"]
        }
        val preference = paramsMap["preference"]
        val city = paramsMap["cityId"]
        val insightPref = paramsMap["insightPref"]
        val propertyType = paramsMap["type"]
        // locationData is read from the raw map, not the stringified copy, because it is a nested
        // object. It is re-serialised to JSON so Gson can parse it into PopularCityItem. A missing
        // locationData leaves localityDataModel null, and popularCities stays null.
        val locationData = maps["locationData"]
        val localityData = locationData?.toJsonString()
        val localityDataModel = Gson().fromJson(localityData, PopularCityItem::class.java)
        val isPersonalizedHp = paramsMap["isPersonalizeHp"]
        // A heading is set only for the plot/land offering chip when the property type is not
        // "PL". For example, id "CHECKOUT_OTHER_OFFERING_PLOT_LAND" with type "R" gives
        // "personalize_city_hp", and with type "PL" gives null.
        val heading =
            if (id == "CHECKOUT_OTHER_OFFERING_PLOT_LAND" && propertyType != "PL") {
                "personalize_city_hp"
            } else {
                null
            }
        // These ids return before the suggestion flow runs, so they never build
        // CitySuggestionData.
        when (id) {
            "SELL_RENT_PROPERTY" -> {
                ExploreCardSellingEvent().post()
                return
            }
            "HP_CW_LEASE" -> {
                AutoAction().post()
                return
            }
            "HP_INSIGHTS" -> {
                val appUtils = AppUtils.helper
                if (appUtils.isCacheEnabled) {
                    // With caching on, the city and insight preference come from the chip.
                    // Otherwise the helper's stored city and string are used, whatever the chip
                    // sent.
                    StringPayloadEvent(city, insightPref).post()
                } else {
                    StringPayloadEvent(appUtils.storedCity, appUtils.storedString).post()
                }
                return
            }
        }
        // Compared with the string "true" because of the toString conversion above. A JS boolean
        // true and a JS string "true" both match.
        if (isPersonalizedHp == "true") {
            // Both branches build the same CitySuggestionData and sheet source, with PLOTS_LANDS
            // for type "PL" and null otherwise. Only the event class differs.
            BaseCombinationBottomSheetEvent(
                BottomSheetUiData.CitySuggestionData(resCom, preference, null).apply {
                    popularCities = localityDataModel?.locality
                    this.heading = heading
                },
                when (propertyType) {
                    "PL" -> BottomSheetUiData.SheetSource.PLOTS_LANDS
                    else -> null
                }
            ).post()
        } else {
            SearchParamsBuilder(
                BottomSheetUiData.CitySuggestionData(resCom, preference, null).apply {
                    popularCities = localityDataModel?.locality
                    this.heading = heading
                },
                when (propertyType) {
                    "PL" -> BottomSheetUiData.SheetSource.PLOTS_LANDS
                    else -> null
                }
            ).post()
        }
    }

    /**
     * Back navigation from a React Native toolbar. A task-root screen is replaced by
     * HomePageActivity with the "back" transition; any other screen goes through finishRNActivity.
     */
    @ReactMethod
    fun handleToolbarBackPress() {
        if (currentActivity != null) {
            if (currentActivity?.isTaskRoot.isTrue()) {
                // finish() only schedules the close, so the same activity can still start
                // HomePageActivity and apply the transition on the following lines.
                currentActivity?.finish()
                val openHomePage = Intent(currentActivity, HomePageActivity::class.java)
                currentActivity?.startActivity(openHomePage)
                AppUtils2.utils.overrideTransition(currentActivity,"back")
            } else {
                // Here the activity is not the task root, so finishRNActivity simply finishes it.
                finishRNActivity()
            }
        }
    }

    /**
     * Forwards a tuple click to tracking with a fixed first argument of 0, the whole map, and the
     * adapter position.
     */
    @ReactMethod
    fun handleTupleClickForVsp(map: ReadableMap) {
        val responseMap = map.toHashMap()
        // JS numbers usually arrive as Double after toHashMap, so a position of 3.0 becomes 3; an
        // Int value is used as is.
        val position = responseMap["adapterPosition"].let { if (it is Int) it else (it as Double).toInt() }
        TrackingEvent(0, responseMap, position).post()
    }

    /**
     * Registers this module for activity results. Without this, onActivityResult is never called
     * and stored promises are never resolved.
     */
    override fun initialize() {
        super.initialize()
        reactApplicationContext.addActivityEventListener(this)
    }

    /**
     * Opens the login/register React Native screen in the transparent host with page name "BOC",
     * passing the options under "launchOptions".
     */
    @ReactMethod
    fun initiateTrueCaller() {
        val bundle = Bundle()
        bundle.putString(
            "key_id",
            ReactNativeScreen.LOGIN_REGISTER.identifier
        )
        bundle.putBoolean("transparentStatusBar", true)
        bundle.putString("pageName", "BOC")
        bundle.putBundle("LOGIN_INPUT_DATA", null)
        // With no current activity the method returns here, after building the bundle, and nothing
        // is launched.
        val intent = Intent(currentActivity ?: return, ReactNativeTransparentActivity::class.java)
        intent.putExtra("launchOptions", bundle)
        currentActivity?.startActivity(intent)
    }

    /**
     * Opens property detail for EOI recommendations. It marks the intent as coming from the EOI
     * thank-you page and passes the clicked index as a string with the comma-separated posting ids
     * as a list.
     */
    @ReactMethod
    fun launchEOITYRecommendedPd(position: Int, posting: String, contextSection: String) {
        if (AppUtils.helper.isActivityAlive(reactApplicationContext.currentActivity)) {
            val intent = Intent(reactApplicationContext.currentActivity, PropertyDetailActivity::class.java)
            intent.putExtra("IS_FROM_EOI_RECOMMENDATION", true)
            intent.putExtra("initialItem",position.toString())
            intent.putExtra("CS_TRACKING_REFERRER", "EOI_THANKYOU")
            intent.putExtra("REFERRER_SECTION", contextSection)
            intent.putExtra("KEY_STRING_EXTRA_VAMSOURCE", "_EOI_RECOMMENDATION")
            // Splits and trims the ids, so "101, 102,103" becomes ["101", "102", "103"].
            // initialItem is the index into this list.
            val postingListRec = posting.split(",").map { it.trim() }.toCollection(ArrayList())
            intent.putExtra("mPostingData",postingListRec)
            reactApplicationContext.currentActivity?.startActivity(intent)

        }
    }

    /**
     * Opens the XID screen for EOI similar listings. It uses the same comma-split posting ids, the
     * clicked position and the context section, with "EOI_THANKYOU" as the referrer.
     */
    @ReactMethod
    fun launchEOITYRecommendedXid(position: Int, posting: String, contextSection: String) {
        if (AppUtils.helper.isActivityAlive(reactApplicationContext.currentActivity)) {
            val postingList = posting.split(",").map { it.trim() }.toCollection(ArrayList())
            val builder = XidInitParams(
                reactApplicationContext.currentActivity,
                "EOI_THANKYOU",
                "",
                position,
                postingList,
                null,
                null
            )
            builder.mCSTrackingReferrerSection = contextSection
            builder.mKeyReferrer = "EOI_THANKYOU"
            builder.mIsFromEOISimilar = true
            AppUtils.helper.openXidScreen(builder)
        }
    }

    /**
     * Opens the native filter form fixed to res/com "R" and preference "S", then applies the
     * "next" transition. Nothing happens when no live activity exists.
     */
    @ReactMethod
    fun launchFilterSearchPage() {
        if (AppUtils.helper.isActivityAlive(reactApplicationContext.currentActivity)) {
            FilterFormHelper.launchFilterForm(
                reactApplicationContext.currentActivity!!,
                resCom = "R",
                preference = "S",
            )
            AppUtils2.utils.overrideTransition(reactApplicationContext.currentActivity,"next")
        }
    }

    /**
     * Dispatches a locality card action. "PROP_CTA" opens search results for the locality array
     * and "REI_CTA" opens the REI page with the "SHORTLIST" source. Any other action does nothing.
     */
    @ReactMethod
    fun launchLocaltiyDetail(
        action: String,
        url: String,
        locationId: String,
        preference: String,
        entityType: String,
        resCom: String,
        city: String,
        src: String,
        locationArray: String
    ) {
        if (AppUtils.helper.isActivityAlive(reactApplicationContext.currentActivity)) {
            if (action == "PROP_CTA") {
                // Only the fields used by the search launch are copied; locationId, entityType and
                // url are ignored in this branch.
                val map = hashMapOf<String, String>()
                map["res_com"] = resCom
                map["city"] = city
                map["src"] = src
                map["locality_array"] = locationArray
                map["preference"] = preference
                reactApplicationContext.currentActivity?.let {
                    LocalityZoneHelper.launchSrpFromMap(it, map)
                }
            } else if (action == "REI_CTA") {
                val map = hashMapOf<String, String>()
                map["locationId"] = locationId
                map["entityType"] = entityType
                map["preference"] = preference
                map["url"] = url
                reactApplicationContext.currentActivity?.let {
                    LocalityZoneHelper.launchReiFromMap(it,map,"SHORTLIST")
                }
            }
        }
    }

    /**
     * Opens the XID screen for one shortlisted project from a comma-separated list of ids.
     */
    @ReactMethod
    fun launchProjectDetail(position: Int, propertyIds: String, listingId: String) {
        if (AppUtils.helper.isActivityAlive(reactApplicationContext.currentActivity)) {
            // This local list shadows the string parameter of the same name; from here on
            // propertyIds is the split list.
            val propertyIds = propertyIds.split(",").map{it.trim()}
            // A position past the end saves the "Something Went Wrong" message through
            // savePrefIfNotNull and returns, so the list index below is never out of range on that
            // side.
            if(position>=propertyIds.size){
                AppUtils.helper.savePrefIfNotNull(reactApplicationContext,"Something Went Wrong", 1)
                return
            }
            // The id at the clicked position is the referrer. For example, "11,22,33" with
            // position 1 gives "22".
            val referrer = propertyIds[position]
            val builder = XidInitParams(reactApplicationContext.currentActivity,
                "SHORTLIST",
                "_SL_PAGE",
                position,
                ArrayList(propertyIds),
                referrer,
                listingId
            )
            builder.mDirectSearch = "Y"
            AppUtils.helper.openXidScreen(builder)
            AppUtils2.utils.overrideTransition(reactApplicationContext.currentActivity,"next")
        }
    }

    /**
     * Opens the default property detail screen for a shortlist. The comma-separated postings
     * become the pager list and position is the starting index, with "SHORTLIST" as the tracking
     * referrer.
     */
    @ReactMethod
    fun launchPropertyDetail(position: Int, posting: String) {
        if (AppUtils.helper.isActivityAlive(reactApplicationContext.currentActivity)) {
            //Default PropertyDetail
            val intent = Intent(reactApplicationContext.currentActivity, PropertyDetailActivity::class.java)
            intent.putExtra("directSearch", "Y")
            intent.putExtra("initialItem", position.toString())
            intent.putExtra("screenname", "Change")
            intent.putExtra("KEY_STRING_EXTRA_VAMSOURCE", "_SL_PAGE")
            intent.putExtra("CS_TRACKING_REFERRER", "SHORTLIST")
            val postingList = posting.split(",").map{it.trim()}.toCollection(ArrayList())
            intent.putExtra("mPostingData",postingList)
            reactApplicationContext.currentActivity?.startActivity(intent)
            reactApplicationContext.currentActivity?.let { AppUtils2.utils.overrideTransition(it,"next") }
        }
    }

    /**
     * Opens the native filter form prefilled from JS for the plot/land search. The form type and
     * the built SearchParamsModel are passed as extras.
     */
    @ReactMethod
    fun launchSearchFilterFormPlotLand(map: ReadableMap) {
        val activity = currentActivity ?: return
        val hashmap = map.toHashMap()
        val searchParams = SearchParamsModel().apply {
            // propType is a single-element list holding the one type sent by JS.
            propType = arrayListOf(map.getString("propType"))
            preference = map.getString("preference")
            commercialCategory = map.getString("commercialCategory")
            resCom = map.getString("resCom")
            // toHashMap turns a JS array into a list, so the safe cast keeps a list of city ids. A
            // non-array value gives null instead of throwing.
            cityIds = hashmap["cityId"] as? ArrayList<String>
        }
        val formType = map.getString("formType")
        activity.startActivity(Intent(activity, FilterFormActivity::class.java).apply {
            putExtra("RES_COM", searchParams.resCom)
            putExtra("PREFERENCE", searchParams.preference)
            putExtra("FORM_TYPE", formType)
            putExtra("SEARCH_PARAMS", searchParams)
        })
    }

    /**
     * Opens the XID screen from a JS map of project fields, passed to XidInitParams in the order
     * shown, and scrolls to scrollToSection, which defaults to the summary layer.
     */
    @ReactMethod
    fun launchXid(map: ReadableMap, scrollToSection: XidSection = XidSection.SUMMARY_LAYER) {
        val builder = XidInitParams(
            currentActivity,
            map.getString("projectId"),
            map.getString("resCom"),
            map.getString("propertyType"),
            map.getString("preference"),
            map.getString("bedroom"),
            null,
            null
        )
        builder.scrollToSection = scrollToSection
        map.getArray("advertiserIds")
        AppUtils.helper.openXidScreen(builder)


    }

    /**
     * Opens the location detail page for a property. Coordinates and ids come from the optional
     * params map.
     */
    @ReactMethod
    fun mapNavigationEvent(
        params: ReadableMap?
    ) {
        val bundle = Bundle()
        // Missing values fall back to "0" for latitude, longitude and property id, and to "R" for
        // res/com. A null params map therefore opens the page at 0,0 for property "0".
        val latitude =
            params?.let { LocalityZoneHelper.getOptionalString(it, "latitude") } ?: "0"
        val longitude =
            params?.let { LocalityZoneHelper.getOptionalString(it, "longitude") } ?: "0"
        val propertyId =
            params?.let { LocalityZoneHelper.getOptionalString(it, "property_id") } ?: "0"
        val resCom =
            params?.let { LocalityZoneHelper.getOptionalString(it, "resCom") } ?: "R"
        val referrer = params?.let { LocalityZoneHelper.getOptionalString(it, "referrer") }
        val referrerSection = params?.let { LocalityZoneHelper.getOptionalString(it, "referrerSection") }
        val uiBasicDetail = UIBasicDetail(propertyId, resCom)
        // The activity is checked only after parsing, so a missing activity returns here without
        // starting the page.
        val activity: Activity = reactApplicationContext.currentActivity ?: return

        bundle.putString(LocationKeys.getLatitudeKey(), latitude)
        bundle.putString(LocationKeys.getLongitudeKey(), longitude)
        bundle.putSerializable(XidConstants.basicDetailKey, uiBasicDetail)
        bundle.putSerializable(LocationKeys.getProjectNameKey(), "Property Location")

        // The whole JS map is also kept as custom data on the page identifier, so every key sent
        // by JS reaches the page, not just the ones read above.
        val customParams: HashMap<String, Any>? = if (params != null) {
            params.toHashMap()
        } else {
            null
        }

        // The page identifier is always built with page name "PD", whatever screen called this.
        val pageIdentifierModel = PageIdentifierModel().apply {
            pageName = "PD"
            this.referrer = referrer
            this.referrerSection = referrerSection
            customParams?.let { customData.putAll(it) }
        }

        LocationDetailPage.start(activity, bundle, pageIdentifierModel)
    }

    /**
     * Called for every activity result the React context sees, including results for codes this
     * module never stored.
     */
    override fun onActivityResult(
        activity: Activity?,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // Resolution is matched only by request code. The entry is removed once it is taken, so a
        // later result with the same code finds no promise, and a reused code replaces the
        // earlier promise.
        val promise = promises.remove(requestCode)
        if (promise != null) {
            // JS receives an object with resultCode and a data map built from the returned
            // intent's extras. resultCode can be compared with the OK and CANCELED constants.
            val output = WritableNativeMap()
            output.putInt("resultCode", resultCode)
            output.putMap("data", Arguments.makeNativeMap(data?.extras))
            promise.resolve(output)
        }
    }

    /**
     * Unregisters the listener added in initialize, so a destroyed bridge instance no longer
     * receives results.
     */
    override fun onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy()
        reactApplicationContext.removeActivityEventListener(this)

    }

    /**
     * Opens property detail for a single just-posted listing from the thank-you page. Each
     * per-listing list holds exactly one entry, so index 0 of every list describes the same
     * listing.
     */
    @ReactMethod
    fun onPreviewEditListingTupleClick(postId: String, resCom: String) {
        val activity = currentActivity ?: return
        val intent = Intent(activity, PropertyDetailActivity::class.java)
        intent.putExtra("CS_TRACKING_REFERRER", "PPF_THANKYOU_PAGE")
        intent.putExtra("COMING_FROM", "ML")
        intent.putExtra("initialItem", "0")
        intent.putStringArrayListExtra("mPostingData", arrayListOf(postId))
        intent.putStringArrayListExtra("AssignedTo", arrayListOf(""))
        intent.putStringArrayListExtra("EDITABLE", arrayListOf("Y"))
        intent.putStringArrayListExtra(
            "EDITABLE_ERROR_MESSAGE",
            arrayListOf("")
        )
        intent.putStringArrayListExtra(
            "ATTACHED_TO_CAMPAIGN",
            arrayListOf("N")
        )
        intent.putStringArrayListExtra(
            "Res_Com",
            arrayListOf(resCom)
        )
        intent.putIntegerArrayListExtra(
            "BOOST_TYPE_LIST",
            arrayListOf(1)
        )
        activity.startActivity(intent)
    }

    /**
     * Parses the JSON string into a ProjectModel and posts it under "KEY_DATA". Malformed JSON
     * makes Gson throw inside this bridge call.
     */
    @ReactMethod
    fun onSectionItemClick(ModelData: String) {
        val data = Gson().fromJson(ModelData, ProjectModel::class.java)
        SectionItemClickAlternateEvent(
            mapOf("KEY_DATA" to data)
        ).post()
    }

    /**
     * Posts the same section click event, but with the string marker "LISTINGS_END" as the payload
     * instead of a model, so receivers must check the payload type.
     */
    @ReactMethod
    fun onViewAllPosting() {
        val data = "LISTINGS_END"
        SectionItemClickAlternateEvent(
            mapOf("KEY_DATA" to data)
        ).post()
    }

    /**
     * Opens the all-insights React Native screen in the transparent host without a toolbar.
     */
    @ReactMethod
    fun openAllInsightsBottomSheet(bundle: ReadableMap?) {
        val activity = currentActivity ?: return
        // The screen key, transparent status bar and client id are added only when JS sent a map.
        // With a null map the bundle is null and the screen gets no launch options.
        val activityBundle = Arguments.toBundle(bundle)?.apply {
            putString(
                "key_id",
                ReactNativeScreen.ALL_INSIGHTS_BOTTOMSHEET.identifier
            )
            putBoolean("transparentStatusBar", true)
            putString("clientId", ValriLix.getClientId())
        }
        val intent = Intent(activity, ReactNativeTransparentActivity::class.java).apply {
            putExtra("launchOptions", activityBundle)
            putExtra("showToolbar", false)
        }
        activity.startActivity(intent)
    }

    /**
     * Opens the URL from the map in the generic web view. A missing "url" starts the web view with
     * a null URL extra.
     */
    @ReactMethod
    fun openAreaConverter(map: ReadableMap) {
        val activity = currentActivity ?: return
        val url = LocalityZoneHelper.getOptionalString(map, "url")
        activity.startActivity(Intent(activity, GenericWebViewActivity::class.java).apply {
            putExtra("WEBVIEW_URL", url)
        })
    }

    /**
     * Opens an article in the generic web view titled "Return to home".
     */
    @ReactMethod
    fun openArticle(url: String?) {
        val activity = currentActivity ?: return
        // A URL that does not contain "source=app" gets a source=app query parameter through
        // addQueryParam; one that already contains it is used unchanged. A null URL stays null.
        val link =
            url?.takeUnless { url.contains("source=app") }?.let { AppUtils2.utils.addQueryParam(url, "source", "app") }
                ?: url
        activity.startActivity(Intent(activity, GenericWebViewActivity::class.java).apply {
            putExtra("webViewTitle", "Return to home")
            putExtra("WEBVIEW_URL", link)
        })
    }

    /**
     * Starts the budget calculator with the heading, disclaimer and two rates from JS.
     * rateOfInterest and budgetCalculationVariable are read with getDouble and narrowed to Float,
     * so both keys are required.
     */
    @ReactMethod
    fun openBudgetCalculator(map: ReadableMap) {
        val activity = currentActivity ?: return
        val title = LocalityZoneHelper.getOptionalString(map, "heading")
        LocalityZoneHelper.getOptionalString(map, "subHeading")
        val disclaimerText = LocalityZoneHelper.getOptionalString(map, "disclaimer")
        val rateOfInterest = map.getDouble("rateOfInterest").toFloat()
        val budgetCalculationVariable = map.getDouble("budgetCalculationVariable").toFloat()
        BudgetCalculator.start(
            activity,
            PageIdentifierModel(),
            title,
            rateOfInterest,
            budgetCalculationVariable,
            disclaimerText
        )

    }

    /**
     * Opens the chatbot web view with a page identifier parsed from the JS map.
     */
    @ReactMethod
    fun openChatBot(map: ReadableMap) {
        // The map's string form is parsed as JSON and the object under "NativeMap" is taken as the
        // page identifier. The same pattern is used by the login, registration and BOC/BOS/expert
        // pack methods.
        val pageIdentifierModel: PageIdentifierModel =
            Gson().fromJson<PageIdentifierModel>(
                JSONObject(map.toString()).get("NativeMap").toString(),
                PageIdentifierModel::class.java
            )
        // Returns before launching when no activity exists. The page identifier has already been
        // parsed at this point.
        val intent = Intent(currentActivity ?: return, ChatbotWebViewActivity::class.java)
        // Logged-in users get profile id, user class, source and platform added to the chat URL;
        // logged-out users get only the workflow parameter.
        if (ValriLix.isUserLoggedIn()) {
            intent.putExtra(
                "WEBVIEW_URL",
                AppUtils2.utils.getChatBot()?.chatClient?.baseUrl + "?workflow=bos&profileId=" + ValriLix.getEmptyUserProfile() + "&userClass=" + ValriLix.getStoredClass() + "&source=HP&platform=Android"
            )
        } else {
            intent.putExtra(
                "WEBVIEW_URL",
                AppUtils2.utils.getChatBot()?.chatClient?.baseUrl + "?workflow=bos"
            )
        }
        intent.putExtra(
            "KEY_PAGE_IDENTIFIER_MODEL",
            pageIdentifierModel
        )
        // SINGLE_TOP reuses an existing chatbot activity that is already at the top of the stack
        // instead of stacking a second one.
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        currentActivity?.startActivity(intent)
    }

    /**
     * Opens the URL from the map in the generic web view, in the same way as openAreaConverter.
     */
    @ReactMethod
    fun openCheckNow(map: ReadableMap) {
        val activity = currentActivity ?: return
        val url = LocalityZoneHelper.getOptionalString(map, "url")
        activity.startActivity(Intent(activity, GenericWebViewActivity::class.java).apply {
            putExtra("WEBVIEW_URL", url)
        })
    }

    /**
     * Opens the city insights screen, passing the JS map plus the screen key and client id as
     * launch options. A null map leaves the launch options null.
     */
    @ReactMethod
    fun openCityInsightPage(bundle: ReadableMap?) {
        val activity = currentActivity ?: return
        val activityBundle = Arguments.toBundle(bundle)?.apply {
            putString(
                "key_id",
                ReactNativeScreen.CITY_INSIGHTS.identifier
            )
            putString("clientId", ValriLix.getClientId())
        }
        activity.startActivity(Intent(activity, CityInsightsActivity::class.java).apply {
            putExtra("launchOptions", activityBundle)
        })
    }

    /**
     * Shows the filters on the current activity when it implements HomeCallbacks, and keeps it in
     * the listener field. It does nothing on other activities.
     */
    @ReactMethod
    fun openDrawer() {
        if (currentActivity is HomeCallbacks) {
            mToolbarAndBottomNavListner = currentActivity as HomeCallbacks
            (currentActivity as HomeCallbacks).showFilters()
        }
    }

    @ReactMethod
    fun openEmiCalculator() {
        val activity = currentActivity ?: return
        activity.startActivity(Intent(activity, EmiCalculatorActivity::class.java))
    }

    /**
     * Opens the native search filter form for a result with the caller's request code. No promise
     * is stored here, so this module's onActivityResult finds nothing for the code unless another
     * call stored one under it.
     */
    @ReactMethod
    fun openFilterFormActivity(map: ReadableMap?, requestCode: Int, referrer: String) {
        AppLog.logStdout("Search Bar!!!")
        val intent = Intent(currentActivity ?: return, FilterFormActivity::class.java)
        val bundle = Bundle().apply {
            putString("RES_COM", map?.let { LocalityZoneHelper.getOptionalString(it, "resCom") })
            putString("page", "HP")
            putString("CS_TRACKING_REFERRER", referrer)
            putString(
                "REFERRER_SECTION",
                currentActivity?.intent?.getStringExtra("REFERRER_SECTION")
            )
            putString("PREFERENCE", map?.let { LocalityZoneHelper.getOptionalString(it, "preference") })
            putString("FORM_TYPE", "SF")
        }
        intent.putExtras(bundle)
        // The result is delivered to the current activity's own onActivityResult and to this
        // module's listener.
        currentActivity?.startActivityForResult(intent, requestCode)
    }

    /**
     * Brings HomePageActivity forward. CLEAR_TOP finishes the activities above an existing home
     * instance in the task.
     */
    @ReactMethod
    fun openHomePage() {
        val activity = currentActivity ?: return
        val intent = Intent(activity, HomePageActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        activity.startActivity(intent)
    }

    /**
     * Starts HomePageActivity as the only activity: CLEAR_TASK with NEW_TASK removes every
     * existing activity in the task first.
     */
    @ReactMethod
    fun openHomePageWithClearTask() {
        val activity = currentActivity ?: return
        val intent = Intent(activity, HomePageActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
        currentActivity?.startActivity(intent)
    }

    /**
     * Opens the locality insights screen.
     */
    @ReactMethod
    fun openLiPage(map: ReadableMap) {
        val activity = currentActivity ?: return

        val cityId = LocalityZoneHelper.getOptionalString(map, "cityId")
        val preference = LocalityZoneHelper.getOptionalString(map, "preference")
        val src = LocalityZoneHelper.getOptionalString(map, "src_page")

        // The city page route is used only when a non-empty cityId is present. Otherwise the
        // default page opens and cityId may be null in the options.
        val startRoute = if (!cityId.isNullOrEmpty()) {
            "city_page"
        } else {
            "default_page"
        }
        val options = bundleOf(
            "key_id" to ReactNativeScreen.LOCALITY_INSIGHTS.identifier,
            "startRoute" to startRoute,
            "preference" to preference,
            "cityId" to cityId
        )
        // src_page is added only when present, so the screen sees no key rather than a null value.
        // The same pattern is used in openPrtPage, openRgrPage and openRnrPage.
        src?.let { options.putString("src_page", it) }
        activity.startActivity(Intent(activity, RLPLIActivity::class.java).apply {
            putExtra("launchOptions", options)
        })
    }

    /**
     * Opens the generic React Native host with the JS map as launch options, so the map itself
     * must carry the screen key the host expects.
     */
    @ReactMethod
    fun openLocalitySRP(map: ReadableMap) {
        val activity = currentActivity ?: return
        activity.startActivity(Intent(activity, ReactNativeActivity::class.java).apply {
            putExtra("launchOptions", Arguments.toBundle(map))
        })
    }

    /**
     * Cart entry point. Logged-out users get the login/register screen for a result, carrying the
     * map as JSON under "pageIdentifierModel". Logged-in users go straight to the cart container
     * with the map as JSON under "Data".
     */
    @ReactMethod
    fun openLoginForCart(map: ReadableMap) {
        if (!ValriLix.isUserLoggedIn()) {
            val bundle = Bundle()
            bundle.putString(
                "key_id",
                ReactNativeScreen.LOGIN_REGISTER.identifier
            )
            bundle.putBoolean("transparentStatusBar", true)
            bundle.putString(
                "pageIdentifierModel",
                ReactBridgeUtils.toJsonObject(map).toString()
            )
            val intent = Intent(currentActivity ?: return, ReactNativeTransparentActivity::class.java)
            intent.putExtra("launchOptions", bundle)
            // The result for this fixed request code goes to the current activity. No promise is
            // stored for it in this module.
            currentActivity?.startActivityForResult(intent, 6000)
        } else {
            val bundle = Bundle()
            bundle.putString("Data", ReactBridgeUtils.toJsonObject(map).toString())
            bundle.putBoolean("transparentStatusBar", true)
            bundle.putString(
                "key_id",
                ReactNativeScreen.CART_CONTAINER_BOS.identifier
            )
            currentActivity?.let { activity ->
                TransparentActivityLauncher.startTransparentActivity(
                    activity,
                    bundle
                )
            }
        }
    }

    /**
     * Parses the map's "NativeMap" JSON into OpenLoginRegister and launches the login/register
     * flow with its page name, bottom sheet and error message. The parse runs even when no
     * activity exists.
     */
    @ReactMethod
    fun openLoginRegister(map: ReadableMap) {
        val loginRegister: OpenLoginRegister =
            Gson().fromJson<OpenLoginRegister>(
                JSONObject(map.toString()).get("NativeMap").toString(),
                OpenLoginRegister::class.java
            )
        val bundle = Bundle()
        bundle.putString("btmSheet", loginRegister.btmSheet)
        bundle.putString("errMsg", loginRegister.errMsg)
        currentActivity?.let { activity ->
            LoginActivityLauncher.launchLoginRegister(
                activity,
                loginRegister.pageName,
                bundle
            )
        }
    }

    /**
     * Hands a login response produced in JS to a login manager created for the current activity,
     * as if the native flow had received it.
     */
    @ReactMethod
    fun openLoginSuccess(map: ReadableMap){
        val activity = currentActivity ?: return
        val loginResponse: LoginResponse2 = Gson().fromJson<LoginResponse2>(JSONObject(map.toString()).get("NativeMap").toString(),
            LoginResponse2::class.java)

        val bundle = Bundle()
        val manager = BaseLoginManager.createLoginManager(activity,bundle,null)
        manager.onLoginV2Response(loginResponse,true)
    }

    /**
     * Does not open anything. It sets an OK result carrying login input data on the current
     * activity, and that result reaches the caller only when the activity finishes.
     */
    @ReactMethod
    fun openLoginTransparentActivity(
        source: String,
        errMsg: String,
        pageJSON: String,
        isExisitngRNProject: Boolean = false,
        btmSheet: String,
        isOfferStrip: Boolean = true
    ) {
        if (currentActivity == null) {
            return
        }
        val resultIntent = Intent()
        // pageJSON is parsed by Gson into a PageIdentifierModel. Malformed JSON throws inside this
        // bridge call.
        val pageIdentifierModel = Gson().fromJson(pageJSON, PageIdentifierModel::class.java)
        resultIntent.putExtra(
            "LOGIN_INPUT_DATA",
            LoginInputDataModel(source, pageIdentifierModel, errMsg, btmSheet, true)
        )
        resultIntent.putExtra("IS_REGISTRATION_FLOW", isExisitngRNProject)
        currentActivity?.setResult(Activity.RESULT_OK, resultIntent)
    }

    /**
     * Opens manage listings with CLEAR_TOP, so an existing instance in the task is reused and the
     * activities above it are closed.
     */
    @ReactMethod
    fun openManageListing() {
        val intent = Intent(currentActivity ?: return, ManageListings::class.java)
            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        currentActivity?.startActivity(intent)

    }

    /**
     * Opens an SMS composer addressed to the number, using the smsto scheme with the text in
     * "sms_body". The intent is built before the activity check.
     */
    @ReactMethod
    fun openMessagingApp(phoneNumber: String, smsText: String) {
        val uri = Uri.parse("smsto:$phoneNumber")
        val intent = Intent(Intent.ACTION_SENDTO, uri)
        intent.putExtra("sms_body", smsText)
        val activity = reactApplicationContext.currentActivity ?: return
        activity.startActivity(intent)
    }

    /**
     * Opens the onboarding React Native screen in the transparent host.
     */
    @ReactMethod
    fun openOnboardingLayer() {
        val activity = currentActivity ?: return

        val bundle = bundleOf(
            "key_id" to ReactNativeScreen.ONBOARDING.identifier,
            "transparentStatusBar" to true
        )


        activity.startActivity(Intent(activity, ReactNativeTransparentActivity::class.java).apply {
            putExtra("launchOptions", bundle)
        })
    }

    /**
     * Starts the mandatory login for posting a property, from the navigation drawer with res/com
     * "R". The destination after login is chosen by BaseLoginManager from this bundle.
     */
    @ReactMethod
    fun openPPFPage() {
        val activity = currentActivity ?: return
        val bundle = Bundle()
        bundle.putInt("TargetActivity", 1)
        bundle.putString("ppfSource", "PPF")
        bundle.putString(
            "otpLayerSource",
            "MAND_PPF_LOGIN"
        )
        bundle.putString("Res_Com", "R")
        bundle.putString(
            "REFERRER_SECTION",
            "HAMBURGER.POST_RES"
        )
        bundle.putString(
            "LOGIN_FOR_MODULE",
            "MAND_LOGIN_PPF"
        )
        bundle.putString("referrer", "NAV_DRAWER")
        BaseLoginManager.startLogin(activity, bundle)
    }

    /**
     * Opens the property insights screen with the JS map plus screen key, client id and profile
     * id. A null map leaves the launch options null.
     */
    @ReactMethod
    fun openPropertyInsightPage(bundle: ReadableMap?) {
        val activity = currentActivity ?: return
        val activityBundle = Arguments.toBundle(bundle)?.apply {
            putString(
                "key_id",
                ReactNativeScreen.PROPERTY_INSIGHTS.identifier
            )
            putString("clientId", ValriLix.getClientId())
            putString("profileId", ValriLix.getEmptyUserProfile())
        }

        activity.startActivity(Intent(activity, PropertyInsightsActivity::class.java).apply {
            putExtra("launchOptions", activityBundle)
        })
    }

    /**
     * Opens the price trends screen, choosing the city or default route from cityId in the same
     * way as openLiPage.
     */
    @ReactMethod
    fun openPrtPage(map: ReadableMap) {
        val activity = currentActivity ?: return
        val cityId = LocalityZoneHelper.getOptionalString(map, "cityId")
        val preference = LocalityZoneHelper.getOptionalString(map, "preference")
        val src = LocalityZoneHelper.getOptionalString(map, "src_page")
        // "city_page" needs a non-empty cityId; an absent or empty one gives "default_page".
        val startRoute = if (!cityId.isNullOrEmpty()) {
            "city_page"
        } else {
            "default_page"
        }
        val options = bundleOf(
            "key_id" to ReactNativeScreen.PRICE_TRENDS.identifier,
            "startRoute" to startRoute,
            "preference" to preference,
            "cityId" to cityId
        )
        src?.let { options.putString("src_page", it) }
        activity.startActivity(Intent(activity, RLPPRTActivity::class.java).apply {
            putExtra("launchOptions", options)
        })
    }

    /**
     * Opens the search form, native or React Native as openSearchFormOrRn decides. Missing resCom
     * or preference default to "R" and "S", but "homePageCP" is read with getBoolean and must be
     * present.
     */
    @ReactMethod
    fun openRNSearchForm(map: ReadableMap) {
        val activity = reactApplicationContext.currentActivity ?: return
        openSearchFormOrRn(
            activity,
            rescom = map.getString("resCom") ?: "R",
            preference = map.getString("preference") ?: "S",
            isAgentActivity = map.getBoolean("homePageCP")
        )
    }

    /**
     * Launches search results from a JS map. Each value is stringified first, so JS numbers arrive
     * as Double strings, for example 2 becomes "2.0".
     */
    @ReactMethod
    fun openRNSrp(params: ReadableMap) {
        val activity = currentActivity ?: return
        val map = params.toHashMap()
        val paramsMap = mutableMapOf<String, String>()
        for ((key, value) in map) {
            paramsMap[key] = value.toString()
        }
        SrpHelper.launchSearch(activity, paramsMap)
    }

    /**
     * Routes a React Native page launch. "EOI" pages use the EOI launchers and every other key
     * uses ReactNativeNavigator. isresult chooses the transparent or for-result variant in each
     * case.
     */
    @ReactMethod
    fun openReactActivity(map: ReadableMap, isresult: Boolean) {
        if (map.getString("key_id") == "EOI") {
            if (!isresult) {
                currentActivity?.let { EoiLauncher.launch(it, map) }
            } else {
                currentActivity?.let { EoiTransparentLauncher.launchWithMap(it, map) }
            }
        } else {
            if (!isresult) {
                currentActivity?.let { ReactNativeNavigator.openReactNativePage(it, map) }
            } else {
                currentActivity?.let { ReactNativeNavigator.openTransparentPageForResult(it, map) }
            }
        }
    }

    /**
     * Hands a registration response produced in JS to a register manager for the current activity.
     * The current activity is passed even when it is null.
     */
    @ReactMethod
    fun openRegistrationSuccess(map: ReadableMap){
        val registrationResponse: RegistrationResponse =
            Gson().fromJson<RegistrationResponse>(JSONObject(map.toString()).get("NativeMap").toString(),
                RegistrationResponse::class.java)

        BaseLoginManager.createRegisterManager(currentActivity,Bundle(),null).handleRegistrationResponse(registrationResponse)
    }

    /**
     * Opens the registry records screen. zoneId and src_page are added only when present, while
     * entityType is always included, even as null.
     */
    @ReactMethod
    fun openRgrPage(map: ReadableMap) {
        val activity = currentActivity ?: return

        val cityId = LocalityZoneHelper.getOptionalString(map, "cityId")
        val preference = LocalityZoneHelper.getOptionalString(map, "preference")
        val zoneId = LocalityZoneHelper.getOptionalString(map, "zoneId")
        val entityType = LocalityZoneHelper.getOptionalString(map, "entityType")
        val src = LocalityZoneHelper.getOptionalString(map, "src_page")

        val startRoute = if (!cityId.isNullOrEmpty()) {
            "city_page"
        } else {
            "default_page"
        }

        val options = bundleOf(
            "key_id" to ReactNativeScreen.REGISTRY_RECORDS.identifier,
            "startRoute" to startRoute,
            "preference" to preference,
            "cityId" to cityId,
            "entityType" to entityType,
        )
        zoneId?.let { options.putString("zoneId", it) }
        src?.let { options.putString("src_page", it) }

        activity.startActivity(Intent(activity, RLPRGRActivity::class.java).apply {
            putExtra("launchOptions", options)
        })
    }

    /**
     * Opens the RLP page for the widget type, or the REI page for locality level
     * price trends and reviews when that is enabled
     */
    @ReactMethod
    fun openRlpFromNative(bundle: ReadableMap) {
        // Opens a locality-related page from a widget map. It picks a route from the page and
        // widget types and a screen from the widget type, unless the REI tab flow applies.
        val activity = currentActivity ?: return
        val options = Arguments.toBundle(bundle)

        val mainTopWidgetType =
            LocalityZoneHelper.getOptionalString(bundle, "widgetType")
        val mainTopWidgetPageType =
            LocalityZoneHelper.getOptionalString(bundle, "pageType")
        val mainTopWidgetCityId =
            LocalityZoneHelper.getOptionalString(bundle, "cityId")

        // Route from the page type alone. For example, "PROJECT_PAGE" and "LOCALITY_PAGE" both
        // give "locality_page", and unknown types give "default_page".
        val pageRoute = when (mainTopWidgetPageType) {
            "NATION_PAGE" -> "default_page"
            "PROJECT_PAGE", "LOCALITY_PAGE" -> "locality_page"
            "RLP_SEARCH" -> "suggester"
            "GDS" -> "guides_page"
            "NWS", "ARTS" -> "newsarticles_page"
            "CITY_PAGE" -> "city_page"
            else -> "default_page"
        }

        // On the home page the widget type decides the route instead. "GDS" gives guides and
        // "ARTS" or "NWS" gives news/articles; any other widget gives the city page when a cityId
        // is present, otherwise the default page.
        val startRoute = if (mainTopWidgetPageType == "HP") {
            when (mainTopWidgetType) {
                "GDS" -> "guides_page"
                "ARTS", "NWS" -> "newsarticles_page"
                else -> if (!mainTopWidgetCityId.isNullOrEmpty()) "city_page" else "default_page"
            }
        } else {
            pageRoute
        }

        // Price trend and review widgets on a locality route open the REI activity instead when
        // the remote config enables the tab-based flow. For example, pageType "LOCALITY_PAGE" with
        // widgetType "RNR" and the flag on goes here.
        if ((mainTopWidgetType == "PRT" || mainTopWidgetType == "RNR") &&
            startRoute == "locality_page" &&
            RemoteConfigManager.isReiTabBasedEnabled
        ) {
           currentActivity?.let {
               LocalityZoneHelper.startReiActivityDefaults(
                   it,
                   bundle,
               )
           }
        }else{
            // Each widget type picks a host activity and screen key. For example, "RGR" opens
            // RLPRGRActivity with REGISTRY_RECORDS. An unknown type opens HomePageActivity with a
            // null key_id.
            val (intent, key_id) = when (mainTopWidgetType) {
                "LI" -> Pair(
                    Intent(activity, RLPLIActivity::class.java),
                    ReactNativeScreen.LOCALITY_INSIGHTS.identifier
                )
                "ALL" -> Pair(
                    Intent(activity, RLPRNRActivity::class.java),
                    ReactNativeScreen.RLP_SEARCH.identifier
                )
                "GDS" -> Pair(
                    Intent(activity, RLPGuideActivity::class.java),
                    ReactNativeScreen.GUIDES_PAGE.identifier
                )
                "NWS" -> Pair(
                    Intent(activity, RLPArticleNewsActivity::class.java),
                    ReactNativeScreen.RLP_NEWS_PAGE.identifier
                )
                "PRT" -> Pair(
                    Intent(activity, RLPPRTActivity::class.java),
                    ReactNativeScreen.PRICE_TRENDS.identifier
                )
                "RGR" -> Pair(
                    Intent(activity, RLPRGRActivity::class.java),
                    ReactNativeScreen.REGISTRY_RECORDS.identifier
                )
                "RNR" -> Pair(
                    Intent(activity, RLPRNRActivity::class.java),
                    ReactNativeScreen.RATINGS_N_REVIEWS_RLP.identifier
                )
                "ARTS" -> Pair(
                    Intent(activity, RLPArticleNewsActivity::class.java),
                    ReactNativeScreen.RLP_ARTICLE_PAGE.identifier
                )
                "RLP_LOCALITY_PROJECT" -> Pair(
                    Intent(activity, RLPRNRActivity::class.java),
                    ReactNativeScreen.RLP_LOCALITY_PAGE.identifier
                )
                else -> Pair(
                    Intent(activity, HomePageActivity::class.java),
                    null
                )
            }

            // The route, screen key and user details are added on top of the JS map. A key sent by
            // JS with the same name is overwritten.
            if (options != null) {
                options.putString("startRoute", startRoute)
                options.putString("key_id", key_id)
                options.putString("clientId", ValriLix.getClientId())
                options.putString("profileId", ValriLix.getEmptyUserProfile())
                options.putBoolean("isUserLogin", ValriLix.isUserLoggedIn())
            }

            intent.putExtra("launchOptions", options)

            activity.startActivity(intent)
        }
    }

    /**
     * Opens the ratings and reviews screen, choosing the route from cityId and adding zoneId and
     * src_page only when present.
     */
    @ReactMethod
    fun openRnrPage(map: ReadableMap) {
        val activity = currentActivity ?: return
        val cityId = LocalityZoneHelper.getOptionalString(map, "cityId")
        val preference = LocalityZoneHelper.getOptionalString(map, "preference")
        val zoneId = LocalityZoneHelper.getOptionalString(map, "zoneId")
        val src = LocalityZoneHelper.getOptionalString(map, "src_page")
        val startRoute = if (!cityId.isNullOrEmpty()) {
            "city_page"
        } else {
            "default_page"
        }
        val options = bundleOf(
            "key_id" to ReactNativeScreen.RATINGS_N_REVIEWS_RLP.identifier,
            "startRoute" to startRoute,
            "preference" to preference,
            "cityId" to cityId
        )
        zoneId?.let { options.putString("zoneId", it) }
        src?.let { options.putString("src_page", it) }
        activity.startActivity(Intent(activity, RLPRNRActivity::class.java).apply {
            putExtra("launchOptions", options)
        })
    }

    /**
     * Stringifies the JS search params and posts them as a SimpleFieldUiModel event. JS numbers
     * arrive as Double strings such as "1.0".
     */
    @ReactMethod
    fun openSRPFromFilterForm(params: ReadableMap) {
        val map = params.toHashMap()
        val paramsMap = mutableMapOf<String, String>()
        for ((key, value) in map) {
            paramsMap[key] = value.toString()
        }
        SimpleFieldUiModel(paramsMap).post()
    }

    /**
     * Starts property verification for a listing given as JSON. Users with stored class "O" go to
     * the self-verification delivery flow; everyone else gets the bottom sheet to choose a method.
     * Any exception, including a Gson parse failure, is printed and swallowed.
     */
    @ReactMethod
    fun openSelfVerification(listing: String, prevVerificationState: Int){
        try{
        val listingData = Gson().fromJson(listing, SellerListingsResponse.SellerListing::class.java)
        val listingTuple = listingData.toListingTuple()
        val activity = currentActivity as? BaseActivity
        // Nothing is shown unless the current activity is a BaseActivity, because the fragment
        // manager comes from it. This also applies to the delivery launch branch.
        val fragmentManager = activity?.supportFragmentManager
        fragmentManager?.let {
            if(ValriLix.getStoredClass() == "O")
            {
                currentActivity?.let { current ->
                    DeliveryLauncher.launch(current,DeliveryType.SELF_VERIFICATION,bundleOf("Prop_Id" to listingData.propId))
                }
            }
            else{
                val sheet = ChooseVerificationMethodBottomSheet.newInstance(listingTuple,prevVerificationState)
                sheet.show(it, "ChooseVerificationMethodBottomSheet")
            }
        }}
        catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * Launches self-verification for the property id. A null id does nothing.
     */
    @ReactMethod
    fun openSelfVerificationModule(propId: String?) {
        val activity = currentActivity ?: return
        propId?.let {
            DeliveryLauncher.launch(activity,DeliveryType.SELF_VERIFICATION,bundleOf("Prop_Id" to it))
        }
    }

    /**
     * Opens search results for a dealer with the given title. Values are stringified, and
     * clearStack is passed through to the navigator.
     */
    @ReactMethod
    fun openSrpFromDealer(params: ReadableMap, title: String, clearStack: Boolean = false) {
        val map = params.toHashMap()
        if (map["advertiser_id"] != null && map["advertiser_id"] is String) {
            map["advertiser_id"] = (map["advertiser_id"] as? String) ?: "0".toLong()
        } else {
            // A numeric id arrives as a Double and is turned into a Long, so 4521.0 becomes 4521
            // and is sent as "4521" rather than "4521.0".
            map["advertiser_id"] = (map["advertiser_id"] as Double).toLong()
        }
        val paramsMap = mutableMapOf<String, String>()
        for ((key, value) in map) {
            paramsMap[key] = value.toString()
        }
        currentActivity?.let { activity ->
            ReactNativeNavigator.openSearchResults(activity, paramsMap, title, clearStack)
        }
    }

    /**
     * Opens dealer search results and finishes the caller through the navigator. No advertiser_id
     * conversion is done here, so numeric values arrive as Double strings.
     */
    @ReactMethod
    fun openSrpFromDealerWithClearTop(params: ReadableMap, title: String) {
        val map = params.toHashMap()
        val paramsMap = mutableMapOf<String, String>()
        for ((key, value) in map) {
            paramsMap[key] = value.toString()
        }
        currentActivity?.let { activity ->
            ReactNativeNavigator.openSearchResultsAndFinish(activity, paramsMap, title)
        }
    }

    /**
     * Broker-owner connect entry. Logged-in users of class "A", "O" or "B", and every logged-out
     * user, go to the launcher with the parsed model. Logged-in users of any other class go to BOC
     * registration with the product, flow and referrer fields.
     */
    @ReactMethod
    fun openUrlForBOC(map: ReadableMap) {
        val actionModel = Gson().fromJson(JSONObject(map.toString()).get("NativeMap").toString(),BOCModel::class.java)
        if (ValriLix.isUserLoggedIn()) {
            if (ValriLix.getStoredClass() == "A" || ValriLix.getStoredClass() == "O" || ValriLix.getStoredClass() == "B") {
                currentActivity?.let { activity ->
                    BrokerOwnerConnectLauncher.launch(activity, actionModel)
                }
            }
            else{
                val bundle = Bundle()
                // Returns without launching when no activity exists. The model has already been
                // parsed.
                val intent = Intent(currentActivity ?: return, BocRegistrationActivity::class.java)
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                bundle.putInt("prodId", actionModel.prodId)
                bundle.putString("flow", actionModel.flow)
                bundle.putString("referrer", actionModel.referrer)
                bundle.putString(
                    "referrerSection",
                    actionModel.referrerSection
                )
                intent.putExtras(bundle)
                currentActivity?.startActivity(intent)
            }
        } else {
            currentActivity?.let { activity ->
                BrokerOwnerConnectLauncher.launch(activity, actionModel)
            }
        }
    }

    /**
     * Starts the BOS e-commerce login flow carrying the cart object. It clears the designated
     * seller flag, wipes user data on a background thread that is not awaited, and finishes the
     * caller after starting login.
     */
    @ReactMethod
    fun openUrlForBOCEcom(cartObject: String) {
        val activity = currentActivity ?: return
        UserPreferenceUtils.setDesignatedSeller(ValriLix.getInstance(), false)
        // clearUserData runs on its own thread, so it may still be running when startLogin below
        // is called.
        Thread {
            val appUtils = AppUtils.helper
            appUtils.clearUserData(ValriLix.getInstance(), false)
        }.start()
        val loginData = Bundle()
        loginData.putInt(
            "TargetActivity",
            5
        )
        loginData.putBoolean("isToVerify", false)
        loginData.putString(
            "CS_TRACKING_REFERRER",
            "BUY_OUR_SERVICES"
        )
        loginData.putString(
            "LOGIN_FOR_MODULE",
            "MAND_LOGIN_BOS"
        )
        loginData.putBoolean("showDUrl", true)
        loginData.putBoolean("ShowForBocEcom", true)
        loginData.putString("PARMAS_PURCHASE_PLAN", cartObject)
        BaseLoginManager.startLogin(activity, loginData)
        // The caller is finished right after the login start, so it does not remain behind the
        // login screen.
        activity.finish()
    }

    /**
     * Buy-our-services entry with the same branching as openUrlForBOC. Unregistered classes get
     * BOC registration with the full BOS model fields, including the cart flag.
     */
    @ReactMethod
    fun openUrlForBOS(map: ReadableMap) {
        val actionModel = Gson().fromJson(JSONObject(map.toString()).get("NativeMap").toString(),BosModel::class.java)
        if (ValriLix.isUserLoggedIn()) {
            if (ValriLix.getStoredClass() == "A" || ValriLix.getStoredClass() == "O" || ValriLix.getStoredClass() == "B") {
                currentActivity?.let { activity ->
                    BuyOurServicesLauncher.launch(activity, actionModel)
                }
            }
            else{
                val bundle = Bundle()
                val intent = Intent(currentActivity ?: return, BocRegistrationActivity::class.java)
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                bundle.putString("prodId", actionModel.prodId)
                bundle.putString("flow", actionModel.flow)
                bundle.putString("referrer", actionModel.referrer)
                bundle.putString(
                    "referrerSection",
                    actionModel.referrerSection
                )
                bundle.putString("preference", actionModel.preference)
                bundle.putString("budgetId", actionModel.budgetId)
                bundle.putString("resCom", actionModel.resCom)
                bundle.putString("userType", actionModel.userType)
                bundle.putString("prodId", actionModel.prodId)
                bundle.putBoolean("isOwner", actionModel.owner)
                bundle.putString("selectedPropIdBOS", actionModel.selectedPropIdBOS)
                bundle.putBoolean("isCart", actionModel.isCart)
                intent.putExtras(bundle)
                currentActivity?.startActivity(intent)
            }
        } else {
            currentActivity?.let { activity ->
                BuyOurServicesLauncher.launch(activity, actionModel)
            }
        }
    }

    /**
     * Expert pack entry with the same branching as openUrlForBOC. Unregistered classes get BOC
     * registration with the plan, locality, society and web URL fields.
     */
    @ReactMethod
    fun openUrlForExpertPack(map: ReadableMap) {
        val actionModel = Gson().fromJson(JSONObject(map.toString()).get("NativeMap").toString(),ExpertPackModel::class.java)
        if (ValriLix.isUserLoggedIn()) {
            if (ValriLix.getStoredClass() == "A" || ValriLix.getStoredClass() == "O" || ValriLix.getStoredClass() == "B") {
                currentActivity?.let { activity ->
                    ExpertPackLauncher.launch(activity, actionModel)
                }
            }
            else{
                val bundle = Bundle()
                val intent = Intent(currentActivity ?: return, BocRegistrationActivity::class.java)
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                bundle.putString("flow", actionModel.flow)
                bundle.putString(
                    "resCom",
                    actionModel.resCom
                )
                bundle.putString(
                    "preference",
                    actionModel.preference
                )
                bundle.putString(
                    "localityId",
                    actionModel.localityId
                )
                bundle.putString(
                    "planCode",
                    actionModel.planCode
                )
                bundle.putString(
                    "societyId",
                    actionModel.societyId
                )
                bundle.putString("referrer", actionModel.referrer)
                bundle.putString(
                    "referrerSection",
                    actionModel.referrerSection
                )
                bundle.putString("webUrl", actionModel.webUrl)
                intent.putExtras(bundle)
                currentActivity?.startActivity(intent)
            }
        } else {
            currentActivity?.let { activity ->
                ExpertPackLauncher.launch(activity, actionModel)
            }
        }
    }

    /**
     * Reactivation from the home page. It finds the seller listing by id and opens manage options
     * with the listing as JSON and the "Reactivate" action. It does nothing off HomePageActivity
     * or when no listing matches.
     */
    @ReactMethod
    fun reactivateListing(listing: String, referrerSection: String) {
        if (currentActivity is HomePageActivity) {
            val sellerListing = (currentActivity as HomePageActivity).findSellerListing(listing)
            if (sellerListing != null) {
                currentActivity?.let { activity ->
                    val listingData = sellerListing.toJsonString()
                    // A null JSON string is passed as an empty string.
                    ManageOptionsNavigator.openManageListing(activity, listingData ?: "", "Reactivate",referrerSection)
                }
            }
        }
    }

    /**
     * Refreshes both home pages. With caching on, it emits "refreshRNHP" to JS through the current
     * React context's emitter. With a live activity, it posts RefreshHomepageEvent for the native
     * home page.
     */
    @ReactMethod
    fun refreshHomepage() {
        val appUtils = AppUtils.helper
        if (appUtils.isCacheEnabled) {
            val reactContext = ReactNativeManager.getInstanceManager().currentReactContext
            if (reactContext != null) {
                val deviceEventEmitter = reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                if (deviceEventEmitter != null) {
                    deviceEventEmitter.emit("refreshRNHP", "")
                }
            }
        }
        //Refresh the native homepage
        if (appUtils.isActivityAlive(reactApplicationContext.currentActivity)) {
            RefreshHomepageEvent().post()
        }
    }

    /**
     * Stores the insights city and preference from the map. Absent keys are stored as null. It
     * does nothing without a current activity.
     */
    @ReactMethod
    fun setInsightsCityPref(map: ReadableMap) {
        if (currentActivity == null) {
            return
        }
        val appUtils = AppUtils.helper
        appUtils.setStoredCity(LocalityZoneHelper.getOptionalString(map, "cityId"))
        appUtils.setStoredPreference(LocalityZoneHelper.getOptionalString(map, "preference"))
    }

    /**
     * Writes the interim layer flag that getInterimLayerVisibility reads.
     */
    @ReactMethod
    fun setInterimLayerVisibility(visibility: Boolean){
        ValriLix.getDataFactory().getAppSession().getInterimLayerState().setVisible(visibility)
    }

    /**
     * Completes onboarding. It saves the preference named by "flag" as true, then either posts the
     * selection to an open home page or opens HomePageActivity on the "INSIGHTS" tab with the same
     * ids.
     */
    @ReactMethod
    fun setOnBoarding(map : ReadableMap) {
        val activity = currentActivity ?: return
        val flagToSet = LocalityZoneHelper.getOptionalString(map, "flag")
        val isHomepage = LocalityZoneHelper.getOptionalBoolean(map, "isHomepage")
        val cityId =
            LocalityZoneHelper.getOptionalString(map, "cityId")
        val localityIds =
            LocalityZoneHelper.getOptionalString(map, "localityIds")
        val projectIds =
            LocalityZoneHelper.getOptionalString(map, "projectIds")
        val preference =
            LocalityZoneHelper.getOptionalString(map, "preference")

        // The preference key comes from JS, so any key name can be set true here. A missing flag
        // skips the save.
        flagToSet?.let {
            AppUtils.helper.savePrefBoolean(activity, it, true)
        }

        // Only an explicit true takes the event path; a missing isHomepage starts a new
        // HomePageActivity.
        if (isHomepage == true) {
            StringPayloadEvent(cityId, preference, localityIds, projectIds).post()
        } else {
            val intent =
                Intent(currentActivity, HomePageActivity::class.java).apply {
                    putExtra(
                        "KEY_TAB_ID",
                        "INSIGHTS"
                    )
                    putExtra("cityId", cityId)
                    putExtra("preference", preference)
                    putExtra("projectIds", projectIds)
                    putExtra("localityIds", localityIds)
                }
            currentActivity?.startActivity(intent)
        }
    }

    /**
     * Marks the "OnBoarding" preference as done for the current activity's context.
     */
    @ReactMethod
    fun setOnboardingFlag() {
        val activity = currentActivity ?: return
        AppUtils.helper.savePrefBoolean(activity, "OnBoarding", true)
    }
    /**
     * Builds a ProjectModel from a JS project card and posts a shortlist toggle. isShortlisted and
     * projectId are required keys, and missing optional strings become empty strings.
     */
    @ReactMethod
    fun shortlistProject(map: ReadableMap) {
        val isShortListed = map.getBoolean("isShortlisted")
        // projectId is read as an Int, so JS must send a number; a decimal value is truncated by
        // the bridge.
        val projectId = map.getInt("projectId").toString()
        val projectTitle =
            LocalityZoneHelper.getOptionalString(map, "title")
        val imageURL =
            LocalityZoneHelper.getOptionalString(map, "imageUrl")
        val subTitle =
            LocalityZoneHelper.getOptionalString(map, "subTitle")
        val resCom =
            LocalityZoneHelper.getOptionalString(map, "resCom")
        val typeOfProperty =
            LocalityZoneHelper.getOptionalString(map, "configuration")
                ?: ""
        // The price is the subtitle with a leading rupee sign removed, so "₹85 L" becomes "85 L".
        // The same subtitle also fills the subtitle field.
        val formattedPrice = LocalityZoneHelper.getOptionalString(map, "subTitle")?.removePrefix("₹")
        val constructionStatus =
            LocalityZoneHelper.getOptionalString(map, "constructionStatus")

        val data = ProjectShortlistData(
            projectId,
            projectTitle ?: "",
            imageURL ?: "",
            "",
            subTitle ?: "",
            resCom ?: "",
            "",
            typeOfProperty,
            formattedPrice ?: "",
            constructionStatus ?: ""
        )
        val projectItem = ProjectModel(data)
        ProjectShortlistEvent(isShortlisted = isShortListed, projectItem = projectItem).post()
    }

    /**
     * Builds a PropertiesModel from a JS property card and posts it through the same
     * ProjectShortlistEvent used for projects.
     */
    @ReactMethod
    fun shortlistProperty(map: ReadableMap) {
        val isShortListed = map.getBoolean("isShortlisted")
        val propertyId = "${map.getString("PROP_ID")}"
        val propertyTitle = LocalityZoneHelper.getOptionalString(map, "PROP_NAME")
        val resCom = LocalityZoneHelper.getOptionalString(map, "RES_COM")
        val cityId = LocalityZoneHelper.getOptionalString(map, "CITY_ID")
        val roomCount = LocalityZoneHelper.getOptionalString(map, "PROPERTY_TYPE") ?: ""
        // As in shortlistProject, the leading rupee sign is removed from "subTitle" to get the
        // price.
        val formattedSellingPrice =
            LocalityZoneHelper.getOptionalString(map, "subTitle")?.removePrefix("₹")
        val preference = LocalityZoneHelper.getOptionalString(map, "PREFERENCE") ?: ""
        val propertyData = PropertiesShortListData(propertyId ,propertyTitle ,
            null ,resCom ,cityId ,roomCount ,formattedSellingPrice ,preference)
        val propertyItem =   PropertiesModel(propertyData)

        ProjectShortlistEvent(isShortlisted = isShortListed, projectItem = propertyItem).post()
    }

    /**
     * Synchronous, so JS gets the Boolean back directly instead of through a promise. It returns
     * false only when the app version code is above the configured minValue and the client id is
     * not in idsList.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    fun shouldShowNewSuggesterChanges(firebaseKey: String): Boolean {
        val clientId = ValriLix.getClientId()
        val versionCode: Int = HomePageUtils.getAppVersionCode().toInt()
        // Used when the remote config has no value for the key. For example, version code 60 with
        // this default minValue of 50 returns false unless the client is listed.
        var rnABValueString = "{\"minValue\":\"50\"}"
        val remoteConfig = RemoteConfigManager.getRemoteConfig()
        if (!remoteConfig?.getString(firebaseKey).isNullOrEmpty()) {
            rnABValueString =
                RemoteConfigManager.getRemoteConfig()?.getString(firebaseKey).toString()
        }
        val rnABValueModel = Gson().fromJson(rnABValueString, RnABValueModel::class.java)
        // minValue is a string in the JSON and is parsed with toInt. idsList may be absent, which
        // counts as not allowed.
        val minValue = rnABValueModel.minValue.toInt()
        val isUserAllowed = rnABValueModel.idsList?.contains(clientId) ?: false

        if (versionCode > minValue && !isUserAllowed) return false
        return true

    }

    /**
     * Shows the app rating nudge once the view-response tap count reaches the configured
     * dealer_response_value. The config is read from the "APP_RATING_NUDGE" preference, with a
     * built-in default when that preference is empty or parses to null.
     */
    @ReactMethod
    fun showAppRatingNudgeForViewResponse(viewResponseTapCount: Int) {
        if (currentActivity == null) return
        val appUtils = AppUtils.helper
        val dealerResponseRating =
            appUtils.getPreferenceString(
                ValriLix.getInstance(),
                "APP_RATING_NUDGE"
            )
        val appRatingNudgeConfigModel =
            if (dealerResponseRating.isNullOrEmpty().not()) {
                Gson().fromJson(
                    appUtils.getPreferenceString(ValriLix.getInstance(), "APP_RATING_NUDGE"),
                    AppRatingNudgeConfigModel::class.java
                ) ?: AppRatingNudgeConfigModel("3", "3", "5", "2")
            } else {
                AppRatingNudgeConfigModel("3", "3", "5", "2")
            }
        // For example, a configured value of "4" shows the nudge on the fourth tap and on every
        // tap after it.
        if (viewResponseTapCount >= appRatingNudgeConfigModel.dealer_response_value.toInt()) {
            RatingNudgeHelper.showRatingNudge(currentActivity, "VIEW_RESPONSE")
        }
    }

    /**
     * Opens buy-our-services with the dealer URL flag, telling it whether the user is an agent. It
     * does nothing without a live activity.
     */
    @ReactMethod
    fun showBOSFromHamburger(showUrl: Boolean) {
        if (AppUtils.helper.isActivityAlive(currentActivity)) {
            BuyOurServicesActivity.startWithDealerUrl(
                currentActivity,
                HomePageUtils.isAgentUser(),
                showUrl
            )
        }
    }

    /**
     * Starts an activity whose class name is given relative to the app package
     * @param activityName: some activity class name
     * @param params: ReadableMap, JSON OBJECT of arguments generally
     */
    @ReactMethod
    fun startActivity(activityName: String, params: ReadableMap?) {
        // Launches from the current activity; with none, the call is dropped.
        val mActivity = reactApplicationContext.currentActivity ?: return
        val intent = makeGenericIntent(mActivity, activityName, params) ?: return
        mActivity.startActivity(intent)
        // Only a present and true "finishCaller" finishes the launching activity, after the new
        // one has started. The key also stays in the extras passed to the target.
        if (params?.hasKey("finishCaller").isTrue() && params?.getBoolean("finishCaller").isTrue()) {
            mActivity.finish()
        }
    }

    /**
     * Starts an activity whose class name is given relative to the app package, for a result
     * @param activityName: some activity class name
     * @param params: ReadableMap, JSON OBJECT of arguments generally
     * @param requestCode: int requestCode to listen
     * @param promise: resolved with the result code and extras of the activity
     */
    @ReactMethod
    fun startActivityForResult(
        activityName: String,
        params: ReadableMap?,
        requestCode: Int,
        promise: Promise
    ) {
        // Returns before launching when no activity exists.
        val mActivity = reactApplicationContext.currentActivity ?: return
        val intent = makeGenericIntent(mActivity, activityName, params) ?: run {
            promise.reject("E_ACTIVITY_NOT_FOUND", "Activity class not found: $activityName")
            return
        }
        mActivity.startActivityForResult(intent, requestCode)
        // The promise is stored after the launch. When the class is not found, the promise is
        // rejected and nothing is launched.
        promises[requestCode] = promise
    }

    /**
     * Routes a URL through DeepLinkingActivity as its intent data, with the referrer as the
     * tracking extra. A missing "url" returns without launching.
     */
    @ReactMethod
    fun startDeepLinkingActivity(data: ReadableMap) {
        val activity = currentActivity ?: return
        val uri = LocalityZoneHelper.getOptionalString(data, "url") ?: return
        val referrer = LocalityZoneHelper.getOptionalString(data, "referrer")
        val deepLinkActivity = Intent(activity, DeepLinkingActivity::class.java)
        deepLinkActivity.data = Uri.parse(uri)
        deepLinkActivity.putExtra("CS_TRACKING_REFERRER", referrer)
        activity.startActivity(deepLinkActivity)
    }

    /**
     * Opens a React Native REI page for a result. The promise is stored before the launch, so
     * onActivityResult can resolve it as soon as the result comes back.
     */
    @ReactMethod
    fun startReactActivityForResult(pageJSON: String, requestCode: Int, promise: Promise) {
        promises[requestCode] = promise
        currentActivity?.let{
            ReactNativeNavigator.openReiPageForResult(it, pageJSON, requestCode)
        }

    }

    /**
     * Syncs the shortlist from a JSON response fetched in JS, using the current sync status and
     * the given prefs. A null response does nothing.
     */
    @ReactMethod
    fun syncShortlistedListOnFetch(
        shortlistResponse: String?,
        prefs: String?
    ) {
        if (shortlistResponse != null) {
            val data  = Gson().fromJson(shortlistResponse, ShortListRevampResponse::class.java)
            val dataFactory = ShortlistDataSourceFactory(reactApplicationContext)
            dataFactory.createDataSource(2)
                .syncShortlist(ShortlistSyncer.getSyncStatus(), data, prefs)
        }
    }

    /**
     * Sends a "refresh" event to JS for the expert pack landing page. The client id is always
     * sent; the screen key and profile details are added only when the user is logged in.
     */
    @ReactMethod
    fun updateExpertPackLandingPage(){
        val bundle = Bundle()
        bundle.putString("clientId", ValriLix.getClientId())
        if (ValriLix.isUserLoggedIn()) {
            bundle.putString(
                "key_id",
                ReactNativeScreen.EXPERT_PAGE.identifier
            )
            bundle.putString("name", ValriLix.getProfileName())
            bundle.putString("email", ValriLix.getLoggedInEmail())
            bundle.putString(
                "userClass",
                ValriLix.getStoredClass()
            )
            bundle.putString("superProfileId", ValriLix.getSuperProfileId())
            bundle.putString("profileId", ValriLix.getEmptyUserProfile())
        }
        ReactBridgeUtils.sendEvent("refresh", bundle)
    }

    /**
     * Marks the rating as done for the current activity. It then tells JS to disable the rating
     * nudge, even when there is no activity.
     */
    @ReactMethod
    fun updateUserInteractionForAppRating() {
        currentActivity?.let {
            RatingNudgeHelper.markRatingDone(it)
        }
        ReactBridgeUtils.sendEvent("ratingNudgeDisable", null)
    }

    /**
     * Starts fetching the listing for the photo editor with the current activity, which may be
     * null.
     */
    @ReactMethod
    fun addPhotos(listingId: String){
        VerifiedListingEditor(currentActivity,listingId).fetchListing()
    }

    /**
     * Only the first character of value is stored as the property's seen mark.
     */
    @ReactMethod
    fun addToSharedPrefForPropertyMap(key: String, value: String) {
        SeenTagManager.markPropertySeen(key, value[0])
    }

    /**
     * Forwards the applied filter, its type and the zero-results flag to the SRP as an event.
     */
    @ReactMethod
    fun applyFilterOnSrp(getFilterApplied: String?, filterType: String?, isZeroResults: Boolean) {
        ApplyFilterEvent(getFilterApplied,filterType,isZeroResults).post()
    }

    @ReactMethod
    fun changeSelectedBhk(selectedBhk: String) {
        TypeChangedEvent(selectedBhk).post()
    }

    /**
     * Sets the section data loaded flag. The method name is unrelated to what it sets.
     */
    @ReactMethod
    fun checkCardCLick() {
        HomePageUtils.setSectionDataLoaded(true)
    }

    @ReactMethod
    fun checkStopAutoextend() {
        // Enables explore mode on the home page utilities.
        HomePageUtils.setExploreModeEnabled(true)
    }

    @ReactMethod
    fun checkVisibility(isVisible: Boolean) {
        // The visibility from JS becomes the onboarding enabled flag.
        HomePageUtils.setOnBoardingEnabled(isVisible)
    }

    /**
     * Finishes the current activity through the navigator, handing it the event data string.
     */
    @ReactMethod
    fun closeCurrentActivity(eventData: String){
        currentActivity?.let {
            ReactNativeNavigator.finishWithEventData(it,eventData)
        }
    }

    @ReactMethod
    fun closeFilterForm(){
        CloseFilterFormEvent().post()
    }

    /**
     * Relays a JS-named event back to JS with the params converted to a Bundle. A null map sends
     * null params.
     */
    @ReactMethod
    fun fireJsEvent(eventName: String, params: ReadableMap?){
        ReactBridgeUtils.sendEvent(eventName, Arguments.toBundle(params))
    }

    /**
     * The name JS uses to reach this module.
     */
    override fun getName(): String  = "StartActivity"

    /**
     * Records in the performance module whether a bottom sheet is open.
     */
    @ReactMethod
    fun isBottomSheetOpen(status: Boolean) {
        ReactPerformanceModule.setBottomSheetOpen(status)
    }

    /**
     * Sets whether the home page should redirect to insights. setDeepLink clears the same flag.
     */
    @ReactMethod
    fun isDeeplink(isRedirect: Boolean) {
        HomePageUtils.setRedirectToInsights(isRedirect)
    }

    @ReactMethod
    fun keyboardStateChange(isOpen: Boolean) {
        KeyboardStateEvent(isOpen).post()
    }

    /**
     * Opens credit usage history 250 ms after the call and tracks the tap first. The activity is
     * read when the delay ends, so the screen opens from whatever activity is current then; with
     * none, nothing starts.
     */
    @ReactMethod
    fun launchCreditPage() {
        Handler().postDelayed({
            AnalyticsTracker2.sendEvent(
                "MAND_MENU_LAYER",
                "MAND_MENU_CREDIT_USAGE_HISTORY_TAP"
            )
            val intent = Intent(currentActivity ?: return@postDelayed, CreditUsageHistoryActivity::class.java)
            currentActivity?.startActivity(intent)
        }, 250)
    }

    @ReactMethod
    fun launchShortlistPage() {
        ShortlistIconClickEvent().post()
    }

    /**
     * Runs the current activity's own back handling.
     */
    @ReactMethod
    fun nativeBackButton() {
        currentActivity?.onBackPressed()
    }

    /**
     * Runs the app's logout for the current activity.
     */
    @ReactMethod
    fun onLogoutComplete(){
        currentActivity?.let {
           AppUtils.helper.logoutUser(it)
        }
    }

    /**
     * New intents need no handling here; the listener interface only requires the method.
     */
    override fun onNewIntent(intent: Intent?) = Unit

    /**
     * Each SRP click method wraps the JS map in its own event type, and receivers tell tuple kinds
     * apart by that type.
     */
    @ReactMethod
    fun onSRPCoworkingTupleClick(map: ReadableMap) {
        SrpCoworkingTupleEvent(map)
        .post()
    }

    @ReactMethod
    fun onSRPFeaturedWidgetTupleClick(map: ReadableMap){
        SrpFeaturedWidgetTupleEvent(map)
        .post()
    }

    @ReactMethod
    fun onSRPOfferWidgetTupleClick(map: ReadableMap) {
        SrpOfferWidgetTupleEvent(map).post()
    }

    @ReactMethod
    fun onSRPOwnerCoworkingTupleClick(map: ReadableMap) {
        ReactDataEvent(map).post()
    }

    @ReactMethod
    fun onSRPProjectWidgetTupleClick(map: ReadableMap) {
        ReactActionEvent(map).post()
    }

    /**
     * isClick is passed through with the map.
     */
    @ReactMethod
    fun onSRPTupleClick(map: ReadableMap, isClick: Int) {
        ReadableMapEvent(map,isClick).post()
    }

    @ReactMethod
    fun onSRPWidgetTupleClick(map: ReadableMap) {
        SrpWidgetTupleEvent(map)
        .post()
    }

    @ReactMethod
    fun onShareClickSrp(listingId: String) {
        ShareIconClickEvent(listingId).post()
    }

    /**
     * Opens the additional charges page with the given title, subtitle and listing id.
     */
    @ReactMethod
    fun openAdditionalChargesPage(title:String ,subTitle: String,listingId: String) {
        currentActivity?.let {
            ReactNativeNavigator.openAddChargesPage(it,title,subTitle,listingId)
        }
    }

    /**
     * Starts buy-our-services from the current activity, which may be null.
     */
    @ReactMethod
    fun openBosActivity(){
        BuyOurServicesActivity.startBuyOurServices(currentActivity)
    }

    @ReactMethod
    fun openBottomSheet(map: ReadableMap){
        currentActivity?.let {
            ReactNativeNavigator.openOwnerPackBottomSheet(it,map)
        }
    }

    @ReactMethod
    fun openBottomSheetBoc(map: ReadableMap){
        currentActivity?.let {
            ReactNativeNavigator.openEoiBottomSheet(it,map)
        }
    }

    /**
     * The navigator method named openHomePage receives the source and map for the generic bottom
     * sheet.
     */
    @ReactMethod
    fun openBottomSheetGeneric(from: String, map: ReadableMap){
        currentActivity?.let {
            ReactNativeNavigator.openHomePage(it,from,map)
        }
    }

    @ReactMethod
    fun openDealerLayer(params: ReadableMap?){
        currentActivity?.let {
            ReactNativeNavigator.openDealerLayer(it,params)
        }
    }

    @ReactMethod
    fun openDealersListingPage(dealerType: String) {
        currentActivity?.let {
            FeaturedDealerListingLauncher.launchFeaturedDealerListing(it,dealerType)
        }
    }

    /**
     * Opens posting edit for the property with the remaining options null.
     */
    @ReactMethod
    fun openEditListing(propId: String){
        AppUtils.helper.openPpfEdit(currentActivity,propId,null,null,null)
    }

    /**
     * Opens the EOI form
     * @param map: ReadableMap, JSON OBJECT of arguments generally
     * @param referrer: Referrer page from native launch
     */
    @ReactMethod
    fun openEoiPage(
        map: ReadableMap,
        referrer: String,
        referrerParams: ReadableMap? = null,
        customParams: ReadableMap? = null
    ) {
        // Opens the EOI form through LocalityZoneHelper with the referrer and optional referrer
        // and custom params. It does nothing without a current activity.
        currentActivity?.let {
            LocalityZoneHelper.openEoiForm(
                it,
                map,
                referrer,
                referrerParams,
                customParams
            )
        }
    }

    /**
     * Posts the section click event with a PhotoTipsData payload, the same event
     * onSectionItemClick uses for projects.
     */
    @ReactMethod
    fun openPhotoTips() {
        SectionItemClickAlternateEvent(
            mapOf("KEY_DATA" to PhotoTipsData())
        ).post()
    }

    @ReactMethod
    fun openRatingsDetailPage(cityId: String,key:String) {
       currentActivity?.let {
          ReactNativeNavigator.openRatingsDetailPage(it,cityId,key)
       }
    }

    @ReactMethod
    fun openReiPage(map: ReadableMap?) {
      // Starts the REI activity with default settings from the map, which may be null.
      currentActivity?.let {
          LocalityZoneHelper.startReiActivityDefaults(it,map)
      }
    }

    /**
     * Passes the JS data to the rental expert bottom sheet as an event.
     */
    @ReactMethod
    fun openRentalExpertBottomsheet(data: ReadableMap){
        RentalExpertInfoEvent(data).post()
    }

    /**
     * Alias of openRNSrp with the same stringified params.
     */
    @ReactMethod
    fun openSrp(params: ReadableMap) {
        openRNSrp(params)
    }

    /**
     * The given path is appended to a fixed base address before opening it in buy-our-services.
     */
    @ReactMethod
    fun openUrlForBOSWeb(url: String){
        BuyOurServicesActivity.startForUrl(currentActivity, "https://www.realty.example" + url)
    }

    @ReactMethod
    fun openXid(listingId: String, mScreenName: String){
        // Starts the XID flow with the screen name and res/com "R".
        currentActivity?.let {
            LocalityZoneHelper.startXidFlowDefaults(it, mScreenName, "R")
        }
    }

    @ReactMethod
    fun printLog(logMessage: String) {
        Log.d("printLog -------------------------", logMessage)
    }

    @ReactMethod
    fun scrollToDiscoveryPack() {
        ScrollToOwnerPackEvent().post()
    }

    @ReactMethod
    fun scrollToSectionHp(from: String?) {
        from?.let { EoiRequest(it).post() }
    }

    /**
     * Wraps the JS message in a Throwable and records it as a non-fatal exception in Crashlytics.
     * The stack trace points here, not to the JS source.
     */
    @ReactMethod
    fun sendCrashDataFromRNtoFirebase(message: String?){
        val crashlytics = FirebaseCrashlytics.getInstance()
        crashlytics.recordException(Throwable(message))
    }

    @ReactMethod
    fun setDeepLink(){
        // Clears the redirect-to-insights flag that isDeeplink sets.
        HomePageUtils.setRedirectToInsights(false)
    }

    @ReactMethod
    fun setEnablePhoneInput() {
        // Posts the event that enables phone input on the EOI form, with a null payload.
        EnableEoiPhoneInput(null).post()
    }

    @ReactMethod
    fun setReiBottomSheetStatus(flag: Boolean) {
        // Writes the helper's home flag. getReiBottomSheetStatus reads isFlagK.
        AppUtils.helper.setHomeFlag(flag)
    }

    @ReactMethod
    fun setShowLocalityOverviewTooltip(setShown: Boolean) {
        ValriLix.getDataFactory().getAppSession().setShowLocalityOverviewTooltip(setShown)
    }

    @ReactMethod
    fun setShowLookingToRentTooltip(setShown: Boolean) {
        ValriLix.getDataFactory().getAppSession().setShowLookingToRentTooltip(setShown)
    }

    @ReactMethod
    fun shortlistTabOpen() {
        ShortlistTabOpenEvent().post()
    }

    /**
     * Shows the rating nudge with the source, which defaults to "HP" when null.
     */
    @ReactMethod
    fun showRatingNudgeFromRN(delay: Int, source: String?) {
        currentActivity?.let {
            RatingNudgeHelper.showRatingNudge(it, source ?: "HP")
        }
    }

    /**
     * waitDurationInSeconds defaults to 30 for native callers.
     */
    @ReactMethod
    fun startTimer(screenName: String, waitDurationInSeconds: Int = 30) {
        ReactPerformanceModule.startTimer(screenName, waitDurationInSeconds)
    }

    @ReactMethod
    fun stopTimer() {
        ReactPerformanceModule.stopTimer()
    }

    /**
     * Tells native listeners whether the base commercial preference is set.
     */
    @ReactMethod
    fun updateBaseComPreference(isBaseCom: Boolean) {
        BaseComPreferenceEvent(isBaseCom).post()
    }

    /**
     * Sends "onSuccessfullUnlockReview" to JS with res set to true.
     */
    @ReactMethod
    fun updateHideReview(){
        val data = bundleOf("res" to true)
        ReactBridgeUtils.sendEvent("onSuccessfullUnlockReview", data)
    }

    /**
     * Launches self-verification for the property. Unlike openSelfVerificationModule, a null
     * propId is still passed in the bundle.
     */
    @ReactMethod
    fun verifyYourProperty(propId: String?,verificationNudgeSource: Int) {
        val activity = currentActivity ?: return
        DeliveryLauncher.launch(activity,DeliveryType.SELF_VERIFICATION,bundleOf("Prop_Id" to propId))
    }
}
