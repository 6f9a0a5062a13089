/*
 * Hosts the home screen: a bottom navigation bar whose menu items map to string tab keys such as
 * "HP", "INSIGHTS", "SHORTLIST", "RESPONSES", "RECENT_ACTIVITY", "PROFILE" and "UPGRADE", above
 * one fragment container that each tab's fragment is added into. Launch and new intents go through
 * handleIntent, which either sets the selected menu item, reaching showTab through
 * onNavigationItemSelected, or calls showTab directly. showTab builds the fragment with
 * getCurrentFragmentForTab, either native or a React Native RnFragment fed by one of the bundle
 * builders, and commitTabFragment stacks it on the "root_fragment" back-stack entry. Tab state is
 * shared through fields such as currentTab, homeTabPending, plotsLandsSelected and the pending
 * insight values, and through the launch intent, whose extras several builders read and then
 * remove. refreshBottomNav inflates the menu for the stored user class and must run before any
 * item is selected, as onCreate does before handleIntent.
 */
package com.valrilix.app.homepage_v2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.RequiresApi
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieAnimationView
import com.android.volley.VolleyError
import com.facebook.react.bridge.Arguments
import com.facebook.react.modules.core.PermissionAwareActivity
import com.facebook.react.modules.core.PermissionListener
import com.getkeepsafe.taptargetview.TapTarget
import com.getkeepsafe.taptargetview.TapTargetView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationBarMenu
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.valrilix.app.HomePage.HomeCallbacks
import com.valrilix.app.R
import com.valrilix.app.activity.BuyOurServicesActivity
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.activity.HomeScreen
import com.valrilix.app.activity.SearchHistoryFragment
import com.valrilix.app.application.FeatureFlagMap
import com.valrilix.app.bottomSheet.BottomSheetUiData
import com.valrilix.app.clickstream.CsTrackingUtils
import com.valrilix.app.clickstream.model.PerformanceData
import com.valrilix.app.clickstream.model.TrackingModel2
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.constants.AppConstants
import com.valrilix.app.constants.ListingParamKeys
import com.valrilix.app.datafetcher.DataRequest
import com.valrilix.app.datafetcher.interfaces.DataFetchListener
import com.valrilix.app.eventbus.LifecycleAwareEventBus
import com.valrilix.app.extensions.handleHostPause
import com.valrilix.app.extensions.ViewExtensions
import com.valrilix.app.fragment.BuyOurServicesFragment
import com.valrilix.app.fragment.QueriesFragment
import com.valrilix.app.fragment.ViewResponsesFragment
import com.valrilix.app.homepage_v2.default_hp.DefaultHpFragment
import com.valrilix.app.homepage_v2.default_hp.HomePageType
import com.valrilix.app.homepage_v2.default_hp.event.BottomNavChangeEvent
import com.valrilix.app.homepage_v2.default_hp.event.CityInsightsEvent
import com.valrilix.app.homepage_v2.default_hp.event.KeyboardStateEvent
import com.valrilix.app.homepage_v2.default_hp.event.NavigationEvent
import com.valrilix.app.homepage_v2.default_hp.event.RemoveRatingNudgeEvent
import com.valrilix.app.homepage_v2.default_hp.event.StringPayloadEvent
import com.valrilix.app.homepage_v2.models.SellerListingsResponse
import com.valrilix.app.homepage_v2.personalize_hp.HomeStateListener
import com.valrilix.app.homepage_v2.personalize_hp.PersonalizeHpFragment
import com.valrilix.app.homepage_v2.personalize_hp.PlotsLandHpFragment
import com.valrilix.app.homepage_v2.personalize_hp.RnHomePageFragment
import com.valrilix.app.homepage_v2.utils.HomePageUtils
import com.valrilix.app.login_register_flow.datamodels.TrueCallerLoginInputDataModel
import com.valrilix.app.model.ApiBaseResponse
import com.valrilix.app.model.BosModel
import com.valrilix.app.model.ListingTuple
import com.valrilix.app.model.PageIdentifierModel
import com.valrilix.app.model.ProModel
import com.valrilix.app.model.ShortlistFromRNModule
import com.valrilix.app.model.ShortlistRequest
import com.valrilix.app.model.ViewResponseTupleDataModel
import com.valrilix.app.mvp.base.BaseActivity
import com.valrilix.app.mvp.base.BaseMvpFragment
import com.valrilix.app.ownerPrefrence.OwnerPreferenceDialog
import com.valrilix.app.profile.ProfileFragment
import com.valrilix.app.reactnative.LifecycleAwareReactHost
import com.valrilix.app.reactnative.ReactBridgeUtils as ReactEventSender
import com.valrilix.app.reactnative.ReactNativeManager
import com.valrilix.app.reactnative.ReactNativeScreen as ScreenKeys
import com.valrilix.app.reactnative.activities.HamburgerLauncher
import com.valrilix.app.reactnative.activities.OnBoardingLayerActivity
import com.valrilix.app.reactnative.activities.ReactNativeTransparentActivity
import com.valrilix.app.reactnative.activities.SVRejectionBottomSheetActivity
import com.valrilix.app.reactnative.activities.TransparentActivityLauncher
import com.valrilix.app.reactnative.fragments.RnFragment
import com.valrilix.app.rei.cityInsights.CityInsightsActivity
import com.valrilix.app.shortlist.ShortlistFragment
import com.valrilix.app.shortlist.mvvm.ShortlistRepo.ShortlistActions
import com.valrilix.app.shortlist.mvvm.ShortlistListener
import com.valrilix.app.shortlist.mvvm.ShortlistRepo
import com.valrilix.app.shortlist.mvvm.ShortlistResultType
import com.valrilix.app.shortlist.mvvm.ShortlistTaskStatus
import com.valrilix.app.shortlist.mvvm.ShortlistViewModel
import com.valrilix.app.srp.listing.ShortlistTabOpenEvent
import com.valrilix.app.ui.CustomCarouselView
import com.valrilix.app.ui.HpOnBoardingCarouselItemBinder
import com.valrilix.app.ui.SellerHpCarouselBinder
import com.valrilix.app.ui.SellerHpCarouselItem
import com.valrilix.app.utils.AppLog
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.AppUtils2
import com.valrilix.app.utils.BocBannerLauncher
import com.valrilix.app.utils.RatingNudgeHelper
import com.valrilix.app.utils.permission.PermissionManager
import com.valrilix.app.viewbinder.createAdapterFromArray
import java.util.ArrayList
import java.util.HashMap
import kotlinx.coroutines.launch
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar
import org.greenrobot.eventbus.Subscribe

class HomePageActivity : BaseActivity(), PermissionAwareActivity, BottomNavigationView.OnNavigationItemSelectedListener, HomeCallbacks, HomeListenerHolder, RentHistoryListener, HomeStateListener, ShortlistListener, DataFetchListener, HomeScreen {
    /**
     * Launcher helpers. Every start marks the page as "HP" and carries the tracking referrer, the
     * referrer section and the tab key that handleIntent reads.
     */
    companion object HomePageActivityLauncher {

        /**
         * A null activity makes the call a no-op. Flags of -1 means no explicit intent flags are
         * set; any other value replaces the intent's flags.
         */
        fun start(
            context: Activity?,
            flags: Int = -1,
            cs_tracking_referrer: String? = null,
            ref_section: String? = null,
            tabId: String? = "HP"
        ) {
            context?.run {
                val intent = Intent(context, HomePageActivity::class.java).apply {
                    val bundle = Bundle().apply {
                        putString("page", "HP")
                        putString("CS_TRACKING_REFERRER", cs_tracking_referrer)
                        putString("REFERRER_SECTION", ref_section)
                        // A null tabId is still stored, so hasExtra("KEY_TAB_ID") is true with a
                        // null value and handleIntent falls through to showTab("HP").
                        putString("KEY_TAB_ID", tabId)
                    }
                    putExtras(bundle)

                    if (flags != -1) this.flags = flags
                }
                context.startActivity(intent)
            }
        }

        /**
         * Static entry for Java callers. The referrer fields stay null and the tab key keeps its
         * default "HP".
         */
        @JvmStatic
        fun startWithFlags(context: Activity, flags: Int) {
            start(context, flags)
        }

    }

    /**
     * Written only by setCurrentTab and by the RESPONSES case of getCurrentFragmentForTab; showTab
     * does not update it. refreshBottomNav, onActivityResult and the recent-activity referrer read
     * it.
     */
    private var currentTab: String? = null
    /**
     * Created on first use with the looper of the calling thread; onCreate touches it first, on
     * the main thread. The !! throws if that thread has no looper. It carries only
     * loadTimeoutRunnable.
     */
    protected val handler: Handler by lazy {
        Handler(Looper.myLooper()!!)
    }

    private var permissionManager: PermissionManager? = null

    /**
     * Stored user class seen at the previous refreshBottomNav. It starts as an empty string, so a
     * differing stored class on an owner's HP tab shows the upgrade tap target.
     */
    private var lastUserClass: String? = ""

    /**
     * Sent to the hamburger menu; openHamburgerMenu may override the value it sends.
     */
    private var checkOwnerSrpPage: Boolean = false

    private var isOwner: Boolean = false
    private var preference: String? = null
    private var localityIds: String? = null
    private var projectIds: String? = null
    private var cityId: String? = null
    /**
     * True after applyInsightData has stored cityId, preference, localityIds and projectIds from
     * an event. buildInsightsBundle uses those values once and then clears this flag.
     */
    private var insightDataPending = false
    /**
     * Set by commitTabFragment when a phone opens NRI or ALL_INDIA, and read through
     * isAllIndiaFallback. Nothing in this class sets it back to false.
     */
    private var allIndiaFallback = false
    /**
     * Set when the hamburger menu is launched and cleared on the next onResume.
     */
    private var hamburgerOpened: Boolean = false
    private var refreshRequired: Boolean = false
    private var hpVisible: Boolean = false
    private var upgradeSelected: Boolean = false
    /**
     * While true, choosing the home item reopens PLOTS_LANDS instead of HP. A back press on the
     * PLOTS_LANDS fragment clears it.
     */
    private var plotsLandsSelected: Boolean = false
    /**
     * Source and bottom-sheet data handed to PlotsLandHpFragment. openPlotsLands stores both
     * before the fragment is built.
     */
    private var plotsLandsSource: String? = null
    private var bottomSheetData: BottomSheetUiData.PageData2? = null
    private var defaultReferrer: String = "R"
    /**
     * Accumulated custom data. applyCustomData merges larger model maps into it. For the
     * personalised home, it hands this same map object to the model, so later writes through
     * either reference change both.
     */
    private var customData = HashMap<String, Any?>()
    /**
     * Null until setSelectedIndex is called; only then does the recent-activity bundle carry an
     * index.
     */
    private var selectedIndex: Int? = null
    /**
     * Starts true so the first refreshBottomNav selects the home item. commitTabFragment clears it
     * on every commit and sets it again after HP, or after NRI or ALL_INDIA on tablets.
     * showSellerCarousel also uses it to decide carousel visibility.
     */
    private var homeTabPending = true

    /**
     * Guard pair for the slide animations. A show or hide starts only when the bar is in the
     * opposite state and no animation is running.
     */
    private var bottomNavHidden = false
    private var bottomNavAnimating = false

    /**
     * Listener from a React Native permission request. It is kept until it reports the result as
     * handled.
     */
    private var permissionListener: PermissionListener? = null

    private var shortlistViewModel: ShortlistViewModel? = null
    /**
     * Non-null while the keyboard listener is registered. getCurrentFragmentForTab registers it
     * only for RECENT_ACTIVITY and SHORTLIST.
     */
    private var keyboardListener: Unregistrar? = null

    /**
     * Fetched once at construction and driven through host pause, resume and destroy from the
     * matching lifecycle callbacks.
     */
    private var reactInstanceManager = ReactNativeManager.instanceManager()
    /**
     * Cache behind the responses property. Empty means not yet fetched, or cleared by getData.
     */
    private var responseTuples = ArrayList<ViewResponseTupleDataModel>()
    private var profileFlag: Boolean = false

    /**
     * Fixed referrer values for the buy-our-services bundle. transactionId, encString and
     * isPaymentSummary are not set here, so buildBosBundle sends whatever the model holds by
     * default.
     */
    private val bosModel: BosModel = BosModel().apply {
        referrer = "HP"
        referrerSection = "HAMBURGER"
        flow = "bos_landingPage"
    }

    /**
     * Returns the cache at once. When the cache is empty, a fetch starts and the same empty list
     * is returned. The fetch callback later fills the list and tells a QueriesFragment shown
     * inside the RESPONSES fragment to reload. For example, the first read returns zero items, and
     * a read after the callback returns the fetched ones.
     */
    val responses: ArrayList<ViewResponseTupleDataModel>
        get() {

            if (responseTuples.isEmpty()) {
                HomePageUtils.fetchWebinarDetails(this) { responsesDetailsModel ->
                    responseTuples.clear()
                    responseTuples.addAll(responsesDetailsModel.queries.responseList)


                    // When no RESPONSES fragment exists the cast throws. The catch absorbs it, and
                    // the fetched data simply stays cached for the next read.
                    try {
                        val fragment =
                            supportFragmentManager.findFragmentByTag("RESPONSES") as ViewResponsesFragment
                        val currentFragment = fragment.currentFragment
                        if (currentFragment is QueriesFragment) {
                            currentFragment.loadResponses()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            return responseTuples
        }

    /**
     * Reloads the data the activity keeps for its tabs. The held responses are dropped and fetched
     * again for a logged-in user, unless ignoreProductSearchResponse asks to keep them.
     */
    fun getData(ignoreProductSearchResponse: Boolean) {
        if (!ignoreProductSearchResponse) {
            responseTuples.clear()
        }
        if (ValriLix.isUserLoggedIn()) {
            // Read only for its side effect: the getter starts the fetch when the cache is empty.
            responses
        }
    }

    override fun getPerformanceData(): PerformanceData =
        PerformanceData(
            AppUtils.helper.isTabletMode,
            findViewById<FrameLayout>(R.id.hp_parent_layout)
        )

    /**
     * Extras are checked in a fixed order: KEY_TAB_ID, then OPEN_HOMEPAGE_AS_PER_TAB_SELECTION,
     * then DEEPLINK_HP; only the first one present is used. Setting selectedItemId runs
     * onNavigationItemSelected, which shows the tab. INSIGHTS and UPGRADE go through their own
     * actions instead.
     */
    private fun handleIntent(source: Intent, fromNewIntent: Boolean) {
        if (source.hasExtra("KEY_TAB_ID")) {
            val tabValue = source.getStringExtra("KEY_TAB_ID")
            if (tabValue == "SHORTLIST") {
                findViewById<BottomNavigationView?>(R.id.bottomNavView)?.selectedItemId = R.id.bottom_nav_shortlist
            } else if (tabValue == "INSIGHTS") {
                showInsightsTabAction()
            } else if (tabValue == "RESPONSES") {
                findViewById<BottomNavigationView?>(R.id.bottomNavView)?.selectedItemId = R.id.bottom_nav_responses
            } else if (tabValue == "UPGRADE" && AppUtils.helper.isOnboardingDone) {
                showUpgradeAction()
            } else {
                showTab("HP")
            }
        } else if (source.hasExtra("OPEN_HOMEPAGE_AS_PER_TAB_SELECTION")) {
            // Keys outside the five that selectBottomNavTab knows leave the current tab as it is.
            selectBottomNavTab(source.getStringExtra("OPEN_HOMEPAGE_AS_PER_TAB_SELECTION"))
        } else if (source.hasExtra("DEEPLINK_HP")) {
            // The extra's value is used as the tab key. A null value makes showTab return false
            // without showing anything.
            showTab(source.getStringExtra("DEEPLINK_HP"))
        } else if (fromNewIntent) {
            // A new intent with no tab extras returns to home. If home is already checked, the
            // fragment is shown directly instead of re-assigning the same selection.
            findViewById<BottomNavigationView>(R.id.bottomNavView).apply {
                if (selectedItemId == R.id.bottom_nav_home) {
                    showTab("HP")
                } else {
                    selectedItemId = R.id.bottom_nav_home
                }
            }
        } else {
            showTab("HP")
        }

    }

    /**
     * Idempotent: a second call while a listener is registered does nothing, so repeated tab
     * switches cannot stack listeners.
     */
    private fun registerKeyboardListener() {
        if (keyboardListener != null) {
            return
        }
        keyboardListener = KeyboardVisibilityEvent.registerEventListener(this, object : KeyboardVisibilityEventListener {
            override fun onVisibilityChanged(isOpen: Boolean) {
                // The 250 ms delay lets the layout settle before the bottom bar's visibility is
                // read. The bar is hidden, with adjust-resize input, only when the keyboard opens
                // over a visible bar. It is shown again only when the keyboard closes over a gone
                // bar, so repeated reports in the same state change nothing.
                Handler().postDelayed({
                    val bottomNavigation = findViewById<FrameLayout>(R.id.bottomNavigation)
                    if (isOpen && bottomNavigation.visibility == View.VISIBLE) {
                        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                        ViewExtensions.hide(bottomNavigation)
                    } else if (!isOpen && bottomNavigation.visibility == View.GONE) {
                        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED)
                        ViewExtensions.show(bottomNavigation)
                    }
                }, 250L)
            }
        })

    }

    /**
     * Does nothing when no listener is registered. Otherwise it unregisters and clears the field,
     * so registerKeyboardListener can register again.
     */
    private fun unregisterKeyboardListener() {
        keyboardListener?.apply {
            this.unregister()
            keyboardListener = null
        }
    }

    /**
     * The hamburger icon opens the side menu through openHamburgerMenu; the clicked view is not
     * used.
     */
    private fun bindHamburger() {
        findViewById<AppCompatImageView>(R.id.hamburger)
            .setOnClickListener { v: View ->
                onHamburgerClick(
                    this,
                    v
                )
            }
    }

    private fun onHamburgerClick(activity: HomePageActivity, view: View) {
        activity.openHamburgerMenu()

    }

    private fun openShortlistTab(activity: HomePageActivity) {
        activity.findViewById<BottomNavigationView>(R.id.bottomNavView).selectedItemId =
            R.id.bottom_nav_shortlist
    }

    /**
     * Looks up the recent-activity item by its visible title, so the lookup yields null when the
     * current menu has no such item. The handling runs in a coroutine bound to this activity's
     * lifecycle.
     */
    @Subscribe
    fun onShortlistEvent(event: NavigationEvent) {
        val navView = findViewById<BottomNavigationView>(R.id.bottomNavView)
        val recentActivityMenuItem = (navView.menu as NavigationBarMenu).visibleItems.firstOrNull {
            it.title == getString(R.string.bottom_nav_recent_activity_text)
        }
        lifecycleScope.launch {
            handleShortlistEvent(event, this@HomePageActivity, recentActivityMenuItem)
        }
    }


    private fun bindShareIcon() {
        findViewById<ImageView>(R.id.shareIcon)
            .setOnClickListener { v: View ->
                shareInsights(
                    this,
                    v
                )
            }
    }

    /**
     * Shares a fixed insights text through AppUtils.helper.shareText; the clicked view is not
     * used.
     */
    private fun shareInsights(activity: HomePageActivity, view: View) {
        AppUtils.helper.shareText(
            "Real Estate Insights- Explore top localities, top projects, property transaction Prices, price trends, reviews, news, articles & more! #  https://listings.example/real-estate-insights-irffid",
            activity
        )
    }

    /**
     * Fragments added by commitTabFragment always carry a tab tag. Home-style tags (HP,
     * PLOTS_LANDS, NRI, ALL_INDIA) refresh their data instead of leaving, and any other tagged tab
     * switches back to home. Only an untagged or missing fragment gets the default back handling.
     */
    override fun onBackPressed() {
        val fragment = getCurrentFragment()
        if (!AppUtils2.utils.isEmptyString(fragment?.tag)) {
            if (fragment!!.tag == "HP") {
                (fragment as BaseHomePageFragment).refreshHomeData()
            } else if (fragment.tag == "PLOTS_LANDS") {
                // Clearing the flag makes the next home selection show HP again instead of
                // reopening PLOTS_LANDS.
                plotsLandsSelected = false
                (fragment as BaseHomePageFragment).refreshHomeData()
            } else if (fragment.tag == "NRI" || fragment.tag == "ALL_INDIA") {
                (fragment as BaseHomePageFragment).refreshHomeData()
            } else {
                // Posted through runOnUiThread. selectHomeTab sets the home item and, once
                // onboarding is done, also shows HP.
                runOnUiThread(Runnable { selectHomeTab(this) })
            }
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Owners open the recent-activity page inside the home slot. Home is selected first, so its
     * listener runs before RECENT_ACTIVITY is added on top. Other users go through the
     * recent-activity menu item, whose selection shows the tab.
     */
    override fun onRecentActivityRequested() {
        if (HomePageUtils.isOwnerUser()) {
            findViewById<BottomNavigationView>(R.id.bottomNavView).selectedItemId = R.id.bottom_nav_home
            showTab("RECENT_ACTIVITY")
        } else {
            findViewById<BottomNavigationView>(R.id.bottomNavView).selectedItemId  = R.id.bottom_nav_recent_activity
        }
    }

    override fun clearPending() {

    }

    /**
     * Shows the seller carousel only when show2ndCta is true. It pads the carousel's bottom by the
     * bottom bar parent's current height so its content clears the bar. Before the first layout
     * pass that height is 0, so no padding results.
     */
    fun applyBottomNavPadding(show2ndCta: Boolean, @ColorRes colorId: Int = R.color.invisible) {
        findViewById<CustomCarouselView?>(R.id.sellerHpBaseCarousel)?.run {
            ViewExtensions.setVisible(this, show2ndCta)
        }
        if (ViewExtensions.isVisible(findViewById<CustomCarouselView>(R.id.sellerHpBaseCarousel))) {
            findViewById<CustomCarouselView?>(R.id.sellerHpBaseCarousel)?.setPadding(
                0,
                0,
                0,
                findViewById<FrameLayout>(R.id.bottomNavParent).height
            )
        }
        findViewById<FrameLayout?>(R.id.bottomNavParent)?.setBackgroundColor(
            ContextCompat.getColor(
                this,
                (if (!show2ndCta) {
                    R.color.invisible
                } else {
                    colorId
                })
            )
        )
        findViewById<CustomCarouselView?>(R.id.sellerHpBaseCarousel)?.setPadding(
            0,
            0,
            0,
            findViewById<FrameLayout>(R.id.bottomNavParent).height
        )
        findViewById<FrameLayout?>(R.id.bottomNavParent)
            ?.setBackgroundResource(R.drawable.bg_bottom_nav_gradient)
        // Tablets also get 10 dp of top padding on the bottom bar's parent.
        if (AppUtils.helper.isTabletMode) {
            findViewById<FrameLayout?>(R.id.bottomNavParent)
                ?.setPadding(0, AppUtils2.utils.dpToPixels(this, 10), 0, 0)
        }

        findViewById<FrameLayout?>(R.id.fragmentContainer)?.run {
            (layoutParams as? ConstraintLayout.LayoutParams)?.bottomMargin = AppUtils2.utils.dpToPixels(this.context, -20)
        }
    }

    /**
     * Returns the fragment most recently added to the container. Tabs are added rather than
     * replaced, so earlier tab fragments may still exist underneath this one.
     */
    fun getCurrentFragment(): Fragment? {
        return supportFragmentManager.findFragmentById(R.id.fragmentContainer)
    }

    private fun onSessionNoop() {

    }

    override fun showMessage(s: String?) {
    }

    /**
     * Sets the home item, which runs onNavigationItemSelected. Once onboarding is done, it also
     * calls showTab("HP") directly.
     */
    private fun selectHomeTab(activity: HomePageActivity) {
        activity.findViewById<BottomNavigationView?>(R.id.bottomNavView)?.selectedItemId =
                R.id.bottom_nav_home
            if (AppUtils.helper.isOnboardingDone) {
               activity.showTab("HP")
            }
    }

    private fun onFlowNoop() {
    }

    /**
     * A missing id or a false value counts as not shortlisted; any other non-null value counts as
     * shortlisted. For example, {a=true, b=false} gives true for a, false for b and false for c.
     */
    fun isEntityShortlisted(id: String): Boolean {
        val map = ValriLix.getAppState().getSessionData().getShortlistStatusMap()
        return map[id] != null && map[id] != false
    }

    override fun onHomeLoaded() {

    }

    /**
     * Configures the toolbar for a tab key; no search is started. The tag becomes the toolbar
     * title. Home-style and upgrade tabs hide the toolbar, and unknown keys leave it as it is.
     */
    override fun openSearch(tab: String?, tag: String?) {
        when (tab) {
            "INSIGHTS" -> {
                setSupportActionBar(findViewById<Toolbar?>(R.id.toolbar))
                supportActionBar?.setDisplayHomeAsUpEnabled(false)
                findViewById<Toolbar?>(R.id.toolbar)?.visibility = View.VISIBLE
                val boldSpan = SpannableStringBuilder(tag)
                // Bold black spans are applied only for a non-null title, covering its full
                // length.
                if (tag != null) {
                    boldSpan.setSpan(
                        StyleSpan(Typeface.BOLD),
                        0,
                        tag.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    boldSpan.setSpan(ForegroundColorSpan(getColor(R.color.black)),
                        0, tag.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                findViewById<TextView?>(R.id.toolbarTitle)?.text = boldSpan
                // The insights title is fixed at 16 sp, and the share icon is shown and given its
                // click handler.
                findViewById<TextView?>(R.id.toolbarTitle)?.setTextSize(
                    TypedValue.COMPLEX_UNIT_SP, 16
                        .toFloat()
                )
                findViewById<ImageView?>(R.id.shareIcon)?.visibility = View.VISIBLE
                bindShareIcon()

            }

            "SHORTLIST", "PROFILE", "RECENT_ACTIVITY" -> {
                // Shortlist, profile and recent activity use a white toolbar with a black title
                // and the plain hamburger icon, with the share icon hidden.
                setSupportActionBar(findViewById<Toolbar?>(R.id.toolbar))
                supportActionBar?.setDisplayHomeAsUpEnabled(false)
                findViewById<Toolbar?>(R.id.toolbar)?.visibility = View.VISIBLE
                findViewById<Toolbar?>(R.id.toolbar)?.background = getDrawable(R.color.white)
                findViewById<TextView>(R.id.toolbarTitle).setTextColor(
                    getColor(
                        R.color.black
                    )
                )
                findViewById<AppCompatImageView>(R.id.hamburger)
                    .setImageResource(R.drawable.ic_hamburger_menu)
                findViewById<TextView?>(R.id.toolbarTitle)?.text = tag
                findViewById<ImageView?>(R.id.shareIcon)?.visibility = View.GONE
            }

            "HP", "RESPONSES" -> {
                findViewById<Toolbar?>(R.id.toolbar)?.visibility = View.GONE
            }

            "PLOTS_LANDS", "UPGRADE" -> {
                findViewById<Toolbar?>(R.id.toolbar)?.visibility = View.GONE
            }

            else -> {
            }
        }
    }

    /**
     * Resets the screen to its logged-out state. It removes the two launch-frequency preferences
     * and rebuilds the bottom bar with a type other than "onResume", which inflates the guest menu
     * and clears the guest-menu flag. It also hides the upgrade tap-target anchor and red dot, and
     * clears the upgrade and refresh flags. Tablets also mark the home page for refresh and tell
     * React of the logout.
     */
    override fun onLogoutComplete() {
        val helper = AppUtils.helper
        helper.removePreference(this, "launchFrequency")
        helper.removePreference(this, "appLaunchFrequency")
        onFlowNoop()
        onSessionNoop()
        refreshBottomNav("onLogoutComplete")
        ViewExtensions.makeInvisible(findViewById(R.id.invisibleView))
        ViewExtensions.hide(findViewById(R.id.redDot))
        upgradeSelected = false
        refreshRequired = false
        if (helper.isTabletMode) {
            helper.setHomePageRefreshRequired(true)
            ReactEventSender.sendEvent(
                "onSuccessfullLogout",
                bundleOf("profileId" to ValriLix.getEmptyUserProfile())
            )
        }

    }

    override fun onAllShortlistPropProjChanges(tuples: List<ProModel>) {
    }

    /**
     * Only visibility depends on count: 0 or less hides the badge, and anything positive shows it;
     * the number itself is not displayed. Callers here pass 100 to show and 0 to hide.
     */
    fun setBadgeVisibility(
        navigationView: BottomNavigationView,
        itemId: Int,
        count: Int
    ) {
        getOrInflateBadge(navigationView, itemId)?.visibility = if (count > 0) View.VISIBLE else View.GONE
    }

    /**
     * Reuses a badge already inside the item's view, or inflates new_tag into it the first time,
     * so repeated calls never add a second badge. Returns null when the id has no view in the
     * current menu, which makes setBadgeVisibility a no-op.
     */
    private fun getOrInflateBadge(nav: View, menuItemId: Int): LottieAnimationView? {
        val menuItemView = nav.findViewById<ViewGroup>(menuItemId)
        return menuItemView?.findViewById<LottieAnimationView>(R.id.menuItemBadge)
            ?: menuItemView?.let {
                LayoutInflater.from(it.context).inflate(R.layout.new_tag, it, true)
                it.findViewById(R.id.menuItemBadge)
            }
    }


    /**
     * Maps five tab keys to menu items; selecting one runs onNavigationItemSelected. Null, empty
     * and any other key, such as INSIGHTS or UPGRADE, change nothing.
     */
    fun selectBottomNavTab(tab: String?) {
        if (tab.isNullOrEmpty()) return
            findViewById<BottomNavigationView>(R.id.bottomNavView).apply {
                when (tab) {
                    "HP" -> selectedItemId = R.id.bottom_nav_home
                    "PROFILE" -> selectedItemId = R.id.bottom_nav_profile
                    "SHORTLIST" -> selectedItemId = R.id.bottom_nav_shortlist
                    "RESPONSES" -> selectedItemId = R.id.bottom_nav_responses
                    "RECENT_ACTIVITY" -> selectedItemId = R.id.bottom_nav_recent_activity
                }
            }
    }

    /**
     * Toggles the whole bottom-navigation frame without animation. This is separate from the slide
     * animations of showBottomNav and hideBottomNav.
     */
    fun setBottomNavVisible(shouldDisplay: Boolean){
        findViewById<FrameLayout>(R.id.bottomNavigation).visibility = if (shouldDisplay) View.VISIBLE else View.GONE
    }

    fun setRefreshRequired(required: Boolean) {
        this.refreshRequired = required
    }

    fun isRefreshRequired(): Boolean {
        return refreshRequired
    }

    fun setCheckOwnerSrpPage(value: Boolean) {
        this.checkOwnerSrpPage = value
    }

    /**
     * Changes which item refreshBottomNav re-selects, which fragment onActivityResult forwards to,
     * and the referrer of the recent-activity page.
     */
    fun setCurrentTab(tab: String?) {
        this.currentTab = tab
    }

    /**
     * Read only when the profile tab is built, and only for a logged-in user on a page named HP.
     */
    fun setProfileFlag(flag: Boolean) {
        this.profileFlag = flag
    }

    /** The entry the recent-activity tab opens on (its "index" argument). */
    fun setSelectedIndex(index: Int) {
        this.selectedIndex = index
    }

    /** Owner (true) or dealer (false): the role the buy-our-services page opens for. */
    fun setOwnerFlag(flag: Boolean) {
        this.isOwner = flag
    }

    /** Opens the buy-our-services page for the role set through setOwnerFlag. */
    fun refreshOwnerState() {
        showUpgradeAction()
    }

    /** Shows the fragment of a tab inside the home container, as a tab switch does. */
    fun showTabFor(tab: String) {
        showTab(tab)
    }

    fun clearTabState() {
    }

    fun isAllIndiaFallback(): Boolean {
        return allIndiaFallback
    }

    /**
     * With type "onResume", the menu is rebuilt from the user class. Owners and dealers get their
     * own menu unless the guest menu is enabled; other users keep the current menu with the
     * insights badge shown. Any other type inflates the guest menu and clears that flag. Each
     * assignment to selectedItemId runs onNavigationItemSelected and can switch fragments. A
     * KEY_TAB_ID extra is applied last and wins. For example, for an owner with currentTab
     * "UPGRADE" before onboarding, the upgrade item ends up selected.
     */
    fun refreshBottomNav(type: String) {
        val navView = findViewById<BottomNavigationView?>(R.id.bottomNavView) ?: return
        if (type == "onResume") {
            findViewById<BottomNavigationView?>(R.id.bottomNavView)?.let {
                // The insights badge is hidden first. Only users who are neither owners nor
                // dealers get it back below.
                setBadgeVisibility(it, R.id.bottom_nav_insights, 0)
            }
            if (HomePageUtils.isOwnerUser()) {
                if (ValriLix.getAppState().getSessionData().isGuestMenuEnabled()) {
                    navView.menu.clear()
                    navView.inflateMenu(R.menu.bottom_nav_menu_v2)
                } else {
                    navView.menu.clear()
                    navView.inflateMenu(R.menu.bottom_nav_menu_owner)
                }
                // The tap target appears when the stored user class has changed since the previous
                // refresh while currentTab is HP.
                if (lastUserClass != ValriLix.getStoredClass() && currentTab == "HP") {
                    showUpgradeTapTarget(navView)
                }
                // Home is re-selected while the home tab is pending or when insights was the
                // current tab.
                if (homeTabPending || currentTab == "INSIGHTS") {
                    navView.selectedItemId = R.id.bottom_nav_home
                }
                // Upgrade resolves to the home item after onboarding and to the upgrade item
                // before it.
                if (currentTab == "UPGRADE") {
                    if (AppUtils.helper.isOnboardingDone) {
                        navView.selectedItemId = R.id.bottom_nav_home
                    } else {
                        navView.selectedItemId = R.id.bottom_nav_upgrade
                    }
                }
                if (currentTab == "RESPONSES") {
                    navView.selectedItemId = R.id.bottom_nav_responses
                }

            } else if (HomePageUtils.isDealerUser()) {
                if (ValriLix.getAppState().getSessionData().isGuestMenuEnabled()) {
                    navView.menu.clear()
                    navView.inflateMenu(R.menu.bottom_nav_menu_v2)
                } else {
                    navView.menu.clear()
                    navView.inflateMenu(R.menu.bottom_nav_menu_dealer)
                }
                if (homeTabPending || currentTab == "INSIGHTS") {
                    navView.selectedItemId = R.id.bottom_nav_home
                }
            } else {
                findViewById<BottomNavigationView?>(R.id.bottomNavView)?.let {
                    setBadgeVisibility(it, R.id.bottom_nav_insights, 100)
                }
                if (homeTabPending) {
                    navView.selectedItemId = R.id.bottom_nav_home
                }
            }
        } else {
            // Any type other than "onResume" resets to the guest menu with the insights badge and
            // turns the guest-menu flag off.
            navView.menu.clear()
            navView.inflateMenu(R.menu.bottom_nav_menu_v2)
            findViewById<BottomNavigationView?>(R.id.bottomNavView)?.let {
                setBadgeVisibility(it, R.id.bottom_nav_insights, 100)
            }
            ValriLix.getAppState().getSessionData().setGuestMenuEnabled(false)
            if (homeTabPending) {
                navView.selectedItemId = R.id.bottom_nav_home
            }
        }
        // The launch intent's tab key overrides the selection made above, for RECENT_ACTIVITY and
        // RESPONSES.
        if (intent.hasExtra("KEY_TAB_ID")) {
            val tabValue = intent?.getStringExtra("KEY_TAB_ID")
            if (tabValue == "RECENT_ACTIVITY") {
                navView.selectedItemId = R.id.bottom_nav_recent_activity
            }
            if (tabValue == "RESPONSES") {
                navView.selectedItemId = R.id.bottom_nav_responses
            }

            // The tab key is rewritten to SHORTLIST only when the extra already exists.
            if (currentTab == "SHORTLIST") {
                intent?.putExtra("KEY_TAB_ID", "SHORTLIST")
            }
        }
        // Saved after the comparisons, so the next call detects a class change relative to this
        // one.
        lastUserClass = ValriLix.getStoredClass()

    }

    /**
     * Clamps the end margin of the invisible anchor view to a quarter of the bar width plus 140
     * dp, then points a tap target at it. For a 1080 px bar at density 3, the limit is 270 + 420 =
     * 690 px, so a margin of 800 px becomes 690. Tapping the target opens buy-our-services.
     * Dismissing it adds a badge on the upgrade item, which onNavigationItemSelected removes on
     * the next selection.
     */
    private fun showUpgradeTapTarget(navView: BottomNavigationView) {
        val taby = findViewById<FrameLayout>(R.id.invisibleView)
        val lp = taby.layoutParams as ViewGroup.MarginLayoutParams
        val maxMargin =
            (navView.width / 4) + AppUtils2.utils.dpToPixels(navView.context, 140)
        if (lp.marginEnd > maxMargin) {
            lp.marginEnd = maxMargin
        }
        taby.layoutParams = lp
        ViewExtensions.hide(findViewById(R.id.redDot))

        TapTargetView.showFor(
            this,
            TapTarget.forView(
                findViewById<FrameLayout>(R.id.invisibleView),
                "Sell Faster - \u2018Explore Plans\u2019",
                "Tap the explore plans, upgrade to the plans best suited for you and sell your property faster"
            ).outerCircleColor(
                R.color.P600
            ).outerCircleAlpha(0.96f).titleTextSize(16).titleTextColor(
                R.color.Ng100
            ).descriptionTextSize(14).descriptionTextColor(
                R.color.Ng100
            ).textTypeface(
                ResourcesCompat.getFont(
                    ValriLix.getInstance(),
                    R.font.open_sans
                )
            ).dimColor(
                R.color.black
            ).drawShadow(true)
                .cancelable(true)
                .tintTarget(true)
                .transparentTarget(true)
                .targetRadius(32),
            object : TapTargetView.Listener() {
                override fun onTargetClick(view: TapTargetView?) {
                    super.onTargetClick(view)
                    BuyOurServicesActivity.startBuyOurServices(this@HomePageActivity)
                }

                override fun onTargetDismissed(view: TapTargetView?, userInitiated: Boolean) {
                    super.onTargetDismissed(view, userInitiated)
                    findViewById<BottomNavigationView>(R.id.bottomNavView)
                        .getOrCreateBadge(R.id.bottom_nav_upgrade)
                }
            }
        )

    }

    /**
     * Launch options are read from the "launchOptions" bundle of the current intent. For isOwner,
     * a value there wins. The field set by setOwnerFlag is the fallback, both when the bundle
     * lacks the key and when there is no bundle.
     */
    private fun buildBosBundle(): Bundle {
        val bundle = Bundle().apply {
            putString("key_id", ScreenKeys.BUY_OUR_SERVICE.identifier)
            putString("src_page", bosModel.referrer)
            putString("referrer", bosModel.referrerSection)
            putString("clientId", ValriLix.getClientId())
            putString(
                "rescom",
                intent.extras?.getBundle("launchOptions")?.getString("rescom")
            )
            putString(
                "budgetId",
                intent.extras?.getBundle("launchOptions")?.getString("budgetId")
            )
            putString("userClass", ValriLix.getStoredClass())
            putBoolean(
                "isOwner",
                intent.extras?.getBundle("launchOptions")?.getBoolean("isOwner", isOwner)
                    ?: isOwner
            )
            putString(
                "preference",
                intent.extras?.getBundle("launchOptions")?.getString("preference")
            )
            putString(
                "prodId",
                intent.extras?.getBundle("launchOptions")?.getString("prodId")
            )
            putString(
                "selectedPropIdBOS",
                intent.extras?.getBundle("launchOptions")?.getString("selectedPropIdBOS")
            )
            // viaAutoRecall is included only when it is present as a string, and that string is
            // parsed as a boolean.
            if (intent.extras?.getBundle("launchOptions")?.getString("viaAutoRecall") != null) {
                val viaRecall = intent.extras?.getBundle("launchOptions")?.getString("viaAutoRecall")?.toBoolean()
                putBoolean("viaAutoRecall", viaRecall ?: false)
                putString(
                    "viaAutoRecallCity",
                    intent.extras?.getBundle("launchOptions")?.getString("viaAutoRecallCity")
                )
            }
            putString(
                "flow",
                intent.extras?.getBundle("launchOptions")?.getString("flow")
            )
            putString("transactionId", bosModel.transactionId)
            putString("encString", bosModel.encString)
            putString(
                "userType",
                intent.extras?.getBundle("launchOptions")?.getString("userType")
            )
            putBoolean("fromBottomNavToolbar", true)
            // isCart is added only when either the launch options or the top-level extras hold the
            // Boolean true. A string "true" does not match, and when neither matches the key is
            // absent.
            if (intent.extras?.getBundle("launchOptions")?.get("isCart") == true
            ) {
                putBoolean("isCart", true)
            } else if (intent.extras?.get("isCart") == true) {
                putBoolean("isCart", true)
            }
            // Added only when the model holds a value.
            bosModel.isPaymentSummary?.let {
                putBoolean("isPaymentSummary", it)
            }

            putString(
                "CS_TRACKING_REFERRER",
                resolveTrackingPair("UPGRADE").first
            )
            // Name, email and profile id are sent only for a logged-in user.
            if (ValriLix.isUserLoggedIn()) {
                val userBundle = Bundle().apply {
                    putString("name", ValriLix.getProfileName())
                    putString("email", ValriLix.getLoggedInEmail())
                }
                putBundle("user", userBundle)
                putString(
                    "profileId",
                    ValriLix.getEmptyUserProfile()
                )
            }
            // Defaults to true while the campaign preference has never been written.
            putBoolean(
                "showCampaignBottomSheet",
                AppUtils.helper.getBooleanPreferenceWithDefault(
                    applicationContext,
                    "SHOULD_SHOW_CAMPAIGN_BOTTOMSHEET_IN_SESSION",
                    true
                )
            )
        }
        return bundle
    }

    private fun buildProfileBundle(): Bundle {
        // Unlike the other builders, the profile bundle also carries the deeplink half of the
        // tracking pair. That half is null unless resolveTrackingPair falls back to the intent.
        val (ref, deeplink) = resolveTrackingPair("PROFILE")
        return bundleOf(
            "CS_TRACKING_REFERRER" to ref,
            "DEEPLINK_URL" to deeplink,
        )
    }

    /**
     * Responses page identity plus the logged-in user's details, read at build time.
     */
    private fun buildResponsesBundle(): Bundle {
        val bundle = Bundle().apply {
            putString("key_id", ScreenKeys.VIEW_RESPONSES_ACTIVITY.identifier)
            putString("clientId", ValriLix.getClientId())
            putString("toolbarTitle", "RESPONSES")
            putString("page", "RESPONSES")
            putString("name", ValriLix.getProfileName())
            putString("email", ValriLix.getLoggedInEmail())
            putString("userClass", ValriLix.getStoredClass())
            putString("subProfileId", ValriLix.getUserProfileIdInt())
            putString(
                "appAuthKey",
                ValriLix.getEmptyUserProfile()
            )
            putBoolean("fromBottomNavToolbar", true)

            putString(
                "CS_TRACKING_REFERRER",
                resolveTrackingPair("RESPONSES").first
            )
        }
        return bundle
    }

    /**
     * Values are layered: the stored city and preference first, then data held from an insights
     * event, then extras of the current intent. Event data is used once, and each intent extra is
     * removed as it is read, so a later call falls back. For example, an event with city A and an
     * intent with city B gives B; the next call with neither gives the stored city. Refreshes from
     * showInsightsTabAction consume the same values.
     */
    private fun buildInsightsBundle(): Bundle {
        val helper = AppUtils.helper
        var effectiveCityId: String? = helper.getStoredCity()
        var effectivePreference: String? = helper.getStoredPreference()
        var effectiveLocalityIds: String? = null
        var effectiveProjectIds: String? = null

        if (insightDataPending) {
            effectiveCityId = cityId
            effectivePreference = preference
            effectiveLocalityIds = localityIds
            effectiveProjectIds = projectIds
            insightDataPending = false
        }

        if (intent.hasExtra("cityId")) {
            effectiveCityId = intent.getStringExtra("cityId")
            intent.removeExtra("cityId")
        }
        if (intent.hasExtra("preference")) {
            effectivePreference = intent.getStringExtra("preference")
            intent.removeExtra("preference")
        }
        if (intent.hasExtra("localityIds")) {
            effectiveLocalityIds = intent.getStringExtra("localityIds")
            intent.removeExtra("localityIds")
        }
        if (intent.hasExtra("projectIds")) {
            effectiveProjectIds = intent.getStringExtra("projectIds")
            intent.removeExtra("projectIds")
        }
        // comingFromNotification is consumed here, so only the first bundle built after a
        // notification reports that referrer.
        val referrer = if (intent.getBooleanExtra("comingFromNotification", false)) {
                intent.removeExtra("comingFromNotification")
                "NOTIFICATION"
            } else null

        val messageId = if (intent.hasExtra("messageId")) {
                intent.getStringExtra("messageId").also {
                    intent.removeExtra("messageId")
                }
            } else null

        return Bundle().apply {
            putString("key_id", ScreenKeys.INSIGHTS_PAGE.identifier)
            putBoolean("shareIcon", true)
            putString("toolbarTitle", "Insights")
            putString("page", "INSIGHTS")
            putString("cityId", effectiveCityId)
            putString("preference", effectivePreference)
            putString("localityIds", effectiveLocalityIds)
            putString("projectIds", effectiveProjectIds)
            putBoolean("isRNHP", helper.isTabletMode)
            putString("referrer", referrer)
            putString("messageId", messageId)
            putString(
                "CS_TRACKING_REFERRER",
                resolveTrackingPair("INSIGHTS").first
            )
        }
    }

    /**
     * Built as a React map and converted to a Bundle; the !! asserts that the conversion returns a
     * value.
     */
    private fun buildShortlistBundle(): Bundle {
        val writableMap =  Arguments.createMap().apply {
            putBoolean("isLoggedIn", ValriLix.isUserLoggedIn())
            putBoolean(
                "nrvEnabled",
                AppUtils.helper.shouldShowShortlist()
            )
            putString("key_id", ScreenKeys.SHORTLISTED.identifier)
            putString("page", "SHORTLIST")
            putString(
                "pageIdentifierModel",
                Gson().toJson(PageIdentifierModel().apply {
                    pageName = "SHORTLIST"
                    // Inside apply, customData resolves to the new model's own map, the innermost
                    // receiver, not to the activity's field.
                    customData["nrvShortlist"] = AppUtils.helper.shouldShowShortlist()
                })
            )
            putString("client_id", ValriLix.getClientId())
            putString("visitorId", ValriLix.getClientId())
            putString("profile_id", ValriLix.getUserProfileIdInt())
            putString(
                "appAuthKey",
                ValriLix.getEmptyUserProfile()
            )
            putString(
                "CS_TRACKING_REFERRER",
                resolveTrackingPair("SHORTLIST").first
            )
        }
        return Arguments.toBundle(writableMap)!!
    }

    /**
     * Same shape as the shortlist bundle, plus the selected index and a referrer taken from
     * currentTab.
     */
    private fun buildRecentActivityBundle(): Bundle {
        val writableMap =  Arguments.createMap().apply {
            putBoolean("isLoggedIn", ValriLix.isUserLoggedIn())
            putBoolean(
                "nrvEnabled",
                AppUtils.helper.shouldShowShortlist()
            )
            putString("key_id", ScreenKeys.RECENT_ACTIVITY.identifier)
            putString("page", "RECENT_ACTIVITY")
            selectedIndex?.let { putInt("index", it) }
            // A deeplink containing activeTab=CONTACTED overrides any index put just above, since
            // the later putInt wins.
            if (intent.getStringExtra("DEEPLINK_URL")?.contains("activeTab=CONTACTED") == true) {
                putInt("index", 3)
            }
            val pageValue = Gson().toJson(
                PageIdentifierModel().apply {
                    pageName = "RECENT_ACTIVITY"
                    customData["nrvShortlist"] = AppUtils.helper.shouldShowShortlist()
                    referrer = getReferrerTab()
                }
            )
            putString("pageIdentifierModel", pageValue)
            putString("client_id", ValriLix.getClientId())
            putString("visitorId", ValriLix.getClientId())
            putString("profile_id", ValriLix.getUserProfileIdInt())
            putString("toolbarTitle", "Recent Activity")
            putBoolean("isElevated", true)
            putString(
                "appAuthKey",
                ValriLix.getEmptyUserProfile()
            )
            putString(
                "CS_TRACKING_REFERRER",
                resolveTrackingPair("RECENT_ACTIVITY").first
            )
        }

        return Arguments.toBundle(writableMap)!!
    }

    /**
     * Acts only on RESULT_OK and branches on the source stored in the returned login data. A
     * shortlisting login of type "modify" reopens the login popup prefilled as
     * countryCode-userName, or as userName alone without a country code; for example, "1" and
     * "abc" give "1-abc". Other shortlisting logins retry the pending shortlist. A profile login
     * refreshes the bottom bar once onboarding is done.
     */
    private fun handleLoginResult(resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK) {
            val loginData = data?.extras?.get("LOGIN_INPUT_DATA") as TrueCallerLoginInputDataModel
            val source = loginData.source
            if (source == "SOURCE_SHORTLISTING") {
                if (resultCode == RESULT_OK) {
                    if (data?.getStringExtra("type") == "modify") {
                        val bundle = bundleOf().apply {
                            putString("key_id", ScreenKeys.NRV.identifier)
                            putString("componentId", "LoginPopup")
                            putString("source", source)
                            putString("type", "shortlist")
                            if (data.getStringExtra("countryCode") != null) {
                                putString(
                                    "defaultValue",
                                    data.getStringExtra("countryCode") + "-" + data.getStringExtra("userName")
                                )
                            } else {
                                putString("defaultValue", data.getStringExtra("userName"))
                            }
                        }
                        TransparentActivityLauncher.startTransparentActivity(this, bundle)
                    } else {
                        shortlistViewModel?.retryPendingShortlist()
                    }
                }
            } else if (source == "PROFILE_ANDROID") {
                if (AppUtils.helper.isOnboardingDone) {
                    refreshBottomNav("onResume")
                }
            } else {
                AppLog.logDebug("SRPActivity", "Source unhandled")
            }
            // React is told of the successful login, with its source, for every handled result.
            if (!data?.getStringExtra("type").equals("modify")) {
                ReactEventSender.sendEvent("onSuccessfullLogin", bundleOf("source" to source))
            } else {
                ReactEventSender.sendEvent("onSuccessfullLogin", bundleOf("source" to source))
            }
        }
    }

    private fun forwardActivityResult(fragment: Fragment?, requestCode: Int, resultCode: Int, data: Intent?) {
        fragment?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Login results for request 6000 are handled here once. Results are also forwarded to the
     * ALL_INDIA or NRI fragment when that tab is current on phones,
     * and otherwise to the HP or PLOTS_LANDS fragment.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 6000) {
            handleLoginResult(resultCode, data)
        }
        // When both exist, HP is preferred over PLOTS_LANDS.
        val fragment = supportFragmentManager.findFragmentByTag("HP")
            ?: supportFragmentManager.findFragmentByTag("PLOTS_LANDS")
        val helper = AppUtils.helper
        // getSelectedTab reads currentTab, which showTab does not set, so these branches follow
        // the callers of setCurrentTab.
        if (!helper.isTabletMode && getSelectedTab() == "ALL_INDIA") {
            forwardActivityResult(supportFragmentManager.findFragmentByTag("ALL_INDIA"), requestCode, resultCode, data)
        } else if (!helper.isTabletMode && getSelectedTab() == "NRI") {
            forwardActivityResult(supportFragmentManager.findFragmentByTag("NRI"), requestCode, resultCode, data)
        } else {
            forwardActivityResult(fragment, requestCode, resultCode, data)
        }
    }

    override fun onAllShortlistStatusesUpdated(source: FeatureFlagMap?, entityId: String?) {
        // Sent to React only for a real entity id, and only when the user is logged in or the
        // shortlist option is off.
        if (entityId != null && (ValriLix.isUserLoggedIn() || !AppUtils.helper.shouldShowShortlist())) {
            ReactEventSender.sendEvent(
                "shortlistStatusChangeOnRATab",
                bundleOf("isShortlisted" to isEntityShortlisted(entityId), "EntityId" to entityId)
            )
        }
    }

    override fun onShortlistTaskStatusChanges(
        request: Pair<ShortlistRequest, Boolean>,
        taskStatus: ShortlistTaskStatus
    ) {
        // A login requirement opens the login layer with "SOURCE_SHORTLISTING", the source
        // handleLoginResult checks before retrying the pending shortlist. Any other outcome shows
        // a toast.
        if (taskStatus.resultType == ShortlistResultType.LOGIN_REQUIRED) {
            openNrvLayer("SOURCE_SHORTLISTING")
        } else {
            AppUtils.helper.showShortlistToast(this, request.first, AppConstants.SHORTLIST_TOAST_DURATION)
        }
    }

    /**
     * Returns the tracking referrer and deeplink for a tab. Both come from the intent when there
     * is no current fragment, or when that tab's existing fragment was built with the intent's
     * referrer; a missing referrer becomes "". Otherwise the referrer is the current fragment's
     * tag, with NRI and ALL_INDIA reporting "HP", and the deeplink is null. For example, at launch
     * with referrer X the pair is (X, deeplink); later, with HP current and no SHORTLIST fragment,
     * it is ("HP", null).
     */
    private fun resolveTrackingPair(tab: String?): Pair<String?, String?> {
        val referrerExtra = intent.getStringExtra("CS_TRACKING_REFERRER")
        val intentReferrer = if (referrerExtra.isNullOrEmpty()) "" else intent.getStringExtra("CS_TRACKING_REFERRER")
        val current = getCurrentFragment()
            ?: return Pair(intentReferrer, intent.getStringExtra("DEEPLINK_URL"))
        val tabFragment = supportFragmentManager.findFragmentByTag(tab)
        return if (tabFragment != null && tabFragment.arguments?.getString("CS_TRACKING_REFERRER") == intentReferrer) {
            Pair(intentReferrer, intent.getStringExtra("DEEPLINK_URL"))
        } else {
            val currentTag = current.tag ?: ""
            if (currentTag != "NRI" && currentTag != "ALL_INDIA") Pair(currentTag, null) else Pair("HP", null)
        }
    }

    /**
     * Model maps with more than two entries are merged into the activity's customData first, later
     * keys overwriting earlier ones. DEFAULT, ALL_INDIA and NRI then give the model a fresh map
     * holding only variant and region keys. With no type, the model takes the activity's map
     * itself, marked PERSONALIZED. For example, a three-entry model map with no type leaves
     * activity and model sharing one map that holds those three keys and the variant.
     */
    private fun applyCustomData(model: PageIdentifierModel, type: HomePageType? = null) {
        if (model.customData.size > 2) {
            for ((key, value) in model.customData) {
                customData[key] = value
            }
        }
        when (type) {
            HomePageType.DEFAULT -> {
                model.customData = HashMap()
                model.customData[ListingParamKeys.homePageVariantKey] = "DEFAULT"
                model.customData[ListingParamKeys.regionKey] = "ALL_INDIA"
            }

            HomePageType.ALL_INDIA -> {
                model.customData = HashMap()
                model.customData[ListingParamKeys.regionKey] = "ALL_INDIA"
            }

            HomePageType.NRI -> {
                model.customData = HashMap()
                model.customData[ListingParamKeys.regionKey] = "NRI"
            }

            else -> {
                model.customData = customData
                model.customData[ListingParamKeys.homePageVariantKey] = "PERSONALIZED"
            }
        }
    }

    /**
     * A null tab returns false with no side effects. Otherwise the tab is saved as last selected
     * once onboarding is done, any pending shortlist removal is applied, the fragment is built,
     * and React is told when home resumes. The result is commitTabFragment's: false for an unknown
     * tab, which onNavigationItemSelected returns to reject the item.
     */
    private fun showTab(tab: String?): Boolean {
        if (tab != null) {
            if (AppUtils.helper.isOnboardingDone) {
                AppUtils.helper.setLastSelectedTab(tab)
            }
            syncShortlistRemoval()
        } else {
            return false
        }
        val fragment = getCurrentFragmentForTab(tab)
        if (tab == "HP") {
            ReactEventSender.sendEvent(
                "rnHomepageResumed", bundleOf(
                    "isUserLoggedIn" to ValriLix.isUserLoggedIn(),
                    "profileId" to ValriLix.getUserProfileIdInt()
                )
            )
        }
        return commitTabFragment(fragment, tab)
    }

    /**
     * Fragments are added, never replaced, and stacked on a back-stack entry named
     * "root_fragment". popBackStackImmediate with flag 0 pops down to the topmost root entry and
     * keeps it; flag 1, the inclusive pop flag, removes it too. homeTabPending is cleared here and
     * set again only after HP, or after NRI or ALL_INDIA on tablets. A null fragment commits
     * nothing and returns false.
     */
    private fun commitTabFragment(fragment: Fragment?, tab: String): Boolean {
        homeTabPending = false
        if (fragment != null) {
            // Plots and lands is added above whatever is shown, without popping.
            if (tab == "PLOTS_LANDS") {
                plotsLandsSelected = true
                openSearch("PLOTS_LANDS", null)
                supportFragmentManager.beginTransaction()
                    .add(R.id.fragmentContainer, fragment, "PLOTS_LANDS")
                    .addToBackStack("root_fragment")
                    .commitAllowingStateLoss()
            } else if (tab == "NRI" || tab == "ALL_INDIA") {
                if (AppUtils.helper.isTabletMode) {
                    supportFragmentManager.popBackStackImmediate("root_fragment", 0)
                    openSearch("HP", null)
                    // After popping to root, a tablet adds the new fragment only when the stack is
                    // empty. Otherwise the existing HP fragment, if it is a home fragment, just
                    // shows its loading state, and the new fragment is dropped.
                    if (supportFragmentManager.backStackEntryCount == 0) {
                        supportFragmentManager.beginTransaction()
                            .add(R.id.fragmentContainer, fragment, tab)
                            .addToBackStack("root_fragment")
                            .commitAllowingStateLoss()
                    } else {
                        val fm = supportFragmentManager.findFragmentByTag("HP")
                        if (fm is BaseHomePageFragment) {
                            fm.setLoadingVisible(true)
                        }
                    }
                    homeTabPending = true
                } else {
                    // On phones the fallback flag is set, and the new NRI or ALL_INDIA fragment is
                    // always added above the kept root.
                    allIndiaFallback = true
                    supportFragmentManager.popBackStackImmediate("root_fragment", 0)
                    openSearch("HP", null)
                    supportFragmentManager.beginTransaction()
                        .add(R.id.fragmentContainer, fragment, tab)
                        .addToBackStack("root_fragment")
                        .commitAllowingStateLoss()
                }
            } else if (tab == "HP") {
                supportFragmentManager.popBackStackImmediate("root_fragment", 0)

                openSearch("HP", null)

                val fm = supportFragmentManager.findFragmentByTag("HP")
                // A tablet with no HP fragment also pops the root entry, so the new home becomes
                // the only entry.
                if (AppUtils.helper.isTabletMode && fm == null) {
                    supportFragmentManager.popBackStackImmediate("root_fragment", 1)
                }
                // A new HP fragment is added when the stack is empty or no HP fragment exists.
                // Otherwise the existing one is reused and shows loading, so a second home is not
                // stacked.
                if (supportFragmentManager.backStackEntryCount == 0 || fm == null) {
                    supportFragmentManager.beginTransaction()
                        .add(R.id.fragmentContainer, fragment, tab)
                        .addToBackStack("root_fragment")
                        .commitAllowingStateLoss()
                } else {
                    if (fm is BaseHomePageFragment) {
                        fm.setLoadingVisible(true)
                    }
                }
                homeTabPending = true
            } else if (tab == "UPGRADE") {
                openSearch("UPGRADE", null)
                // Upgrade pops the root inclusively and is added under the root name, becoming the
                // new root.
                supportFragmentManager.popBackStackImmediate("root_fragment", 1)
                supportFragmentManager.beginTransaction()
                    .add(R.id.fragmentContainer, fragment, "UPGRADE")
                    .addToBackStack("root_fragment")
                    .commitAllowingStateLoss()
            } else {
                // Other tabs queue an asynchronous pop to root and are added under a null name, so
                // the next pop to root removes them.
                supportFragmentManager.popBackStack("root_fragment", 0)
                supportFragmentManager.beginTransaction()
                    .add(R.id.fragmentContainer, fragment, tab)
                    .addToBackStack(null)
                    .commitAllowingStateLoss()
            }
            // The 100 ms delay lets the committed transactions run before fragments are told which
            // one is on top.
            Handler(Looper.myLooper()!!).postDelayed({
                notifyVisibilityChanged()
            }, 100L)
            return true
        }
        return false
    }

    /**
     * Skips showTab, so there is no last-tab save, shortlist sync or home event, but the side
     * effects of getCurrentFragmentForTab still run. Source and data are stored first because the
     * fragment is built from them.
     */
    fun openPlotsLands(source: String?, data: BottomSheetUiData.PageData2?) {
        this.plotsLandsSource = source
        bottomSheetData = data
        commitTabFragment(getCurrentFragmentForTab("PLOTS_LANDS"), "PLOTS_LANDS")
    }

    @Subscribe
    fun openCityInsightsPage(cityInsightsEvent: CityInsightsEvent) {
        // Each city-insights event opens CityInsightsActivity with the event's url and preference,
        // a fixed HP source and a fixed referrer section.
        val bundle = Bundle().apply {
            putString("key_id", ScreenKeys.CITY_INSIGHTS.identifier)
            putString("url", cityInsightsEvent.url)
            putString("preference", cityInsightsEvent.preference)
            putString("clientId", ValriLix.getClientId())
            putString("source", "HP")
            putString("referrer_section", "ZONE_IN_CITY")
        }
        val cityInsightsIntent = Intent(this, CityInsightsActivity::class.java)
        cityInsightsIntent.putExtra("launchOptions", bundle)
        startActivity(cityInsightsIntent)
    }

    private fun showInsightDiscovery() {
        val bundle = bundleOf(
            "isLoggedIn" to ValriLix.isUserLoggedIn(),
            "componentId" to "featureDiscovery",
            "key_id" to ScreenKeys.NRV.identifier,
            "source" to "HomePage",
            "bubbleType" to "insightsBubble",
            "heading" to "All New - 'Insights Tab'",
            "subHeading" to "Tap the explore areas, see price\ntrends, read reviews & more"
        )

        // Launched through a post on mainLayout, so the transparent activity starts after the
        // current layout pass. Without mainLayout nothing is shown.
        findViewById<ConstraintLayout?>(R.id.mainLayout)?.let {
            it.post { showReactInsightDiscovery(this, bundle) }
        }
    }

    private fun showReactInsightDiscovery(context: Context, bundle: Bundle) {
        val intent = Intent(context, ReactNativeTransparentActivity::class.java)
        intent.putExtra("launchOptions", bundle)
        context.startActivity(intent)
    }

    private fun onResumeHook() {
    }

    private fun showInsightsTab(): Boolean {
        val helper = AppUtils.helper
        val onBoardingShown = helper.getBooleanPreference(this, "OnBoarding")
        // Until the OnBoarding preference is true, the onboarding layer opens first, unless
        // skipToAllInsights is set. That flag is then removed, so it skips only once. The insights
        // tab is shown in every case.
        if (!onBoardingShown) {
            if (!helper.getBooleanPreference(this, "skipToAllInsights")) {
                val bundle = bundleOf(
                    "key_id" to "OnBoardingBtm",
                    "transparentStatusBar" to true
                )
                val intent = Intent(this, OnBoardingLayerActivity::class.java)
                intent.putExtra("launchOptions", bundle)
                startActivity(intent)
            } else {
                helper.removePreference(this, "skipToAllInsights")
            }
        }
        return showTab("INSIGHTS")
    }

    /**
     * Side effects come first for every key, known or not: the keyboard listener is kept only for
     * RECENT_ACTIVITY and SHORTLIST, React gets a tab-change event, and the referrer is resolved.
     * Tablets then build React home fragments and phones build native ones. applyCustomData
     * rewrites pageIdentifierModel before each native home is built, so its map depends on the
     * last home tab built. Unknown keys give null.
     */
    private fun getCurrentFragmentForTab(tab: String): Fragment? {
        val fragment: Fragment?
        if (tab != "RECENT_ACTIVITY" && tab != "SHORTLIST") {
            unregisterKeyboardListener()
        } else {
            registerKeyboardListener()
        }
        ReactEventSender.sendEvent("onHomePageTabChange", bundleOf(
            "tabName" to tab
        ))
        val (referrer, _) = resolveTrackingPair(tab)
        when (tab) {
            "PLOTS_LANDS" -> {
                fragment = PlotsLandHpFragment.newInstance(
                    pageIdentifierModel,
                    plotsLandsSource,
                    bottomSheetData,
                    resolveTrackingPair("PLOTS_LANDS").first
                )
            }

            "ALL_INDIA" -> {
                fragment = if (AppUtils.helper.isTabletMode) {
                    RnHomePageFragment.newInstance(pageIdentifierModel, HomePageType.DEFAULT, referrer)
                } else {
                    applyCustomData(pageIdentifierModel, HomePageType.ALL_INDIA)
                    DefaultHpFragment.newInstance(pageIdentifierModel, HomePageType.ALL_INDIA)
                }
            }

            "HP" -> {

                if (AppUtils.helper.isTabletMode) {
                    // On tablets the default-home setting is refreshed from shouldShowOnboarding
                    // before it is read. If that setting is off, logged-in users get the seller
                    // home and others the personalised one.
                    AppUtils.helper.setShowDefaultHomePage(shouldShowOnboarding())
                    fragment = if (AppUtils.helper.isDefaultHomePageEnabled()) {
                        RnHomePageFragment.newInstance(pageIdentifierModel, HomePageType.DEFAULT, referrer)
                    } else if (ValriLix.isUserLoggedIn()) {
                        RnHomePageFragment.newInstance(pageIdentifierModel, HomePageType.SELLER, referrer)
                    } else {
                        RnHomePageFragment.newInstance(pageIdentifierModel, HomePageType.PERSONALISED, referrer)
                    }
                } else {
                    if (shouldShowOnboarding()) {
                        applyCustomData(pageIdentifierModel, HomePageType.DEFAULT)
                        fragment = DefaultHpFragment.newInstance(
                            pageIdentifierModel,
                            HomePageType.DEFAULT
                        )
                    } else {
                        applyCustomData(pageIdentifierModel)
                        fragment = PersonalizeHpFragment.newInstance(pageIdentifierModel)
                    }

                }
            }

            "NRI" -> {
                fragment = if (AppUtils.helper.isTabletMode) {
                    RnHomePageFragment.newInstance(pageIdentifierModel, HomePageType.DEFAULT, referrer)
                } else {
                    applyCustomData(pageIdentifierModel, HomePageType.NRI)
                    DefaultHpFragment.newInstance(pageIdentifierModel, HomePageType.NRI)
                }
            }

            "PROFILE" -> {
                val profileFragment = ProfileFragment.newInstance(buildProfileBundle())
                // The profile flag is passed only when the page is HP, and it is forced to false
                // for a logged-out user.
                if (pageIdentifierModel.pageName == "HP") {
                    profileFragment.isProfileFlagEnabled =
                        if (ValriLix.isUserLoggedIn()) profileFlag else false
                }
                fragment = profileFragment
            }

            "UPGRADE" -> {
                // Marks upgrade as chosen and hides the tap-target anchor. After onboarding the
                // React buy-our-services page is built from buildBosBundle; before it, the native
                // page is used.
                upgradeSelected = true
                ViewExtensions.makeInvisible(findViewById(R.id.invisibleView))
                fragment = if (AppUtils.helper.isOnboardingDone) {
                    RnFragment.newInstance(buildBosBundle(), false)
                } else {
                    BuyOurServicesFragment.newInstance()
                }
            }

            "SHORTLIST" -> {
                // With Google Play available the React page is used; otherwise the native
                // shortlist fragment is built.
                fragment = if (AppUtils2.utils.isGooglePlayAvailable()) {
                    RnFragment.newInstance(buildShortlistBundle(), false)
                } else {
                    ShortlistFragment.newInstance(3, PageIdentifierModel())
                }

            }

            "RESPONSES" -> {
                // RESPONSES is the only tab that records itself in currentTab here.
                currentTab = "RESPONSES"
                fragment = RnFragment.newInstance(buildResponsesBundle(), false)
            }

            "INSIGHTS" -> {
                fragment = RnFragment.newInstance(buildInsightsBundle(), false)
            }

            "RECENT_ACTIVITY" -> {
                fragment = if (AppUtils2.utils.isGooglePlayAvailable()) {
                    RnFragment.newInstance(buildRecentActivityBundle(), false)
                } else {
                    // The page the selected index names (1 viewed, 3 contacted), as the React page reads it.
                    SearchHistoryFragment.newInstance(when (selectedIndex) { 1 -> "Viewed"; 3 -> "Contacted"; else -> "Searches" })
                }
            }

            else -> {
                fragment = null
            }
        }

        return fragment
    }

    private fun getSelectedTab(): String? {
        return currentTab
    }

    private fun getReferrerTab(): String? {
        return currentTab
    }

    /**
     * The inverse of selectBottomNavTab, plus INSIGHTS and UPGRADE. Ids from other menus map to
     * null, which showTab rejects.
     */
    private fun tabForMenuItem(item: MenuItem): String? {
        return when (item.itemId) {
            R.id.bottom_nav_home -> "HP"
            R.id.bottom_nav_insights -> "INSIGHTS"
            R.id.bottom_nav_profile -> "PROFILE"
            R.id.bottom_nav_recent_activity -> "RECENT_ACTIVITY"
            R.id.bottom_nav_responses -> "RESPONSES"
            R.id.bottom_nav_shortlist -> "SHORTLIST"
            R.id.bottom_nav_upgrade -> "UPGRADE"
            else -> null
        }
    }

    /**
     * True while KEY_NEW_ONBOARDING_SHOWN is true, which a missing preference counts as, and
     * onboarding is not complete. For example, a fresh install with incomplete onboarding gives
     * true, and any completed onboarding gives false.
     */
    private fun shouldShowOnboarding(): Boolean {
        val helper = AppUtils.helper
        val flag =
            helper.getBooleanPreferenceWithDefault(
                this,
                "KEY_NEW_ONBOARDING_SHOWN",
                true
            ) && !AppUtils.helper.isOnBoardingComplete()
        return flag
    }

    /**
     * Only records the flag and logs it; the hook it calls is empty.
     */
    override fun setLoadingVisible(visible: Boolean) {
        this.hpVisible = visible
        onResumeHook()
        AppLog.logDebug("hpActivity", visible.toString())
    }

    fun showBottomNav() {
        // Starts only when the bar is hidden and idle. The flags change in the animation
        // callbacks, and the elevation of 18 is restored once the slide-up ends.
        if (bottomNavHidden && !bottomNavAnimating) {
            val slideUp = AnimationUtils.loadAnimation(this, R.anim.slide_up_bottom_nav)
            slideUp.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                    bottomNavAnimating = true
                }

                override fun onAnimationEnd(animation: Animation) {
                    bottomNavHidden = false
                    bottomNavAnimating = false
                    findViewById<BottomNavigationView>(R.id.bottomNavView).elevation = 18f
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
            findViewById<BottomNavigationView>(R.id.bottomNavView).startAnimation(slideUp)
        }
    }

    fun hideBottomNav() {
        // Starts only when the bar is shown and idle; when the slide ends, the elevation drops to
        // -1.
        if (!bottomNavHidden && !bottomNavAnimating) {
            val slideDown = AnimationUtils.loadAnimation(this, R.anim.slide_down_bottom_nav)
            slideDown.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                    bottomNavAnimating = true
                }

                override fun onAnimationEnd(animation: Animation) {
                    bottomNavHidden = true
                    bottomNavAnimating = false
                    findViewById<BottomNavigationView>(R.id.bottomNavView).elevation = -1f
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
            findViewById<BottomNavigationView>(R.id.bottomNavView).startAnimation(slideDown)
        }
    }

    @Subscribe
    fun keyboardStateUpdate(event: KeyboardStateEvent) {
        // A null keyboard state counts as closed and shows the bar.
        if (event.isKeyboardOpen == true) {
            hideBottomNav()
        } else {
            showBottomNav()
        }
    }

    /**
     * Only non-owners with a tuple carrying sub-highlights get the carousel; every other case
     * hides it. Each sub-highlight becomes an item unless createCarouselItem returns null, so
     * three sub-highlights with one null give two items. Visibility then follows homeTabPending
     * through applyBottomNavPadding before the items are set and autoplay starts.
     */
    override fun showSellerCarousel(tuple: ListingTuple?, listing: SellerListingsResponse.SellerListing?) {
        if (!HomePageUtils.isOwnerUser() && tuple != null) {
            val subHighlights = tuple.subHighlights
            if (!subHighlights.isNullOrEmpty()) {
                val items = ArrayList<SellerHpCarouselItem>()
                for (subHighlight in subHighlights) {
                    HomePageUtils.createCarouselItem(this, subHighlight, tuple, listing)?.let { items.add(it) }
                }
                applyBottomNavPadding(homeTabPending)
                findViewById<CustomCarouselView?>(R.id.sellerHpBaseCarousel)?.setItemArrayList(items)
                findViewById<CustomCarouselView?>(R.id.sellerHpBaseCarousel)?.setAutoplay(true)
                return
            }
        }
        ViewExtensions.hide(findViewById(R.id.sellerHpBaseCarousel))
    }

    /** The personalised home's hamburger and the React Native openDrawer ask for the side menu. */
    override fun showFilters() = openHamburgerMenu()

    /**
     * Collects user, session and app details into the hamburger bundle. page_name is the tab key
     * of the checked item, or null when no item is checked.
     */
    override fun openHamburgerMenu() {
        hamburgerOpened = true
        val bundle = Bundle()
        bundle.putString("key_id", ScreenKeys.HAMBURGER_MENU.identifier)
        bundle.putBoolean("transparentStatusBar", true)
        bundle.putString("userName", ValriLix.getUserName("Unknown"))
        bundle.putString("userClass", ValriLix.getStoredClass())
        bundle.putBoolean("isUserLogin", ValriLix.isUserLoggedIn())
        bundle.putString("visitorId", ValriLix.getClientId())
        bundle.putString("profileId", ValriLix.getUserProfileIdInt())
        bundle.putString("encProfileId", ValriLix.getEmptyUserProfile())
        val appInfo = AppUtils.helper.getAppInfo(ValriLix.getInstance())
        bundle.putString("appVersion", appInfo?.appVersion)
        bundle.putString("appAuthKey", ValriLix.getAppAuthKey())
        bundle.putBoolean("checkOwnerSrpPage", checkOwnerSrpPage)
        bundle.putBoolean("isAlreadyRated", ValriLix.isAlreadyRated())
        val checkedItem = (findViewById<BottomNavigationView>(R.id.bottomNavView).menu as NavigationBarMenu)
            .visibleItems.firstOrNull { it.isChecked }
        bundle.putString("page_name", checkedItem?.let { tabForMenuItem(it) })
        // checkOwnerSrpPage is then overwritten: a true field is sent as false. On tablets the
        // value comes from the React home when the checked item carries the home title, and is
        // false otherwise. On phones it comes from a personalised home fragment tagged HP, and
        // otherwise stays false.
        if (checkOwnerSrpPage) {
            bundle.putBoolean("checkOwnerSrpPage", false)
        } else if (AppUtils.helper.isTabletMode) {
            val selectedItem = (findViewById<BottomNavigationView>(R.id.bottomNavView).menu as NavigationBarMenu)
                .visibleItems.firstOrNull { it.isChecked }
            if (selectedItem?.title == getString(R.string.bottom_nav_home_text)) {
                (supportFragmentManager.findFragmentByTag("HP") as? RnHomePageFragment)?.let {
                    bundle.putBoolean("checkOwnerSrpPage", it.isCheckOwnerSrpPage())
                }
            } else {
                bundle.putBoolean("checkOwnerSrpPage", false)
            }
        } else {
            (supportFragmentManager.findFragmentByTag("HP") as? PersonalizeHpFragment)?.let {
                bundle.putBoolean("checkOwnerSrpPage", it.isCheckOwnerSrpPage())
            }
        }
        HamburgerLauncher.launch(this, bundle)
    }

    override fun onPause() {
        super.onPause()
        // Pauses the React Native host together with this activity.
        reactInstanceManager.handleHostPause(this)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        val manager = permissionManager
        // Runs only when onCreate created the permission manager and the helper asks for the
        // notification permission; the result is ignored.
        if (manager != null && AppUtils.helper.shouldRequestNotificationPermission()) {
            manager.addPermissions("android.permission.POST_NOTIFICATIONS").requestWithBooleanCallback { }
        }
    }

    /**
     * The React host, keyboard listener and load timeout are released before super.onDestroy. The
     * DEEPLINK_HP preference is reset afterwards.
     */
    override fun onDestroy() {
        reactInstanceManager.onHostDestroy(this)
        unregisterKeyboardListener()
        handler.removeCallbacks(loadTimeoutRunnable)
        super.onDestroy()

        AppUtils.helper.savePrefBoolean(ValriLix.getInstance(), "DEEPLINK_HP", false)
    }

    /**
     * Any selection clears the upgrade badge and hides the seller carousel. Insights is tracked
     * and goes through its onboarding check, and home becomes PLOTS_LANDS while that page is
     * selected. Returning false, for an unknown tab or a failed commit, leaves the item
     * unselected.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        findViewById<BottomNavigationView>(R.id.bottomNavView).removeBadge(R.id.bottom_nav_upgrade)
        var tab = tabForMenuItem(item)
        applyBottomNavPadding(false)
        if (tab == "INSIGHTS") {
            CsTrackingUtils.sendEvent(
                HomePageUtils.buildTrackingModel(
                    SectionType.BOTTOM_NAV_BAR.sectionName.name + ".INSIGHTS",
                    "FINAL",
                    "CLICK",
                    pageIdentifierModel
                ),
                HomePageActivity::class.java.simpleName
            )
            return showInsightsTab()
        }
        if (tab == "RESPONSES") {
            tab = "RESPONSES"
        }
        return showTab(if (tab == "HP" && plotsLandsSelected) "PLOTS_LANDS" else tab)
    }

    override fun onStop() {
        super.onStop()
        // Removing the timeout here means the rating nudge fires only if the activity stays
        // started for the full two minutes. It is not posted again on restart.
        handler.removeCallbacks(loadTimeoutRunnable)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            // New extras are merged into the stored intent, so later reads of intent, such as in
            // refreshBottomNav and the bundle builders, see them. Older extras stay unless
            // overwritten. handleIntent itself reads only the new intent.
            getIntent().putExtras(intent)
        }

        intent?.let {
            handleIntent(it, true)
        }
    }


    override fun onResume() {
        super.onResume()
        // UPDATE_BOTTOM_NAV is a one-shot request: the bar is rebuilt and the flag cleared.
        if (AppUtils.helper.getBooleanPreferenceWithDefault(
                this,
                "UPDATE_BOTTOM_NAV",
                false
            )
        ) {
            refreshBottomNav("onResume")
            AppUtils.helper.savePrefBoolean(this, "UPDATE_BOTTOM_NAV", false)
        }
        if(!ValriLix.isUserLoggedIn()){
            findViewById<BottomNavigationView?>(R.id.bottomNavView)
                ?.let { setBadgeVisibility(it, R.id.bottom_nav_insights, 100) }
        }
        // React is told the home page resumed only when HP is the top fragment.
        if (getCurrentFragment()?.tag == "HP") {
            ReactEventSender.sendEvent(
                "rnHomepageResumed", bundleOf(
                    "isUserLoggedIn" to ValriLix.isUserLoggedIn(),
                    "profileId" to ValriLix.getUserProfileIdInt()
                )
            )
        }
        onFlowNoop()

        reactInstanceManager.onHostResume(this)

        onResumeHook()

        showOwnerPreferenceHelper()
        if (hamburgerOpened) {
            hamburgerOpened = false
        }
        // reportFullyDrawn failures are recorded rather than thrown, so resume continues.
        try {
            reportFullyDrawn()
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }


        // The insights discovery bubble shows until the showInsightDiscovery preference is saved,
        // which happens the first time it shows, on a resume with no tab key or with tab key HP.
        // That resume returns early and skips the banner check.
        if (!AppUtils.helper.getBooleanPreference(this, "showInsightDiscovery")) {
            if (!intent.hasExtra("KEY_TAB_ID")) {
                showInsightDiscovery()
                AppUtils.helper.savePrefBoolean(this, "showInsightDiscovery", true)
                return
            }
            if (intent?.getStringExtra("KEY_TAB_ID").equals("HP")) {
                showInsightDiscovery()
                AppUtils.helper.savePrefBoolean(this, "showInsightDiscovery", true)
                return
            }
        }
        BocBannerLauncher.checkAndLaunch(this)
    }

    private fun showOwnerPreferenceHelper() {
        val ownerPreference = intent.extras?.get("owner-preference")
        // The owner preference extra must equal the string "true". It is set to "false" before the
        // dialog shows, so each intent shows the dialog once, and only to owners.
        val isOwnerPreference = ownerPreference != null && ownerPreference == "true"
        val ownerPreferenceCheck = isOwnerPreference && HomePageUtils.isOwnerUser()
        if (ownerPreferenceCheck) {
            try {
                intent.putExtra("owner-preference", "false")
                OwnerPreferenceDialog.newInstance("HP")
                    .show(
                        this@HomePageActivity.supportFragmentManager,
                        "OWNER_PREFRENCE_HELPHER"
                    )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Applies a shortlist removal stored as JSON under removeDataOnShortlistTabSwitch, then clears
     * the preference so the removal is applied once. The repository gets an adapter whose add and
     * remove callbacks do nothing, so only tracking is forwarded.
     */
    private fun syncShortlistRemoval() {
        val removeShortlistDataModule = AppUtils.helper.getPreference(
                ValriLix.getInstance(),
                "removeDataOnShortlistTabSwitch",
                ""
            )
        if (!removeShortlistDataModule.isNullOrEmpty()) {
            val shortlistFromRNModule = Gson().fromJson(
                removeShortlistDataModule,
                ShortlistFromRNModule::class.java
            )
            val shortlistRepo =  ShortlistRepo(ShortlistCallbackAdapter())
            shortlistRepo.shortlistFromReactNative(shortlistFromRNModule)

            AppUtils.helper.putStringPref(
                "removeDataOnShortlistTabSwitch",
                ""
            )

        }

    }

    /**
     * React Native entry point for permissions. The listener is kept for
     * onRequestPermissionsResult, and a null array stores the listener without requesting
     * anything.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    override fun requestPermissions(permissions: Array<String>?, requestCode: Int, listener: PermissionListener?) {
        this.permissionListener = listener
        if (permissions != null) {
            requestPermissions(permissions, requestCode)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The listener is dropped only when it reports the result as handled; otherwise it stays
        // for later results.
        if (permissionListener?.onRequestPermissionsResult(requestCode, permissions, grantResults) == true) {
            permissionListener = null
        }
    }

    /**
     * Users who are neither owners nor dealers get the upgrade page on top of home. Owners and
     * dealers select the upgrade item, which shows the page through onNavigationItemSelected.
     */
    fun showUpgradeAction() {
        if (!HomePageUtils.isOwnerUser() && !HomePageUtils.isDealerUser()) {
            findViewById<BottomNavigationView>(R.id.bottomNavView).selectedItemId =
                R.id.bottom_nav_home
            this.showTab("UPGRADE")
        } else {
            findViewById<BottomNavigationView>(R.id.bottomNavView).selectedItemId =
                R.id.bottom_nav_upgrade
        }
    }

    fun showInsightsTabAction() {
        // Owners and dealers refresh an existing INSIGHTS fragment through a React event, or open
        // the tab. Other users refresh when the insights item is already checked, or else select
        // it, which adds tracking and the onboarding check. Each refresh builds a new bundle and
        // so consumes pending event data and intent extras.
        if (HomePageUtils.isDealerUser() || HomePageUtils.isOwnerUser()) {
            if (supportFragmentManager.findFragmentByTag("INSIGHTS") != null) {
                ReactEventSender.sendEvent(
                    "refreshInsightPage",
                    buildInsightsBundle()
                )
            } else {
                showTab("INSIGHTS")
            }
        } else {
            val bottomNavView = findViewById<BottomNavigationView>(R.id.bottomNavView)
            if (bottomNavView.selectedItemId == R.id.bottom_nav_insights) {
                ReactEventSender.sendEvent(
                    "refreshInsightPage",
                    buildInsightsBundle()
                )
            } else {
                bottomNavView.selectedItemId = R.id.bottom_nav_insights
            }
        }
    }

    /**
     * Asks the home fragment of the platform's type. Returns null when there is no HP fragment or
     * it is of another type.
     */
    fun findSellerListing(projectId: String?): SellerListingsResponse.SellerListing? {
        if (AppUtils.helper.isTabletMode) {
            (supportFragmentManager.findFragmentByTag("HP") as? RnHomePageFragment)?.run{
                return getSellerListing(projectId)
            }
        } else {
            (supportFragmentManager.findFragmentByTag("HP") as? PersonalizeHpFragment)?.run{
                return getSellerListing(projectId)
            }
        }
        return null

    }

    @Subscribe
    fun shortlistTabOpen(event: ShortlistTabOpenEvent) {
        // Greenrobot's default delivery runs handlers on the posting thread, so UI work is moved
        // to the main thread.
        runOnUiThread { openShortlistTab(this) }
    }

    @Subscribe
    fun removeAppRatingNudgeEvent(event: RemoveRatingNudgeEvent) {
    }

    @Subscribe
    fun openInsightPageLogic(event: StringPayloadEvent) {
        runOnUiThread { applyInsightData(this, event) }
    }

    private fun applyInsightData(activity: HomePageActivity, insightData: StringPayloadEvent) {
        activity.insightDataPending = true
        // The event fields map as first to city, second to localities, third to preference and
        // fourth to projects.
        activity.cityId = insightData.firstValue
        activity.preference = insightData.thirdValue
        activity.projectIds = insightData.fourthValue
        activity.localityIds = insightData.secondValue
        activity.showInsightsTabAction()
    }

    override fun setupToolbar2(toolbar: Toolbar?) {
        // The argument is ignored; the layout's own toolbar becomes the action bar.
        setSupportActionBar(findViewById<Toolbar?>(R.id.toolbar))
    }

    /**
     * The toast from a TOAST_MESSAGE extra shows before setup, and the default-home preference is
     * written only when absent, keeping an existing false. The rest runs inside one try. The
     * layout is set before any view lookup, and refreshBottomNav builds the menu before
     * handleIntent selects an item. Any exception is reported to Crashlytics, leaving whatever
     * setup finished in place. Event-bus registration after the try happens even when setup
     * throws.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (intent.extras?.get("TOAST_MESSAGE") != null) {
            AppUtils.helper.showToast(
                this,
                intent.extras?.get("TOAST_MESSAGE") as String?,
                2000,
                87,
                0,
                200
            )
        }
        try {
            val shouldAddDefaultPreference = getSharedPreferences(
                    "com.valrilix.app",
                    Context.MODE_PRIVATE
                ).contains("OPEN_DEFAULT_HOME_PAGE")

            if (!shouldAddDefaultPreference) {
                AppUtils.helper.savePrefBoolean(this, "OPEN_DEFAULT_HOME_PAGE", true)
            }

            AppUtils.helper.savePrefBoolean(this, "HP_PERFORMANCE", true)
            // Start time for performance tracking, taken before super.onCreate.
            AppUtils.helper.saveLongPref(this, "PERFORMANCE_TRACK_LOAD_TIME", System.currentTimeMillis())
            super.onCreate(savedInstanceState)
            RatingNudgeHelper.onAppOpened()
            startFirebasePerformanceTrace("HomePageActivity-TimeLoad")
            LifecycleAwareEventBus(this).register()
            shortlistViewModel = ViewModelProviders.of(this).get(
                ShortlistViewModel::class.java
            )
            setContentView(R.layout.home_page_activity)
            LifecycleAwareReactHost(this).registerObserver()
            permissionManager = PermissionManager.create(this)
            // The rating-nudge check runs after two minutes unless onStop or onDestroy removes it
            // first.
            handler.postDelayed(loadTimeoutRunnable, 120000L)

            findViewById<BottomNavigationView>(R.id.bottomNavView).apply {
                setOnNavigationItemSelectedListener(this@HomePageActivity)

                // Reselecting home re-shows HP only when the HP fragment is a home fragment.
                // Reselecting recent activity always rebuilds it, and other reselections do
                // nothing.
                setOnNavigationItemReselectedListener { item ->
                    val tab = tabForMenuItem(item)
                    if (tab == "HP") {
                        val frag = supportFragmentManager.findFragmentByTag("HP")
                        if (frag is BaseHomePageFragment) showTab(tab)
                    } else if (tab == "RECENT_ACTIVITY") {
                        showTab(tab)
                    }
                }
            }


            // The insights badge drawable is created visible with a fixed colour. It is a separate
            // object from the inflated badge view that setBadgeVisibility manages.
            findViewById<BottomNavigationView?>(R.id.bottomNavView)?.getOrCreateBadge(R.id.bottom_nav_insights)?.apply {
                setVisible(true)
                backgroundColor = ContextCompat.getColor(
                    this@HomePageActivity,
                    R.color.onboarding_construction_status_bar
                )
            }



            setupToolbar(true)
            refreshBottomNav("onResume")
            handleIntent(intent, false)

            bindHamburger()
            AppUtils2.utils.onHomeCreated()

            findViewById<CustomCarouselView>(R.id.sellerHpBaseCarousel).setAdapter(
                createAdapterFromArray(
                    SellerHpCarouselBinder(),
                    HpOnBoardingCarouselItemBinder()
                ))

            applyBottomNavPadding(false)

            lastUserClass = ValriLix.getStoredClass()

            // A rejection bottom sheet opens on top when the launch intent carries its parameters.
            if (intent?.hasExtra("KEY_SV_REJECTION_BOTTOM_SHEET_PARAMS") == true) {
                val rejectionIntent = Intent(this, SVRejectionBottomSheetActivity::class.java)
                val bundle =
                    intent?.extras?.getBundle("KEY_SV_REJECTION_BOTTOM_SHEET_PARAMS")
                rejectionIntent.putExtra("launchOptions", bundle)
                startActivity(rejectionIntent)
            }

        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(
                Throwable(
                    "HP oncreate exception" + e.message,
                    e
                )
            )
            e.printStackTrace()
        }
        LifecycleAwareEventBus(this).register()
    }


    // Shows the rating nudge if the home tab is still selected when this fires
    private val loadTimeoutRunnable = Runnable {
        // The checked item is matched by its title text. When no item is checked, no nudge is
        // shown.
        val checkedItem = (findViewById<BottomNavigationView>(R.id.bottomNavView).menu as NavigationBarMenu)
            .visibleItems.firstOrNull { it.isChecked }
        if (checkedItem?.title == "Home") {
            RatingNudgeHelper.showRatingNudge(this, "HP")
        }
    }


    /**
     * Every BaseMvpFragment is told whether it is the top one, since earlier tab fragments stay
     * added beneath the current one.
     */
    private fun notifyVisibilityChanged() {
        val currentFragment = getCurrentFragment()
        val frags = supportFragmentManager.fragments
        for (frag in frags) {
            if (frag is BaseMvpFragment) {
                frag.onVisibilityChanged(frag == currentFragment)
            }
        }
    }

    override fun onDataFetched(request: DataRequest?, response: ApiBaseResponse?) {

    }

    override fun onDataFetchedError(request: DataRequest?, volleyError: VolleyError?) {
        AppLog.logDebug("error", volleyError.toString())
    }

    /**
     * Shortlist tracking from the view model is forwarded to clickstream under this activity's
     * name.
     */
    override fun onShortlistCsTracking(csTrackingData: TrackingModel2?) {
        CsTrackingUtils.sendEvent(
            csTrackingData,
            HomePageActivity::class.java.simpleName
        )
    }

    /**
     * Used by syncShortlistRemoval. Add and remove requests are ignored, and only tracking is
     * forwarded.
     */
    class ShortlistCallbackAdapter : ShortlistActions {
        override fun onAddRequested(request: ShortlistRequest?) {
        }

        override fun onRemoveRequested(request: ShortlistRequest?) {
        }

        override fun sendCsTracking(csTrackingData: TrackingModel2?) {
            CsTrackingUtils.sendEvent(
                csTrackingData,
                ShortlistCallbackAdapter::class.java.simpleName
            )
        }

    }

    @Subscribe
    fun onBottomNavigationChangeEvent(event: BottomNavChangeEvent) {
        // A bottom-nav change event rebuilds the menu as on resume, from the current user class.
        refreshBottomNav("onResume")
    }
}
