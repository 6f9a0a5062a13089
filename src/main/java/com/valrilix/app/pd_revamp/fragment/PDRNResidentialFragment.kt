/*
 * Hosts a React Native property detail screen inside a native fragment and bridges it to native
 * actions such as brochure downloads, enquiry summaries, listing reports and the options-menu
 * shortlist icon. onCreate reads the arguments, builds the activity-scoped view model and
 * registers with the event bus. onViewCreated packs the arguments into launch props and mounts the
 * React root view, and the pause and destroy callbacks pass those lifecycle events on to the
 * shared React instance manager. Brochure downloads are gated on a storage permission. The
 * permission result resumes the download from the city and payment-plan flag stored by
 * onEOIButtonsClick, so those fields must be set before any request is made.
 */
package com.valrilix.app.pd_revamp.fragment

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.VolleyError
import com.facebook.FacebookSdk
import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactRootView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.activity.GenericWebViewActivity
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.activity.OtpPresenter
import com.valrilix.app.dataManager.ApiManager
import com.valrilix.app.datafetcher.DataRequest
import com.valrilix.app.datafetcher.interfaces.DataFetchListener
import com.valrilix.app.eoi.EoiActions
import com.valrilix.app.eventbus.EventBus
import com.valrilix.app.extensions.handleHostPause
import com.valrilix.app.extensions.isEqualTo
import com.valrilix.app.homepage_v2.models.TealApiResponseModel
import com.valrilix.app.model.ApiBaseResponse
import com.valrilix.app.model.EOIPropertyData
import com.valrilix.app.mvp.base.BaseActivity
import com.valrilix.app.pd_revamp.PDActivityViewModel
import com.valrilix.app.pd_revamp.UserFormData
import com.valrilix.app.pd_revamp.Utils.PdSectionName
import com.valrilix.app.pd_revamp.adapter.PDResidentialAdaptor
import com.valrilix.app.pd_revamp.model.UiModel.PDUiModel
import com.valrilix.app.pd_revamp.model.UiModel.residential.PDHelpfulInfoUiModel
import com.valrilix.app.pd_revamp.model.UiModel.residential.PDPropAlertUiModel
import com.valrilix.app.pd_revamp.viewmodel.PDFragmentViewModelFactory
import com.valrilix.app.pd_revamp.viewmodel.PDResidentialViewModel
import com.valrilix.app.reactnative.ReactNativeManager
import com.valrilix.app.reactnative.ReactNativeScreen
import com.valrilix.app.remoteconfig.RemoteConfigManager
import com.valrilix.app.ui.ReportListingDialog
import com.valrilix.app.utils.AppLog
import com.valrilix.app.xid_revamp.event.EoiEvent
import com.valrilix.app.xid_revamp.model.UiModel.EoiData
import com.valrilix.app.NNRNManager.ReactNativeLauncher

@Suppress("UNINITIALIZED_VARIABLE", "DEPRECATION")
class PDRNResidentialFragment : PDBaseFragment(), ReportListingDialog.ReportListingCallback {

    /**
     * Captured in onPrepareOptionsMenu. It stays null until the menu is first prepared, and both
     * shortlist icon methods check for that.
     */
    private var mMenu: Menu? = null
    /**
     * Copied from arguments by getExtras and handed to the view model factory, with an empty
     * string when null.
     */
    private var mReferrer: String? = null
    private var referrerSection: String? = null
    override lateinit var mSmoothScroller: LinearSmoothScroller
    override var headerLayout: View? = null
    /**
     * Assigned only in onViewCreated. onDestroyView reads it, so a destroy without a created view
     * would throw UninitializedPropertyAccessException.
     */
    private lateinit var reactRootView: ReactRootView
    /**
     * Holds eoiEvent.city from the last enquiry click. onRequestPermissionsResult reads it again,
     * because the permission callback does not carry the event.
     */
    private var eoiBrochureUrl: String? = null
    /**
     * Set to true when onEOIButtonsClick receives a null contact type, and to false otherwise. It
     * is read again after a permission grant.
     */
    private var isBrochurePaymentPlan: Boolean = false
    /**
     * onViewCreated reads PROP_ID into a local with this same name, so that value is not stored
     * here. onEOIButtonsClick passes this field to prepareEOIData.
     */
    override var propId = ""
    lateinit var mAdapter: PDResidentialAdaptor
    /**
     * Set in onAttach by casting the context. A host activity that is not a BaseActivity makes the
     * cast throw.
     */
    private var mActivity: BaseActivity? = null
    private val mApiManager = ApiManager
    override var appBarLayout: AppBarLayout? = null
    override var headerContainer: LinearLayout? = null
    override var mHeaderScrollView: HorizontalScrollView? = null
    override var mRvPropertyDetail: RecyclerView? = null
    /**
     * The inflated root, kept so Snackbars have a view to anchor to. Snackbars are skipped while
     * it is null.
     */
    private var mView: View? = null
    /**
     * Read only in the UNVERIFIED_USER branch of the listener. It must be initialized before such
     * a response arrives, or the read throws.
     */
    private lateinit var tealObject: OtpPresenter
    private var mViewModel: PDActivityViewModel? = null
    /**
     * Assigned inside initViewModel. If that call catches an exception, every later use of this
     * property throws.
     */
    private lateinit var mPdViewModel: PDResidentialViewModel
    override var mPrevSelectedHeaderTextView: View? = null
    private var otherDealerEoiData: EoiData? = null
    private  var mainView : FrameLayout?=null

    /**
     * Fetched once at construction. The same manager instance is used to launch, pause and destroy
     * the React host.
     */
    protected val reactInstanceManagerPD: ReactInstanceManager =
        ReactNativeManager.getInstanceManager()

    /**
     * Updated on every successful callback of mListener. LiveData.setValue must be called on the
     * main thread.
     */
    var responseData = MutableLiveData<Pair<DataRequest, ApiBaseResponse>>()
    var errorResponse = MutableLiveData<Pair<DataRequest, VolleyError>>()
    var tealApiResponse: TealApiResponseModel? = null
    /**
     * onDataFetched casts every response to TealApiResponseModel, so any other response type makes
     * that cast throw ClassCastException.
     */
    private val mListener: DataFetchListener = object : DataFetchListener {
        override fun onDataFetched(request: DataRequest, response: ApiBaseResponse) {
            responseData.value = Pair(request, response)
            tealApiResponse = (response as TealApiResponseModel)

            // The two error-code branches only reset the click flag and assemble bundles. The
            // token check below runs independently of both branches.
            if (isEqualTo(tealApiResponse?.errorCode, "UNVERIFIED_USER")) {
                mPdViewModel.isTealWidgetClicked = false
                val bundle = Bundle()
                bundle.putInt("KEY_EOI_TYPE", 6)
                bundle.putString("otpLayerSource", "MAND_TEAL")
                bundle.putString(
                    "KEY_EOI_V2_KNOwLARITY_NUMBER",
                    tealObject.getKnowlarityResult()
                )


            } else if (isEqualTo(tealApiResponse?.errorCode, "NO_LOGGEDIN_USER")) {

                val bundle = Bundle()
                bundle.putInt(
                    "TargetActivity",
                    10
                )
                bundle.putString(
                    "LOGIN_FOR_MODULE",
                    "MAND_LOGIN_HOME_PAGE"
                )
                bundle.putBoolean(
                    "isToVerify",
                    false
                )
                bundle.putString(
                    "CS_TRACKING_REFERRER",
                    "BUY_OUR_SERVICES"

                )
            }
            // isNullOrEmpty().not() is true only for a non-null, non-empty token. The token is
            // then appended as a query parameter to the web view URL, and the click flag is
            // cleared.
            if (tealApiResponse?.token.isNullOrEmpty().not()) {
                mPdViewModel.isTealWidgetClicked = false
                val intent = Intent(activityToAttached, GenericWebViewActivity::class.java)
                intent.putExtra(
                    "webViewTitle",
                    "Return to home"
                )
                intent.putExtra(
                    "WEBVIEW_URL",
                    "https://verify.example/?token=${tealApiResponse?.token}"
                )
                startActivity(intent)
            }
        }

        // Errors are only published to errorResponse. The widget-click flag is left as it was.
        override fun onDataFetchedError(request: DataRequest, error: VolleyError) {
            errorResponse.value = Pair(request, error)
        }
    }

    /**
     * When onlyCheckPermission is true and the permission is already granted, nothing happens.
     * When the permission is missing, it is requested whatever the flag. Only the granted case
     * without that flag dispatches the download directly.
     */
    private fun checkPermissionBrochureDownload(
        eoiEvent: EoiEvent,
        isPaymentPlan: Boolean,
        onlyCheckPermission: Boolean = false
    ) {
        // The permission depends on the API level. For example, API 33 (TIRAMISU) or above gives
        // READ_MEDIA_IMAGES, and API 32 gives WRITE_EXTERNAL_STORAGE.
        val permissionStorage: String = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        } else {
            Manifest.permission.READ_MEDIA_IMAGES
        }

        if (ContextCompat.checkSelfPermission(
                FacebookSdk.getApplicationContext(),
                permissionStorage
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // When a rationale should be shown, the request waits for the Snackbar's Grant action.
            // If mView is null, neither the Snackbar nor the request happens.
            if (shouldShowRequestPermissionRationale(permissionStorage)) {
                if (mView != null)
                    Snackbar.make(
                        mView!!,
                        "Storage Permission needed to download!",
                        Snackbar.LENGTH_SHORT
                    )
                        .setAction(
                            "Grant"
                        ) {
                            requestPermissions(
                                arrayOf(permissionStorage),
                                1025
                            )
                        }
                        .show()
            } else {
                // Request code 1025 is matched in onRequestPermissionsResult. That method
                // downloads using eoiBrochureUrl and isBrochurePaymentPlan rather than this call's
                // arguments.
                requestPermissions(
                    arrayOf(permissionStorage),
                    1025
                )
            }
        } else if (!onlyCheckPermission) {
            run {
                // Passes the event's city and the payment-plan flag to the view model, which
                // builds the download data.
                EoiActions.dispatchNpData(
                    FacebookSdk.getApplicationContext(),
                    mPdViewModel.prepareDownloadBrochureData(eoiEvent.city, isPaymentPlan)

                )
            }
        }
    }


    /**
     * Copies only keys that are present. A missing key leaves the field null, and initViewModel
     * then turns it into an empty string.
     */
    private fun getExtras() {
        arguments?.let {
            if (it.containsKey("CS_TRACKING_REFERRER")) {
                mReferrer = it.getString("CS_TRACKING_REFERRER")
            }

            if (it.containsKey("REFERRER_SECTION")) {
                referrerSection = it.getString("REFERRER_SECTION")
            }
        }
    }

    /**
     * Drops null or empty entries before serializing. For example, an empty queryUserData leaves
     * only token and visitorId in the JSON, all stored under the single RAW_POST_JSON key.
     */
    private fun getPostParams(): HashMap<String, String> {
        val rawPostDataMap = mapOf(
            "token" to ValriLix.getEmptyUserProfile(),
            "queryUserData" to ValriLix.getQueryUserData(),
            "visitorId" to ValriLix.getClientId()
        ).filter { !it.value.isNullOrEmpty() }

        val rawPostMap: HashMap<String, String> = HashMap()
        rawPostMap["RAW_POST_JSON"] = Gson().toJson(rawPostDataMap)
        return rawPostMap
    }

    /**
     * The provider is scoped to the activity, so fragments of the same activity share one
     * PDResidentialViewModel. It must run after getExtras, because the factory reads the referrer
     * fields.
     */
    private fun initViewModel() {
        try {
            activity?.let {
                (ViewModelProvider(
                    it,
                    PDFragmentViewModelFactory(
                        ValriLix.getInstance()!!,
                        mReferrer ?: "",
                        referrerSection ?: "",
                        true
                    )
                )[PDResidentialViewModel::class.java]).apply {
                    mPdViewModel = this
                    initViewModel()
                }
            } ?: throw Exception("Invalid Activity")
        } catch (er: NoSuchMethodException) {
            // Both catch blocks only report to Crashlytics. A missing activity is raised as an
            // Exception and ends up here too.
            FirebaseCrashlytics.getInstance().recordException(er)
        } catch (er: Exception) {
            FirebaseCrashlytics.getInstance().recordException(er)
        }
    }

    override fun colorShortlistStar() {
        if (mMenu != null) {
            val menuItem = mMenu!!.findItem(R.id.pd_shortlist)
            menuItem?.setIcon(R.drawable.ic_pd_shortlist_active)
        } else {
            AppLog.logDebug("SHORTLIST_TEST", "mMenu null")
        }
    }

    /**
     * A null orderMap, a missing section key or an uninitialized view model all throw inside the
     * try block, and the method then returns 0, the first position.
     */
    override fun getSectionTargetPosition(section: PdSectionName): Int {
        return try {
            mPdViewModel.orderMap?.get(section.name)!!
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The adapter is created here, after onCreate, so onListingReported depends on this
        // callback having run.
        mAdapter = PDResidentialAdaptor(activity)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Only request code 1001 with RESULT_OK is handled. Missing extras come through as null
        // and are passed on to setPropAlerts unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            val mData = intent?.getSerializableExtra("user_data") as UserFormData?
            val model = intent?.getSerializableExtra("intent_data") as PDPropAlertUiModel?
            hitApi(model, mData)

        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mActivity = context as BaseActivity
    }

    /**
     * The order matters: extras are read before the view model is built. The event bus
     * registration here is undone in onDestroy.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        getExtras()
        initViewModel()
        initShortlistViewModel()
        setPageIdentifierModel()
        EventBus.getInstance().register(this)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val mView: View =
            inflater.inflate(R.layout.fragment_pd_rn, container, false)


       // The content container is looked up once and handed to registerPageRenderTrace.
       mainView=  mView.findViewById(R.id.PD_RESIDENTIAL_CONTENT)

        this.mView = mView
       registerPageRenderTrace(mainView)
        return this.mView

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getInstance().unregister(this)
    }

    /**
     * The React application is unmounted and the host destroyed before super.onDestroyView, while
     * requireActivity still has an attached activity.
     */
    override fun onDestroyView() {
        reactRootView.unmountReactApplication()
        reactInstanceManagerPD.onHostDestroy(requireActivity())
        super.onDestroyView()
    }

    /**
     * A null contact type starts a payment-plan brochure download. Contact type 4 only checks or
     * requests the permission. Every non-null contact type then builds enquiry data and dispatches
     * the summary. For example, type 4 with the permission granted downloads nothing but still
     * dispatches the summary.
     */
    override fun onEOIButtonsClick(
        contactType: Int?,
        source: String,
        eoiData: EoiData?,
        eoiEvent: EoiEvent?
    ) {
        eoiBrochureUrl = eoiEvent?.city
        if (contactType == null) {
            isBrochurePaymentPlan = true
            eoiEvent?.let { checkPermissionBrochureDownload(it, true) }
        } else {
            isBrochurePaymentPlan = false
            if (eoiEvent != null) {
                if (contactType == 4) {
                    checkPermissionBrochureDownload(eoiEvent, false, true)
                }
            }

            val eOIPropertyData: EOIPropertyData? =
                contactType?.let {
                    mPdViewModel.prepareEOIData(
                        it,
                        source,
                        propId,
                        eoiData,
                        eoiBrochureUrl,
                        eoiEvent?.eoiData?.eoiType
                    )
                }

            if (null != eOIPropertyData) {
                EoiActions.dispatchEoiSummary(
                    fragmentActivity,
                    eOIPropertyData, mActivity?.getPageIdentifierModel(
                    )
                )
            }
        }
    }

    /**
     * Updates the view model first, so the section data fetched afterwards reflects the report.
     * The adapter is refreshed only for a non-negative position holding a PDHelpfulInfoUiModel.
     */
    override fun onListingReported(ssid: String?) {
        mPdViewModel.updateListingReported(ssid)
        val helpfulInfoSectionPosition: Int? = mPdViewModel.getSectionPosition(
            mPdViewModel.getHelpfulInfoSectionName()
        )
        helpfulInfoSectionPosition?.let { originalPosition ->
            if (originalPosition >= 0) {
                val pdHelpfulInfoUiModel: PDUiModel? = mPdViewModel.getSectionData(
                    mPdViewModel.getHelpfulInfoSectionName()
                )
                if (pdHelpfulInfoUiModel is PDHelpfulInfoUiModel) {
                    mAdapter.updateSection(originalPosition, pdHelpfulInfoUiModel)
                }
            }
        }
    }

    override fun onPause() {
        // The React host is paused before super.onPause.
        reactInstanceManagerPD.handleHostPause(requireActivity())

        super.onPause()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Stored on every prepare, so the shortlist icon methods work with the latest menu
        // instance.
        mMenu = menu
        super.onPrepareOptionsMenu(menu)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // An empty grantResults array, as when the request is interrupted, counts as a denial and
        // shows the Snackbar.
        if (requestCode == 1025) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                run {
                    EoiActions.dispatchNpData(
                        FacebookSdk.getApplicationContext(),
                        mPdViewModel.prepareDownloadBrochureData(
                            eoiBrochureUrl,
                            isBrochurePaymentPlan
                        )
                    )
                }
            } else run {
                mView?.let {
                    Snackbar.make(
                        it, "Storage Permission needed to download!",
                        Snackbar.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    /**
     * Builds the launch props from arguments. Calling toString() on a null String? yields the text
     * "null", so a missing cityId is sent as "null", not omitted.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val isSellerListing = arguments?.getString("sellerListing")



        val isComingFrom = arguments?.getString("isComingFrom")
        val deeplink = arguments?.getString("deeplink")
        val propId = arguments?.getString("PROP_ID") ?: ""


        val shortlistCache = ValriLix.getAppComponent().getUserStore().getShortlistCache()
        val isShortlisted = shortlistCache.get(propId) ?: false

        // Sent inside propInfo as isRNPseudoEnabled.
        val isRNPseudoEnabled = RemoteConfigManager.isAlwaysEnabled()

        val bundle = bundleOf(
            "key_id" to ReactNativeScreen.PD.identifier,
            "cityId" to arguments?.getString("cityId").toString(),
            "cityName" to arguments?.getString("cityName").toString(),
            "rescom" to arguments?.getString("rescom").toString(),
            "preference" to arguments?.getString("preference").toString(),
            "userClass" to ValriLix.getStoredClass(),
            "transparentStatusBar" to true,
            "editable" to arguments?.getString("editable"),
            "referrer" to arguments?.getString("CS_TRACKING_REFERRER"),
            "referrer_section" to arguments?.getString("REFERRER_SECTION"),
            "isComingFrom" to isComingFrom,
            "deeplink" to deeplink,
            "propInfo" to bundleOf(
                "platform" to "android",
                "page" to "propertyDetailPage",
                "pdAppType" to "new_pseudo",
                "referrer" to "REFERRER_SECTION",
                "propertyIds" to propId,
                "rtype" to "json",
                "s_name" to "SEARCH_FORM",
                "version" to "v2",
                "sellerListing" to isSellerListing,
                "isRNPseudoEnabled" to isRNPseudoEnabled
            )
        )

        // getView() is non-null here because onViewCreated runs after onCreateView returns the
        // root.
        reactRootView = getView()!!.findViewById(ViewIds.reactView)

        val reactNativeLauncher =
            ReactNativeLauncher()
        // Launches with the shared instance manager, the props bundle and the host activity's
        // intent, which may be null if the fragment is detached.
        reactNativeLauncher.launch(
            reactInstanceManagerPD,
            reactRootView,
            bundle,
            activityToAttached?.intent,
        )
    }

    /**
     * Sets the inactive icon only when a menu has been captured. Unlike colorShortlistStar, it
     * logs nothing when the menu is null.
     */
    override fun unColorShortlistStar() {
        if (mMenu != null && mMenu != null) {
            val menuItem = mMenu!!.findItem(R.id.pd_shortlist)
            menuItem?.setIcon(R.drawable.ic_pd_shortlist_inactive)
        }
    }


    private fun deleteBrochureFile() {
    }

    /**
     * Delegates straight to the view model.
     */
    override fun createGalleryData(requestId: String?) {
        mPdViewModel.createGalleryData(requestId)
    }

    /**
     * Returns the same listener instance on every call, so all requests share responseData and
     * errorResponse.
     */
    fun getMListener(): DataFetchListener {
        return mListener
    }

    /**
     * Forwards the alert model and form data to the view model. Either may be null when coming
     * from onActivityResult.
     */
    fun hitApi(model: PDPropAlertUiModel?, data: UserFormData?) {
        mPdViewModel.setPropAlerts(model, data)
    }

    companion object {
        /**
         * Sets no arguments, so getExtras finds nothing and onViewCreated sends "null" strings for
         * the city, rescom and preference props.
         */
        fun newInstance(): PDRNResidentialFragment {
            val fragment = PDRNResidentialFragment()
            return fragment
        }
    }
}
