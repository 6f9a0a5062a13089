/*
 * Shows a project's detail page: onCreate reads the launch extras into an XidInitParams and
 * fetchProjectDetails requests the project details while a shimmer placeholder is shown. If the
 * response marks the project as "isComRevamp", the activity caches the response, starts
 * XidRnActivity with React Native launch options and finishes itself; otherwise, or on any error
 * or parse failure, setupViewsFor adds XidDetailFragment and wires tracking and chatbot observers.
 * LOAD_TIME is taken before anything else and passed on to either page. The shared React instance
 * is told about resume, pause and destroy, and login results, menu actions and notification-open
 * tracking are handled here as well.
 */
package com.valrilix.app.xid_revamp.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.facebook.react.ReactInstanceManager
import com.facebook.react.bridge.Arguments
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.appbar.AppBarLayout
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.activity.ChatbotWebViewActivity
import com.valrilix.app.activity.CommercialSearchFormsMainActivity
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.activity.ResidentialSearchFormsMainActivity
import com.valrilix.app.application.AppState
import com.valrilix.app.bottomSheet.BottomSheetBaseFragment
import com.valrilix.app.bottomSheet.BottomSheetListener
import com.valrilix.app.bottomSheet.BottomSheetUiData
import com.valrilix.app.bottomSheet.event.TopDealerClickEvent
import com.valrilix.app.chatbot.ChatBotManager
import com.valrilix.app.chatbot.ChatBotUiDataModel
import com.valrilix.app.clickstream.model.FPSPerformanceData
import com.valrilix.app.clickstream.model.FPSPerformanceDataProject
import com.valrilix.app.clickstream.model.PerformanceData
import com.valrilix.app.clickstreamsdk.custom_view.NNLinearLayout
import com.valrilix.app.constants.ApiUrls
import com.valrilix.app.customviews.ChatbotButton
import com.valrilix.app.extensions.gone
import com.valrilix.app.extensions.handleHostPause
import com.valrilix.app.extensions.isEqualTo
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.extensions.toJsonString
import com.valrilix.app.extensions.visible
import com.valrilix.app.login_register_flow.datamodels.TrueCallerLoginInputDataModel
import com.valrilix.app.mvp.base.BaseActivity
import com.valrilix.app.model.ProjectModel
import com.valrilix.app.notification.CampaignNotifier
import com.valrilix.app.reactnative.ReactBridgeUtils
import com.valrilix.app.reactnative.ReactNativeManager
import com.valrilix.app.reactnative.ReactNativeScreen
import com.valrilix.app.reactnative.nrvOpened
import com.valrilix.app.reactnative.activities.TransparentActivityLauncher
import com.valrilix.app.reactnative.activities.XidRnActivity
import com.valrilix.app.shortlist.mvvm.ShortlistViewModel
import com.valrilix.app.utils.AppLog
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.AppUtils2
import com.valrilix.app.volley.ApiStringRequest
import com.valrilix.app.volley.RequestQueueHelper
import com.valrilix.app.volley.ResponseListener
import com.valrilix.app.volley.VolleyRequest
import com.valrilix.app.xid_revamp.model.RawModel.XidInitParams
import com.valrilix.app.xid_revamp.xidutils.TransactType2
import com.valrilix.app.xid_revamp.xidutils.XidHelper
import com.valrilix.app.xid_revamp.xidutils.XidSection
import com.valrilix.app.xid_revamp.xidutils.XidTrackingHelper
import com.valrilix.app.xid_revamp.viewmodel.XidViewModel
import com.android.volley.VolleyError
import org.json.JSONArray
import org.json.JSONObject

class XidActivity : BaseActivity(), BottomSheetListener {

    private var projectId: String? = null
    private var rescomType: String? = null
    private var propertyType: String? = null
    private var preference: String? = null
    private var bedrooms: String? = null
    private var referrer: String? = null
    private var referrerSection: String? = null
    private var customObject: HashMap<String, Any>? = null

    var stickyHeader: View? = null
    var fab: XidFloatingActionButton? = null
        private set
    private var shimmerContainer: ShimmerFrameLayout? = null
    var appBarLayout: AppBarLayout? = null
        private set
    private var chatBotManager: ChatBotManager? = null
    /**
     * Captured before super.onCreate so the measured load time covers layout inflation and the
     * details request; it is handed to the fragment as loadTime and to XidRnActivity as the
     * "LOAD_TIME" extra.
     */
    var LOAD_TIME: Long = 0
        private set
    private var shortlistViewModel: ShortlistViewModel? = null
    /**
     * Taken once when the activity is constructed from the app-wide ReactNativeManager; onResume,
     * onPause and onDestroy forward host lifecycle calls to it.
     */
    private val reactInstanceManager: ReactInstanceManager = ReactNativeManager.getInstanceManager()
    private var xidFragment: XidDetailFragment? = null
    private var xidViewModel: XidViewModel? = null
    /**
     * Assigned in onCreate before any activity result can arrive, so the 821 result branch can
     * reuse it to fetch again.
     */
    private lateinit var initParams: XidInitParams

    override fun onCreate(savedInstanceState: Bundle?) {
        LOAD_TIME = System.currentTimeMillis()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_xid)
        // get the shimmer container
        shimmerContainer = findViewById(R.id.xid_main_shimmer_container)
        findViewById<Toolbar>(ViewIds.toolbar)?.elevation = 0f
        setupToolbar(null, R.id.toolbar, true)
        // The launch extras are read even on recreation, because onSaveInstanceState stores only
        // the project id, rescom type, referrer and referrer section; notification tracking still
        // reads the saved state first so it is not repeated.
        val bundle = intent.extras ?: savedInstanceState
        processBundle(savedInstanceState ?: intent.extras)
        projectId = bundle?.getString("KEY_XID_PROJECT_ID")
        rescomType = bundle?.getString("KEY_XID_PROJECT_RESCOM")
        propertyType = bundle?.getString("KEY_XID_PROPERTY_TYPE")
        preference = bundle?.getString("KEY_XID_PREFERENCE")
        bedrooms = bundle?.getString("KEY_XID_BEDROOM")

        referrer = bundle?.getString("CS_TRACKING_REFERRER")
        // The safe cast yields null when the extra is missing or is not a HashMap, in which case
        // the deep link message id below is not stored in it.
        customObject =  bundle?.getSerializable("CS_TRACKING_CUSTOM_OBJECT") as? HashMap<String, Any>
        bundle?.getString("DEEPLINK_MID")?.let { mid -> customObject?.set("message_id", mid) }
        referrerSection = bundle?.getString("REFERRER_SECTION")
        val initParams = XidInitParams(this, projectId, rescomType, propertyType, preference, bedrooms, referrer, referrerSection, customObject)
        initParams.mKeyXIDProjectData = bundle?.getSerializable("KEY_XID_PROJECT_DATA") as ProjectModel?
        this.initParams = initParams
        initParams.advertiserIds = bundle?.getStringArrayList("ADV_IDS")
        initParams.scrollToSection =
            bundle?.getSerializable("SCROLL_TO_SECTION") as XidSection? ?: XidSection.SUMMARY_LAYER
        initParams.workflow = bundle?.getString("workflow")
        initParams.mid = bundle?.getString("DEEPLINK_MID")
        fetchProjectDetails(initParams)

        // Ignored until a chatbot manager exists; a true value hides the chatbot and any other
        // value shows it again.
        nrvOpened.observe(this@XidActivity) {
            if (chatBotManager != null) {
                if (it.isTrue()) chatBotManager?.hideChatbot(false)
                else chatBotManager?.showChatbot()
            }
        }
        // the chatbot is set up only when the stored class is "O"
        if ("O".equals(ValriLix.getStoredClass(), true)) {
            // Tapping the button launches the chatbot web view directly, and the action callback
            // does the same only for the "LETS_BEGIN" action.
            chatBotManager = ChatBotManager.create(findViewById<ChatbotButton>(ViewIds.chatbotButton), window, lifecycle, ::launchChatBotWebView) { data, action ->
                if (action == "LETS_BEGIN") launchChatBotWebView(data)
            }
        }
        // Used only after a shortlisting login returns, to retry the shortlist action that was
        // waiting for login.
        shortlistViewModel = ViewModelProviders.of(this).get(ShortlistViewModel::class.java)

    }

    private fun processBundle(bundle: Bundle?) {
        trackNotificationOpen(bundle)
    }

    private fun fetchProjectDetails(c: XidInitParams) {
        // Maps the preference to an enum name: "S" gives "RESALE", any other non-empty value gives
        // "RENTAL", and null or empty gives an empty parameter.
        val preferenceName = if (preference.isNullOrEmpty()) "" else (if (preference.isEqualTo("S")) TransactType2.RESALE else TransactType2.RENTAL).name
        var url = ApiUrls.getProjectDetailsV3Url() + projectId + "_" + rescomType + "&propertyTypes="+propertyType+"&bedrooms="+bedrooms+"&preferences="+preferenceName
        // Advertiser ids and workflow are read from the current intent, not from the init params,
        // so after onNewIntent a refetch uses the new extras; ids ["a","b"] add
        // "&advertiserIds=a,b".
        val advertiserIds = intent?.extras?.getStringArrayList("ADV_IDS")
        if (!advertiserIds.isNullOrEmpty()) {
            url += "&advertiserIds=" + advertiserIds.joinToString(",")
        }
        val workflow = intent?.extras?.getString("workflow")
        url += if (!TextUtils.isEmpty(workflow)) "&workflow=${workflow}" else ""

        val projectDetailsRequest = ApiStringRequest(
            ValriLix.getInstance(), url,
            null, object : ResponseListener<String> {
                override fun onErrorResponse(
                    request: VolleyRequest<String>,
                    error: VolleyError
                ) {
                    // A failed request still shows the native page with the launch parameters, so
                    // the user is not left on the shimmer.
                    hideShimmer()
                    setupViewsFor(c)
                }

                override fun onResponse(
                    request: VolleyRequest<String>,
                    response: String?
                ) {
                    hideShimmer()
                    // A null body only hides the shimmer; no fragment is added in this case.
                    if (response == null) return
                    try {
                        val jsonObject = JSONObject(response)
                        // Every step is a safe cast, so a missing object or wrong type gives null
                        // and the native page is used; a missing "projects" key or an empty array
                        // makes get throw, which the catch below also turns into the native page.
                        val isComRevamp = (((jsonObject["projects"] as? JSONArray)?.get(0) as? JSONObject)?.get("basicDetails") as? JSONObject)?.get("isComRevamp") as? Boolean
                        if (isComRevamp.isTrue()) {
                            // The raw response is cached under the project id before the React
                            // Native page is started.
                            AppState.settingsMap.put(projectId, response)
                            val bundle = Arguments.createMap().apply {
                                putString("key_id", ReactNativeScreen.PD_PAGE.identifier)
                                putString("projectId", projectId)
                                putString("preference", preference)
                                putString("referrer", referrer)
                                putString("referrerSection", referrerSection)
                                putString("customObject", customObject.toJsonString().toString())
                                putString("workflow", workflow)
                                putString("page", "XID")
                                putString("message_id", c.mid)
                                c.scrollToSection?.run {
                                    // Only TOP_GALLERY sets openGalleryDirectly; other sections
                                    // add nothing.
                                    if (this == XidSection.TOP_GALLERY) putBoolean("openGalleryDirectly", true)
                                }
                            }
                            val intent = Intent(this@XidActivity, XidRnActivity::class.java)
                            intent.putExtra("launchOptions", Arguments.toBundle(bundle))
                            intent.putExtra("LOAD_TIME", LOAD_TIME)
                            startActivity(intent)
                            // This activity finishes so the back stack holds only the React Native
                            // page.
                            finish()
                        } else {
                            setupViewsFor(c)
                        }
                    } catch (ex: Exception) {
                        setupViewsFor(c)
                    }
                }
            })
        // The same tag is cancelled in onDestroy so a late response does not reach a destroyed
        // activity.
        projectDetailsRequest.tag("NP_DETAIL")
        // Shown before enqueueing; both listener paths hide it, and the visibility checks keep
        // repeated calls from restarting it.
        showShimmer()
        RequestQueueHelper.addToQueue(projectDetailsRequest)
    }

    private fun setupViewsFor(c: XidInitParams) {
        // The fragment is added before the page identifiers are set; this method can run again
        // after a refetch, and each call replaces the fragment in the container.
        addXidFragment(c)
        // These identifiers feed the page tracking and are also passed to the chatbot web view and
        // to home navigation on back.
        pageIdentifierModel.pageName = XidTrackingHelper.getPageName()
        pageIdentifierModel.id = projectId

        pageIdentifierModel.referrerSection = referrerSection
        pageIdentifierModel.referrer = referrer
        stickyHeader = findViewById(R.id.sticky_header)
        fab = findViewById(R.id.btn_fab)
        appBarLayout = findViewById(R.id.appbar_xid)
        setTrackingPaylodData(
            mapOf(
                "project" to FPSPerformanceDataProject(rescomType , projectId)
            )
        )

        // Scoped to this activity, so the same instance is returned to any other caller that asks
        // with this activity as owner.
        xidViewModel = ViewModelProvider(this).get(XidViewModel::class.java)
        xidViewModel?.getChatBotData()?.observe(this) { event ->
            event?.take()?.let { url ->
                chatBotManager?.updateChatBotData(url)
            }
        }
        xidViewModel?.getChatBotEvent()?.observe(this) { event ->
            if (event == "CHATBOT_SLIDEDOWN") chatBotManager?.updatePosition(event, 0, true)
            else chatBotManager?.updatePosition(event, 160, true)
        }
    }

    private fun addXidFragment(c: XidInitParams) {
        // The commit is allowed after state has been saved; any other IllegalStateException from
        // the fragment commit is swallowed and no fragment is added.
        try {
            // Stored in the params so the fragment receives the load start time with the rest of
            // the arguments.
            c.loadTime = LOAD_TIME
            xidFragment = XidDetailFragment.newInstance(c)
            supportFragmentManager.beginTransaction()
                    .replace(R.id.xid_fragment_container, xidFragment!!).commitAllowingStateLoss()

        } catch (e: IllegalStateException) {
        }

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.xid_menu, menu)
        super.onCreateOptionsMenu(menu)
        // Returning true keeps the inflated menu visible regardless of what the superclass
        // returns.
        return true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Only these four values survive recreation; the other launch values come from the intent
        // extras again in onCreate.
        super.onSaveInstanceState(outState)
        outState.run {
            putString("KEY_XID_PROJECT_ID", projectId)
            putString("KEY_XID_PROJECT_RESCOM", rescomType)
            putString("CS_TRACKING_REFERRER", referrer)
            putString("REFERRER_SECTION", referrerSection)
        }
    }

    private fun trackNotificationOpen(bundle: Bundle?) {
        if (bundle != null && bundle.containsKey("NOTIFICATION_TRACKING_DATA")) {
            val nData = bundle["NOTIFICATION_TRACKING_DATA"] as HashMap<String, Any>
            // A status is marked only when present and not already "READ" (case-insensitive); the
            // open time is stamped as milliseconds in text and written into the same map before it
            // is sent.
            if (nData.containsKey("status") && !"READ".equals(nData["status"] as String?, true)) {
                nData["openedAt"] = System.currentTimeMillis().toString()
                CampaignNotifier.sendNotificationStatus(nData, "READ")
            }
        }
    }

    private fun handleLoginResult(resultCode: Int, data: Intent?) {
        // Any result other than RESULT_OK is ignored.
        if (resultCode == Activity.RESULT_OK) {
            val inputData = data?.extras?.get("LOGIN_INPUT_DATA") as TrueCallerLoginInputDataModel
            val source = inputData.source
            val type = data?.getStringExtra("type")
            if (source == "SOURCE_REGISTRY_TRANSACTION") {
                // Notifies the React Native side of the login with openRegistryDetailLayer set so
                // it can continue to the registry detail layer.
                ReactBridgeUtils.sendEvent("onSuccessfullLogin", bundleOf("profileId" to ValriLix.emptyUserProfile,"openRegistryDetailLayer" to true))
            } else if (source == "SOURCE_SHORTLISTING") {
                if (type == "modify") {
                    val bundle = bundleOf()
                    bundle.putString("key_id", ReactNativeScreen.NRV.identifier)
                    bundle.putString("componentId", "LoginPopup")
                    bundle.putString("source", source)
                    bundle.putString("type", "shortlist")
                    if (data?.getStringExtra("countryCode") != null) {
                        // Country code "X" and user name "Y" give the default value "X-Y"; without
                        // a country code only the user name is used.
                        bundle.putString("defaultValue", "${data.getStringExtra("countryCode")}-${data.getStringExtra("userName")}")
                    } else {
                        bundle.putString("defaultValue", data?.getStringExtra("userName"))
                    }
                    // For a "modify" result the login popup screen is opened again in a
                    // transparent activity, prefilled with the entered value.
                    TransparentActivityLauncher.startTransparentActivity(this, bundle)
                } else {
                    shortlistViewModel?.retryPendingShortlist()
                }
            } else AppLog.logDebug("RNBaseWrapperActivity", "Source unhandled")
        }
    }

    // perform logic actions for menu item click
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            android.R.id.home -> this@XidActivity.onBackPressed()
            R.id.share_item -> {
                // The share url and the context both come from the fragment, so before
                // setupViewsFor has run both are null.
                val text = xidFragment?.getProjectShareUrl()
                 AppUtils.helper.shareText(text, xidFragment?.activity)
            }
            R.id.xid_search -> openSearchForm()
        }
        // Every branch falls through to the superclass, whose result is returned.
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Request code 6000 carries login results and 821 triggers a fresh fetch with the
            // original params, which can again switch to the React Native page or replace the
            // fragment.
            6000 ->  handleLoginResult(resultCode, data)
            821 -> { fetchProjectDetails(initParams)
            }
        }
    }

    override fun onBackPressed() {
        // The result code 21 is set with the launching intent before leaving, on both paths.
        setResult(21, intent)
        // When this is the only activity in the task, back leads to the home screen in a new task
        // instead of closing the app.
        if (isTaskRoot) AppUtils.helper.navigateToHomeWithReferrer(this, Intent.FLAG_ACTIVITY_NEW_TASK, pageIdentifierModel?.pageName) else super.onBackPressed()
    }

    override fun onBottomSheetFooterClick(
        view: View,
        data: BottomSheetUiData.BaseData,
        dialog: BottomSheetBaseFragment
    ) {
        val linearLayout = view as NNLinearLayout
        // Posts the dealer click event with the same value for both arguments.
        TopDealerClickEvent("XID_DEALER_DETAIL_PAGE", "XID_DEALER_DETAIL_PAGE").post()
    }

    override fun onBackPressed(data: BottomSheetUiData.BaseData, tag: String?) {}

    override fun onOutsideBottomSheetClick(
        data: BottomSheetUiData.BaseData,
        dialog: BottomSheetBaseFragment
    ) {
        // Tapping outside the sheet always dismisses it; other sheet callbacks do nothing here.
        dialog.dismiss()
    }

    override fun onBottomSheetHidden(data: BottomSheetUiData.BaseData, bottomSheetLevel: String?) {

    }

    /**
     * Null ids are reported as empty strings.
     */
    override fun getFPSPerformanceData(): FPSPerformanceData {
        return FPSPerformanceData(
            false,
            "XID",
            projectId?:"",
            rescomType?:""
        )
    }

    override fun getPerformanceData(): PerformanceData {
        return PerformanceData(
            false,
            findViewById<CoordinatorLayout>(ViewIds.xid_parent_view)
        )
    }

    private fun launchChatBotWebView(item: ChatBotUiDataModel) {
        val intent = Intent(this, ChatbotWebViewActivity::class.java)
        intent.run {
            putExtra("WEBVIEW_URL", item.url)
            putExtra("KEY_PAGE_IDENTIFIER_MODEL", pageIdentifierModel)
            // SINGLE_TOP reuses a chatbot web view already on top instead of stacking a second
            // one.
            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        }
        startActivity(intent)
    }

    override fun onResume() {
        super.onResume()
        reactInstanceManager.onHostResume(this)
    }

    override fun onPause() {
        reactInstanceManager.handleHostPause(this)
        super.onPause()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the intent lets later reads of intent extras, such as a refetch after result
        // 821, see the new values; only notification tracking is run here and the page is not
        // reloaded.
        setIntent(intent)
        val bundle = intent.extras
        processBundle(bundle)
    }

    override fun onDestroy() {
        // Pending detail requests are cancelled before the React host is destroyed, so the
        // listener cannot start XidRnActivity or add a fragment afterwards.
        RequestQueueHelper.cancelRequests(this, "NP_DETAIL")
        reactInstanceManager.onHostDestroy(this)
        super.onDestroy()
    }

    private fun showShimmer() {
        shimmerContainer?.run {
            if (!isShimmerVisible) {
                this.visible()
                startShimmer()
            }
        }
    }

    private fun hideShimmer() {
        shimmerContainer?.run {
            if (isShimmerVisible) {
                this.gone()
                stopShimmer()
            }
        }
    }

    private fun openSearchForm() {
        // Only "R" opens the residential form; any other value, including null, opens the
        // commercial form.
        val clazz = if (rescomType.isEqualTo("R")) {
            ResidentialSearchFormsMainActivity::class.java
        } else {
            CommercialSearchFormsMainActivity::class.java
        }

        // The search form is placed over the home task, and this page finishes after the fade
        // transition.
        startActivity(Intent(this, clazz).setFlags(Intent.FLAG_ACTIVITY_TASK_ON_HOME))
        AppUtils2.applyTransition(this, "fadein")
        finish()
    }

    companion object {
        fun start(c: XidInitParams) {
            val intent = Intent(c.mContext, XidActivity::class.java).apply {
                val bundle = Bundle()
                XidHelper.bundleInitParams(bundle, c)
                putExtras(bundle)
                // A flag value of -1 means no intent flags are set.
                if (c.flag != -1) flags = c.flag
            }
            c.mContext?.startActivity(intent)
        }

        /**
         * Builds the same extras as start but ignores the flag field.
         */
        fun startForResult(c: XidInitParams, requestCode: Int) {
            val intent = Intent(c.mContext, XidActivity::class.java).apply {
                val bundle = Bundle()
                XidHelper.bundleInitParams(bundle, c)
                putExtras(bundle)
            }
            c.mContext?.startActivityForResult(intent, requestCode)
        }

        fun createIntent(c: XidInitParams): Intent {
            // Falls back to the application instance when the params carry no context.
            val intent  = Intent(c.mContext ?: ValriLix.getInstance(), XidActivity::class.java)
            val bundle = Bundle()
            XidHelper.bundleInitParams(bundle, c)
            intent.putExtras(bundle)
            return intent
        }
    }

}
