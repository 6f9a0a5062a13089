/*
 * Hosts the residential property detail page: the class inflates a list-based layout, builds a
 * section adapter and binds it to a view model that is shared with the host activity. Section
 * content arrives through the view model's LiveData observers, which register in onCreate, and
 * those observers either refresh the whole list or only the positions named in the update. User
 * actions inside sections reach the class as event-bus events; the handlers mostly open screens,
 * bottom sheets or layers, and mark the event consumed so that later subscribers skip it. The
 * class also runs a login, OTP and token flow that ends in a web view, a brochure download that
 * first asks for a storage permission, and a property-alert form whose result comes back through
 * onActivityResult.
 */
package com.valrilix.app.pd_revamp.fragment

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.VolleyError
import com.facebook.FacebookSdk
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.valrilix.app.R
import com.valrilix.app.activity.GenericWebViewActivity
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.activity.OtpPresenter
import com.valrilix.app.base.BaseFragment
import com.valrilix.app.bottomSheet.BottomSheetBaseFragment
import com.valrilix.app.bottomSheet.BottomSheetListener
import com.valrilix.app.bottomSheet.BottomSheetUiData
import com.valrilix.app.bottomSheet.LandmarkDetailsBottomSheet
import com.valrilix.app.clickstream.CsTrackingUtils
import com.valrilix.app.clickstream.model.CsPayload
import com.valrilix.app.clickstream.model.PropertyModel
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.constants.ApiUrls
import com.valrilix.app.dataManager.ApiManager
import com.valrilix.app.datafetcher.DataRequest
import com.valrilix.app.datafetcher.interfaces.DataFetchListener
import com.valrilix.app.eoi.EoiActions
import com.valrilix.app.eventbus.AppEventBus
import com.valrilix.app.eventbus.ListingEvent
import com.valrilix.app.extensions.isSameAs
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.extensions.toJson
import com.valrilix.app.homepage_v2.default_hp.event.HpClickEvent
import com.valrilix.app.homepage_v2.models.TealApiResponseModel
import com.valrilix.app.location.utils.LocationKeys
import com.valrilix.app.location.view.LocationDetailPage
import com.valrilix.app.model.ApiBaseResponse
import com.valrilix.app.model.VerifiedMobileNumberEvent
import com.valrilix.app.model.ViewTrackingData
import com.valrilix.app.mvp.base.BaseActivity
import com.valrilix.app.pd_revamp.PDActivity
import com.valrilix.app.pd_revamp.PdPropAlertActivity
import com.valrilix.app.pd_revamp.UserFormData
import com.valrilix.app.pd_revamp.Utils.EmiCalculatorActivity
import com.valrilix.app.pd_revamp.Utils.PdSectionName
import com.valrilix.app.pd_revamp.adapter.PDBaseAdaptor
import com.valrilix.app.pd_revamp.adapter.PDCommercialAdapter
import com.valrilix.app.pd_revamp.adapter.PDResidentialAdaptor
import com.valrilix.app.pd_revamp.bottomsheet.PDAboutPropertyActivity
import com.valrilix.app.pd_revamp.bottomsheet.PDAllDetailsActivity
import com.valrilix.app.pd_revamp.bottomsheet.PDAllFurnishingActivity
import com.valrilix.app.pd_revamp.bottomsheet.PDKeyHighlightBottomSheet
import com.valrilix.app.pd_revamp.bottomsheet.PDPriceDetailsBottomSheet
import com.valrilix.app.pd_revamp.event.DealerLayerPdBottomSheetEvent
import com.valrilix.app.pd_revamp.event.EOIChangeNumber
import com.valrilix.app.pd_revamp.event.EnableEoiPhoneInput
import com.valrilix.app.pd_revamp.event.PDAboutPropertyEvent
import com.valrilix.app.pd_revamp.event.PDAboutSocietyTupleEvent
import com.valrilix.app.pd_revamp.event.PDAllFurnishingEvent
import com.valrilix.app.pd_revamp.event.PDAllPropertyDetailsEvent
import com.valrilix.app.pd_revamp.event.PDDealerEvent
import com.valrilix.app.pd_revamp.event.PDEMICalculatorEvent
import com.valrilix.app.pd_revamp.event.PDKeyHighlightEvent
import com.valrilix.app.pd_revamp.event.PDLandmarkDetailsBottomsheetEvent
import com.valrilix.app.pd_revamp.event.PDMapNavigationEvent
import com.valrilix.app.pd_revamp.event.PDOtherDealersEvent
import com.valrilix.app.pd_revamp.event.PDPriceDetailsEvent
import com.valrilix.app.pd_revamp.event.PDReportListingEvent
import com.valrilix.app.pd_revamp.event.PdPropAlertEvent
import com.valrilix.app.pd_revamp.event.PdRemoveAdapterItemEvent
import com.valrilix.app.pd_revamp.event.ReactViewHolderMountedEvent
import com.valrilix.app.pd_revamp.event.TealLoginEvent
import com.valrilix.app.pd_revamp.model.UiModel.PDSellerUiModel
import com.valrilix.app.pd_revamp.model.UiModel.PdUiBasicDetails
import com.valrilix.app.pd_revamp.model.UiModel.residential.PDHelpfulInfoUiModel
import com.valrilix.app.pd_revamp.model.UiModel.residential.PDPriceInsightsUiModel
import com.valrilix.app.pd_revamp.model.UiModel.residential.PDPropAlertUiModel
import com.valrilix.app.pd_revamp.viewholder.residential.PDPriceInsightsViewHolder
import com.valrilix.app.pd_revamp.viewmodel.PDFragmentViewModelFactory
import com.valrilix.app.pd_revamp.viewmodel.PDResidentialViewModel
import unnamed.TopDealerBottomSheet
import com.valrilix.app.pricetrends.events.PriceTrendsBottomSheetEvent
import com.valrilix.app.pricetrends.events.PriceTrendsRangeEvent
import com.valrilix.app.pricetrends.views.PriceTrendsBottomSheet
import com.valrilix.app.reactnative.ReactNativeScreen
import com.valrilix.app.reactnative.activities.TransparentActivityLauncher
import com.valrilix.app.reactnative.activities.ReactNativeNavigator
import com.valrilix.app.rei.rlp.RLPPRTActivity
import com.valrilix.app.services.PDFDownloadService
import com.valrilix.app.srp.listing.SRPActivity
import com.valrilix.app.ui.ReportListingDialog
import com.valrilix.app.utils.ActivityNavigator
import com.valrilix.app.utils.AppLog
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.AppUtils2
import com.valrilix.app.xid_revamp.event.ChargesEvent
import com.valrilix.app.xid_revamp.event.ConfigurationEvent
import com.valrilix.app.xid_revamp.event.EoiEvent
import com.valrilix.app.xid_revamp.event.FloorPlanEvent
import com.valrilix.app.xid_revamp.event.LocationHighlightsEvent
import com.valrilix.app.xid_revamp.event.InfoIconClickEvent
import com.valrilix.app.xid_revamp.event.MediaEvent
import com.valrilix.app.xid_revamp.event.PriceTrendEvent
import com.valrilix.app.xid_revamp.event.QrCodeEvent
import com.valrilix.app.xid_revamp.event.ReraClickEvent
import com.valrilix.app.xid_revamp.model.UiModel.EoiData
import com.valrilix.app.xid_revamp.model.UiModel.QrDataBundle
import com.valrilix.app.xid_revamp.model.UiModel.UIBasicDetail
import com.valrilix.app.xid_revamp.model.UiModel.UIBrochureLayerData
import com.valrilix.app.xid_revamp.model.UiModel.UIFloorPlanData
import com.valrilix.app.xid_revamp.model.UiModel.XidPropertyConfigurationModel
import com.valrilix.app.xid_revamp.view.AdditionalChargesBundleData
import com.valrilix.app.xid_revamp.view.HighlightsBottomSheet
import com.valrilix.app.xid_revamp.view.DisclaimerFragment as InfoIconDialog
import com.valrilix.app.xid_revamp.view.ReraFragment
import com.valrilix.app.xid_revamp.view.XidFloorPlanDetailActivity
import com.valrilix.app.xid_revamp.xidutils.XID
import com.valrilix.app.xid_revamp.xidutils.XidHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Also serves as the callback for ReportListingDialog (onListingReported) and as the listener for
 * bottom sheets that are shown from this page.
 */
class PDResidentialFragment : PDBaseFragment(), ReportListingDialog.ReportListingCallback,
    BottomSheetListener {

    /**
     * Root view inflated in onCreateView; the storage-permission snackbars use it as their anchor
     * and are skipped while it is null.
     */
    private var mView: View? = null
    /**
     * Assigned in onActivityCreated, once the view model exists; which adapter type it gets
     * depends on whether the first result is commercial.
     */
    lateinit var mAdapter: PDBaseAdaptor
    /**
     * Host activity, cast in onAttach; it serves as context for toasts, services and EOI or
     * location navigation.
     */
    private var mActivity: BaseActivity? = null
    /**
     * Captured in onPrepareOptionsMenu; the shortlist-star methods only change the icon after this
     * is set.
     */
    private var mMenu: Menu? = null
    private var mainView: FrameLayout? = null
    /**
     * Scoped to the host activity through ViewModelProvider, so other fragments in the same
     * activity that ask for PDResidentialViewModel get this same instance.
     */
    private lateinit var mPdViewModel: PDResidentialViewModel

    /**
     * First read from the fragment arguments so that the view-model factory can receive it, then
     * replaced by the referrer in the basic details on each full list update.
     */
    private var mReferrer: String? = null
    private var referrerSection: String? = null
    private var basicDetail: PdUiBasicDetails? = null
    /**
     * Set from the basic details on each full list update.
     */
    private var sharePropertyData: String = ""
    override var propId: String = ""
    private val mApiManager = ApiManager.INSTANCE

    override var mRvPropertyDetail: RecyclerView? = null
    override var headerLayout: View? = null
    override var headerContainer: LinearLayout? = null
    override var mPrevSelectedHeaderTextView: View? = null
    override var mHeaderScrollView: HorizontalScrollView? = null
    /**
     * Built in onViewCreated; the base class uses it to scroll the list to a section.
     */
    override lateinit var mSmoothScroller: LinearSmoothScroller
    override var appBarLayout: AppBarLayout? = null
    /**
     * Assigned only in tealLogin; makeApiAuthCall and the verification handler rely on it, which
     * is why onVerificationCompleteNewEoi checks isInitialized first.
     */
    private lateinit var tealObject: OtpPresenter
    private var tealApiResponse: TealApiResponseModel? = null

    /**
     * Holds the last successful request and response pair that mListener received; it is exposed
     * through the getter and setter further down.
     */
    private var responseData: MutableLiveData<Pair<DataRequest, ApiBaseResponse>> = MutableLiveData()
    private var errorResponse: MutableLiveData<Pair<DataRequest, VolleyError>> = MutableLiveData()
    private var sellerData: PDSellerUiModel? = null
    /**
     * EOI data that arrives with PDOtherDealersEvent; the pdUIData observer attaches it to
     * otherDealerModel before it opens the top-dealer sheet.
     */
    private var otherDealerEoiData: EoiData? = null
    /**
     * This flag and eoiBrochureUrl keep the brochure request from onEOIButtonsClick, because
     * onRequestPermissionsResult receives no event and must rebuild the download from these
     * fields.
     */
    private var isBrochurePaymentPlan = false
    private var eoiBrochureUrl: String? = null
    /**
     * Intent for the background brochure pre-download; it is built only when the document section
     * asks for a pre-download and XidHelper reports the brochure missing.
     */
    private var mPdfDownloadServiceIntent: Intent? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view is inflated without being attached to the container; the fragment manager adds
        // it later.
        mView = inflater.inflate(R.layout.fragment_pd, container, false)
        mainView = mView?.findViewById(R.id.PD_RESIDENTIAL_CONTENT)
        // Starts the page-render trace on the content frame rather than on the whole root.
        registerPageRenderTrace(mainView)

        return mView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Makes the fragment receive onPrepareOptionsMenu, which is where mMenu is captured for
        // the shortlist star.
        setHasOptionsMenu(true)
        // getExtras has to run before initViewModel, because the view-model factory is built from
        // mReferrer and referrerSection.
        getExtras()
        initViewModel()
        initShortlistViewModel()
        setPageIdentifierModel()
        // Removes any brochure PDF left from an earlier page; onDestroy deletes the file again.
        deleteBrochureFile()
        // Registered here and unregistered in onDestroy, so the subscribers below keep receiving
        // events while the view is torn down and rebuilt.
        AppEventBus.getInstance().register(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mRvPropertyDetail = view.findViewById(R.id.rv_propDetail)
        headerLayout = (activityToAttached as? PDActivity)?.stickyHeader
        mHeaderScrollView = headerLayout as? HorizontalScrollView
        headerContainer = headerLayout?.findViewById(R.id.ll_header_container)
        // Clears any header chips from an earlier view, so the sticky header is filled from empty
        // when the first list arrives.
        headerContainer?.removeAllViews()

        // Scroller used to jump to a section: the target snaps to the top of the list, and the
        // horizontal distance is always zero.
        mSmoothScroller = object : LinearSmoothScroller(activity) {
            override fun getVerticalSnapPreference(): Int {
                return SNAP_TO_START
            }

            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                // Speed is given in milliseconds per pixel, so on a 400 dpi screen it is 100 / 400
                // = 0.25 ms per pixel, and a 2000 px jump takes about 500 ms.
                return 100f / displayMetrics.densityDpi
            }

            override fun calculateDxToMakeVisible(view: View?, snapPreference: Int): Int {
                // Returning 0 means the scroller makes no horizontal correction and moves the list
                // only vertically.
                return 0
            }
        }

        appBarLayout = (activityToAttached as? PDActivity)?.appBarLayout

        (requireActivity() as? PDActivity)?.let { pdActivity ->
            AppUtils.helper.logPageLoadTime("PD", pageIdentifierModel,
                PDResidentialFragment::class.simpleName,
                pdActivity.LOAD_TIME)
        }

        // Opens the top gallery when the page was launched with "openGallery".
        if (activity?.intent?.extras?.getBoolean("openGallery", false) == true) {
            // Waits 700 ms before posting the gallery event, then reads the cover-image category
            // from the first result in the raw response.
            Handler().also {
                it.postDelayed({
                    val category = mPdViewModel.rawResponse?.data?.results?.get(0)?.components
                        ?.summaryLayer?.coverImage?.category
                    // Posted on the event bus, so the gallery opens through whichever subscriber
                    // handles MediaEvent.
                    MediaEvent(category, "TOP_GALLERY", null, null, null).post()
                }, 700)
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The adapter is created here and handed to initPageView together with the view model,
        // which is set up earlier in onCreate.
        // A commercial listing's sections get the commercial page's holders.
        val resCom = mPdViewModel.rawResponse?.data?.results?.firstOrNull()?.basicDetails?.resCom
        // Example: when AppUtils2 reports the first result's resCom as commercial, the page uses
        // PDCommercialAdapter; otherwise, including when there is no result, it uses
        // PDResidentialAdaptor.
        mAdapter = if (AppUtils2.utils.isCommercial(resCom)) PDCommercialAdapter(requireContext()) else PDResidentialAdaptor(activity)
        // The view-model observers in onCreate call mAdapter, but LiveData delivers only to
        // observers whose lifecycle is at least STARTED, which comes after this point.
        initPageView(mAdapter, mPdViewModel)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1001 is the property-alert form started in propAlertEvent; a cancelled form
        // (any other result code) submits nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            // The form returns the user's details as "user_data" and the alert model as
            // "intent_data"; both go to hitApi, and either may be null.
            val userFormData = data?.getSerializableExtra("user_data") as UserFormData?
            hitApi(data?.getSerializableExtra("intent_data") as PDPropAlertUiModel?, userFormData)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Deletes the downloaded brochure when the fragment is destroyed, matching the deletion in
        // onCreate.
        deleteBrochureFile()
        // Must match the register call in onCreate, or the bus would keep delivering events to a
        // destroyed fragment.
        AppEventBus.getInstance().unregister(this)
    }

    override fun onDestroyView() {
        // Unmounts the React views that reactViewHolderMounted collected, before the base class
        // tears the view down.
        mPdViewModel.unmountReactView()
        super.onDestroyView()
    }

    private fun deleteBrochureFile() {
      mPdViewModel.deletePdfBrochureFile()
    }

    override fun onEOIButtonsClick(type: Int?, text: String, eoiData: EoiData?, event: EoiEvent?) {
        // The URL is saved before branching, because the permission callback reads eoiBrochureUrl
        // later.
        eoiBrochureUrl = event?.source
        if (type == null) {
            // A null type means a payment-plan brochure download: the permission is checked, and
            // the download starts at once if it is already granted.
            isBrochurePaymentPlan = true
            event?.let { checkPermissionBrochureDownload(it, true) }
        } else {
            isBrochurePaymentPlan = false
            // Type 4 only asks for the storage permission, with onlyRequestPermission set, and the
            // EOI layer below still opens whatever the permission state.
            if (event != null && type == 4) {
                checkPermissionBrochureDownload(event, false, true)
            }

            // Builds the EOI model from the button type, the label, this property's id and the
            // saved brochure URL; if the result is null, no EOI layer opens.
            val eoiDataModel = mPdViewModel.prepareEOIData(
                type,
                text,
                propId,
                eoiData,
                eoiBrochureUrl,
                event?.eoiData?.eoiType
            )
            eoiDataModel?.let {
                EoiActions.router.showEoi(fragmentActivity, it, mActivity?.pageIdentifierModel)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the host activity is not a BaseActivity.
        mActivity = context as BaseActivity
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Called each time the menu is prepared, so mMenu always holds the latest menu instance.
        mMenu = menu
        super.onPrepareOptionsMenu(menu)
    }

    private fun getExtras() {
        // Each key is read only if it is present, so a missing key leaves the field unchanged
        // rather than setting it to null.
        arguments?.let { bundle ->

            if (bundle.containsKey("CS_TRACKING_REFERRER")) {
                mReferrer = bundle.getString("CS_TRACKING_REFERRER")
            }

            if (bundle.containsKey("REFERRER_SECTION")) {
                referrerSection = bundle.getString("REFERRER_SECTION")
            }
        }
    }

    private fun initViewModel() {
        try {
            // With no activity attached, this throws; the exception is recorded below and is not
            // rethrown.
            val fragment: FragmentActivity = (activity ?: throw Exception("Invalid Activity"))

            // The factory gets the application instance, the referrer and referrer section (empty
            // when absent) and a true flag.
            mPdViewModel = ViewModelProvider(
                fragment,
                PDFragmentViewModelFactory(
                    ValriLix.getInstance(),
                    mReferrer ?: "",
                    referrerSection ?: "",
                    true,
                )
            ).get(PDResidentialViewModel::class.java)

            mPdViewModel.let {
                it.initViewModel()
                // The login result is consumed once through take(); only when a teal widget click
                // started the login does it clear the flag and request the token.
                it.loginLiveData.observe(this, Observer { data ->
                    data?.take()?.let {
                        if (mPdViewModel.isTealWidgetClicked) {
                            mPdViewModel.isTealWidgetClicked = false
                            makeApiAuthCall()
                        }
                    }
                })
                // Main render path: every emission either refreshes only the listed section
                // positions or replaces the whole list and refreshes the page state built from the
                // basic details.
                it.pdUIData.observe(this, Observer { updatedUiData ->
                    updatedUiData?.let { updatedData ->
                        updatedData.pdUiList?.let { uiList ->
                            if (mPrevSelectedHeaderTextView == null) {
                                // The sticky header is built once; after a header chip is
                                // selected, later emissions leave the header as it is.
                                populateStickyHeader(updatedData.pdUiList)
                            }
                            // Partial update: for example, updateSectionPosition [3, 5] rebinds
                            // only items 3 and 5 from the new list.
                            if (updatedData.updateSectionPosition?.isNotEmpty() == true) {
                                updatedData.updateSectionPosition?.forEach { pos ->
                                    mAdapter?.updateItemAtPosition(pos, updatedData.pdUiList)
                                }
                            } else {
                                mAdapter?.updateData(uiList.toMutableList())
                                // Full update: the page identity is taken from the basicDetails of
                                // the first item, so this path expects a non-empty list.
                                basicDetail = uiList[0]?.basicDetails
                                // toString on a null value gives the text "null", so
                                // sharePropertyData and propId are never null, even when the basic
                                // details are missing.
                                sharePropertyData = basicDetail?.shareUrl.toString()
                                propId = basicDetail?.id.toString()
                                updatePdConstantPropId()
                                mReferrer = basicDetail?.referrer
                                referrerSection = basicDetail?.referrerSection
                                (mPdViewModel.getSectionData(mPdViewModel.getSellerSectionName()) as? PDSellerUiModel)?.let {
                                    sellerData = it
                                }
                                // Logs the property-view activity with the offline properties
                                // model from the view model.
                                activityLogOnPDView(mPdViewModel.getPropertiesModelOffline())
                            }

                            //top dealer.
                            updatedData.otherDealerModel?.also {
                                // Attaches the EOI data stored by getOtherDealerData before the
                                // top-dealer sheet opens.
                                it.eoi = otherDealerEoiData
                                topDealerBottomSheet(it)
                            }

                            // xid download button
                            val data = uiList.firstOrNull { uiModel -> uiModel.componentId == PdSectionName.CSL_RES_DOCUMENT.name }?.xidModel as? UIBrochureLayerData
                            // The brochure download starts in the background only when the
                            // document section asks for a pre-download and XidHelper reports no
                            // brochure on the device.
                            if (data?.preDownload.isTrue() && XidHelper.isBrochureMissing()) {
                                mPdfDownloadServiceIntent = Intent(mActivity, PDFDownloadService::class.java)
                                mPdfDownloadServiceIntent?.putExtra("BROCHURE_URL", data?.brochureDocUrl)
                                mActivity?.also { context -> context.startService(mPdfDownloadServiceIntent) }
                            }
                        }
                    }
                })

                // On a section error, only the listed positions are rebound from the list that
                // comes with the error.
                it.pdUIDataError.observe(this, Observer { updatedUiData ->
                    updatedUiData.updateSectionPosition?.forEach { position ->
                        updatedUiData.pdUiList?.also {
                            mAdapter?.updateItemAtPosition(position, it)
                        }
                    }
                })


                mPdViewModel.pdResidentialLiveData.observe(this, Observer {
                    // A successful property-alert submission shows the success banner and updates
                    // the alert section.
                    showPropAlertSuccessView()
                })

                mPdViewModel.pdErrorLiveData.observe(this, Observer {
                    // On an alert failure, the section is set to notify and rebound if it exists,
                    // and a server-error toast is always shown.
                    val propAlertSectionPos = mPdViewModel.getSectionPosition(PdSectionName.RES_PROP_ALERT)
                    val propAlertSectionData =
                        mPdViewModel.getSectionData(PdSectionName.RES_PROP_ALERT)
                    if (propAlertSectionPos != null && propAlertSectionData != null) {
                        (propAlertSectionData as PDPropAlertUiModel).isNotify = true
                        mAdapter.updateSection(propAlertSectionPos, propAlertSectionData)
                    }
                    AppUtils.helper.showToastWithFont(
                        mActivity,
                        getString(R.string.server_error),
                        Toast.LENGTH_LONG
                    )
                })

            }
        } catch (e: NoSuchMethodException) {
            // Failures while setting up the view model are sent to Crashlytics rather than
            // crashing onCreate.
            FirebaseCrashlytics.getInstance().recordException(e)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }

    }

    private fun getPostParams(): HashMap<String, String> {
        // The body holds the user token, the query user data and the visitor id from the app
        // singleton.
        val params = mapOf(
            "token" to ValriLix.getEmptyUserProfile(),
            "queryUserData" to ValriLix.getQueryUserData(),
            "visitorId" to ValriLix.getClientId(),
        )

        // Null or empty values are dropped: if the visitor id is empty, the JSON carries only
        // token and queryUserData.
        val paramsObject = params.filter { !it.value.isNullOrEmpty() }
        return HashMap<String, String>().also {
            // The server receives the whole map as one JSON string under the single key
            // RAW_POST_JSON.
            it["RAW_POST_JSON"] = Gson().toJson(paramsObject)
        }
    }

    private fun makeApiAuthCall() {
        // Without a stored result from the OTP presenter, the OTP is sent first; with one, the
        // token API is called with mListener as the callback.
        if (tealObject.getKnowlarityResult().isNullOrEmpty())
            tealObject.sendOtp()
        else
            mApiManager.hitApi(
                ApiUrls.getTpTokenUrl(),
                TealApiResponseModel::class.java,
                mListener,
                "TAG_TEAL_GENERATE_TOKEN_API_TAG",
                175,
                getPostParams(),
                true,
                3
            )
    }

    /**
     * Callback for both the token API and the OTP presenter; the response is handled as a
     * TealApiResponseModel.
     */
    val mListener: DataFetchListener = object : DataFetchListener {
        override fun onDataFetched(request: DataRequest?, response: ApiBaseResponse?) {
            // Publishes the result to responseData before acting on it.
            responseData.value = Pair(request!!, response!!)
            tealApiResponse = response as TealApiResponseModel
            // An unverified user is sent to the EOI layer for OTP verification, with the
            // presenter's stored result passed along.
            if (tealApiResponse?.errorCode.isSameAs("UNVERIFIED_USER")) {
                mPdViewModel.isTealWidgetClicked = false
                val extras = Bundle()
                extras.putInt("KEY_EOI_TYPE", 6)
                extras.putString("otpLayerSource", "MAND_TEAL")
                extras.putString(
                    "KEY_EOI_V2_KNOwLARITY_NUMBER",
                    tealObject.getKnowlarityResult()
                )
                ActivityNavigator.openEoiLayer(mActivity, extras)
            } else if (tealApiResponse?.errorCode.isSameAs("NO_LOGGEDIN_USER")) {
                // A user who is not logged in is sent to the login screen, with the same bundle
                // that tealLogin uses.
                val bundle = Bundle()
                bundle.putInt("TargetActivity", 10)
                bundle.putString("LOGIN_FOR_MODULE", "MAND_LOGIN_HOME_PAGE")
                bundle.putBoolean("isToVerify", false)
                bundle.putString("CS_TRACKING_REFERRER", "BUY_OUR_SERVICES")
                ActivityNavigator.openLogin(activityToAttached, bundle)
            }
            // This check is separate from the error-code checks above: whenever a token comes
            // back, a web view opens with the token added to its URL.
            if (!tealApiResponse?.token.isNullOrEmpty()) {
                mPdViewModel.isTealWidgetClicked = false
                val intent = Intent(activityToAttached, GenericWebViewActivity::class.java)
                intent.putExtra("webViewTitle", "Return to home")
                intent.putExtra(
                    "WEBVIEW_URL",
                    "https://teal.example/?token=" + tealApiResponse?.token
                )
                startActivity(intent)
            }
        }

        override fun onDataFetchedError(request: DataRequest?, error: VolleyError?) {
            // Errors only go to errorResponse; nothing is shown to the user here.
            errorResponse.value = Pair(request!!, error!!)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Request code 1025 is used by checkPermissionBrochureDownload.
        if (requestCode == 1025) {
            // An empty result means the request was cancelled.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The download is rebuilt from the fields saved in onEOIButtonsClick, because the
                // original event is not available in this callback.
                EoiActions.router.dispatchNpData(
                    FacebookSdk.getApplicationContext(),
                    mPdViewModel.prepareDownloadBrochureData(eoiBrochureUrl, isBrochurePaymentPlan)
                )
            } else {
                // On a denial, including the empty result of a cancelled request, a short snackbar
                // says the permission is needed.
                mView?.let { _ ->
                    Snackbar.make(mView!!, "Storage Permission needed to download!", Snackbar.LENGTH_SHORT).show()
                }
            }
        }
    }

    private fun checkPermissionBrochureDownload(event: EoiEvent, isPaymentPlan: Boolean, onlyRequestPermission: Boolean = false) {
        // Below Android 13 (TIRAMISU) the page asks for write access to external storage; on 13
        // and above it asks for READ_MEDIA_IMAGES.
        val permission = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        } else {
            Manifest.permission.READ_MEDIA_IMAGES
        }
        // The check uses the application context, so it does not depend on the fragment still
        // being attached.
        if (ContextCompat.checkSelfPermission(
                FacebookSdk.getApplicationContext(),
                permission
            ) != PackageManager.PERMISSION_GRANTED) {
            // When the system says a rationale should be shown, the request runs only if the user
            // taps Grant on the snackbar.
            if (shouldShowRequestPermissionRationale(permission)) {
                mView?.let { _ ->
                    Snackbar.make(mView!!, "Storage Permission needed to download!", Snackbar.LENGTH_SHORT)
                        .setAction("Grant") { requestPermissions(arrayOf(permission), 1025) }.show()
                }
            } else {
                // Once the user answers, onRequestPermissionsResult is called with code 1025.
                requestPermissions(arrayOf(permission), 1025)
            }
        } else {
            // If the permission is already granted, the download starts at once, except for calls
            // made only to obtain the permission.
            if (!onlyRequestPermission) {
                EoiActions.router.dispatchNpData(
                    FacebookSdk.getApplicationContext(),
                    mPdViewModel.prepareDownloadBrochureData(event.source, isPaymentPlan)
                )
            }
        }
    }

    /**
     * Reacts only to EOIs of type 5 for this property: the seller section is marked done and
     * rebound, provided the section has a valid position.
     */
    @Subscribe
    fun onEoiCompleteEvent(event: ListingEvent) {
        if (propId == event.propId && event.eoiType == 5) {
            mPdViewModel.updateSellerOnEoiDone(true)
            val sellerSectionPosition = mPdViewModel.getSectionPosition(mPdViewModel.getSellerSectionName())
            if (sellerSectionPosition != null && sellerSectionPosition >= 0) {
                val sellerSectionData = mPdViewModel.getSectionData(mPdViewModel.getSellerSectionName())
                if (sellerSectionData is PDSellerUiModel) mAdapter?.updateSection(sellerSectionPosition, sellerSectionData)
            }
        }
    }

    /**
     * Called by ReportListingDialog after a report; it marks the listing reported and rebinds the
     * helpful-info section if that section exists.
     */
    override fun onListingReported(propId: String?) {
        mPdViewModel.updateListingReported(propId)
        val helpfulInfoSectionPosition =
            mPdViewModel.getSectionPosition(mPdViewModel.getHelpfulInfoSectionName())
        if (helpfulInfoSectionPosition != null && helpfulInfoSectionPosition >= 0) {
            val helpfulInfoSectionData =
                mPdViewModel.getSectionData(mPdViewModel.getHelpfulInfoSectionName())
            if (helpfulInfoSectionData is PDHelpfulInfoUiModel) mAdapter?.updateSection(helpfulInfoSectionPosition, helpfulInfoSectionData)
        }
    }

    /**
     * The same event object goes to every subscriber, so setting isConsumed stops any later
     * subscriber from removing a second item.
     */
    @Subscribe
    fun onAdapterItemRemoved(event: PdRemoveAdapterItemEvent) {
        if (event.isConsumed || shouldConsumeEvent()) {
            return
        }
        mAdapter?.removeItem(event.position)
        event.isConsumed = true
    }

    /**
     * Runs on the main thread. When no teal login has created tealObject, verification events are
     * ignored, because makeApiAuthCall needs that object.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVerificationCompleteNewEoi(event: VerifiedMobileNumberEvent) {
        if (!shouldConsumeEvent() && ::tealObject.isInitialized) {
            makeApiAuthCall()
        }
    }

    @Subscribe
    fun topDealerBottomSheetEvent(event: PDDealerEvent) {
        val data = event.pdUiModel.basicDetails
        // The dealer event carries the property id, which goes to shouldConsumeEvent for checking.
        if (shouldConsumeEvent(data?.id)) return

        navigateTopDealerBottomSheet(event.pdUiModel as PDSellerUiModel)
    }

    @Subscribe
    fun tealLogin(event: TealLoginEvent) {
        // The flag that the login observer and mListener read and clear is set here only when
        // shouldConsumeEvent() returns true.
        if (shouldConsumeEvent()) mPdViewModel.isTealWidgetClicked = true
        tealObject = OtpPresenter(requireActivity(), mListener)
        // A user who is logged out and has no query user data goes to the login screen; anyone
        // else gets an OTP through a new presenter that reports to mListener.
        if (!ValriLix.isUserLoggedIn() && ValriLix.getQueryUserData().length <= 0) {
            val bundle = Bundle()
            bundle.putInt("TargetActivity", 10)
            bundle.putString("LOGIN_FOR_MODULE", "MAND_LOGIN_HOME_PAGE")
            bundle.putBoolean("isToVerify", false)
            bundle.putString("CS_TRACKING_REFERRER", "BUY_OUR_SERVICES")
            ActivityNavigator.openLogin(activity, bundle)
        } else {
            OtpPresenter(requireActivity(), mListener).sendOtp()
        }
    }
    /**
     * A homepage click event starts the same flow as a teal login event.
     */
    @Subscribe
    fun teal(event: HpClickEvent) {
        tealLogin(TealLoginEvent())
    }

    /**
     * A configuration change updates the area unit in both the native sections and the React
     * sections, redraws the whole list and closes any open XID bottom sheet.
     */
    @Subscribe
    fun onConfigChanges(event: ConfigurationEvent) {
        if(!event.isConsumed && !shouldConsumeEvent()) {
            mPdViewModel.updateAreaUnitSection(event.configId)
            mPdViewModel.updateReactNativeAreaUnit(event.configId)
            mAdapter?.notifyDataSetChanged()

            childFragmentManager.findFragmentByTag(XID.BottomSheetTag)?.let {
                XidHelper.dismissSheet(it)
            }
        }
    }

    @Subscribe
    fun getOtherDealerData(event: PDOtherDealersEvent) {
        if(shouldConsumeEvent()) return

        // Requests the other-dealer data and stores the EOI data, which the pdUIData observer
        // attaches when otherDealerModel arrives.
        mPdViewModel.getDealerData(PdSectionName.RES_OTHER_DEALER, event.params)
        otherDealerEoiData = event.eoiData
    }

    /**
     * Each screen-opening handler follows the same pattern: return if the event is consumed or
     * shouldConsumeEvent() says so, start the activity, then mark the event consumed.
     */
    @Subscribe
    fun openAllPropertyDetails(event: PDAllPropertyDetailsEvent) {
        if (event.isConsumed || shouldConsumeEvent()) {
            return
        }

        val intent = Intent(activity, PDAllDetailsActivity::class.java)
        intent.putExtra("FRAGMENT_DATA", event.item)
        intent.putExtra("TITLE", event.title)
        intent.putExtra("EOI_DATA", event.eoiData)
        startActivity(intent)
        event.isConsumed = true
    }

    @Subscribe
    fun openSrp(event: PDAboutSocietyTupleEvent) {
        if (event.isConsumed || shouldConsumeEvent()) {
            return
        }

        val intent = Intent(activity, SRPActivity::class.java)
        intent.putExtra("KEY_INTENT_REQUEST", event.searchRequest)
        intent.putExtra("KEY_INTENT_RES_COM", event.currentSelectedResCom)
        intent.putExtra("KEY_INTENT_PREFERENCE", event.currentSelectedPref)
        intent.putExtra("KEY_PAGE_SOURCE", event.pageSrc)
        startActivity(intent)
        event.isConsumed = true
    }

    @Subscribe
    fun aboutPropertyViewMore(event: PDAboutPropertyEvent) {
        if (event.isConsumed || shouldConsumeEvent()) {
            return
        }

        val intent = Intent(activity, PDAboutPropertyActivity::class.java)
        intent.putExtra("FRAGMENT_DATA", event.item)
        intent.putExtra("TITLE", event.title)
        intent.putExtra("EOI_DATA", event.eoiData)
        intent.putExtra("SUB_HEADER_NAME", event.showFrom)
        startActivity(intent)
        event.isConsumed = true
    }

    @Subscribe
    fun openAllFurnishing(event: PDAllFurnishingEvent) {
        // Only the isConsumed flag guards this handler.
        if (event.isConsumed) {
            return
        }

        val intent = Intent(activity, PDAllFurnishingActivity::class.java)
        intent.putExtra("FRAGMENT_DATA", event.furnishing)
        intent.putExtra("position", event.position)
        startActivity(intent)
        event.isConsumed = true
    }

    @Subscribe
    fun propAlertEvent(event: PdPropAlertEvent) {
        if (shouldConsumeEvent()) {
            return
        }

        // A stored identityRadioID means the user's details are known, so the alert is submitted
        // at once with the profile name, email, mobile and country code from the cookies.
        val identityRadioID = AppUtils.helper.getPreferenceValue(mActivity, "identityRadioID")
        if (!identityRadioID.isNullOrEmpty()) {
            hitApi(
                event.pdPropAlertUiModel,
                UserFormData(
                    ValriLix.getCookieUserProfileName(),
                    ValriLix.getCookieUserEmail(),
                    ValriLix.getCookieUserMobile(),
                    ValriLix.getCookieUserCountryCode()
                )
            )
        } else {
            val propAlertIntent = Intent(mActivity, PdPropAlertActivity::class.java)
            propAlertIntent.putExtra(
                "intent_data",
                event.pdPropAlertUiModel
            )
            // Otherwise the form opens and its result returns to onActivityResult under request
            // code 1001.
            startActivityForResult(propAlertIntent, 1001)
        }
    }

    /**
     * Both paths of the property-alert flow end here; the outcome comes back through
     * pdResidentialLiveData or pdErrorLiveData.
     */
    fun hitApi(pdPropAlertResponse: PDPropAlertUiModel?, userFormData: UserFormData?) {
        mPdViewModel.setPropAlerts(pdPropAlertResponse, userFormData)
    }

    @Subscribe
    fun reportListing(event: PDReportListingEvent) {
        if (event.isConsumed || shouldConsumeEvent(event.reportListing.propertyId)) {
            return
        }

        // The dialog gets this fragment as its callback, so onListingReported runs after a report
        // is submitted.
        if (fragmentActivity != null) {
            ReportListingDialog(
                fragmentActivity,
                event.reportListing,
                event.feedbackType,
                this
            ).show()
        }
        // The event is marked consumed even when the dialog could not be shown.
        event.isConsumed = true
    }

    @Subscribe
    fun openKeyHighlightBottomSheet(event: PDKeyHighlightEvent) {
        if (event.isConsumed || shouldConsumeEvent()) {
            return
        }

        val fragment = childFragmentManager.findFragmentByTag(XID.BottomSheetTag)
        // isVisible is null only when no fragment with this tag exists, so a second sheet is never
        // stacked while one with the tag is attached, visible or not.
        if (fragment?.isVisible == null) {
            PDKeyHighlightBottomSheet
                .newInstance(event.highlight, event.highlight.heading)
                .show(childFragmentManager, XID.BottomSheetTag)
        }
        event.isConsumed = true
    }

    /**
     * Same single-sheet guard as above, using the shared XID bottom-sheet tag.
     */
    @Subscribe
    fun openLocationHighlightBottomSheet(event: LocationHighlightsEvent) {
        if(event.isConsumed || shouldConsumeEvent()) return

        val fragment = childFragmentManager.findFragmentByTag(XID.BottomSheetTag)
        if (fragment?.isVisible == null) {
            HighlightsBottomSheet.newInstance(event.highlightsData, "").show(childFragmentManager, XID.BottomSheetTag)
        }
        event.isConsumed = true
    }

    /**
     * Opens the price breakdown sheet, with the same guard on the shared tag.
     */
    @Subscribe
    fun openPriceDetailsBottomSheet(event: PDPriceDetailsEvent) {
        if (event.isConsumed || shouldConsumeEvent()) {
            return
        }

        val fragment = childFragmentManager.findFragmentByTag(XID.BottomSheetTag)
        if (fragment?.isVisible == null) {
            PDPriceDetailsBottomSheet
                .newInstance(event.pdSummaryPriceDetails, event.title, event.price)
                .show(childFragmentManager, XID.BottomSheetTag)
        }
        event.isConsumed = true
    }

    @Subscribe
    fun openEmiCalculator(event: PDEMICalculatorEvent) {
        if (event.isConsumed || shouldConsumeEvent()) {
            return
        }

        // updateValues true only rebinds the EMI calculator section in place; otherwise the
        // calculator screen opens with the title, price and loan amount.
        if (!event.updateValues) {
            val intent = Intent(activity, EmiCalculatorActivity::class.java)
            intent.putExtra("TITLE", event.title)
            intent.putExtra("Price", event.price)
            intent.putExtra("LOAN_AMOUNT", event.loanAmount)
            startActivity(intent)
        } else {
            mPdViewModel.getSectionPosition(PdSectionName.RES_EMI_CALCULATOR)
                ?.let { mAdapter.notifyItemChanged(it) }
        }
        event.isConsumed = true
    }

    /**
     * The RERA sheet uses its own tag, so it can open while an XID bottom sheet is attached.
     */
    @Subscribe
    fun openReraBottomSheet(event: ReraClickEvent) {
        if (event.isConsumed || shouldConsumeEvent()) {
            return
        }

        val fragment = childFragmentManager.findFragmentByTag(XID.RERA_LAYER_TAG)
        if (fragment?.isVisible == null) {
            ReraFragment.newInstance(
                event.reraData.reraTuples,
                event.reraData.title,
                event.reraData.url,
                event.reraData.qrCodeLayer
            ).show(childFragmentManager, XID.RERA_LAYER_TAG)
        }
        event.isConsumed = true
    }

    @Subscribe
    fun openReraQrCode(event: QrCodeEvent) {
        if (event.isConsumed || shouldConsumeEvent()) {
            return
        }

        // Sends a click-stream event for the QR view, with this property's id in the payload,
        // before the React layer opens.
        val csEvent = AppUtils.helper.createClickEvent(
            "VIEW_RERA_QR",
            "FINAL",
            "CLICK",
            pageIdentifierModel
        )
        val payload = CsPayload()
        payload.setProperty(PropertyModel(basicDetail?.id))
        csEvent.setPayload(payload)
        val pageName = activity?.javaClass?.simpleName
        CsTrackingUtils.sendEvent(csEvent, pageName)

        // The QR URL and text are sent as JSON under qrCodeData, with the screen key, page name
        // and tracking payload.
        val data = bundleOf().apply {
            QrDataBundle().let {
                it.url = event.url
                it.text = event.text
                putString("key_id", ReactNativeScreen.RERA_QR_LAYER.identifier)
                putString("qrCodeData", it.toJson())
                putString("pageName", pageIdentifierModel?.pageName)
                putString("trackingPayload", PropertyModel(basicDetail?.id).toJson())
            }
        }
        ReactNativeNavigator.openScreenFromFragment(this, mActivity, data)

        event.isConsumed = true
    }

    /**
     * Each mounted React view is handed to the view model, which unmounts them in onDestroyView;
     * this handler has no consume check.
     */
    @Subscribe
    fun reactViewHolderMounted(event: ReactViewHolderMountedEvent) {
        mPdViewModel.addReactView(event.view)
    }

    @Subscribe
    fun landmarkDetailsBottomsheet(event: PDLandmarkDetailsBottomsheetEvent) {
        if (event.isConsumed || shouldConsumeEvent()) {
            return
        }

        // The landmark sheet opens with an empty tag, so the tag guard used by the other sheets
        // does not apply.
        LandmarkDetailsBottomSheet
            .create(event.map, event.eoi)
            .show(childFragmentManager, "")

        event.isConsumed = true
    }

    /**
     * Opens the location page with the coordinates from the event and this property's id and
     * resCom.
     */
    @Subscribe
    fun mapNavigationEvent(event: PDMapNavigationEvent) {
        if (shouldConsumeEvent()) {
            return
        }

        val bundle = Bundle()
        val detail = UIBasicDetail(basicDetail?.id ?: "", basicDetail?.resCom)
        bundle.putString(LocationKeys.getLatitudeKey(), event.pdLocationUiModel.latitude)
        bundle.putString(LocationKeys.getLongitudeKey(), event.pdLocationUiModel.longitude)
        bundle.putSerializable(XID.KEY_FLOOR_BASIC_DETAILS, detail)
        bundle.putSerializable(LocationKeys.getProjectNameKey(), "Property Location")
        // If the activity or its page identifier is null, the method returns without opening
        // anything.
        LocationDetailPage.start(mActivity ?: return, bundle, mActivity?.pageIdentifierModel ?: return)
    }

    @Subscribe
    fun onPriceTrendRlpTouchpointClick(event: PriceTrendEvent) {
        val model = event.data["KEY_DATA"]
        if (model is PDPriceInsightsUiModel) {

            // Preference codes are mapped for the price-trends screen: "R" becomes RENTAL, "S"
            // becomes RESALE, and any other value, null included, passes unchanged.
            val preference = when (model.basicDetails?.preference) {
                    "R" -> "RENTAL"
                    "S" -> "RESALE"
                    else -> model.basicDetails?.preference
            }

            // The React price-trends screen starts on its city page, scoped by the city and zone
            // of the clicked section, with PD as the source page.
            val bundle_reactnative = bundleOf(
                "key_id" to ReactNativeScreen.PRICE_TRENDS.identifier,
                "startRoute" to "city_page",
                "cityId" to model.basicDetails?.location?.cityId,
                "preference" to preference,
                "cityName" to model.basicDetails?.location?.cityName,
                "zoneId" to model.zoneId,
                "src_page" to "PD"
            )

            val intent = Intent(requireActivity(), RLPPRTActivity::class.java)
            intent.putExtra("launchOptions", bundle_reactnative)
            startActivity(intent)
        }
    }

    @Subscribe
    fun onTrendsBottomSheet(event: PriceTrendsBottomSheetEvent) {
        if (shouldConsumeEvent()) {
            return
        }

        // The model is read from the adapter's list at the price-insight section position.
        val data = mAdapter.mList
        val sectionPosition = mPdViewModel.getSectionPosition(mPdViewModel.getPriceInsightSectionName())
        // If the section has no position, index 0 is used; the type check below then lets the
        // sheet open only when that item is a price-insight model.
        val sectionModel = data[sectionPosition ?: 0]

        if (sectionModel is PDPriceInsightsUiModel) {
            // The sheet goes through the parent fragment manager under the tag
            // PriceTrendsBottomSheet, which onRangeChanged later looks up to dismiss it.
            val fragmentManager = fragmentManager
            fragmentManager?.let { fm ->
                PriceTrendsBottomSheet.newInstance(
                    sectionModel.priceInsight?.priceTrendsSection?.trendHistories,
                    mPdViewModel.selectedPriceTrendsConfig ?: 0,
                    event.locality
                )
                    .show(fm, "PriceTrendsBottomSheet")
            }
        }
    }

    @Subscribe
    fun onRangeChanged(event: PriceTrendsRangeEvent) {
        if (shouldConsumeEvent()) {
            return
        }

        // The section position comes from the view model's orderMap; with no entry, nothing
        // changes.
        val mPriceTrendsSectionPos =
            mPdViewModel.orderMap?.get(mPdViewModel.getPriceInsightSectionName().name)
        mPriceTrendsSectionPos?.let { position ->
            (mRvPropertyDetail?.findViewHolderForAdapterPosition(position) as? PDPriceInsightsViewHolder)
                ?.changeRange(event.selectedRange)
            // The range is stored in the view model even when the holder is not on screen, because
            // findViewHolderForAdapterPosition returns null for items that are not laid out.
            mPdViewModel.selectedPriceTrendsConfig = event.selectedRange

            // Closes the price-trends sheet opened by onTrendsBottomSheet, once a range is chosen.
            val bottomsheetFragment = fragmentManager?.findFragmentByTag("PriceTrendsBottomSheet")
            if (bottomsheetFragment is BaseFragment) bottomsheetFragment.dismiss()
        }
    }

    @Subscribe
    fun onFloorPlanTupleClick(event: FloorPlanEvent) {
        if (event.isConsumed || shouldConsumeEvent()) return

        val intent = Intent(mActivity, XidFloorPlanDetailActivity::class.java)
        val mFloorPlanData: UIFloorPlanData? = mPdViewModel.getUIFloorPlanData()

        // remove invalid config models.
        val configList = ArrayList<XidPropertyConfigurationModel>()
        // Keeps only configurations whose configId is not empty and is not the text "null", in any
        // letter case.
        mFloorPlanData?.bhkAreaConfigurationList?.forEach {
            if (!AppUtils2.utils.isEmptyText(it.configId) && !it.configId.equals("null", true))
                configList.add(it)
        }
        // The filtered list is written back onto the floor-plan model that the view model
        // returned.
        mFloorPlanData?.bhkAreaConfigurationList = configList

        //setting selected configuration matching with selected tab.
        if (event.configuration == null && !AppUtils2.utils.isEmptyText(event.label) && mFloorPlanData != null) {
            // With no configuration in the event, the tab label selects one by the first part of
            // its configId: for the label "3", a configId "3_1450" splits to "3" and matches. The
            // loop does not stop, so the last match wins.
            mFloorPlanData.configurationFloorMap?.forEach { ( _, configurations) ->
                configurations.forEach {
                    if (!AppUtils2.utils.isEmptyText(it.configId) && it.configId?.split("_")?.first().isSameAs(event.label))
                        event.configuration = it
                }
            }
        }
        intent.putExtra(XID.KEY_XID_FLOOR_PLAN_DETAIL_DATA, mFloorPlanData)
        intent.putExtra(XID.KEY_FLOOR_CONFIG_ID, event.configuration)
        intent.putExtra(XID.KEY_FLOOR_CATWISE_UNIT_TAB_POS, event.tabPosition)
        intent.putExtra(XID.KEY_FLOOR_CATWISE_UNIT_DATA, event.unitData)
        intent.putExtra(XID.KEY_FLOOR_BASIC_DETAILS, mFloorPlanData?.basicDetails)
        intent.putExtra("CS_TRACKING_REFERRER", "XID")
        intent.putExtra("REFERRER_SECTION", referrerSection)
        intent.putExtra(XID.KEY_FLOOR_GOVT_CHARGES, mFloorPlanData?.govtCharges)
        intent.putExtra(XID.KEY_FLOOR_GOVT_CHARGES_LABEL, mFloorPlanData?.govtChargesLabel)
        intent.putExtra("page", "PD")
        intent.putExtra("section", pageIdentifierModel?.sectionName)
        intent.putExtra("referrerSection", pageIdentifierModel?.referrerSection)
        startActivity(intent)

        // Closes any open XID bottom sheet once the detail screen has started.
        childFragmentManager.findFragmentByTag(XID.BottomSheetTag)?.also {
            XidHelper.dismissSheet(it)
        }
        event.isConsumed = true
    }

    /**
     * The info dialog has its own tag, so it is guarded apart from the other sheets.
     */
    @Subscribe
    fun onInfoIconClick(event: InfoIconClickEvent) {
        if (event.isConsumed || shouldConsumeEvent()) {
            return
        }

        val fragment = childFragmentManager.findFragmentByTag("INFO_ICON_DIALOG")
        if (fragment?.isVisible == null) {
            InfoIconDialog
                .newInstance(event.infoData, "INFO_ICON_DIALOG")
                .show(childFragmentManager, "INFO_ICON_DIALOG")
        }
        event.isConsumed = true
    }

    @Subscribe
    fun onOpenAdditionalChargesClick(event: ChargesEvent) {
        if (event.isConsumed || shouldConsumeEvent()) return

        // Collects the charges, the tracking sections, this property's id and the seller info into
        // one model, which goes to the transparent activity as JSON.
        val eoiDataModel = AdditionalChargesBundleData().also {
            it.govtChargesLabel = event.govtChargesLabel
            it.govtCharges = event.govtCharges
            it.section = pageIdentifierModel?.sectionName
            it.referrerSection = pageIdentifierModel?.referrerSection
            it.productId = propId
            it.eoiOn = "PROPERTY"
            it.sellerProfileId = mPdViewModel.getSellerInfo()?.profileId
            it.sellerInfo = mPdViewModel.getSellerInfo()
            it.tyPageType = ""
        }

        TransparentActivityLauncher.openAdditionalCharges(
            this,
            eoiDataModel.toJson(),
            "PD",
            pageIdentifierModel?.referrer
        )
    }

    /**
     * Turns on phone input in the seller section; this is equivalent to calling updateInlineEoi
     * with null.
     */
    @Subscribe
    fun eoiEnablePhoneInput(input: EnableEoiPhoneInput) {
        updateInlineEoi(null)
    }

    @Subscribe
    fun eoiChangeNumberBottomSheet(number: EOIChangeNumber) {
        val bundle = Bundle().apply {
            putString(
                "key_id",
                ReactNativeScreen.EOICHANGENUMBER_BOTTOMSHEET.identifier
            )
            // The screen identifier is also stored under a key with its own name, next to key_id.
            putString(
                ReactNativeScreen.EOICHANGENUMBER_BOTTOMSHEET.identifier,
                ReactNativeScreen.EOICHANGENUMBER_BOTTOMSHEET.identifier
            )
        }
        activity?.let { ReactNativeNavigator.openScreen(it, bundle) }
    }

    fun updateInlineEoi(intent: Intent?) {
        val sellerSectionPosition =
            mPdViewModel.getSectionPosition(PdSectionName.RES_SELLER)
        // Sets the flag on the seller model cached by the pdUIData observer, then rebinds the
        // RES_SELLER position if the section has one.
        sellerData?.enablePhoneInput = true
        sellerSectionPosition?.let { position ->
            mAdapter.notifyItemChanged(position)
        }
    }

    /**
     * Tapping outside any bottom sheet that reports to this listener dismisses it.
     */
    override fun onOutsideBottomSheetClick(bottomSheetUiData: BottomSheetUiData.BaseData?, fragment: BottomSheetBaseFragment) {
        fragment.dismiss()
    }

    override fun onBottomSheetHidden(bottomSheetUiData: BottomSheetUiData.BaseData?, type: String?) {
    }

    /**
     * Footer clicks go to the view model, with the clicked view's id and the sheet's tag so it can
     * tell which sheet sent them.
     */
    override fun onBottomSheetFooterClick(view: View, bottomSheetUiData: BottomSheetUiData.BaseData?, fragment: BottomSheetBaseFragment) {
        mPdViewModel.onBottomSheetFooterClick(view.id, bottomSheetUiData, fragment.tag)
    }

    override fun onBackPressed(bottomSheetUiData: BottomSheetUiData.BaseData?, type: String?) {
    }

    fun topDealerBottomSheet(sellerData: PDSellerUiModel) {
        navigateTopDealerBottomSheet(sellerData)
    }

    /**
     * The sheet receives the dealer response built by the view model, the seller's EOI data and a
     * footer setup.
     */
    private fun navigateTopDealerBottomSheet(sellerData: PDSellerUiModel) {
        val bundle = Bundle().apply {
            putSerializable("DEALER_DATA", mPdViewModel.getTopDealerResponse(sellerData))
            putSerializable("EOI_DATA", sellerData.eoi)
            // The footer uses the top-dealer button layout, with one click target, buttonDone,
            // which is tracked under the CALL section and tagged with the TOP_DEALER sheet type.
            putSerializable("FOOTER_DATA",
                BottomSheetUiData.BaseData(
                    null,
                    null,
                    BottomSheetUiData.SheetType.TOP_DEALER,
                    BottomSheetUiData.FooterButtonsData(
                        R.layout.custom_footer_btn_topdealer,
                        listOf(
                            BottomSheetUiData.FooterClickId(R.id.buttonDone,
                                ViewTrackingData(SectionType.CALL.sectionName)
                            )
                        )
                    ),
                    SectionType.TOP_DEALER.sectionName
                )
            )
        }
        TopDealerBottomSheet.newInstance(bundle)
            .show(childFragmentManager, "TAG_TOP_DEALER_BOTTOMSHEET_PD")
    }

    /**
     * Before the menu is prepared, mMenu is null and this does nothing.
     */
    override fun unColorShortlistStar() {
        val item = mMenu?.findItem(R.id.pd_shortlist)
        item?.setIcon(R.drawable.ic_pd_shortlist_inactive)
    }

    /**
     * Same as above, except that a null menu is logged for debugging.
     */
    override fun colorShortlistStar() {
        if (mMenu != null) {
            val item = mMenu?.findItem(R.id.pd_shortlist)
            item?.setIcon(R.drawable.ic_pd_shortlist_active)
        } else {
            AppLog.debug("SHORTLIST_TEST", "mMenu null")
        }
    }

    fun getResponseData(): MutableLiveData<Pair<DataRequest, ApiBaseResponse>> {
        return responseData
    }

    /**
     * Returns 0 when orderMap is null or has no entry for the section, because the !! then throws
     * and the catch returns 0; for example, a section with no entry scrolls to the top.
     */
    override fun getSectionTargetPosition(sectionName: PdSectionName): Int {
        return try {
            mPdViewModel.orderMap?.get(sectionName.name)!!
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    /**
     * Replacing the LiveData cuts off observers of the old instance; mListener posts to whichever
     * instance is current.
     */
    fun setResponseData(responseData: MutableLiveData<Pair<DataRequest, ApiBaseResponse>>) {
        this.responseData = responseData
    }

    fun getErrorResponse(): MutableLiveData<Pair<DataRequest, VolleyError>> {
        return errorResponse
    }

    fun setErrorResponse(errorResponse: MutableLiveData<Pair<DataRequest, VolleyError>>) {
        this.errorResponse = errorResponse
    }

    fun getTealApiResponse(): TealApiResponseModel? {
        return tealApiResponse
    }

    fun setTealApiResponse(tealApiResponse: TealApiResponseModel?) {
        this.tealApiResponse = tealApiResponse
    }

    override fun createGalleryData(componentId: String?) {
        mPdViewModel.createGalleryData(componentId)
    }

    /**
     * Shows the success banner, sets the alert section's headings and notify flag, and rebinds the
     * section if it has a position.
     */
    fun showPropAlertSuccessView() {
        val linearLayout = view?.findViewById<LinearLayout>(R.id.snackBar)
        linearLayout?.visibility = View.VISIBLE

        val propAlertPos =
            mPdViewModel.getSectionPosition(PdSectionName.RES_PROP_ALERT)
        val propAlertModel =
            mPdViewModel.getSectionData(PdSectionName.RES_PROP_ALERT) as PDPropAlertUiModel
        propAlertModel.isNotify = true
        propAlertModel.heading = getString(R.string.prop_alert_heading)
        propAlertModel.subHeading = getString(R.string.prop_alert_subheading)
        if (propAlertPos != null) mAdapter.updateSection(propAlertPos, propAlertModel)
        // Hides the banner after 5 seconds, looking the view up again because the fragment's view
        // may have changed by then.
        Handler().postDelayed({
            val layout = view?.findViewById<LinearLayout>(R.id.snackBar)
            layout?.visibility = View.GONE
        }, 5000L)
    }

    /**
     * Opens the React dealer layer for the profile in the event, with the city, locality,
     * preference, resCom and referrer taken from the event's basic details.
     */
    @Subscribe
    fun DealerLayerPdBottomSheetEvent(event: DealerLayerPdBottomSheetEvent?) {
        val basicDetails = event?.basicDetails
        val bundle_reactnative = bundleOf(
            "key_id" to ReactNativeScreen.DEALER_LAYER.identifier,
            "profileId" to event?.profileID,
            "CityID" to basicDetails?.location?.cityId,
            "LocalityID" to basicDetails?.location?.localityId,
            "preference" to basicDetails?.preference,
            "resComFlag" to basicDetails?.resCom,
            "referrer" to basicDetails?.referrer,
            "page" to "PD",
            "visible" to true,
            "transparentStatusBar" to true,
            "dealer_layer" to  "dealer_layer"
        )

        activity?.let {
            ReactNativeNavigator.openScreen(it,bundle_reactnative)}
    }

    /**
     * newInstance sets no arguments, so getExtras reads nothing unless the caller adds arguments
     * before onCreate.
     */
    companion object {
        @JvmStatic
        fun newInstance(): PDResidentialFragment {
            return PDResidentialFragment()
        }

    }
}
