/*
 * Hosts a React Native screen in an Android activity, passes it launch options from the intent,
 * and forwards activity results, lifecycle and back handling to the shared React instance manager.
 * Shortlisting goes in a loop: JS calls shortlistThisLocality, REIViewModelImpl builds a request,
 * ShortlistViewModel processes it, and the observer callbacks either ask for login or send
 * SHORTLISTING_TASK_SUCCESSFUL back to JS. Login results with request code 6000 are routed by
 * their source to a transparent login popup, a shortlist refresh or an onSuccessfullLogin event.
 * shortlistBinder is lateinit and must be assigned before onCreate reaches observeShortlist, or
 * that access throws.
 */
package com.valrilix.app.rei.localityzone

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactRootView
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler
import com.valrilix.app.R
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.application.FeatureFlagMap
import com.valrilix.app.clickstream.CsTrackingUtils
import com.valrilix.app.clickstream.model.TrackingModel2
import com.valrilix.app.constants.AppConstants
import com.valrilix.app.eventbus.LifecycleAwareEventBus
import com.valrilix.app.extensions.handleHostPause
import com.valrilix.app.homepage_v2.default_hp.event.SectionItemClickAlternateEvent
import com.valrilix.app.homepage_v2.models.PropertyItemUiModel
import com.valrilix.app.homepage_v2.utils.HomePageUtils
import com.valrilix.app.login_register_flow.datamodels.TrueCallerLoginInputDataModel
import com.valrilix.app.model.ProModel
import com.valrilix.app.model.ShortlistRequest
import com.valrilix.app.reactnative.ReactBridgeUtils
import com.valrilix.app.reactnative.LifecycleAwareReactHost
import com.valrilix.app.reactnative.ReactNativeManager
import com.valrilix.app.reactnative.ReactNativeScreen
import com.valrilix.app.reactnative.activities.TransparentActivityLauncher
import com.valrilix.app.reactnative.modules.ReactPerformanceModule
import com.valrilix.app.shortlist.mvvm.ShortlistListener
import com.valrilix.app.shortlist.mvvm.ShortlistObserver
import com.valrilix.app.shortlist.mvvm.ShortlistResultType
import com.valrilix.app.shortlist.mvvm.ShortlistTaskStatus
import com.valrilix.app.shortlist.mvvm.ShortlistViewModel
import com.valrilix.app.utils.AppLog
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.LifecycleAwareInstanceManager
import com.valrilix.app.NNRNManager.ReactNativeLauncher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe

class ReiRNActivity : HiltReiRNActivityBase(), DefaultHardwareBackBtnHandler, ShortlistListener {
    /**
     * Once true, initReactView only updates the root view's app properties instead of launching
     * the React application again.
     */
    private var reactInitialized = false
    lateinit var shortlistBinder: ShortlistObserver
    /**
     * When true, a back press skips the insights redirect and finishes normally.
     */
    private var comingFromWebView: Boolean = false
    /**
     * Taken once at construction; every lifecycle and activity-result forward below goes to this
     * same manager.
     */
    private val reactInstanceManager: ReactInstanceManager = ReactNativeManager.getInstanceManager()
    private var pageType: String? = null
    private var seoUrl: String? = null
    /**
     * Defaults to "OVR" and is replaced only when the launch options carry a non-null tabType;
     * used in the fallback trace name.
     */
    private var tabType: String? = "OVR"



    private val reiViewModel by viewModels<REIViewModelImpl>()
    private val shortlistViewModel by viewModels<ShortlistViewModel>()

    private fun initReactView() {
        // With no "launchOptions" bundle, pageType and seoUrl stay null, comingFromWebView is
        // false and React is launched with null options.
        val launchOptions = intent?.extras?.getBundle("launchOptions")
        pageType = launchOptions?.getString("pageType")
        seoUrl = launchOptions?.getString("seoUrl")
        if(launchOptions?.getString("tabType") != null){
            tabType = launchOptions.getString("tabType")
        }
        // Mutates the bundle held in the intent extras, so React sees the screen key and current
        // login state.
        launchOptions?.also {
            it.putString("key_id", "tabBasedReiPages")
            it.putBoolean("isUserLogin", ValriLix.isUserLoggedIn())
        }
        // Compared with true because the safe call yields null when there are no launch options.
        comingFromWebView = (launchOptions?.getBoolean("comingFromWebView") == true)
        if (!reactInitialized) {
            ReactNativeLauncher().launch(
                reactInstanceManager,
                findViewById(R.id.reiReactView),
                launchOptions,
                intent
            )
            reactInitialized = true
        } else {
            findViewById<ReactRootView>(R.id.reiReactView).setAppProperties(launchOptions)
        }
    }

    private fun logPageView(screenName: String) {
        // Strips every slash and stores the result back, so "/pune/" becomes "pune" for this and
        // later calls.
        seoUrl?.apply {
            if(this.contains("/")){
                seoUrl = this.replace("/","")
            }
        }
        // An empty screen name falls back to seoUrl, "_RLP_" and the tab, e.g. "pune" and "OVR"
        // give "pune_RLP_OVR".
        val screenNameToLog = screenName.takeUnless { it.isEmpty() } ?: "${seoUrl}_RLP_${tabType}"
        // Tracing runs only for non-"ZONE" pages and only when performance tracing is enabled.
        if(pageType == null || pageType != "ZONE"){
            if(AppUtils.isPerformanceTraceEnabled()){
                ReactPerformanceModule.startTrace(screenNameToLog, 30)
            }
        }
    }

    /**
     * True only when the app-wide flag map has an entry for entityId and that entry is not false.
     */
    fun isShortlisted(entityId: String):
            Boolean {
        return (ValriLix.getDataFactory().featureFlagMap.getFlags()[entityId]) != null &&
                (ValriLix.getDataFactory().featureFlagMap.getFlags()[entityId] != false)
    }

    private fun handleLoginResult(resultCode: Int, data: Intent?) {
        // Cancelled or failed logins are ignored.
        if (resultCode != Activity.RESULT_OK) return
        val trueCallerLoginInputDataModel = data?.extras?.get("LOGIN_INPUT_DATA") as TrueCallerLoginInputDataModel
        val source = trueCallerLoginInputDataModel.source
        val type  =  data?.getStringExtra("type")
        when (source) {
            "SOURCE_SHORTLISTING" -> {
                // A "modify" result reopens the login popup prefilled, e.g. country code "91" and
                // user name "9876" give "91-9876"; without a country code only the user name is
                // used.
                if(type == "modify"){
                    val bundle = bundleOf().apply {
                        putString("key_id", ReactNativeScreen.NRV.identifier)
                        putString("componentId", "LoginPopup")
                        putString("source", source)
                        putString("type", "shortlist")
                        if(data?.getStringExtra("countryCode") != null){
                            putString("defaultValue", "${data.getStringExtra("countryCode")}-${data.getStringExtra("userName")}")
                        }else{
                            putString("defaultValue", data?.getStringExtra("userName"))
                        }
                    }
                    TransparentActivityLauncher.startTransparentActivity(this,bundle)
                }else{
                    // Any other result refreshes the shortlist so the observer callbacks report
                    // the new statuses.
                    shortlistViewModel.refreshShortlist()
                }
            }
            "REI_LOGIN_PTC"  ->{
                // Each login source sends the same JS event with the profile id plus a flag
                // telling the screen what to open next; UNLOCK_REVIEWS sends only the profile id.
                val eventData = bundleOf().apply {
                    putString(
                        "profileId", ValriLix.getEmptyUserProfile()
                    )
                    putBoolean("openBottomSheet", true)
                }
                ReactBridgeUtils.sendEvent("onSuccessfullLogin",eventData)
            }
            "RATING_SMART_INSIGHTS" ->{
                val eventData = bundleOf().apply {
                    putString(
                        "profileId", ValriLix.getEmptyUserProfile()
                    )
                    putBoolean("smartInsightsScroll", true)
                }
                ReactBridgeUtils.sendEvent("onSuccessfullLogin",eventData)
            }
            "SOURCE_REGISTRY_TRANSACTION" ->{
                val eventData = bundleOf().apply {
                    putString(
                        "profileId", ValriLix.getEmptyUserProfile()
                    )
                    putBoolean("openRegistryDetailLayer", true)
                }
                ReactBridgeUtils.sendEvent("onSuccessfullLogin",eventData)
            }
            "UNLOCK_REVIEWS" -> {
                val eventData = bundleOf().apply {
                    putString("profileId", ValriLix.getEmptyUserProfile())
                }
                ReactBridgeUtils.sendEvent("onSuccessfullLogin",eventData)
            }
            else -> AppLog.logDebug("RNBaseWrapperActivity", "Source unhandled")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result goes to React first, so native modules receive it; only request code 6000
        // is then treated as a login result.
        reactInstanceManager.onActivityResult(this, requestCode, resultCode, data)
        if (requestCode == 6000) handleLoginResult(resultCode, data)
    }

    override fun onBackPressed() {
        // Redirects to insights when HomePageUtils asks for it, unless the screen was opened from
        // a web view.
        if (HomePageUtils.isRedirectToInsights() && !comingFromWebView) {
            HomePageUtils.openInsights(this)
        }else{
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stores the start time before the layout and React view are built, so the measured load
        // time includes them.
        AppUtils.saveLongPref(this, "PERFORMANCE_TRACK_LOAD_TIME", System.currentTimeMillis())
        startFirebasePerformanceTrace("REIActivity-LoadTime")
        setContentView(R.layout.locality_zone_rn_page)
        // The observers are registered before the React view is launched; shortlist observation
        // starts last and needs shortlistBinder already set.
        LifecycleAwareEventBus(this).registerObserver()
        LifecycleAwareInstanceManager(this).registerObserver()
        LifecycleAwareReactHost(this).registerObserver()
        initReactView()
        shortlistBinder.observeShortlist(shortlistViewModel, this, this)
    }

    override fun onDestroy() {
        // Unmounts the React app before the host is destroyed; the nullable lookup tolerates a
        // missing view.
        findViewById<ReactRootView?>(R.id.reiReactView)?.unmountReactApplication()
        reactInstanceManager.onHostDestroy(this)
        super.onDestroy()
    }

    override fun onPause() {
        // React is paused before, and resumed before, the platform lifecycle call.
        reactInstanceManager.handleHostPause(this)
        super.onPause()
    }

    override fun onRestart() {
        super.onRestart()
        // Restarts the page trace using the React screen's current name; an empty name takes the
        // seoUrl-based fallback.
        logPageView(ReactPerformanceModule.getCurrentScreen())
    }

    override fun onResume() {
        reactInstanceManager.onHostResume(this)
        super.onResume()
    }

    @Subscribe
    fun onSectionItemClick(event: SectionItemClickAlternateEvent) {
        // Events without KEY_DATA, with a non-property item, or without an Int position are
        // ignored; an activity starts only when the view model returns an intent.
        val propertyUiModel = event.data["KEY_DATA"] ?: return
        if (propertyUiModel is PropertyItemUiModel) {
            (event.data["KEY_POSITION"] as? Int)?.let {
                reiViewModel.buildPropertyDetailIntent(propertyUiModel,it, event.data["KEY_SECTION_ID"] as String?)?.apply {
                    startActivity(this)
                }
            }

        }
    }

    override fun onShortlistTaskStatusChanges(
        bundle: Pair<ShortlistRequest, Boolean>,
        status: ShortlistTaskStatus,
    ) {
        // LOGIN_REQUIRED opens the login layer with the same source string that handleLoginResult
        // routes to a retry or refresh; any other status shows the shortlist result.
        if (status.statusCode
            == ShortlistResultType.LOGIN_REQUIRED
        ) {
            openNrvLayer("SOURCE_SHORTLISTING")
        } else {
            AppUtils.showShortlistResult(this, bundle.first, AppConstants.REQUEST_TIMEOUT_MILLIS)
        }
    }

    override fun onStop() {
        // Ends the trace that logPageView may have started.
        ReactPerformanceModule.stopTrace()
        super.onStop()
    }

    fun shortlistThisLocality(shortlist: Boolean, entityId: String, entityTag: String) {
        // Runs in lifecycleScope, so it is cancelled with the activity; a null request means
        // nothing is sent to ShortlistViewModel.
        lifecycleScope.launch(Dispatchers.Main) {
            reiViewModel.prepareShortlistRequestForLocation(
                shortlist,
                entityId,
                entityTag
            )?.also { request -> shortlistViewModel.processShortlistRequest(request) }
        }
    }

    override fun invokeDefaultOnBackPressed() {
        // Called when JS does not handle back; it goes straight to the platform behaviour and
        // bypasses the insights redirect in onBackPressed.
        super.onBackPressed()
    }

    override fun onAllShortlistPropProjChanges(allShortListProps: List<ProModel>) {
    }

    override fun onAllShortlistStatusesUpdated(
        allShortlistStatuses: FeatureFlagMap,
        uniqueId: String,
    ) {
        // The status sent to JS is read from the app-wide flag map through isShortlisted, not from
        // the allShortlistStatuses argument.
        val eventData = bundleOf().apply {
            putBoolean("isShortlisted", isShortlisted(uniqueId))
            putString("entityID", uniqueId)
        }
        ReactBridgeUtils.sendEvent(
            "SHORTLISTING_TASK_SUCCESSFUL",
            eventData
        )
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?) = super.onKeyUp(keyCode, event)
    override fun onShortlistCsTracking(trackingModel2: TrackingModel2) {
        // Tracking events are tagged with this activity's simple class name.
        CsTrackingUtils.sendEvent(trackingModel2, ReiRNActivity::class.java.simpleName)
    }

}
