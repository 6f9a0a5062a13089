/*
 * Hosts a React Native project page under a toolbar layout and bridges it to native screens.
 * onCreate lays the saved state over the launch extras, reads the project keys into fields, builds
 * XidInitParams and calls launchXidReact. That method turns the fields into a launch-options map
 * and passes it to loadReactPage, which sets up the toolbar and mounts the React app. Lifecycle
 * callbacks and login results are forwarded to the React side through ReactBridgeUtils, and
 * shortlist events go through the shortlist view model. The companion object holds the permission
 * manager of the most recently created instance.
 */
package com.valrilix.app.xid_revamp.view

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import com.facebook.react.ReactRootView
import com.facebook.react.bridge.Arguments
import com.google.android.material.appbar.AppBarLayout
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.activity.ChatbotWebViewActivity
import com.valrilix.app.activity.CommercialSearchFormsMainActivity
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.activity.ResidentialSearchFormsMainActivity
import com.valrilix.app.bottomSheet.BottomSheetBaseFragment
import com.valrilix.app.bottomSheet.BottomSheetListener
import com.valrilix.app.bottomSheet.BottomSheetUiData
import com.valrilix.app.bottomSheet.event.TopDealerClickEvent
import com.valrilix.app.chatbot.ChatBotManager
import com.valrilix.app.chatbot.ChatBotUiDataModel
import com.valrilix.app.clickstream.model.FPSPerformanceData
import com.valrilix.app.clickstream.model.PerformanceData
import com.valrilix.app.clickstreamsdk.custom_view.NNLinearLayout
import com.valrilix.app.constants.ApiUrls
import com.valrilix.app.customviews.ChatbotButton
import com.valrilix.app.eventbus.LifecycleAwareEventBus
import com.valrilix.app.eventbus.ShortlistEvent
import com.valrilix.app.extensions.gone
import com.valrilix.app.extensions.isSameAs
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.extensions.toJsonString
import com.valrilix.app.model.ProjectModel
import com.valrilix.app.notification.CampaignNotifier
import com.valrilix.app.reactnative.ReactBridgeUtils
import com.valrilix.app.reactnative.ReactNativeScreen
import com.valrilix.app.reactnative.nrvOpened
import com.valrilix.app.reactnative.activities.ShortlistReactNativeActivity
import com.valrilix.app.reactnative.activities.TransparentActivityLauncher
import com.valrilix.app.reactnative.activities.XidRnActivity
import com.valrilix.app.shortlist.mvvm.ShortlistObserver
import com.valrilix.app.shortlist.mvvm.ShortlistViewModel
import com.valrilix.app.utils.AppLog
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.AppUtils2
import com.valrilix.app.utils.permission.PermissionManager
import com.valrilix.app.xid_revamp.model.RawModel.XidInitParams
import com.valrilix.app.xid_revamp.xidutils.TransactType2 as TransactType
import com.valrilix.app.xid_revamp.xidutils.XidHelper
import com.valrilix.app.xid_revamp.xidutils.XidSection
import com.valrilix.app.NNRNManager.ReactNativeLauncher
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe

/**
 * Also acts as a BottomSheetListener; the bottom-sheet callbacks near the end of the class are its
 * part of that contract.
 */
class XidRNRevampActivity : ShortlistReactNativeActivity(), BottomSheetListener {
    /**
     * Kept after onCreate so that request code 821 in onActivityResult can rebuild the React page
     * with the same parameters.
     */
    private var xidParams: XidInitParams? = null
    private var projectId: String? = null
    private var resCom: String? = null
    private var propertyType: String? = null
    private var preference: String? = null
    private var bedrooms: String? = null
    private var contentFragment: XidDetailFragment? = null
    private var referrer: String? = null
    private var searchCriteria: String? = null
    private var referrerSection: String? = null
    /**
     * Tracking map taken from the extras; onCreate merges the stored login details and the
     * deep-link message id into it.
     */
    private var customObject: HashMap<String, Any>? = null
    private var stickyHeader: View? = null
    private var chatBotManager: ChatBotManager? = null
    /**
     * Set before super.onCreate, carried as LOAD_TIME and stored by loadReactPage as
     * PERFORMANCE_TRACK_LOAD_TIME.
     */
    private var startTime: Long = 0
    private var activityPermissionManager: PermissionManager? = null

    companion object {
        private var permissionManager: PermissionManager? = null

        /**
         * Unlike launch, this ignores initParams.flag; when mContext is null the safe call skips
         * starting anything.
         */
        fun launchForResult(initParams: XidInitParams, requestCode: Int) {
            val intent = Intent(initParams.mContext, XidRNRevampActivity::class.java)
            val bundle = Bundle()
            XidHelper.bundleInitParams(bundle, initParams)
            intent.putExtras(bundle)
            initParams.mContext?.startActivityForResult(intent, requestCode)
        }

        fun launch(initParams: XidInitParams) {
            val intent = Intent(initParams.mContext, XidRNRevampActivity::class.java)
            val bundle = Bundle()
            XidHelper.bundleInitParams(bundle, initParams)
            intent.putExtras(bundle)

            // A flag of -1 keeps the default intent flags; any other value replaces them all.
            if (initParams.flag != -1) {
                intent.flags = initParams.flag
            }

            initParams.mContext?.startActivity(intent)
        }

        /**
         * Returns null before any instance is created and after the instance that registered it is
         * destroyed.
         */
        fun getPermissionManager(): PermissionManager? {
            return permissionManager
        }
    }

    private var reactRootView: ReactRootView? = null
    private var launchOptions: Bundle? = null
    /**
     * Reads projectId, resCom, preference, referrer and the other fields set in onCreate, so it
     * must run after they are assigned; initParams only supplies mid, scrollToSection and
     * mDirectSearch.
     */
    private fun launchXidReact(initParams: XidInitParams) {

        // Example: a preference that isSameAs "S" gives RESALE, any other non-empty value gives
        // RENTAL, and null or "" gives an empty string.
        val transactType =
            if (!preference.isNullOrEmpty()) if (preference.isSameAs("S")) TransactType.RESALE.name else TransactType.RENTAL.name else ""
        // The URL is assembled here but not used further
        var url =
            ApiUrls.getProjectUrl() + projectId + "_" + resCom + "&propertyTypes=" + propertyType + "&bedrooms=" + bedrooms + "&preferences=" + transactType
        // Read straight from the current intent rather than from the merged bundle built in
        // onCreate.
        val advertiserIds = intent?.extras?.getStringArrayList("ADV_IDS")
        if (!advertiserIds.isNullOrEmpty())
            url += "&advertiserIds=${advertiserIds.joinToString(",")}"
        val workflow = intent?.extras?.getString("workflow")
        TextUtils.isEmpty(workflow)
        val bundle = Arguments.createMap().apply {
            this.putString("key_id", ReactNativeScreen.PROJECT_PAGES.getIdentifier())
            // The list is joined with commas, so ["a", "b"] becomes "a,b"; with no list the value
            // is null.
            this.putString("advertiserIds", advertiserIds?.joinToString(","))
            this.putString("profileId", ValriLix.getEmptyUserProfile())
            this.putString("preference", preference)
            this.putString("CS_TRACKING_REFERRER", referrer)
            this.putString("referrerSection", referrerSection)
            this.putString("customObject", customObject.toJsonString().toString())
            this.putString("workflow", workflow)
            this.putString("page", "XID")
            this.putString("projectId", projectId)
            this.putString("resCom", resCom)
            this.putString("message_id", initParams.mid)
            // Passed as the enum's toString; onCreate defaults it to SUMMARY_LAYER, so it is never
            // the string "null" on that path.
            this.putString("scrollToSection", initParams.scrollToSection.toString())
            this.putString("searchCriteria", initParams.mDirectSearch)
        }
        // This Intent is never started; it only carries the options bundle and LOAD_TIME into
        // loadReactPage, which reads them back.
        Intent(this, XidRnActivity::class.java)
            .putExtra("launchOptions", Arguments.toBundle(bundle))
            .putExtra("LOAD_TIME", startTime)
            .apply {
                loadReactPage(this)
            }
    }

    /**
     * Only these four keys are saved; property type, preference, bedrooms and the other keys must
     * still come from the intent extras after recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("KEY_XID_PROJECT_ID", projectId)
        outState.putString("KEY_XID_PROJECT_RESCOM", resCom)
        outState.putString("CS_TRACKING_REFERRER", referrer)
        outState.putString("REFERRER_SECTION", referrerSection)
    }

    /**
     * Opens the residential form when resCom isSameAs "R" and the commercial form otherwise,
     * including when resCom is null, then finishes this screen after the fade transition.
     */
    private fun openSearchForm() {
        startActivity(
            Intent(
                this, if (resCom.isSameAs("R"))
                    ResidentialSearchFormsMainActivity::class.java
                else
                    CommercialSearchFormsMainActivity::class.java
            )
                .setFlags(
                    Intent.FLAG_ACTIVITY_TASK_ON_HOME
                )
        )
        AppUtils2.overrideTransition(this, "fadein")
        finish()
    }

    /**
     * The menu is inflated before super adds its own items, and true is always returned so the
     * menu is shown.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.xid_menu, menu)
        super.onCreateOptionsMenu(menu)
        return true
    }

    /**
     * Handled items still fall through to super, and its result is what is returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }

            R.id.share_item -> {
                val shareMessage = contentFragment?.getProjectShareUrl()
                AppUtils.shareText(shareMessage, contentFragment?.activity)
            }

            R.id.xid_search -> openSearchForm()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The result is set before leaving; when this is the only activity in the task, the home
     * screen is launched instead of simply closing.
     */
    override fun onBackPressed() {
        setResult(21, intent)
        if (isTaskRoot) {
            AppUtils.launchHomeScreen(this, Intent.FLAG_ACTIVITY_NEW_TASK)
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Captured before super.onCreate so that the base-class setup counts toward the measured
        // load time.
        startTime = System.currentTimeMillis()
        super.onCreate(savedInstanceState)
        // Kept in the companion object and replaced by whichever instance was created last; it is
        // cleared when that instance is destroyed.
        activityPermissionManager = PermissionManager.from(this)
        Companion.permissionManager = activityPermissionManager
        setContentView(R.layout.react_page_with_toolbar)

        // Elevation is set to zero to remove the toolbar shadow before the base-class setupToolbar
        // runs.
        findViewById<androidx.appcompat.widget.Toolbar?>(ViewIds.toolbar)?.apply {
            elevation=0f
        }
        setupToolbar(null, R.id.toolbar, true)
        // After recreation, the saved state is laid over the launch extras, so keys that are not
        // saved still come from the intent; notification tracking still reads the saved state
        // first so it is not repeated.
        val bundle = resolveBundle(savedInstanceState)

        processNotificationExtras(savedInstanceState ?: intent.extras)

        // Only preferences that return non-null values are added, while sent_to_backend is always
        // present.
        val params = HashMap<String, Any>()
        AppUtils.getPreferenceString(this, "loggedinemailid")?.let { params["email"] = it }
        AppUtils.getPreferenceString(this, "profilename")?.let { params["name"] = it }
        params["sent_to_backend"] = AppUtils.getBooleanPreference(
            this, "SHARED_PREF_KEY_IS_GCM_ID_SENT_TO_BACKEND"
        )
        AppUtils.getPreferenceString(this, "mobileno")?.let { params["phone"] = it }

        projectId = bundle?.getString("KEY_XID_PROJECT_ID")
        resCom = bundle?.getString("KEY_XID_PROJECT_RESCOM")
        propertyType = bundle?.getString("KEY_XID_PROPERTY_TYPE")
        preference = bundle?.getString("KEY_XID_PREFERENCE")
        bedrooms = bundle?.getString("KEY_XID_BEDROOM")
        referrer = bundle?.getString("CS_TRACKING_REFERRER")
        searchCriteria = bundle?.getString("searchCriteria")

        // The safe cast yields null when the key is missing or holds another type, and then the
        // merge of params and message_id below is skipped.
        customObject = bundle?.getSerializable("CS_TRACKING_CUSTOM_OBJECT") as? HashMap<String, Any>

        customObject?.putAll(params)
        val mid = bundle?.getString("DEEPLINK_MID")
        mid?.let { customObject?.put("message_id", it) }

        referrerSection = bundle?.getString("REFERRER_SECTION")
        xidParams = XidInitParams(
            this,
            projectId,
            resCom,
            propertyType,
            preference,
            bedrooms,
            referrer,
            referrerSection,
            customObject,
        ).also {
            // A plain cast, so a non-null value of another type throws ClassCastException.
            it.mKeyXIDProjectData =
                bundle?.getSerializable("KEY_XID_PROJECT_DATA") as ProjectModel?
            it.advertiserIds = bundle?.getStringArrayList("ADV_IDS")
            // Falls back to SUMMARY_LAYER when the key is absent; a value of another type makes
            // the cast throw.
            it.scrollToSection = (bundle?.getSerializable("SCROLL_TO_SECTION")
                    ?: XidSection.SUMMARY_LAYER) as XidSection
            it.workflow = bundle?.getString("workflow")
            it.mid = bundle?.getString("DEEPLINK_MID")
            it.mDirectSearch = bundle?.getString("searchCriteria")
        }
        // The value was assigned just above, so the non-null assertion holds.
        launchXidReact(xidParams!!)
        // True hides the chatbot and any other value shows it; the let skips emissions while
        // chatBotManager is still null.
        nrvOpened.observe(this, {
            this.chatBotManager?.let { chatBotManager ->
                if (it.isTrue()) chatBotManager.hideChatbot(false)
                else chatBotManager.showChatbot()
            }
        })

        // The chatbot opens the web view through onChatbotOpened, while the trailing callback
        // opens it only for the LETS_BEGIN tracking category.
        chatBotManager = ChatBotManager.create(
            findViewById<ChatbotButton>(ViewIds.chatbotButton),
            window = window,
            lifecycle = lifecycle,
            onChatbotOpened = { launchChatBotWebView(it) }
        ) { chatBotUiDataModel, trackingCategory ->
            if (trackingCategory == "LETS_BEGIN") {
                launchChatBotWebView(chatBotUiDataModel)
            }
        }
        mShortlistViewModel = ViewModelProviders.of(this).get(ShortlistViewModel::class.java)
    }


    /**
     * The intent is replaced so that later reads (entity type, FPS data, advertiser ids on a
     * relaunch) see the new extras; only notification tracking runs again, and the page is not
     * reloaded.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        processNotificationExtras(intent?.extras)

    }

    /**
     * The companion is cleared only if it still holds this instance's manager. Example: A is
     * created, then B; when A is destroyed, B's manager stays.
     */
    override fun onDestroy() {
        reactRootView?.unmountReactApplication()
        if (Companion.permissionManager === activityPermissionManager) {
            Companion.permissionManager = null
        }
        super.onDestroy()

    }

    fun setStickyHeader(view: View?) {
        this.stickyHeader = view
    }

    /**
     * When the intent has extras, saved-state keys override keys with the same name; without
     * extras the saved state is used alone, and the result is null if both are null.
     */
    private fun resolveBundle(savedInstanceState: Bundle?): Bundle? {
        return intent.extras?.apply { savedInstanceState?.let { putAll(it) } } ?: savedInstanceState
    }

    /**
     * Reports READ only when a status is present and is not "READ" in any letter case. Example:
     * "unread" stamps openedAt in milliseconds and is sent, "read" is skipped, and a missing
     * status does nothing.
     */
    private fun trackNotificationOpen(bundle: Bundle?) {
        if (bundle != null && bundle.containsKey("NOTIFICATION_TRACKING_DATA")) {
            @Suppress("UNCHECKED_CAST")
            val data = bundle.get(
                "NOTIFICATION_TRACKING_DATA"
            ) as HashMap<String, Any?>
            if (data.containsKey("status")) {
                if (!"READ".equals(data["status"] as String?, true)) {
                    data["openedAt"] = System.currentTimeMillis().toString()
                    CampaignNotifier.sendNotificationStatus(data, "READ")
                }
            }
        }
    }

    private fun processNotificationExtras(bundle: Bundle?) {
        trackNotificationOpen(bundle)
    }


    /**
     * Does nothing without a toolbar view. A hidden toolbar is set to gone, and a subtitle
     * switches it to wrap-content height with 20px vertical padding so both lines fit.
     */
    private fun setupToolbar3(
        showToolbar: Boolean,
        title: String?,
        subTitle: String?,
        isElevated: Boolean?
    ) {

        if (findViewById<Toolbar>(R.id.toolbar) != null) {

            val toolbar: Toolbar? = findViewById(R.id.toolbar)
            if (!showToolbar) {
                toolbar?.let {
                    it.gone()
                }
            } else {
                if (!subTitle.isNullOrEmpty()) {
                    toolbar?.updateLayoutParams {
                        height = ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                    toolbar?.setPadding(
                        toolbar.paddingLeft, 20, toolbar.paddingRight, 20
                    )
                }
                // The elevation is raised only for an explicit true; null or false leaves the app
                // bar unchanged.
                if (isElevated == true) {
                    findViewById<AppBarLayout>(ViewIds.appbar)?.apply {
                        elevation = 10f
                    }
                }
                setSupportActionBar(toolbar)
                supportActionBar?.apply {
                    setDisplayHomeAsUpEnabled(true)
                    setTitle(title)
                    setSubtitle(subTitle)
                }
            }
        }
    }


    /**
     * The projectId comes from launchOptions and is null until loadReactPage has run. Event names
     * are matched as written on the React side.
     */
    override fun onResume() {
        ReactBridgeUtils.sendEvent(
            "acitivityOnFocus",
            bundleOf(
                "requestParam" to "dictionary",
                "projectId" to launchOptions?.getString("projectId")
            )
        )
        ReactBridgeUtils.sendEvent("XID_ACIVITY_RESUMED", bundleOf())
        super.onResume()
    }


    override fun onPause() {
        ReactBridgeUtils.sendEvent(
            "acitivityOnPause",
            bundleOf(
                "requestParam" to "dictionary",
                "projectId" to launchOptions?.getString("projectId")
            )
        )
        super.onPause()
    }

    /**
     * Runs on every launchXidReact call, including the relaunch for request code 821.
     */
    private fun loadReactPage(intent: Intent) {
        // Falls back to the current time when the carrier intent has no LOAD_TIME.
        AppUtils.saveLongPref(
            this,
            "PERFORMANCE_TRACK_LOAD_TIME",
            intent.getLongExtra("LOAD_TIME", System.currentTimeMillis())
        )
        startFirebasePerformanceTrace("XidRnRevampActivity-TimeLoad")
        LifecycleAwareEventBus(this).register()


        launchOptions = intent.getBundleExtra("launchOptions")
        // Bundle.getBoolean returns false for a missing key, so the options built in
        // launchXidReact, which have no showToolbar key, hide the toolbar; true applies only when
        // there is no options bundle at all.
        val showToolbar: Boolean = launchOptions?.getBoolean("showToolbar") ?: true
        val toolbarTitle: String? = launchOptions?.getString("toolbarTitle")
        val toolbarSubTitle: String? = launchOptions?.getString("toolbarSubtitle")
        // Likewise resolves to false when the key is absent.
        val isElevated: Boolean? = launchOptions?.getBoolean("isElevated") ?: false
        setupToolbar3(showToolbar, toolbarTitle, toolbarSubTitle, isElevated)
        reactRootView = findViewById(ViewIds.reactView)
        // The React app receives the options bundle together with the activity's own intent, not
        // the carrier intent.
        ReactNativeLauncher().loadReactApp(
            reactInstanceManager,
            reactRootView,
            launchOptions,
            getIntent()
        )


        pageIdentifierModel?.pageName = intent.getStringExtra("pageName")
        registerPageRenderTrace(reactRootView)
    }


    /**
     * Obtained through the viewModels delegate and used by onShortlistEvent.
     */
    private val shortlistViewModel: ShortlistViewModel by viewModels()
    private val shortlistPresenter by lazy {
        ShortlistObserver()
    }

    /**
     * Results other than RESULT_OK are ignored. The registry source notifies React Native, and the
     * shortlisting source either reopens the login popup for type "modify" or retries the pending
     * shortlist.
     */
    private fun handleLoginResult(resultCode: Int, data: Intent?) {
        val source = data?.getStringExtra("SOURCE")
        if (resultCode == RESULT_OK) {

            val type = data?.getStringExtra("type")
            when (source) {
                "SOURCE_REGISTRY_TRANSACTION" -> {
                    ReactBridgeUtils.sendEvent(
                        "onSuccessfullLogin",
                        bundleOf(
                            "profileId" to ValriLix.getEmptyUserProfile(),
                            "openRegistryDetailLayer" to true,
                        )
                    )
                }

                "SOURCE_SHORTLISTING" -> {
                    if (type == "modify") {
                        val bundle = bundleOf().apply {
                            putString("key_id", ReactNativeScreen.NRV.identifier)
                            putString("componentId", "LoginPopup")
                            putString("source", source)
                            putString("type", "shortlist")
                            // Example: countryCode "91" and userName "abc" give "91-abc"; without
                            // a country code the user name is used alone.
                            data?.getStringExtra("countryCode")?.let { countryCode -> putString("defaultValue", countryCode + "-" + data.getStringExtra("userName")) } ?: run { putString("defaultValue", data?.getStringExtra("userName")) }
                        }
                        TransparentActivityLauncher.startTransparentActivity(
                            this@XidRNRevampActivity,
                            bundle
                        )

                    } else {
                        mShortlistViewModel?.retryPendingShortlist()
                    }
                }

                else -> {
                    AppLog.logDebug("RNBaseWrapperActivity", "Source unhandled")
                }
            }
        }
    }

    /**
     * 6000 routes to login handling and 821 reloads the toolbar and React page from the stored
     * parameters; other codes are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            6000 -> handleLoginResult(
                resultCode,
                data
            )

            821 -> xidParams?.let { launchXidReact(it) }
            else -> {}
        }
    }

    override fun getFPSPerformanceData(): FPSPerformanceData {
            // Read from the current intent, which onNewIntent may have replaced; falls back to an
            // empty string.
            val projectId = intent?.getStringExtra("KEY_XID_PROJECT_ID") ?: ""
            val entityType = resolveEntityType()

            return FPSPerformanceData(
                true, "XID", projectId, entityType
            )
        }

    override fun getPerformanceData(): PerformanceData {
        return PerformanceData(true, findViewById(R.id.page) )
    }

    /**
     * Example: "R" gives "R_S", while null or "" gives "UNKNOWN_RC_S".
     */
    private fun resolveEntityType(): String {
        val residentialCommercial = intent?.getStringExtra("KEY_XID_PROJECT_RESCOM")
        return if (residentialCommercial.isNullOrEmpty()) {
            "UNKNOWN_RC_S"
        } else {
            "${residentialCommercial}_S"
        }
    }

    /**
     * Posts the same dealer click event whatever the view or data.
     */
    override fun onBottomSheetFooterClick(
        view: View?,
        baseData: BottomSheetUiData.BaseData?,
        bottomSheetBaseFragment: BottomSheetBaseFragment
    ) {
        view as NNLinearLayout?
        TopDealerClickEvent(
            "XID_DEALER_DETAIL_PAGE",
            "XID_DEALER_DETAIL_PAGE"
        ).post()
    }

    /**
     * A tap outside the sheet only dismisses it.
     */
    override fun onOutsideBottomSheetClick(
        baseData: BottomSheetUiData.BaseData?,
        bottomSheetBaseFragment: BottomSheetBaseFragment
    ) {
        bottomSheetBaseFragment.dismiss()
    }

    override fun onBackPressed(baseData: BottomSheetUiData.BaseData, source: String) {
    }

    override fun onBottomSheetHidden(baseData: BottomSheetUiData.BaseData, trackingCategory: String) {
    }

    /**
     * SINGLE_TOP reuses a chatbot activity already at the top instead of stacking another one; the
     * page identifier model is passed along for tracking.
     */
    private fun launchChatBotWebView(chatBotUiDataModel: ChatBotUiDataModel) {
        val intent = Intent(this, ChatbotWebViewActivity::class.java)
        intent.putExtra("WEBVIEW_URL", chatBotUiDataModel.url)
        intent.putExtra("KEY_PAGE_IDENTIFIER_MODEL", pageIdentifierModel)
        intent.flags= Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(intent)
    }

    /**
     * Receives events through the bus registered in loadReactPage.
     */
    @Subscribe
    fun onShortlistEvent(shortlistEvent: ShortlistEvent) {
        // Inside the coroutine, the ordered-shortlist observer is attached first and the event's
        // data is submitted afterwards.
        lifecycleScope.launch {
            shortlistPresenter.observeShortlistOrdered(
                shortlistViewModel, this@XidRNRevampActivity,this@XidRNRevampActivity)
            shortlistViewModel.processShortlistRequest(shortlistEvent.data)
        }
    }

}
