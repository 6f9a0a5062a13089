/*
 * Hosts the property detail page as a React Native screen inside a shortlist-aware activity.
 * onCreate inflates the layout and calls openRNPD, which turns the launch intent's extras into a
 * nested Bundle of initial props and hands it, with the shared ReactInstanceManager and root view,
 * to ReactNativeLauncher. The pause, resume and destroy callbacks forward to that same instance
 * manager, and destroy also unmounts the root view that openRNPD bound. Shortlist taps arrive as
 * EventBus events and become requests for the shortlist view model, while the companion's
 * startActivity picks between this page and the native one.
 */
package com.valrilix.app.pd_revamp

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import androidx.core.os.bundleOf
import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactRootView
import com.facebook.shimmer.ShimmerFrameLayout
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.application.AppState
import com.valrilix.app.clickstream.model.FPSPerformanceData
import com.valrilix.app.clickstream.model.PerformanceData
import com.valrilix.app.clickstreamsdk.custom_view.NNCoordinatorLayout
import com.valrilix.app.extensions.handleHostPause
import com.valrilix.app.extensions.toJsonString
import com.valrilix.app.homepage_v2.FeatureDiscoveryViewModel
import com.valrilix.app.homepage_v2.default_hp.event.ProjectShortlistEvent
import com.valrilix.app.notification.PullCampaignNotifier
import com.valrilix.app.pd_revamp.Utils.PDInitParams
import com.valrilix.app.pd_revamp.Utils.PDUtils
import com.valrilix.app.pd_revamp.Utils.PdConstants
import com.valrilix.app.pd_revamp.fragment.PDBaseFragment
import com.valrilix.app.pd_revamp.model.Data
import com.valrilix.app.pd_revamp.model.UiModel.PdUiBasicDetails
import com.valrilix.app.pd_revamp.viewmodel.PDBaseViewModel
import com.valrilix.app.reactnative.ReactBridgeUtils
import com.valrilix.app.reactnative.ReactNativeManager
import com.valrilix.app.reactnative.ReactNativeScreen
import com.valrilix.app.reactnative.activities.ShortlistReactNativeActivity
import com.valrilix.app.remoteconfig.RemoteConfigManager
import com.valrilix.app.shortlist.mvvm.ShortlistObserver
import com.valrilix.app.shortlist.mvvm.ShortlistViewModel
import com.valrilix.app.utils.RecentSearches
import com.valrilix.app.utils.permission.PermissionManager
import com.valrilix.app.NNRNManager.ReactNativeLauncher
import org.greenrobot.eventbus.Subscribe

class PDRNActivity : ShortlistReactNativeActivity() {

    private var editable: String? = null
    private var editableErrorMessage: String? = null
    private var forSelfVerificationFailed = false
    private var referrer: String? = null
    private var referrerSection: String? = null
    private var basicDetail: PdUiBasicDetails? = null

    private var propId = ""
    private var pdData: Data? = null
    private var mShouldShowExtend = false
    private var attachToCampaign = ""
    private var subuser = ""

    private var boostType = 0
    private var customObject: HashMap<String?, Any?>? = null
    private var sellerListingsResponse = ""

    private lateinit var mPdFragmentViewModel: PDBaseViewModel
    override var mShortlistViewModel: ShortlistViewModel? = null
    private var mCommonViewModel: FeatureDiscoveryViewModel? = null
    private var mPdActivityViewModel: PDActivityViewModel? = null
    private var fragment: PDBaseFragment? = null
    private var mShimmerContainer: ShimmerFrameLayout? = null
    private var mActivityLayout: NNCoordinatorLayout? = null
    private var isComingFrom: String? = null
    /**
     * Fetched once when the activity object is built; onResume, onPause and onDestroy all drive
     * this one manager, which must match the root view that openRNPD launches on it.
     */
    protected val reactInstanceManagerPD: ReactInstanceManager = ReactNativeManager.getInstanceManager()
    private lateinit var reactRootView: ReactRootView

    /**
     * Returns null when the DEEPLINK_MID extra is absent or null, otherwise that string unchanged.
     */
    private fun getDeeplinkMid(): String? {
        if (!(intent.hasExtra("DEEPLINK_MID")) || intent.getStringExtra("DEEPLINK_MID") == null) {
            return null
        }
        return intent.getStringExtra("DEEPLINK_MID").toString()
    }

    /**
     * Joins the rescom and preference extras for performance reporting: "R" and "P" give "R_P",
     * only "P" gives "UNKNOWN_RC_P", only "R" gives "R_UNKNOWN_PREFERENCE", and neither (null or
     * empty) gives an empty string.
     */
    private fun resolveEntityType(): String {
        val rescom = intent?.getStringExtra("rescom")
        val propertyType = intent?.getStringExtra("preference")

        return when {
            !rescom.isNullOrEmpty() && !propertyType.isNullOrEmpty() -> {
                "$rescom"+"_$propertyType"
            }

            rescom.isNullOrEmpty() && !propertyType.isNullOrEmpty() -> {
                "UNKNOWN_RC_$propertyType"
            }

            !rescom.isNullOrEmpty() && propertyType.isNullOrEmpty() -> {
                "${rescom}_UNKNOWN_PREFERENCE"
            }

            else -> {
                ""
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results for request code 3210 are forwarded; the React side gets a
        // PD_ACIVITY_RESUMED event with an empty payload, and the result code and data are
        // ignored.
        if (requestCode == 3210) {
            ReactBridgeUtils.sendEvent(
                "PD_ACIVITY_RESUMED",
                bundleOf()
            )
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after super so the finishing activity leaves with no exit animation.
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Emptying the bundle before it reaches super.onCreate means no saved state is restored
        // when the activity is recreated.
        savedInstanceState?.clear()
        startFirebasePerformanceTrace("PDRNActivity-LoadTime")
        // The companion holds a single manager, so each new instance replaces the one set by the
        // previous instance.
        Companion.permissionManager = PermissionManager.create(this)
        // Portrait is forced on every API level except 26, where the orientation is left as
        // declared.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O)
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // The layout must be set before openRNPD, which looks up the React root view in it;
        // super.onCreate runs only after the React app has been launched.
        setContentView(R.layout.activity_pd_rn)
        openRNPD()
        super.onCreate(savedInstanceState)
    }

    var LOAD_TIME: Long = 0

    override fun onDestroy() {
        // Unmounting needs reactRootView, which is assigned only in openRNPD during onCreate.
        reactRootView.unmountReactApplication()
        reactInstanceManagerPD.onHostDestroy(this)
        super.onDestroy()
    }


    override fun onPause() {
        reactInstanceManagerPD.handleHostPause(this)
        super.onPause();
    }

    override fun onResume() {
        reactInstanceManagerPD.onHostResume(this,);
        super.onResume();
    }

    var mShortlistViewModelMediator: ShortlistObserver? = null

    /**
     * Receives shortlist events posted on EventBus; an event without a projectItem returns before
     * any request is built, and a null request from the view model sends nothing.
     */
    @Subscribe
    fun onShortlistClick(shortlistEvent: ProjectShortlistEvent) {
        val addToShortlistRequest =
            mPdFragmentViewModel.createShortlistRequest(shortlistEvent.isShortlisted, shortlistEvent.projectItem ?: return)
        if (addToShortlistRequest != null) {
            mShortlistViewModel?.processShortlistRequest(addToShortlistRequest)
            // The notifier gets the negation of the event's isShortlisted flag.
            PullCampaignNotifier.updateShortlist(this, addToShortlistRequest.id, !shortlistEvent.isShortlisted)
        }
    }


    fun openRNPD() {
        reactRootView = findViewById(ViewIds.reactView)
        if (intent != null) {
            // toString() on a missing extra yields the literal string "null", not an empty string,
            // for the cityId, cityName, rescom and preference entries below.
            propId = intent.getStringExtra("Prop_Id") ?: ""
            val sellerListingsRespons = intent.getStringExtra("sellerResponse")
        }

        // When the app state is null, hPConfig stays null and the shortlistHashMap prop is sent as
        // null; otherwise it is the config map serialised to JSON.
        val state: AppState? = ValriLix.getDataFactory().appState

        val hPConfig = state?.let { toJsonString(AppState.getConfigMap()) }

        // The CS_TRACKING_REFERRER extra is sent under both "referrer" and its own key, while
        // propInfo's referrer comes from isComingFrom; propertyIds is an empty string when Prop_Id
        // is absent.
        val bundle = bundleOf(
            "key_id" to ReactNativeScreen.PD.identifier,
            "cityId" to intent?.getStringExtra("cityId").toString(),
            "cityName" to intent?.getStringExtra("cityName").toString(),
            "rescom" to intent?.getStringExtra("rescom").toString(),
            "preference" to intent?.getStringExtra("preference").toString(),
            "userClass" to ValriLix.storedClass,
            "transparentStatusBar" to true,
            "editable" to intent?.getStringExtra("editable"),
            "referrer" to intent?.getStringExtra("CS_TRACKING_REFERRER"),
            "CS_TRACKING_REFERRER" to intent?.getStringExtra("CS_TRACKING_REFERRER"),
            "referrer_section" to intent?.getStringExtra("REFERRER_SECTION"),
            "deeplink" to intent?.getStringExtra("deeplink"),
            "propInfo" to bundleOf(
                "platform" to "android",
                "page" to "propertyDetailPage",
                "pdAppType" to "new_pseudo",
                "referrer" to intent?.getStringExtra("isComingFrom"),
                "propertyIds" to propId,
                "rtype" to "json",
                "s_name" to "SEARCH_FORM",
                "version" to "v2",
                "sellerListing" to "",
                "isRNPseudoEnabled" to RemoteConfigManager.isAlwaysEnabled(),
                "shortlistHashMap" to hPConfig,
                "isStickyEOIFomoEnabled" to RemoteConfigManager.isPdStickyCtaEnabled(),
                "isNewLaunchPD" to RemoteConfigManager.isNewLaunchPdEnabled()
            )
        )

        // Runs even when propId is empty.
        RecentSearches.markPropertySeen(propId, 'S')
        val reactNativeLauncher = ReactNativeLauncher()
        reactNativeLauncher.launch(reactInstanceManagerPD, reactRootView, bundle, intent)
    }

    /** The entity id is the "Prop_Id" extra, or an empty string when that extra is absent. */
    override fun getFPSPerformanceData(): FPSPerformanceData? {
        return FPSPerformanceData(
            isRn =  true,
            pageName = "PD",
            entityId = intent.getStringExtra("Prop_Id") ?: "",
            entityType = resolveEntityType()
        )
    }

    companion object {
        /**
         * Assigned in each onCreate, so reading it before any instance of this activity has been
         * created throws.
         */
        lateinit var permissionManager: PermissionManager
            private set

        /**
         * Opens the property page of [pdInitParams] (with [extras], the caller's other extras): the
         * native page for the config's PD_PAGE_VERSION "v1", this React Native page for any other.
         */
        fun startActivity(pdInitParams: PDInitParams, extras: Bundle = Bundle()) {
            val page = if (PDUtils.getPDPageVersion() == PdConstants.PD_PAGE_VERSION_V1) PDActivity::class.java else PDRNActivity::class.java
            val intent = Intent(pdInitParams.context, page)
            // This is the caller's Bundle object, not a copy, so anything fillBundleForPdIntent
            // writes into it also stays in extras.
            val bundle = extras
            PDUtils.fillBundleForPdIntent(bundle, pdInitParams)
            intent.putExtras(bundle)
            // With a null context the intent is built but nothing is started, and no error is
            // raised.
            pdInitParams.context?.startActivity(intent)
        }
    }

    override fun getPerformanceData(): PerformanceData? {
        // The layout is looked up again on every call rather than taken from mActivityLayout.
        return PerformanceData(true,findViewById<NNCoordinatorLayout>(R.id.cl_activity_layout))
    }

}
