/*
 * Hosts a React Native screen under a toolbar and configures it from the "launchOptions" bundle in
 * the intent, which sets the toolbar, the back behaviour and the screen to load. onCreate reads
 * those options, builds the toolbar and attaches the React root view through ReactNativeLauncher.
 * For the manage-listing screen it also fetches settings that decide whether to show a
 * self-verification benefits sheet, with a show count and last-shown time kept in preferences.
 * Results of login request 6000 become "onSuccessfullLogin" bridge events or a reopened popup,
 * depending on the login source. Event-bus subscribers start and stop FPS trackers keyed by id,
 * which onDestroy drains, and pass shortlist requests to the view model.
 */
package com.valrilix.app.reactnative.activities

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.android.volley.VolleyError
import com.facebook.react.ReactRootView
import com.google.android.material.appbar.AppBarLayout
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.bottomSheet.SelfVerificationBenefitsBottomSheet
import com.valrilix.app.clickstream.model.FPSPerformanceData
import com.valrilix.app.constants.ApiUrls
import com.valrilix.app.dataManager.ApiManager
import com.valrilix.app.datafetcher.DataRequest
import com.valrilix.app.datafetcher.interfaces.DataFetchListener
import com.valrilix.app.eventbus.LifecycleAwareEventBus
import com.valrilix.app.eventbus.ShortlistEvent
import com.valrilix.app.extensions.hide
import com.valrilix.app.extensions.parseIntOrZero
import com.valrilix.app.homepage_v2.bottomsheets.SelfVerificationBottomSheet
import com.valrilix.app.homepage_v2.default_hp.event.StartPerfMeasureEvent
import com.valrilix.app.homepage_v2.default_hp.event.StopPerfMeasureEvent
import com.valrilix.app.homepage_v2.default_hp.event.VerificationOptionEvent
import com.valrilix.app.login_register_flow.datamodels.TrueCallerLoginInputDataModel
import com.valrilix.app.model.ApiBaseResponse
import com.valrilix.app.model.AppPerformanceMeasureConfigModel
import com.valrilix.app.model.SvBenefitsFrequency
import com.valrilix.app.reactnative.ReactBridgeUtils
import com.valrilix.app.reactnative.ReactNativeScreen
import com.valrilix.app.remoteconfig.RemoteConfigManager
import com.valrilix.app.shortlist.mvvm.ShortlistObserver
import com.valrilix.app.shortlist.mvvm.ShortlistViewModel
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.RnPerformanceMeasureUtils
import com.valrilix.app.utils.AppUtils2
import com.valrilix.app.NNRNManager.ReactNativeLauncher
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe

open class ReactNativeActivity : ShortlistReactNativeActivity() {

    /**
     * Assigned in onCreate and unmounted in onDestroy, so touching it before onCreate throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var reactRootView: ReactRootView
    /**
     * Null when the intent has no "launchOptions" extra; every read below then falls back to its
     * default, and the manage-listing check fails.
     */
    private var launchOptions: Bundle? = null
    private val shortlistViewModel: ShortlistViewModel by viewModels()
    /**
     * Created lazily on the first ShortlistEvent.
     */
    private val shortlistPresenter by lazy { ShortlistObserver() }

    /**
     * Keyed by the id carried on StartPerfMeasureEvent and StopPerfMeasureEvent; a second start
     * with the same id replaces the stored tracker in the map.
     */
    private val performanceMeasureUtils = HashMap<String,RnPerformanceMeasureUtils>()

    private fun hideKeyboard() {
        // Does nothing when no view has focus, because the window token comes from the focused
        // view.
        currentFocus?.run {
            (applicationContext?.getSystemService(INPUT_METHOD_SERVICE) as? InputMethodManager)
                ?.hideSoftInputFromWindow(windowToken, 0)
        }
    }

    private fun setupToolbar(show: Boolean, title: String?, subTitle: String?, isElevated: Boolean) {

        // A layout without the toolbar id skips all setup, including the action bar.
        val mToolbar = findViewById<Toolbar>(R.id.toolbar) ?: return

        // The hidden path also skips setSupportActionBar, so no up arrow is shown.
        if (!show) {
            mToolbar.hide()
            return
        }

        // With a subtitle the toolbar needs room for two lines, so its height becomes wrap_content
        // with 20 px of top and bottom padding (raw pixels, not dp).
        if(!subTitle.isNullOrEmpty()) {
            mToolbar.layoutParams = mToolbar.layoutParams.apply {
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            mToolbar.setPadding(mToolbar.paddingLeft, 20, mToolbar.paddingRight, 20)
        }

        if(isElevated){
            // findViewById is given a non-null type here, so a layout without the appbar id would
            // throw when elevation is set.
            val appBar = findViewById<AppBarLayout>(ViewIds.appbar)
            appBar.elevation = 10.0F
        }

        setSupportActionBar(mToolbar)
        supportActionBar?.apply {
            // The up arrow arrives in onOptionsItemSelected as android.R.id.home.
            setDisplayHomeAsUpEnabled(true)
            this.title = title
            this.subtitle = subTitle
        }
    }

    /**
     * Caps how often the sheet appears. Example: maxCount 3 and a stored count of "2" parse to 2,
     * which is below 3, so the sheet may show; the count then becomes "3" and later calls skip. A
     * missing or unparsable count reads as 0.
     */
    private fun onSvBenefitsFetched(response: SvBenefitsFrequency){
        var counter = 0
        with(response.data) {
            if (isBrokerPopUpEnabled.not())
                return
            var shownCount = AppUtils.getPreferenceString(this@ReactNativeActivity, "sv_benefits_shown_count").parseIntOrZero()
            if (shownCount < maxCount) {
                val lastShownTime = AppUtils.getLongPreference(this@ReactNativeActivity, "sv_benefits_last_shown")
                // frequency is in hours, e.g. 24 gives 86,400,000 ms.
                val frequencyInMilis = TimeUnit.HOURS.toMillis(frequency.toLong())
                val diff = System.currentTimeMillis()
                val isDiffSufficient = AppUtils2.isWithinWindow(lastShownTime,diff, frequencyInMilis)
                // counter stays 0, so the first test matches a stored last-shown time of 0;
                // otherwise AppUtils2.isWithinWindow decides from the last time, the current time
                // held in diff, and the window length.
                if ((lastShownTime == counter.toLong()) || (isDiffSufficient)) {
                    showSelfVerificationBottomSheet()
                    shownCount = shownCount.plus(1)
                    // Stored as a string so that the parseIntOrZero read above matches it; the
                    // last-shown time is saved separately inside showSelfVerificationBottomSheet.
                    AppUtils.putStringPref("sv_benefits_shown_count", shownCount.toString())
                }
            }
        }
    }

    private fun showSelfVerificationBottomSheet(){
        val bottomSheet = SelfVerificationBenefitsBottomSheet()
        bottomSheet.show(supportFragmentManager, "")
        AppUtils.saveLongPref(this, "sv_benefits_last_shown",System.currentTimeMillis())
    }

    /**
     * Runs only for the manage-listing key_id, and not when the stored class is "O"; the request
     * is tied to lifecycleScope.
     */
    private fun showSelfVerificationBottomSheetIfRequired(){
        if(launchOptions?.getString("key_id") != ReactNativeScreen.MANAGE_LISTING_PAGE.identifier) return
        if(ValriLix.getStoredClass() == "O") return
        lifecycleScope.launch {
            ApiManager.INSTANCE.hitApi(
                ApiUrls.getShowBrokerPopUpUrl(),
                SvBenefitsFrequency::class.java,
                object : DataFetchListener {
                    override fun onDataFetched(dataRequest: DataRequest?, response: ApiBaseResponse?) {
                        // Throws IllegalArgumentException when the response is null or of another
                        // type.
                        require(response is SvBenefitsFrequency)
                        onSvBenefitsFetched(response)
                    }

                    override fun onDataFetchedError(dataRequest: DataRequest?, error: VolleyError?) {
                        // On error the failure is only printed, and no sheet is shown.
                        error?.printStackTrace()
                    }
                },
                "SV_BENEFITS",
                2021,
                dataSourcePriority = 3
            )
        }
    }

    private fun handleLoginResult(resultCode: Int,data:Intent?){
        if(resultCode != RESULT_OK) return
        // The login source comes from the TrueCallerLoginInputDataModel extra; sources not matched
        // below fall through with nothing done.
        val source: String = (data?.extras?.get("LOGIN_INPUT_DATA") as TrueCallerLoginInputDataModel).source
        val type = data?.getStringExtra("type")
        when (source) {
            "SOURCE_SHORTLISTING" -> {
                // "modify" reopens the login popup on the NRV screen through a transparent
                // activity, prefilled as "countryCode-userName" when a country code exists, or
                // just the user name otherwise.
                if (type == "modify") {
                    val input = bundleOf()
                    input.putString("key_id", ReactNativeScreen.NRV.identifier)
                    input.putString("componentId", "LoginPopup")
                    input.putString("source", source)
                    input.putString("type", "shortlist")
                    if (data?.getStringExtra("countryCode") != null) {
                        input.putString(
                            "defaultValue",
                            data?.getStringExtra("countryCode") + "-" + data?.getStringExtra(
                                "userName"
                            )
                        )
                    } else {
                        input.putString("defaultValue", data?.getStringExtra("userName"))
                    }
                    TransparentActivityLauncher.startTransparentActivity(this, input)
                }else{
                    // A finished login tells the JS side and reloads the shortlist so that it
                    // reflects the logged-in user.
                    val payload = bundleOf("source" to "SOURCE_SHORTLISTING")
                    ReactBridgeUtils.sendEvent("onSuccessfullLogin", payload)
                    shortlistViewModel.refreshShortlist()
                }
            }


            "REI_LOGIN_PTC" -> {
                // The profile id from getEmptyUserProfile goes with a flag that tells the JS side
                // which UI to open after login.
                val payload = bundleOf("profileId" to ValriLix.getEmptyUserProfile(),"openBottomSheet" to true)
                ReactBridgeUtils.sendEvent("onSuccessfullLogin", payload)

            }

            "SOURCE_PROPERTY_INSIGHT" -> {
                val payload = bundleOf("profileId" to ValriLix.getEmptyUserProfile())
                ReactBridgeUtils.sendEvent("onSuccessfullLogin", payload)
            }

            "RATING_SMART_INSIGHTS" -> {
                val payload = bundleOf("profileId" to ValriLix.getEmptyUserProfile(),"smartInsightsScroll" to true)
                ReactBridgeUtils.sendEvent("onSuccessfullLogin", payload)
            }

            "SOURCE_REGISTRY_TRANSACTION" -> {
                val payload = bundleOf("profileId" to ValriLix.getEmptyUserProfile(),"openRegistryDetailLayer" to true)
                ReactBridgeUtils.sendEvent("onSuccessfullLogin", payload)
            }

            "UNLOCK_REVIEWS" -> {
                val payload = bundleOf("profileId" to ValriLix.getEmptyUserProfile())
                ReactBridgeUtils.sendEvent("onSuccessfullLogin", payload)
            }

            "REI_LOGIN_RATING_WIDGET" -> {
                val payload = bundleOf("profileId" to ValriLix.getEmptyUserProfile(),"openReviewPage" to true)
                ReactBridgeUtils.sendEvent("onSuccessfullLogin", payload)
            }

            "SOURCE_REVIEW" -> {
                // Same as the shortlist "modify" branch, but uses componentId "reviewPopup" and
                // sends no source or type keys.
                if (type.equals("modify")) {
                    val input = bundleOf()
                    input.putString("key_id", ReactNativeScreen.NRV.identifier)
                    input.putString("componentId", "reviewPopup")
                    if (data?.getStringExtra("countryCode") != null) {
                        input.putString(
                            "defaultValue",
                            data?.getStringExtra("countryCode") + "-" + data?.getStringExtra(
                                "userName"
                            )
                        )
                    } else {
                        input.putString("defaultValue", data?.getStringExtra("userName"))
                    }
                    TransparentActivityLauncher.startTransparentActivity(this, input)
                } else {
                    val payload = bundleOf("source" to "SOURCE_REVIEW")
                    ReactBridgeUtils.sendEvent("onSuccessfullLogin", payload)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 6000 is the request code this activity handles as a login result; all other codes go
        // only to super.
        if (requestCode == 6000) {
            handleLoginResult(resultCode,data)
        }
    }

    override fun onBackPressed() {
        // Back goes to home in a new task instead of closing only when this activity is the task
        // root and the launch options ask for it; the page name is passed as the referrer.
        val handleBackPress = launchOptions?.getBoolean("handleBackPress") ?: false
        if (isTaskRoot && handleBackPress) {
            AppUtils.navigateToHomeWithReferrer(this, Intent.FLAG_ACTIVITY_NEW_TASK,pageIdentifierModel?.pageName)
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.react_page_with_toolbar)
        LifecycleAwareEventBus(this).register()
        launchOptions = intent.getBundleExtra("launchOptions")
        val parentClassReferrerFromIntent = intent.getStringExtra("CS_TRACKING_REFERRER")
        val parentClassReferrerFromLaunchOptions = launchOptions?.getString("CS_TRACKING_REFERRER")
        // The referrer from the intent is copied in only when the options lack one; with null
        // launchOptions the copy silently does nothing.
        if (parentClassReferrerFromLaunchOptions.isNullOrEmpty() && !parentClassReferrerFromIntent.isNullOrEmpty())
            launchOptions?.putString("CS_TRACKING_REFERRER", parentClassReferrerFromIntent)

        // Bundle.getBoolean returns false for a missing key, so the "true" default applies only
        // when launchOptions itself is null; a bundle without "showToolbar" hides the toolbar.
        val showToolbar = launchOptions?.getBoolean("showToolbar") ?: true
        val toolbarTitle = launchOptions?.getString("toolbarTitle")
        val toolbarSubtitle = launchOptions?.getString("toolbarSubtitle")
        val isElevated = launchOptions?.getBoolean("isElevated") ?: false

        setupToolbar(showToolbar, toolbarTitle,toolbarSubtitle, isElevated)
        reactRootView = findViewById(ViewIds.reactView)

        // Must run after reactRootView is assigned; it receives the same launchOptions, including
        // the referrer merged above.
        ReactNativeLauncher()
            .attachTo(reactInstanceManager, reactRootView, launchOptions, intent)

        // pageName is read later by onBackPressed as the home-navigation referrer.
        pageIdentifierModel.pageName = intent.getStringExtra("pageName")
        showSelfVerificationBottomSheetIfRequired()
        registerPageRenderTrace(reactRootView)
    }

    override fun onDestroy() {
        // cleanup function if there is any missed event
        for((_,util) in performanceMeasureUtils){
            util.stopTracking()
        }
        performanceMeasureUtils.clear()

        // The React app is unmounted before super.onDestroy tears the activity down.
        reactRootView.unmountReactApplication()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            hideKeyboard()
            // The home item finishes the activity but is still passed to super.
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    @Subscribe
    fun startRnPerformanceMeasureUtils(event : StartPerfMeasureEvent){
        // A tracker is stored only when remote config exists, FPS tracking is enabled and the
        // build is a production build; otherwise the start event is ignored, and the matching stop
        // finds nothing.
        val config: AppPerformanceMeasureConfigModel? = RemoteConfigManager.getPerformanceMeasureConfig()
        config?.let {
            val fpsPerformance = it.fps_performance
            val fpsPerformanceData = FPSPerformanceData(true,event.id)
            if(fpsPerformance?.enable == true && RnPerformanceMeasureUtils.isProdBuild()){
                val fpsPerformanceUtil = RnPerformanceMeasureUtils(localClassName,fpsPerformanceData,fpsPerformance)
                performanceMeasureUtils[event.id] = fpsPerformanceUtil
            }
        }
    }
    @Subscribe
    fun stopRnPerformanceMeasureUtils(event: StopPerfMeasureEvent){
        // An unknown id gives null, so both the stop and the remove do nothing.
        val rnPerformanceMeasureUtil = performanceMeasureUtils[event.id]
        rnPerformanceMeasureUtil?.stopTracking()
        performanceMeasureUtils.remove(event.id)
    }


    @Subscribe
    fun onShortlistEvent(event: ShortlistEvent) {
        lifecycleScope.launch {
            // Called before processShortlistRequest in the same coroutine, with the activity
            // passed as both trailing arguments.
            shortlistPresenter.observeShortlistOrdered(
                shortlistViewModel,
                this@ReactNativeActivity,
                this@ReactNativeActivity
            )
            shortlistViewModel.processShortlistRequest(event.data)
        }
    }

    @Subscribe
    fun onVerificationOptionSelected(event: VerificationOptionEvent) {
        SelfVerificationBottomSheet
        throw NullPointerException()
    }
}
