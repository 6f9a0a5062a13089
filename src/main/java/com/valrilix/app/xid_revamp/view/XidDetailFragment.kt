/*
 * Shows one project's detail page as a vertical list of sections, fed by a fragment-scoped
 * XidFragmentViewModel and driven by clicks that section views post on a shared event bus.
 * onAttach stores the host, onCreate reads the arguments and builds the view models, onCreateView
 * starts the fetch and observes two LiveData streams, onViewCreated binds views owned by the host
 * activity, and onActivityCreated attaches the scroll listener and adapters. The observer caches
 * basicDetail, sectionPositions, configId and preference, which most event handlers later read.
 * Handlers act only while this page's project id matches the foreground id, set in onResume, and
 * mark each event consumed. A sticky tab strip in the host activity follows the scroll position
 * and scrolls the list when a tab is tapped.
 */
package com.valrilix.app.xid_revamp.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import com.valrilix.app.R
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.activity.PropertyDetailActivity
import com.valrilix.app.application.FeatureFlagMap
import androidx.fragment.app.DialogFragment
import com.valrilix.app.bottomSheet.VerifiedBottomSheet
import com.valrilix.app.clickstream.CsTrackingUtils
import com.valrilix.app.clickstream.model.TrackingModel2
import com.valrilix.app.clickstream.model.CsPayload
import com.valrilix.app.clickstream.model.ProjectModel2
import com.google.gson.Gson
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.constants.Constants
import com.valrilix.app.eoi.EoiActions
import com.valrilix.app.eventbus.EventBusProvider
import com.valrilix.app.extensions.hide
import com.valrilix.app.extensions.isFalse
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.extensions.show
import com.valrilix.app.extensions.toJson
import com.valrilix.app.fragment.ErrorFragment
import com.valrilix.app.gallery.activity.NewGalleryActivity
import com.valrilix.app.gallery.model.GalleryDataHolder
import com.valrilix.app.gallery.viewmodel.GalleryViewModel
import com.valrilix.app.glideintegration.N9GlideImageLoader
import com.valrilix.app.location.utils.LocationKeys
import com.valrilix.app.location.view.LocationDetailPage
import com.valrilix.app.login_register_flow.datamodels.TrueCallerLoginInputDataModel
import com.valrilix.app.model.PageIdentifierModel
import com.valrilix.app.model.ProModel
import com.valrilix.app.model.ProjectModel
import com.valrilix.app.model.ShortlistRequest
import com.valrilix.app.mvp.base.BaseActivity
import com.valrilix.app.mvp.base.BaseMvpFragment
import com.valrilix.app.nnBase.WrapContentLinearLayoutManager
import com.valrilix.app.pd_revamp.PdXidConstant
import com.valrilix.app.performanceMonitoring.PerformanceTraceManager
import com.valrilix.app.pricetrends.events.PriceTrendsBottomSheetEvent
import com.valrilix.app.pricetrends.events.PriceTrendsRangeEvent
import com.valrilix.app.pricetrends.views.PriceTrendsBottomSheet
import com.valrilix.app.reactnative.ReactNativeScreen
import com.valrilix.app.reactnative.ReactBridgeUtils
import com.valrilix.app.reactnative.activities.ReactNativeNavigator
import com.valrilix.app.reactnative.activities.TransparentActivityLauncher
import com.valrilix.app.rei.rlp.RLPPRTActivity
import com.valrilix.app.services.PDFDownloadService
import com.valrilix.app.shortlist.mvvm.ShortlistListener
import com.valrilix.app.shortlist.mvvm.ShortlistObserver
import com.valrilix.app.shortlist.mvvm.ShortlistResultType
import com.valrilix.app.shortlist.mvvm.ShortlistTaskStatus
import com.valrilix.app.shortlist.mvvm.ShortlistViewModel
import com.valrilix.app.srp.SearchResultActivityRevamp
import com.valrilix.app.topdealer.topdealercv.model.TopDealerCVResponse
import unnamed.TopDealerBottomSheet
import com.valrilix.app.utils.AppLog
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.CommonUtils
import com.valrilix.app.utils.ShortlistUtils
import com.valrilix.app.utils.SingleUseValue
import com.valrilix.app.webinar.event.WebinarClickEvent
import com.valrilix.app.webinar.view.WebinarDetailActivity
import com.valrilix.app.xid_revamp.XidScrollListener
import com.valrilix.app.xid_revamp.adapter.PropertyListAdapter
import com.valrilix.app.xid_revamp.adapter.XidSectionAdapter
import com.valrilix.app.xid_revamp.callback.XidScrollCallback
import com.valrilix.app.xid_revamp.event.AboutProjectEvent
import com.valrilix.app.xid_revamp.event.AreaUnitSheetEvent
import com.valrilix.app.xid_revamp.event.CallClickEvent
import com.valrilix.app.xid_revamp.event.ChargesEvent
import com.valrilix.app.xid_revamp.event.ConfigSelectEvent
import com.valrilix.app.xid_revamp.event.ConfigurationEvent
import com.valrilix.app.xid_revamp.event.DealerClickEvent
import com.valrilix.app.xid_revamp.event.DisclaimerDismissEvent
import com.valrilix.app.xid_revamp.event.EoiEvent
import com.valrilix.app.xid_revamp.event.FloorPlanEvent
import com.valrilix.app.xid_revamp.event.InfoIconClickEvent
import com.valrilix.app.xid_revamp.event.InterestEvent
import com.valrilix.app.xid_revamp.event.ListingEvent
import com.valrilix.app.xid_revamp.event.LocationDetailEvent
import com.valrilix.app.xid_revamp.event.LocationHighlightsEvent
import com.valrilix.app.xid_revamp.event.MediaEvent
import com.valrilix.app.xid_revamp.event.OpenAllFloorPlansEvent
import com.valrilix.app.xid_revamp.event.OpenGalleryEvent
import com.valrilix.app.xid_revamp.event.PriceTrendEvent
import com.valrilix.app.xid_revamp.event.ProjectShortlistEvent
import com.valrilix.app.xid_revamp.event.PropertyEoiEvent
import com.valrilix.app.xid_revamp.event.PropertyTupleClickEvent
import com.valrilix.app.xid_revamp.event.QrCodeEvent
import com.valrilix.app.xid_revamp.event.RatingsClickEvent
import com.valrilix.app.xid_revamp.event.RecommendedTupleClickEvent
import com.valrilix.app.xid_revamp.event.RemoveItemEvent
import com.valrilix.app.xid_revamp.event.ReraClickEvent
import com.valrilix.app.xid_revamp.event.ReraPopupCloseEvent
import com.valrilix.app.xid_revamp.event.SellerContactEvent
import com.valrilix.app.xid_revamp.event.ShortlistEvent
import com.valrilix.app.xid_revamp.event.TagSelectEvent
import com.valrilix.app.xid_revamp.event.UspEvent
import com.valrilix.app.xid_revamp.event.WebinarTagClickEvent
import com.valrilix.app.xid_revamp.event.XidEvent
import com.valrilix.app.xid_revamp.model.RawModel.SummaryLayer
import com.valrilix.app.xid_revamp.model.RawModel.XidInitParams
import com.valrilix.app.xid_revamp.model.UiModel.EoiData
import com.valrilix.app.xid_revamp.model.UiModel.ProjectShortlistData
import com.valrilix.app.xid_revamp.model.UiModel.QrDataBundle
import com.valrilix.app.xid_revamp.model.UiModel.UIBasicDetail
import com.valrilix.app.xid_revamp.model.UiModel.UIBrochureLayerData
import com.valrilix.app.xid_revamp.model.UiModel.UIDealerModel
import com.valrilix.app.xid_revamp.model.UiModel.UIFabData
import com.valrilix.app.xid_revamp.model.UiModel.UIPriceTrendsData
import com.valrilix.app.xid_revamp.model.UiModel.UIPropInProjData
import com.valrilix.app.xid_revamp.model.UiModel.XidAdapterDataModel
import com.valrilix.app.xid_revamp.model.UiModel.XidPropertyConfigurationModel
import com.valrilix.app.xid_revamp.model.UiModel.XidUiModel
import com.valrilix.app.xid_revamp.viewholder.PriceTrendsViewHolder
import com.valrilix.app.xid_revamp.viewholder.RecommendedProjectsViewHolder
import com.valrilix.app.xid_revamp.viewholder.XidReactViewHolder
import com.valrilix.app.xid_revamp.viewmodel.XidActivityViewModel
import com.valrilix.app.xid_revamp.viewmodel.XidFragmentViewModel
import com.valrilix.app.xid_revamp.viewmodel.XidFragmentViewModelFactory
import com.valrilix.app.xid_revamp.xidutils.ListingTransactType
import com.valrilix.app.xid_revamp.xidutils.XidConstants
import com.valrilix.app.xid_revamp.xidutils.XidHelper
import com.valrilix.app.xid_revamp.xidutils.XidSection
import kotlinx.android.synthetic.main.xid_detail.rv_projectDetail
import org.greenrobot.eventbus.Subscribe
import java.util.Locale

/**
 * Also receives shortlist results through ShortlistListener, via the observer bound in
 * initShortlistViewModel, and retry taps from the embedded error page through
 * ErrorFragment.ErrorListener.
 */
class XidDetailFragment : BaseMvpFragment(),
    ShortlistListener,
    ErrorFragment.ErrorListener {

    /**
     * Built in onCreate. Event handlers hand it shortlist requests, and the outcome returns
     * through the ShortlistListener overrides below.
     */
    private var shortlistViewModel: ShortlistViewModel? = null
    /**
     * Used only by onOpenGalleryEvent to find the master plan's index among the gallery items.
     */
    private var galleryViewModel: GalleryViewModel? = null
    private var rootView: View? = null
    /**
     * Found in onViewCreated and given its layout manager, scroll listener and adapter in
     * onActivityCreated, which runs later.
     */
    private var recyclerView: RecyclerView? = null
    /**
     * Belongs to the host XidActivity, not to this fragment's layout, so it stays null under any
     * other host.
     */
    private var floatingActionButton: XidFloatingActionButton? = null
    /**
     * Assigned in onCreate by initViewModel. getProjectShareUrl checks isInitialized because the
     * host may call it before then.
     */
    private lateinit var detailViewModel: XidFragmentViewModel
    /**
     * Scoped to the activity, so the chatbot values posted here reach the host's observers.
     */
    private lateinit var activityViewModel: XidActivityViewModel
    private var sectionAdapter: XidSectionAdapter? = null
    private var resaleAdapter: PropertyListAdapter? = null
    private var rentalAdapter: PropertyListAdapter? = null
    /**
     * Set in onAttach. The cast there throws if the host is not a BaseActivity.
     */
    private var hostActivity: BaseActivity? = null
    private var projectId: String? = null
    private var projectRescom: String? = null
    private var projectName: String? = null
    private var propertyType: String? = null
    private var preference: String? = null
    private var bedroomCount: String? = null
    /**
     * Starts as "<propertyType>_<bedroomCount>", falls back to the server's configId, and is
     * replaced when a configuration with an underscore is chosen.
     */
    private var configId: String? = null
    /**
     * Public. When no model comes in the arguments, the first data emission builds one from
     * basicDetail and saves it offline.
     */
    var projectModel: ProjectModel? = null
    /**
     * Set before every brochure download attempt and passed as the open flag once the storage
     * permission result arrives.
     */
    private var pendingEoiDownload = false
    /**
     * Source of the last EOI click, kept for the download sent after the permission result.
     */
    private var eoiSource: String? = null
    private val className: String? = XidDetailFragment::class.java.canonicalName
    /**
     * Extra tracking data for the page view. While it holds anything, the observer leaves the page
     * identifier's customData as it is.
     */
    private var extraComponents = hashMapOf<String, Any>()
    private var sourceTag = ""
    /**
     * Section name to adapter position, copied from basicDetail.sectionOrderMap. Shortlist results
     * use it to refresh one row.
     */
    private var sectionPositions: HashMap<String, Int>? = null
    /**
     * The tab the user tapped. While set, onSectionVisible keeps that tab highlighted during the
     * smooth scroll. It is cleared when scrolling goes idle.
     */
    private var currentSection: XidSection? = null
    private var basicDetail: UIBasicDetail? = null
    /**
     * Intent for the brochure pre-download service, kept after the service is started.
     */
    private var pdfIntent: Intent? = null
    /**
     * Tab strip owned by the host activity. Its container holds one tab per section, tagged with
     * the section's XidSection.
     */
    private var stickyHeader: View? = null
    private var stickyHeaderContainer: LinearLayout? = null
    private var stickyHeaderScroll: HorizontalScrollView? = null
    /**
     * The highlighted tab. Once set, later data emissions no longer rebuild the tabs.
     */
    private var selectedHeaderView: View? = null
    /**
     * Created in onViewCreated and snapped to start, so the target section lands at the top.
     * Scrolling before then throws because the property is lateinit.
     */
    lateinit var mSmoothScroller: LinearSmoothScroller
    private var shimmerLayout: ShimmerFrameLayout? = null
    private val handler: Handler = Handler()
    private var errorLayoutContainer: FrameLayout? = null
    /**
     * True while the error page is shown. onPrepareOptionsMenu hides the share item from it.
     */
    private var shareMenuHidden = false
    private var referrer: String? = null
    private var referrerSection: String? = null
    private var csTrackingCustomData: HashMap<String, Any?>? = null
    private var shortlistPresenter: ShortlistObserver? = null
    private var appBarLayout: AppBarLayout? = null
    /**
     * Never reset here. After the chatbot has shown once, every hideChatBot also posts the
     * slide-down state.
     */
    private var chatbotVisible = false

    /**
     * Copies launch arguments into fields. It must run before initViewModel, whose factory takes
     * referrer and referrerSection.
     */
    private fun initData() {
        projectId = arguments?.getString("KEY_XID_PROJECT_ID")
        projectRescom = arguments?.getString("KEY_XID_PROJECT_RESCOM")
        propertyType = arguments?.getString("KEY_XID_PROPERTY_TYPE")
        preference = arguments?.getString("KEY_XID_PREFERENCE")
        bedroomCount = arguments?.getString("KEY_XID_BEDROOM")
        referrer = arguments?.getString("CS_TRACKING_REFERRER")
        // The as? cast yields null when the extra is missing or is not a HashMap. The cast at 220
        // throws instead when the stored value has another type.
        csTrackingCustomData = arguments?.getSerializable("CS_TRACKING_CUSTOM_OBJECT") as? HashMap<String, Any?>
        referrerSection = arguments?.getString("REFERRER_SECTION")
        projectModel = arguments?.getSerializable("KEY_XID_PROJECT_DATA") as ProjectModel?
        projectName = projectModel?.projName
        // Both parts must be present and non-empty. For example "apt" and "2" give "apt_2", while
        // an empty bedroom count gives null, and the observer then takes basicDetail.configId.
        configId = if (propertyType != null && bedroomCount != null) {
            // Mutable properties can't be smart-cast, so length is read through ?. and !! after
            // the null checks above.
            if (propertyType?.length!! > 0 && bedroomCount?.length!! > 0) {
                "$propertyType" + "_" + bedroomCount
            } else {
                null
            }
        } else {
            null
        }
    }

    private fun initViewModel() {
        // The factory passes the referrer fields into the fragment-scoped view model, which later
        // supplies mReferrer for shortlist models and page links.
        detailViewModel = ViewModelProviders.of(
            this,
            XidFragmentViewModelFactory(ValriLix.getInstance(), referrer, referrerSection)
        ).get(XidFragmentViewModel::class.java)
        // requireActivity throws if the fragment is not attached, which holds during onCreate.
        activityViewModel = ViewModelProvider(requireActivity()).get(XidActivityViewModel::class.java)
    }

    private fun initGalleryViewModel() {
        galleryViewModel = ViewModelProviders.of(this).get(GalleryViewModel::class.java)
    }

    /**
     * Runs after onViewCreated, so recyclerView is already found. If it is null, every ?. call
     * here is skipped and the page shows nothing.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val layoutManager = WrapContentLinearLayoutManager(
            ValriLix.getInstance(),
            RecyclerView.VERTICAL, false
        )
        recyclerView?.layoutManager = layoutManager

        // XidScrollListener decides when each callback fires. Each callback below only switches a
        // view or forwards to a view model.
        recyclerView?.addOnScrollListener(
            XidScrollListener(
                layoutManager,
                object : XidScrollCallback {
                    override fun showStickyHeader() {
                        showOrHide(stickyHeader, View.VISIBLE)
                    }

                    override fun hideStickyHeader() {
                        showOrHide(stickyHeader, View.GONE)
                    }

                    // Hands tab highlighting back to scroll position once a tap-driven scroll
                    // ends.
                    override fun onScrollStateIdle() {
                        currentSection = null
                    }

                    override fun showChatBot() {
                        showOrHide(floatingActionButton, View.VISIBLE)
                        chatbotVisible = true
                        // postValue delivers on the main thread to whatever the activity observes
                        // for chatbot sliding.
                        activityViewModel.chatbotSlideState.postValue("CHATBOT_SLIDEUP")
                    }

                    override fun hideChatBot() {
                        showOrHide(floatingActionButton, View.GONE)
                        if (chatbotVisible) {
                            activityViewModel.chatbotSlideState.postValue("CHATBOT_SLIDEDOWN")
                        }
                    }

                    override fun addElevationToAppBar() {
                        // 4 dp of shadow once the list scrolls under the app bar, removed again at
                        // the top.
                        appBarLayout?.elevation = CommonUtils.dpToPx(resources, 4f)
                    }

                    override fun removeElevationFromAppBar() {
                        appBarLayout?.elevation = 0f
                    }

                    // Tabs are found by the XidSection tag set in populateStickyHeader. A pending
                    // tapped tab wins over the section that just scrolled into view, so passing
                    // sections don't flicker the highlight.
                    override fun onSectionVisible(lastVisibleSection: XidSection?) {
                        val sectionView = stickyHeaderContainer?.findViewWithTag<View>(lastVisibleSection)
                        val newSelectedView = if (currentSection != null) {
                            stickyHeaderContainer?.findViewWithTag<View>(currentSection)
                        } else {
                            sectionView
                        }
                        selectHeaderText(newSelectedView)
                    }

                    override fun onSectionTracking(sectionType: String?, trackingSection: String?) {
                        detailViewModel.trackSection(sectionType, trackingSection)
                    }

                    override fun onClickTracking(map: HashMap<String, String>?, trackingSection: String?) {
                        detailViewModel.sendClickTracking(map, trackingSection)
                    }

                    override fun onSectionTypeTracking(sectionType: XidSection?, trackingSection: String?) {
                        detailViewModel.trackSectionType(sectionType, trackingSection)
                    }

                    override fun loadRecommendations(section: XidSection, queryParams: String?) {
                        detailViewModel.fetchProjectRecommendations(section, queryParams)
                    }

                    override fun loadBuilderProjects(queryParams: String?, tag: String?) {
                        detailViewModel.fetchBuilderProjects(queryParams, tag)
                    }

                    override fun loadDealers(propertyIds: String?, tag: String?) {
                        // Dealer requests send the property ids under the "propIds" key.
                        detailViewModel.postDealerRequest(hashMapOf("propIds" to propertyIds), tag)
                    }
                }
            )
        )

        // Falls back to a fresh PageIdentifierModel when the host has none.
        sectionAdapter = XidSectionAdapter(requireActivity(), hostActivity?.pageIdentifierModel ?: PageIdentifierModel())
        // RecyclerView only accepts setHasStableIds before an adapter has observers, so this must
        // come before the adapter is set on the list at 330.
        sectionAdapter?.setHasStableIds(true)
        (recyclerView?.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        recyclerView?.adapter = sectionAdapter

        // Integer half of the screen width plus the pixel value for 150. With a width of 1080 and
        // 450 for the dp part, the height is 540 + 450 = 990.
        val viewPagerHeight = (CommonUtils.getScreenWidth() / 2) + CommonUtils.dpToPixels(hostActivity, 150)
        resaleAdapter = PropertyListAdapter(viewPagerHeight)
        // The enum names equal the "RESALE" and "RENTAL" strings that onShortlistTaskStatusChanges
        // matches against request tags.
        resaleAdapter?.sourceLabel = ListingTransactType.RESALE.name
        rentalAdapter = PropertyListAdapter(viewPagerHeight)
        rentalAdapter?.sourceLabel = ListingTransactType.RENTAL.name
        sectionAdapter?.setListeners(resaleAdapter, rentalAdapter)
    }

    /**
     * The order matters: arguments first, then the view models, which deletePdfBrochure and the
     * bus handlers need, and setupPageIdentifier needs projectId.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData()
        initViewModel()
        // Registered until onDestroy, so the handlers can also fire while another project's page
        // is in front. shouldConsumeEvent filters that.
        EventBusProvider.getInstance().register(this)
        deletePdfBrochure()
        initShortlistViewModel()
        setupPageIdentifier()
        initGalleryViewModel()
    }

    /**
     * Inflates the page, shows the shimmer, wires both observers, starts the fetch and sends the
     * page-view event. Data arrives through the observers later.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.xid_detail, container, false)
        shimmerLayout = rootView?.findViewById(R.id.xid_main_shimmer_container)
        errorLayoutContainer = rootView?.findViewById(R.id.error_layout_container)

        startShimmer()
        setHasOptionsMenu(true)

        detailViewModel.xidAdapterData.observe(viewLifecycleOwner, Observer { adapterModel ->
            // A failed or empty answer builds no sections: the error page says so.
            if (adapterModel?.xidUiList.isNullOrEmpty()) {
                // SERVER_ERROR stands in when the emission itself is null or carries no error
                // type.
                showErrorState(adapterModel?.errorType ?: ErrorFragment.ErrorType.SERVER_ERROR)
                return@Observer
            }
            basicDetail = detailViewModel.basicDetail
            sectionPositions = basicDetail?.sectionOrderMap

            // Only the default tracking map is written here. Once a scroll-to-section component
            // was recorded in onCreateView, customData is not replaced.
            if (extraComponents.isEmpty()) {
                hostActivity?.pageIdentifierModel?.customData = detailViewModel.buildTrackingMap(basicDetail)
            }

            if (configId == null) configId = basicDetail?.configId
            // Only an empty preference is replaced by the server's transact type. A null
            // preference stays null.
            if (preference != null && preference?.isEmpty()!!) preference = basicDetail?.transactType

            adapterModel?.let { stopShimmer() }
            if (adapterModel != null) {
                adapterModel.xidUiList?.let { uiList ->
                    if (selectedHeaderView == null) populateStickyHeader(uiList)

                    val sectionToScroll = arguments?.getSerializable("SCROLL_TO_SECTION") as? XidSection
                    // The media tour jump waits SCROLL_DELAY_MS and happens only when the first
                    // dealer section has configurations.
                    if (sectionToScroll != null && sectionToScroll == XidSection.MEDIA_TOUR) {
                        val dealerModel = uiList.filterIsInstance<UIDealerModel>().getOrNull(0)
                        if (dealerModel?.configList?.isNotEmpty() == true) {
                            Handler(Looper.getMainLooper()).postDelayed({ scrollToSection(sectionToScroll) }, SCROLL_DELAY_MS)
                        }
                    }

                    // A non-empty update list means only those rows changed. Otherwise the whole
                    // list is loaded and the entry actions below run.
                    val updateSectionPositionList = adapterModel.updateSectionPosition
                    if (!updateSectionPositionList.isNullOrEmpty()) {
                        for (index in updateSectionPositionList) {
                            sectionAdapter?.updateItemAtPosition(index, adapterModel.xidUiList)
                        }
                    } else {
                        // The RERA layer shows until onDisclaimerAgree sets SHOW_DISCLAIMER.
                        if (!AppUtils.getBooleanPref(ValriLix.getInstance(), "SHOW_DISCLAIMER")) {
                            showReraLayer(adapterModel.pageDisclaimer)
                        }

                        // Items are loaded only once basicDetail exists. A null list becomes an
                        // empty mutable list.
                        basicDetail?.let { sectionAdapter?.initItems(adapterModel.xidUiList?.toMutableList() ?: mutableListOf(), adapterModel.configId, adapterModel.areaUnitId, it, adapterModel.transactType) }
                        // Posted to the main looper after SCROLL_DELAY_MS, so the scroll runs
                        // after initItems above. A missing section is ignored by scrollToSection.
                        Handler(Looper.getMainLooper()).postDelayed({
                            scrollToSection(arguments?.getSerializable("SCROLL_TO_SECTION") as? XidSection)
                        }, SCROLL_DELAY_MS)

                        val scrollToSectionValue = arguments?.getSerializable("SCROLL_TO_SECTION") as? XidSection
                        // A documents entry loads the brochure at once: loadBrochure posts an
                        // AboutProjectEvent, which onWebViewItemClick turns into the web view
                        // screen.
                        if (scrollToSectionValue != null && scrollToSectionValue == XidSection.DOCUMENTS) {
                            val brochureData = uiList.filterIsInstance<UIBrochureLayerData>().getOrNull(0)
                            if (brochureData != null) loadBrochure(brochureData)
                        }

                        // A gallery entry opens here only if the disclaimer was already accepted.
                        // Otherwise onReraPopupClose opens it after the RERA layer closes.
                        if (scrollToSectionValue != null && scrollToSectionValue == XidSection.TOP_GALLERY) {
                            if (AppUtils.getBooleanPref(ValriLix.getInstance(), "SHOW_DISCLAIMER")) {
                                val galleryEvent = detailViewModel.createGalleryConfig(configId, preference)
                                galleryEvent?.post()
                            }
                        }
                    }
                    // Rebuilt on every emission that carries a list, so the floating buttons
                    // follow the latest EOI and tab data.
                    setupFloatingButtons()
                }
                PerformanceTraceManager.INSTANCE.stopTrace("NEW_XID_TAKEN_TIME")
            }

            // Built from the loaded details when the caller passed no model, so shortlist and EOI
            // requests have one to use.
            if (projectModel == null) {
                projectModel = ProjectModel(
                    ProjectShortlistData(
                        basicDetail?.projectId, basicDetail?.projectName, null, basicDetail?.localityName,
                        null, basicDetail?.rescom, basicDetail?.cityId,
                        XidHelper.formatBhkLabel(configId), basicDetail?.priceLabel,
                        detailViewModel.mReferrer
                    )
                )
                projectModel?.let { model -> detailViewModel.saveProjectOffline(model) }
            }

            val brochureData = detailViewModel.xidAdapterData.value?.xidUiList?.firstOrNull { it.sectionType == XidSection.DOCUMENTS } as? UIBrochureLayerData
            // Starts the download service only when the server asks for a pre-download and
            // XidHelper finds no brochure already stored.
            if (brochureData?.preDownload.isTrue() && XidHelper.isBrochureMissing()) {
                pdfIntent = Intent(hostActivity, PDFDownloadService::class.java)
                pdfIntent?.putExtra("BROCHURE_URL", brochureData?.brochureDocUrl)
                hostActivity?.startService(pdfIntent)
            }

            if (detailViewModel.xidAdapterData.value?.chatbotUidata != null) {
                // Wrapped in SingleUseValue so the host handles each chatbot payload once.
                activityViewModel.chatbotData.postValue(SingleUseValue(detailViewModel.xidAdapterData.value?.chatbotUidata))
            }
        })

        // Secondary loads only patch listed rows. An empty list still shows the error page, and
        // the row loop below skips when the list is null.
        detailViewModel.secondaryAdapterData.observe(viewLifecycleOwner, Observer { adapterModel ->
            if (adapterModel.xidUiList.isNullOrEmpty()) showErrorState(adapterModel.errorType)

            adapterModel.updateSectionPosition?.let { updateIndexList ->
                for (position in updateIndexList) {
                    adapterModel.xidUiList?.let { items -> sectionAdapter?.updateItemAtPosition(position, items) }
                }
            }
        })

        // Fetches with the raw launch values. configId and preference changes made by the observer
        // are not passed.
        detailViewModel.fetchXidData(projectId, projectRescom, projectName, propertyType, preference, bedroomCount, arguments?.getStringArrayList("ADV_IDS"), arguments?.getString("workflow"))
        // A model from the arguments is saved offline at once. A built one is saved in the
        // observer.
        projectModel?.let { model -> detailViewModel.saveProjectOffline(model) }

        // LiveData delivers only once the view lifecycle is started, so on a first creation
        // basicDetail here is still null.
        val trackingModel = XidHelper.buildTrackingEvent(null, null, csTrackingCustomData, referrer, referrerSection, "PAGE_VIEW", null, basicDetail)
        trackingModel.setDeeplinkMid(hostActivity?.intent?.getStringExtra("DEEPLINK_MID"))
        // The project payload and the components extra are added only when both rescom and project
        // id are non-empty.
        if (!CommonUtils.isEmpty(projectRescom) && !CommonUtils.isEmpty(projectId)) {
            val csPayload = CsPayload()
            csPayload.setProject(ProjectModel2(projectRescom, projectId))
            trackingModel.setPayload(csPayload)
            // For example a TOP_GALLERY entry records that section's sectionName in lower case
            // under "components".
            val componentNames = getScrollToSectionName()
            if (!componentNames.isNullOrEmpty()) extraComponents["components"] = componentNames
            // Creates the extra-data map first so putAll has something to fill.
            if (trackingModel.getExtraData() == null) trackingModel.setExtraData(HashMap())
            trackingModel.getExtraData().putAll(extraComponents)
        }

        CsTrackingUtils.sendEvent(trackingModel, activity?.javaClass?.simpleName)
        registerPageRenderTrace(rv_projectDetail)
        return rootView
    }

    /**
     * A login-required result opens the login layer with source SOURCE_SHORTLISTING.
     * handleLoginResult matches that source and retries the pending shortlist.
     */
    override fun onShortlistTaskStatusChanges(projModels: Pair<ShortlistRequest, Boolean>, taskStatus: ShortlistTaskStatus) {
        if (taskStatus.resultType == ShortlistResultType.LOGIN_REQUIRED) {
            openNrvLayer("SOURCE_SHORTLISTING")
        } else {
            val toastText = ShortlistUtils.getToastMessage(projModels)
            toastText?.let {
                AppUtils.showToast(hostActivity, it, Toast.LENGTH_SHORT)
                // The request tag says which list to refresh. Section tags map to an adapter
                // position through sectionPositions, the page's section order map.
                val tag = projModels.first.tag
                if (!CommonUtils.isEmpty(tag)) {
                    when (tag) {
                        // Each section tag must have an entry in sectionPositions, or the !!
                        // throws.
                        XidSection.SUMMARY_LAYER.name -> sectionAdapter?.notifyItemChanged(sectionPositions?.get(XidSection.SUMMARY_LAYER.name)!!)
                        XidSection.SIMILAR_PROJECT_RECOMMENDATION.name -> sectionAdapter?.notifyItemChanged(sectionPositions?.get(XidSection.SIMILAR_PROJECT_RECOMMENDATION.name)!!)
                        XidSection.COLLABORATIVE_PROJECT_RECOMMENDATION.name -> sectionAdapter?.notifyItemChanged(sectionPositions?.get(XidSection.COLLABORATIVE_PROJECT_RECOMMENDATION.name)!!)
                        XidSection.TRENDING_PROJECT_RECOMMENDATION.name -> sectionAdapter?.notifyItemChanged(sectionPositions?.get(XidSection.TRENDING_PROJECT_RECOMMENDATION.name)!!)
                        "RESALE" -> resaleAdapter?.notifyDataSetChanged()
                        "RENTAL" -> rentalAdapter?.notifyDataSetChanged()
                    }
                }
            } ?: AppUtils.showShortlistError(activity, projModels.first, Constants.SNACKBAR_DURATION)
        }
    }

    /**
     * Requests the brochure image and posts the brochure event. The document URL is used when
     * present, otherwise the payment plan URL.
     */
    private fun loadBrochure(brochureData: UIBrochureLayerData) {
        var aspectRatio = 0.0
        N9GlideImageLoader(
            ValriLix.getInstance()
        ).load(
            ValriLix.getInstance(), brochureData.imageUrl, R.drawable.xid_brochure
        )?.into(object : CustomTarget<Bitmap?>() {
            override fun onLoadCleared(placeholder: Drawable?) {}
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                // Width over height. For example an 800 by 1200 image gives about 0.667.
                aspectRatio = resource.width.toDouble() / resource.height.toDouble()
            }
        })
        postBrochureEvent(
            if (brochureData.brochureDocUrl != null) brochureData.brochureDocUrl else brochureData.paymentPlanDocUrl,
            brochureData.detailEoiData, aspectRatio, brochureData.preDownload
        )
    }

    override fun onShortlistCsTracking(trackingModel: TrackingModel2) {
        CsTrackingUtils.sendEvent(
            trackingModel, activity?.javaClass?.simpleName
        )
    }

    /**
     * Forwards the list type so the adapter can refresh the rows that show shortlist state.
     */
    override fun onAllShortlistStatusesUpdated(projectWithId: FeatureFlagMap?, listType: String?) {
        sectionAdapter?.notifyShortlistChange(listType)
    }

    override fun onAllShortlistPropProjChanges(modelList: List<ProModel?>) {
        // Do nothing
    }

    @Subscribe
    fun openPDPage(event: PropertyTupleClickEvent) {
        if (!shouldConsumeEvent().isFalse()) {
            if (!event.isConsumed) {
                val propertyDetailIntent = Intent(hostActivity, PropertyDetailActivity::class.java)
                propertyDetailIntent.putExtra("mPostingData", event.postingData)
                propertyDetailIntent.putExtra("initialItem", event.position.toString())
                propertyDetailIntent.putExtra("CS_TRACKING_REFERRER", detailViewModel.mReferrer)
                propertyDetailIntent.putExtra("REFERRER_SECTION", referrerSection)
                startActivity(propertyDetailIntent)
                event.isConsumed = true
            }
        }
    }

    @Subscribe
    fun onShortlistProject(event: ShortlistEvent) {
        if (!shouldConsumeEvent().isFalse()) {
            if (!event.isConsumed) {
                if (basicDetail?.projectId.equals(event.projectId, ignoreCase = false)) {
                    val request = detailViewModel.buildProjectShortlistRequest(projectModel, event.shortlistType)
                    shortlistViewModel?.processShortlistRequest(request)
                    event.isConsumed = true
                }
            }
        }
    }

    @Subscribe
    fun openReraBottomSheet(event: ReraClickEvent) {
        if (!shouldConsumeEvent().isFalse()) {
            if (!event.isConsumed) {
                val existingFragment = childFragmentManager.findFragmentByTag(XidConstants.reraDialogTag)
                if (existingFragment?.isVisible == null) {
                    val reraDialog = ReraFragment.newInstance(
                        event.reraData.reraTuples,
                        event.reraData.title,
                        event.reraData.url,
                        event.reraData.qrCodeLayer
                    )
                    reraDialog.show(childFragmentManager, XidConstants.reraDialogTag)
                }
                event.isConsumed = true
            }
        }
    }

    @Subscribe
    fun openReraQrCode(event: QrCodeEvent) {
        if (!shouldConsumeEvent().isFalse()) {
            if (!event.isConsumed) {
                val trackingModel = AppUtils.createClickEvent("VIEW_RERA_QR", "FINAL", "CLICK", pageIdentifierModel)
                val csPayload = CsPayload()
                csPayload.setProject(ProjectModel2(basicDetail?.rescom, basicDetail?.projectId))
                trackingModel.setPayload(csPayload)
                CsTrackingUtils.sendEvent(trackingModel, activity?.javaClass?.simpleName)

                val qrDataBundle = QrDataBundle().apply {
                    url = event.qrUrl
                    text = event.qrText
                }
                val launchOptions = bundleOf().apply {
                    putString("key_id", ReactNativeScreen.RERA_QR_LAYER.identifier)
                    putString("qrCodeData", qrDataBundle.toJson())
                    putString("pageName", pageIdentifierModel?.pageName)
                    putString("trackingPayload", Gson().toJson(ProjectModel2(basicDetail?.rescom, basicDetail?.projectId)))
                }
                ReactNativeNavigator.openReactActivityForResult(this, hostActivity, launchOptions)
                event.isConsumed = true
            }
        }
    }

    @Subscribe
    fun onPriceTrendRlpTouchpointClick(event: PriceTrendEvent) {
        if (!shouldConsumeEvent().isFalse()) {
            if (!event.isConsumed) {
                val data = event.data["KEY_DATA"]
                if (data is UIPriceTrendsData) {
                    var preference = data.basicDetails?.rescom
                    if (preference == "R") preference = "RENTAL" else if (preference == "S") preference = "RESALE"

                    val launchOptions = bundleOf(
                        "key_id" to ReactNativeScreen.PRICE_TRENDS.identifier,
                        "startRoute" to "city_page",
                        "cityId" to data.basicDetails?.cityId,
                        "preference" to preference,
                        "cityName" to data.basicDetails?.cityName,
                        "zoneId" to data.zoneId,
                        "src_page" to "XID"
                    )
                    val intent = Intent(requireActivity(), RLPPRTActivity::class.java).apply {
                        putExtra("launchOptions", launchOptions)
                    }
                    startActivity(intent)
                }
                event.isConsumed = true
            }
        }
    }

    @Subscribe
    fun onFloorPlanTupleClick(event: FloorPlanEvent) {
        if (!shouldConsumeEvent().isFalse()) {
            if (!event.isConsumed) {
                val floorPlanIntent = Intent(hostActivity, XidFloorPlanDetailActivity::class.java).apply {
                    putExtra(XidConstants.floorPlanDetailDataKey, detailViewModel.getUIFloorPlanData())
                    putExtra(XidConstants.floorPlanAreaUnitKey, event.areaUnit)
                    putExtra(XidConstants.floorPlanConversionKey, event.conversionFactor)
                    putExtra(XidConstants.floorPlanConfigDataKey, event.floorPlanDetail)
                    putExtra(XidConstants.basicDetailKey, basicDetail)
                    putExtra("CS_TRACKING_REFERRER", "XID")
                    putExtra("REFERRER_SECTION", referrerSection)
                    putExtra("page", hostActivity?.pageIdentifierModel?.pageName)
                }
                startActivity(floorPlanIntent)

                val existingFragment = childFragmentManager.findFragmentByTag(XidConstants.configurationDialogTag)
                existingFragment?.let { XidHelper.dismissSheet(it) }
                event.isConsumed = true
            }
        }
    }

    @Subscribe
    fun projectByBuilderTupleClick(event: XidEvent) {
        if (!shouldConsumeEvent().isFalse()) {
            if (!event.isConsumed) {
                hostActivity?.let { AppUtils.openXid(XidInitParams(it, referrer, sourceTag, 0, ArrayList<String>(), event.projectName, event.projectRescom)) }
                event.isConsumed = true
            }
        }
    }

    @Subscribe
    fun openSellerActivity(event: SellerContactEvent) {
        if (!shouldConsumeEvent().isFalse()) {
            if (!event.isConsumed) {
                val sellerIntent = Intent(hostActivity, XidSellerContactActivity::class.java).apply {
                    putExtra(XidConstants.selectedConfigKey, configId)
                    event.sellerData?.let {
                        putExtra(XidConstants.sellerDataKey, it)
                        putExtra(XidConstants.selectedConfigKey, it.selectedConfigId)
                    }
                    event.dealerData?.let {
                        putExtra(XidConstants.dealerDataKey, it)
                        putExtra(XidConstants.propertyDataKey, getPropertiesInProject())
                    }
                    putExtra(XidConstants.rescomKey, projectRescom)
                    putExtra(XidConstants.basicDetailKey, basicDetail)
                    putExtra(XidConstants.preferenceKey, preference)
                    putExtra("page", hostActivity?.pageIdentifierModel?.pageName)
                }
                startActivity(sellerIntent)
                event.isConsumed = true
            }
        }
    }

    @Subscribe
    fun onRangeChanged(event: PriceTrendsRangeEvent) {
        // The range changes only on the fragment showing the same project. A price-trends row
        // scrolled off has no holder and is left as is.
        event.selectedRange?.let { priceTrendsConfig ->
            if (basicDetail?.projectId == event.projectId) {
                detailViewModel.orderMap?.get(XidSection.PRICE_TRENDS.name)?.let { position ->
                    (recyclerView?.findViewHolderForAdapterPosition(position) as? PriceTrendsViewHolder)?.changeRange(priceTrendsConfig)
                    detailViewModel.selectedPriceTrendsConfig = priceTrendsConfig
                    val sheetFragment = fragmentManager?.findFragmentByTag("PriceTrendsBottomSheet")
                    // The sheet lives in the parent fragment manager, where onTrendsBottomSheet
                    // shows it, so it is looked up there.
                    if (sheetFragment is DialogFragment) sheetFragment.dismiss()
                }
            }
        }
    }

    @Subscribe
    fun onTrendsBottomSheet(event: PriceTrendsBottomSheetEvent) {
        if (basicDetail?.projectId == event.projectId) {
            fragmentManager?.let {
                PriceTrendsBottomSheet.newInstance(
                    detailViewModel.getRentalPriceTrends()?.priceInsights?.priceTrendsSection?.trendHistories,
                    detailViewModel.selectedPriceTrendsConfig ?: 0,
                    event.projectId
                ).show(it, "PriceTrendsBottomSheet")
            }
        }
    }

    @Subscribe
    fun onMediaTupleClick(event: MediaEvent) {
        if (!shouldConsumeEvent().isFalse()) {
            if (!event.isConsumed) {
                var defaultConfigId: String? = null
                var configMapModelList: ArrayList<XidPropertyConfigurationModel>? = null

                if (basicDetail?.isR2MProj!!) {
                    defaultConfigId = configId ?: event.configId
                    configMapModelList = event.configList
                    // With a preference but no configurations in the event, every configuration of
                    // the project is sent instead.
                    if (event.preference != null && configMapModelList.isNullOrEmpty()) {
                        configMapModelList = detailViewModel.getAllConfigurations()
                    }
                }

                val galleryIntent = Intent(hostActivity, NewGalleryActivity::class.java).apply {
                    putExtra("CS_TRACKING_REFERRER", "XID")
                    putExtra("REFERRER_SECTION", referrerSection)
                    putExtra("page", hostActivity?.pageIdentifierModel?.pageName)
                    putExtra(XidConstants.basicDetailKey, basicDetail)
                    putExtra("projectId", basicDetail?.projectId)
                    putExtra("resCom", basicDetail?.rescom)
                    putExtra(XidConstants.configurationListKey, configMapModelList)
                    putExtra(XidConstants.defaultConfigurationKey, defaultConfigId)
                    putExtra(XidConstants.defaultPreferenceKey, event.preference)
                    putExtra(XidConstants.projectTypeKey, basicDetail?.isR2MProj!!)
                }
                detailViewModel.trackGalleryOpen(event.type, defaultConfigId, event.preference, configMapModelList)
                startActivity(galleryIntent)
                event.isConsumed = true
            }
        }
    }

    @Subscribe
    fun onViewAllFloorPlanClick(event: OpenAllFloorPlansEvent) {
        if (!shouldConsumeEvent().isFalse()) {
            if (!event.isConsumed) {
                val existingFragment = childFragmentManager.findFragmentByTag(XidConstants.configurationDialogTag)
                if (existingFragment?.isVisible == null) {
                    val unitList = detailViewModel.createConfigList(event.floorPlanData, event.areaValue, event.areaUnitId)
                    val configSheet = ConfigBottomSheet.newInstance(unitList, event.floorPlanData, event.selectedConfigId, event.areaValue, event.areaUnitId)
                    configSheet.show(childFragmentManager, XidConstants.configurationDialogTag)
                }
                event.isConsumed = true
            }
        }
    }

    @Subscribe
    fun onRecommendedProjectTupleClicked(event: RecommendedTupleClickEvent) {
        if (!shouldConsumeEvent().isFalse()) {
            if (!event.isConsumed) {
                hostActivity?.let { AppUtils.openXid(XidInitParams(it, referrer, sourceTag, 0, ArrayList<String>(), event.projectId, event.projectRescom)) }
                event.isConsumed = true
            }
        }
    }

    @Subscribe
    fun onRecommendedProjectEoiClick(event: CallClickEvent) {
        if (!shouldConsumeEvent().isFalse()) {
            if (!event.isConsumed) {
                val eoiData = EoiData(null, null, XidConstants.mandXidPrefix + event.projectId, null, null, null, null)
                EoiActions.openProjectEoi(activity, event.projectData, eoiData, pageIdentifierModel)
                event.isConsumed = true
            }
        }
    }

    @Subscribe
    fun onDealerTupleClick(event: DealerClickEvent) {
        val dealerModel = detailViewModel.buildDealerModel(event.dealerData)
        if (!shouldConsumeEvent().isFalse()) {
            if (!event.isConsumed) {
                showTopDealerSheet(
                    getPropertiesInProject(), dealerModel, event.dealerData?.sellerProfileId, event.eoiDataMap
                )
                event.isConsumed = true
            }
        }
    }

    @Subscribe
    fun openLocationHighlightBottomSheet(event: LocationHighlightsEvent) {
        if (!shouldConsumeEvent().isFalse()) {
            if (!event.isConsumed) {
                val existingFragment = childFragmentManager.findFragmentByTag(XidConstants.configurationDialogTag)
                if (existingFragment?.isVisible == null) {
                    HighlightsBottomSheet.newInstance(event.highlightsData, basicDetail?.projectId).show(childFragmentManager, XidConstants.configurationDialogTag)
                }
                event.isConsumed = true
            }
        }
    }

    @Subscribe
    fun openUspBottomSheet(event: UspEvent) {
        if (!shouldConsumeEvent().isFalse()) {
            if (!event.isConsumed) {
                val existingFragment = childFragmentManager.findFragmentByTag(XidConstants.configurationDialogTag)
                if (existingFragment?.isVisible == null) {
                    UspBottomSheet.newInstance(event.layerData, event.layerData?.detailLayer?.heading).show(childFragmentManager, XidConstants.configurationDialogTag)
                }
                event.isConsumed = true
            }
        }
    }

    @Subscribe
    fun onAdapterItemRemoved(event: RemoveItemEvent) {
        sectionAdapter?.removeItem(event.position)
    }

    @Subscribe
    fun onVerifiedClick(event: PropertyListAdapter.ContactClickEvent) {
        VerifiedBottomSheet.create().show(childFragmentManager, "")
    }

    @Subscribe
    fun onInfoIconClick(event: InfoIconClickEvent) {
        if (!shouldConsumeEvent().isFalse()) {
            if (!event.isConsumed) {
                val existingFragment = childFragmentManager.findFragmentByTag(XidConstants.infoIconDialogTag)
                if (existingFragment?.isVisible == null) {
                    DisclaimerFragment.newInstance(event.infoData, XidConstants.infoIconDialogTag).show(childFragmentManager, XidConstants.infoIconDialogTag)
                }
                event.isConsumed = true
            }
        }
    }

    @Subscribe
    fun onDisclaimerAgree(event: DisclaimerDismissEvent) {
        AppUtils.setBooleanPref(ValriLix.getInstance(), "SHOW_DISCLAIMER", true)
        val disclaimerFragment = childFragmentManager.findFragmentByTag(XidConstants.disclaimerDialogTag)
        disclaimerFragment?.let { XidHelper.dismissSheet(it) }
    }

    @Subscribe
    fun onReraPopupClose(event: ReraPopupCloseEvent) {
        if (!event.isConsumed && !shouldConsumeEvent().isFalse()) {
            val sectionToScroll = arguments?.getSerializable("SCROLL_TO_SECTION") as? XidSection
            if (sectionToScroll != null && sectionToScroll == XidSection.TOP_GALLERY) {
                val galleryEvent = detailViewModel.createGalleryConfig(configId, preference)
                galleryEvent?.post()
            }
        }
    }

    /**
     * Undoes showErrorState, refetches with the original launch values and brings back the share
     * item.
     */
    private fun retryLoad() {
        errorLayoutContainer.hide()
        startShimmer()
        recyclerView.show()

        detailViewModel.fetchXidData(projectId, projectRescom, projectName, propertyType, preference, bedroomCount, arguments?.getStringArrayList("ADV_IDS"), arguments?.getString("workflow"))
        shareMenuHidden = false
        activity?.invalidateOptionsMenu()
    }

    private fun showTopDealerSheet(
        property: UIPropInProjData?, dealerFragResponse: TopDealerCVResponse?, sellerProfileId: String?, leadIdMap: HashMap<String, EoiData>?
    ) {
        // The view model packs the current config, preference and city into the sheet's bundle
        // with the dealer response and lead ids.
        val bundle = detailViewModel.createDealerBundle(projectRescom, configId, preference, basicDetail?.cityId, sellerProfileId, property, dealerFragResponse, leadIdMap)

        // The sheet is only shown when no fragment with this tag is attached
        val existingFragment = childFragmentManager.findFragmentByTag("TAG_TOP_DEALER_BOTTOMSHEET")
        if (existingFragment?.isVisible == null) {
            val topDealerSheet = TopDealerBottomSheet.newInstance(bundle)
            topDealerSheet.show(childFragmentManager, "TAG_TOP_DEALER_BOTTOMSHEET")
        }
    }

    @Subscribe
    fun onConfigChanges(event: ConfigurationEvent) {
        if (!event.isConsumed && !shouldConsumeEvent().isFalse()) {
            detailViewModel.updateConfiguration(event.sectionType, event.configId)
            if (event.configId?.contains("_") == true) {
                val itemKey = XidHelper.extractKeyPrefix(event.configId)
                ReactBridgeUtils.sendEvent("onChangeBHK_XID", bundleOf("id" to event.configId))
                sectionAdapter?.setSelectedPosition(itemKey)

                val bhk: String? = XidHelper.extractUnitType(event.configId)
                if (bhk != null && detailViewModel.isTransactTypeChanged(bhk, preference)) {
                    TagSelectEvent(bhk, basicDetail?.projectId, itemKey).post()
                }
                configId = event.configId
            } else {
                sectionAdapter?.setSelectedConfigId(event.configId)
            }

            val existingFragment = childFragmentManager.findFragmentByTag(XidConstants.configurationDialogTag)
            existingFragment?.let { XidHelper.dismissSheet(it) }
            // The !! throws if basicDetail has not loaded yet.
            if (basicDetail?.isR2MProj!!) trackConfigurationChange(configId, projectId)
        }
    }

    @Subscribe
    fun onOpenGalleryEvent(event: OpenGalleryEvent) {
        detailViewModel.trackGalleryOpen("others", null, null, null)
        galleryViewModel?.updateGalleryItems(GalleryDataHolder.mList)
        val buildPlanIndex = galleryViewModel?.galleryItems?.indexOfFirst { it.caption == "Master Plan (Others)" }

        buildPlanIndex?.takeIf { it > -1 }?.let { index ->
            val galleryIntent = Intent(hostActivity, NewGalleryActivity::class.java).apply {
                putExtra("OpenPhotonLayer", "OpenPhotonLayer")
                putExtra(XidConstants.galleryPositionKey, index)
                putExtra(XidConstants.basicDetailKey, basicDetail)
            }
            startActivity(galleryIntent)
        } ?: throw NullPointerException()
    }

    @Subscribe
    fun onFloorPlanScroll(event: RatingsClickEvent) {
        if (!shouldConsumeEvent().isFalse()) {
            if (!event.isConsumed) {
                scrollToSection(event.section)
                event.isConsumed = true
            }
        }
    }

    @Subscribe
    fun openAreaUnitBottomSheet(event: AreaUnitSheetEvent) {
        if (!event.isConsumed && !shouldConsumeEvent().isFalse()) {
            val existingFragment = childFragmentManager.findFragmentByTag(XidConstants.configurationDialogTag)
            if (existingFragment?.isVisible == null) {
                AreaUnitBottomSheet.newInstance(event.areaUnits, event.selectedAreaUnit, event.areaValue, event.trackingSection).show(childFragmentManager, XidConstants.configurationDialogTag)
            }
            event.isConsumed = true
        }
    }

    @Subscribe
    fun onWebViewItemClick(event: AboutProjectEvent) {
        if (!shouldConsumeEvent().isFalse()) {
            if (!event.isConsumed) {
                val webViewIntent = Intent(hostActivity, XidWebViewActivity::class.java).apply {
                    putExtra(XidConstants.webViewKey, event.url)
                    putExtra(XidConstants.webViewTitleKey, event.title)
                    putExtra(XidConstants.webViewEoiDataKey, event.eoiData)
                    putExtra(XidConstants.webViewOpenNewTabKey, event.openInNewTab)
                    putExtra("CS_TRACKING_REFERRER", "XID")
                    putExtra("REFERRER_SECTION", referrerSection)
                    putExtra("page", hostActivity?.pageIdentifierModel?.pageName)
                    putExtra("page_identifier", event.trackingSection)
                    putExtra("BROCHURE_ASPECT_RATIO", event.aspectRatio)
                    putExtra(XidConstants.basicDetailKey, basicDetail)
                    putExtra(XidConstants.webViewPreDownloadKey, event.preDownload)
                }
                startActivity(webViewIntent)
                event.isConsumed = true
            }
        }
    }

    @Subscribe
    fun onEoiClick(event: EoiEvent) {
        if (!event.isConsumed && !shouldConsumeEvent().isFalse()) {
            eoiSource = event.source
            val eoiData = event.eoiData
            // The section name is written onto the shared page identifier, so the EOI layer's
            // tracking names the tapped section.
            pageIdentifierModel.sectionName = event.trackingSection

            if (eoiData == null) {
                pendingEoiDownload = true
                downloadEoi(event, true)
            } else if (eoiData.eoiType != null) {
                val npEoiData = detailViewModel.buildEoiRequest(projectId, projectRescom, eoiData, arguments, event.source, projectModel, event.extraParams)
                npEoiData.csPage = pageIdentifierModel.pageName
                EoiActions.openEoiLayer(requireActivity(), npEoiData, pageIdentifierModel)
            } else if (event.source != null) {
                pendingEoiDownload = true
                downloadEoi(event, false)
            }
            event.isConsumed = true
        }
    }

    @Subscribe
    fun onPropertyEoiClick(event: PropertyEoiEvent) {
        if (!event.isConsumed && !shouldConsumeEvent().isFalse()) {
            val eoiData = event.eoiData
            if (eoiData != null) {
                pageIdentifierModel.sectionName = eoiData.source
                val propertyEoiData = detailViewModel.buildEoiPropertyData(event.propertyModel, eoiData.source)
                EoiActions.openEoiLayer(requireActivity(), propertyEoiData, pageIdentifierModel)
            }
            event.isConsumed = true
        }
    }

    /**
     * Asks for storage access first. When access is granted, the brochure request is dispatched at
     * once. Otherwise onRequestPermissionsResult dispatches it later using eoiSource and
     * pendingEoiDownload.
     */
    private fun downloadEoi(event: EoiEvent, isAttemptOpen: Boolean) {
        // API levels below 33 check WRITE_EXTERNAL_STORAGE. Level 33 and above check
        // READ_MEDIA_IMAGES.
        val writeStoragePermission: String = if (Build.VERSION.SDK_INT < 33) "android.permission.WRITE_EXTERNAL_STORAGE" else "android.permission.READ_MEDIA_IMAGES"
        if (ContextCompat.checkSelfPermission(ValriLix.getInstance(), writeStoragePermission) != PackageManager.PERMISSION_GRANTED) {
            if (shouldShowRequestPermissionRationale(writeStoragePermission)) {
                // After an earlier denial, a snackbar explains the need, and only its Grant action
                // asks again.
                rootView?.let { view -> Snackbar.make(view, "Storage Permission needed to download!", Snackbar.LENGTH_SHORT).setAction("Grant") { requestPermissions(arrayOf(writeStoragePermission), STORAGE_PERMISSION_REQUEST_CODE) }.show() }
            } else {
                requestPermissions(arrayOf(writeStoragePermission), STORAGE_PERMISSION_REQUEST_CODE)
            }
        } else {
            val applicationContext = ValriLix.getInstance()
            EoiActions.dispatchNpData(applicationContext, detailViewModel.buildBrochureDownloadData(projectId, event.source, isAttemptOpen))
        }
    }

    @Subscribe
    fun getPropertyFromServer(event: ListingEvent) {
        detailViewModel.getPropertyData(event.listingId, event.listingType)
    }

    /**
     * getSectionPosition returns a negative value for a section that is not on the page, and then
     * nothing scrolls.
     */
    private fun scrollToSection(sectionName: XidSection?) {
        if (sectionName == null) return
        var position: Int = detailViewModel.getSectionPosition(sectionName)
        mSmoothScroller.targetPosition = position

        // Rental properties fall back to the properties-on-project section
        if (position < 0) {
            if (sectionName == XidSection.RENTAL_PROPERTIES) {
                position = detailViewModel.getSectionPosition(XidSection.PROPERTIES_ON_PROJECT)
                if (position < 0) return
                mSmoothScroller.targetPosition = position
            } else {
                return
            }
        }
        recyclerView?.layoutManager?.startSmoothScroll(mSmoothScroller)
    }

    /**
     * Lower-cased name of the entry section, used as the page-view components value.
     */
    private fun getScrollToSectionName(): String? {
        val section: XidSection? = arguments?.getSerializable("SCROLL_TO_SECTION") as? XidSection
        return section?.sectionName?.lowercase(Locale.getDefault())
    }

    /**
     * Hides the share item while the error page is up.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        val item = menu.findItem(R.id.share_item)
        item?.isVisible = !shareMenuHidden
    }

    @Subscribe
    fun startLocationDetailActivity(event: LocationDetailEvent) {
        if (!shouldConsumeEvent().isFalse()) {
            if (!event.isConsumed) {
                LocationDetailPage.start(requireActivity(), bundleOf().apply {
                    putString(LocationKeys.getDetailDataKey(), event.detailData)
                    putString(LocationKeys.getLatitudeKey(), event.latitude)
                    putString(LocationKeys.getProjectNameKey(), event.projectName)
                    putSerializable(LocationKeys.getSheetTypeKey(), event.sheetType)
                    putSerializable(XidConstants.basicDetailKey, basicDetail)
                }, hostActivity?.pageIdentifierModel ?: PageIdentifierModel())
                event.isConsumed = true
            }
        }
    }

    @Subscribe
    fun onWebinarTupleClick(event: WebinarClickEvent) {
        if (!shouldConsumeEvent().isFalse()) {
            if (!event.isConsumed) {
                val selectedWebinar = event.webinar
                if (selectedWebinar?.projectId.equals(basicDetail?.projectId, ignoreCase = false)) {
                    val detailIntent = Intent(hostActivity, WebinarDetailActivity::class.java).apply {
                        putExtra("WEBINAR_DATA", event.webinar)
                    }
                    startActivity(detailIntent)
                    event.isConsumed = true
                }
            }
        }
    }

    /**
     * Runs in onCreate and onDestroy, so the page neither starts nor ends with a stale stored
     * brochure.
     */
    private fun deletePdfBrochure() {
        detailViewModel.deletePdfBrochureFile()
    }

    private fun startShimmer() {
        // Starts only when the shimmer is not already visible, so repeated calls, such as from
        // retryLoad, don't restart it.
        if (shimmerLayout != null && !shimmerLayout?.isShimmerVisible!!) {
            shimmerLayout?.show()
            shimmerLayout?.startShimmer()
        }
    }

    private fun stopShimmer() {
        if (shimmerLayout != null && shimmerLayout?.isShimmerVisible!!) {
            shimmerLayout?.hide()
            shimmerLayout?.stopShimmer()
        }
    }

    /**
     * React root views are unmounted before super.onDestroy. The foreground id is cleared only
     * when it still names this project, so a newer page's id stays.
     */
    override fun onDestroy() {
        unmountReactViews()
        deletePdfBrochure()
        super.onDestroy()
        EventBusProvider.getInstance().unregister(this)
        if (basicDetail?.projectId == PdXidConstant.foreGroundId) {
            PdXidConstant.foreGroundId = null
        }
    }

    @Subscribe
    fun onRecomShortlist(event: ProjectShortlistEvent) {
        if (!shouldConsumeEvent().isFalse()) {
            if (!event.isConsumed) {
                val request = detailViewModel.buildProjectShortlistRequest(event.projectModel, event.shortlistType)
                shortlistViewModel?.processShortlistRequest(request)
                event.isConsumed = true
            }
        }
    }

    @Subscribe
    fun onTransactTypeChanged(event: TagSelectEvent) {
        if (basicDetail?.projectId == event.projectId) {
            if (basicDetail?.isR2MProj!!) {
                preference = event.transactType
                trackConfigurationChange(configId, event.projectId)
            }
            sectionAdapter?.setFilterValue(event.transactType)
        }
    }

    /**
     * Each React-backed row is unmounted explicitly, because the adapter keeps those holders.
     */
    private fun unmountReactViews() {
        sectionAdapter?.getReactHolders()?.forEach { viewHolder ->
            if (viewHolder is XidReactViewHolder) {
                viewHolder.getReactRootView().unmountReactApplication()
            }
        }
    }

    /**
     * Marks this project as the foreground page, which the event gate compares against, then
     * refreshes the recommendation rows.
     */
    override fun onResume() {
        super.onResume()
        if (detailViewModel.basicDetail != null) {
            PdXidConstant.foreGroundId = detailViewModel.basicDetail?.projectId ?: ""
        }
        // findViewHolderForLayoutPosition returns null for rows off screen, so only on-screen
        // recommendation lists are refreshed.
        listOf(XidSection.SIMILAR_PROJECT_RECOMMENDATION, XidSection.COLLABORATIVE_PROJECT_RECOMMENDATION, XidSection.TRENDING_PROJECT_RECOMMENDATION)
            .map { basicDetail?.sectionOrderMap?.get(it.name) }
            .map { position -> if (position != null) recyclerView?.findViewHolderForLayoutPosition(position) else null }
            .forEach { holder ->
                (holder as? RecommendedProjectsViewHolder)?.notifyAdapterChanged()
            }
    }

    @Subscribe
    fun onResaleRentalPropertyShortlistClick(event: PropertyListAdapter.ShortlistChangedEvent) {
        if (!shouldConsumeEvent().isFalse()) {
            if (!event.isConsumed) {
                (hostActivity as XidActivity).pageIdentifierModel?.let {
                    val recomShortlist = detailViewModel.buildPropertyShortlistRequest(event.shortlisted, event.propertiesModel, it, event.source)
                    recomShortlist?.let {
                        shortlistViewModel?.processShortlistRequest(it)
                        event.isConsumed = true
                    }
                }
            }
        }
    }

    @Subscribe
    fun onResaleRentalPropertyTupleClick(event: PropertyListAdapter.PropertySelectedEvent) {
        if (!shouldConsumeEvent().isFalse()) {
            if (!event.isConsumed) {
                if (activity != null && !requireActivity().isDestroyed) {
                    val propertyDetailIntent = Intent(activity, PropertyDetailActivity::class.java)
                    val propertiesIds = detailViewModel.buildPropIdList(event.propertiesModel)
                    propertyDetailIntent.putExtra("CS_TRACKING_REFERRER", "SRP")
                    propertyDetailIntent.putExtra("mPostingData", propertiesIds as ArrayList<String>)
                    propertyDetailIntent.putExtra("isFromVsp", false)
                    propertyDetailIntent.putExtra("initialItem", propertiesIds.indexOf(event.propertiesModel?.propId).toString())
                    requireActivity().startActivity(propertyDetailIntent)
                    event.isConsumed = true
                }
            }
        }
    }

    @Subscribe
    fun onConfigurationSelectionSheet(event: ConfigSelectEvent<XidPropertyConfigurationModel>) {
        val existingSheetFragment = childFragmentManager.findFragmentByTag(XidConstants.configurationDialogTag)
        if (existingSheetFragment?.isVisible == null) {
            UnitOptionBottomSheet.newInstance(
                event.items, event.selectedItem, event.title, event.trackingSection
            ).show(childFragmentManager, XidConstants.configurationDialogTag)
        }
    }

    @Subscribe
    fun onOpenAdditionalChargesClick(event: ChargesEvent) {
        if (!event.isConsumed) {
            if (!shouldConsumeEvent().isFalse()) {
                val bundle = AdditionalChargesBundleData()
                bundle.govtChargesLabel = event.govtChargesLabel
                bundle.govtCharges = event.govtCharges
                bundle.section = pageIdentifierModel?.sectionName
                bundle.referrerSection = pageIdentifierModel?.referrerSection
                bundle.productId = projectId
                bundle.eoiOn = "PROJECT"
                bundle.xidResCom = projectRescom
                bundle.confIdProfileIdMap = event.eoiData?.confIdProfileId
                bundle.tyPageType = ""
                val launchOptions = bundle.toJson()
                TransparentActivityLauncher.openAdditionalCharges(this, launchOptions, pageIdentifierModel?.pageName, pageIdentifierModel?.referrer)
            }
        }
    }

    @Subscribe
    fun onWebinarTagClick(event: WebinarTagClickEvent) {
        if (!shouldConsumeEvent().isFalse()) {
            if (!event.isConsumed) {
                scrollToSection(event.section)
                event.isConsumed = true
            }
        }
    }

    /**
     * Without floating tabs, it offers a brochure button when the brochure CTA has an EOI type,
     * plus a callback button whenever the page EOI has one. With tabs, it adds one SRP button per
     * tab.
     */
    private fun setupFloatingButtons() {
        val uiFabModelList = mutableListOf<UIFabData>()
        val floatingTabs: List<SummaryLayer.FloatingTab>? = detailViewModel.getFloatingTabs()
        val brochureData: EoiData? = detailViewModel.getBrochureCta()

        if (floatingTabs.isNullOrEmpty()) {
            val eoiData = detailViewModel.getEoiData()
            if (!eoiData?.eoiType.isNullOrEmpty()) {

                // Brochure
                if (!brochureData?.eoiType.isNullOrEmpty()) {
                    val eoiClickEvent = EoiEvent(brochureData, "SUMMARY_TABLE.DOWNLOAD_BROCHURE", basicDetail?.projectId)
                    uiFabModelList.add(
                        UIFabData(
                            brochureData?.eoiTitle ?: resources.getString(R.string.brochure),
                            R.drawable.ic_brochure_download, eoiClickEvent, "SUMMARY_TABLE.DOWNLOAD_BROCHURE", basicDetail
                        )
                    )
                }

                // Request for a callback
                val eoiClickEvent = EoiEvent(eoiData, "SUMMARY_TABLE.REQUEST_CALLBACK", basicDetail?.projectId)
                uiFabModelList.add(
                    UIFabData(
                        eoiData?.eoiTitle ?: resources.getString(R.string.request_for_a_callback),
                        R.drawable.ic_call, eoiClickEvent, "REQUEST_CALLBACK", basicDetail
                    )
                )
            } else {
                // No EOI type means the container is reset and an empty list is set below.
                floatingActionButton?.resetContainerLayout()
            }

            floatingActionButton?.setActiveStyle(true)
            floatingActionButton?.setItems(uiFabModelList, shouldCoalesce = true)
        } else {
            val launchRlpData: List<UIFabData> = floatingTabs.map { tab ->
                val fabClick = InterestEvent(CommonUtils.buildSrpUrl(tab.redirectionParams.param, false))
                // A label containing "Resale" tags the button as view-all resale, and any other
                // label as view-all rental. Its click posts an InterestEvent, which openSrpPage
                // handles.
                val tabIdentifier = (if (tab.displayLabel.contains("Resale")) SectionType.VIEW_ALL_RESALE
                else SectionType.VIEW_ALL_RENTAL).sectionName.toString()
                UIFabData(
                    tab.displayLabel, XidHelper.getTypeIconRes(tab.type.value),
                    fabClick, tabIdentifier, basicDetail
                )
            }
            uiFabModelList += launchRlpData

            floatingActionButton?.setActiveStyle(true)
            floatingActionButton?.setItems(uiFabModelList)
        }
    }

    @Subscribe
    fun openSrpPage(event: InterestEvent) {
        if (!shouldConsumeEvent().isFalse()) {
            if (!event.isConsumed) {
                val intent = Intent(hostActivity, SearchResultActivityRevamp::class.java).apply {
                    putExtra("REST_URL_SRP_PAGE", event.srpUrl)
                    putExtra("CS_TRACKING_REFERRER", "XID")
                    putExtra("REFERRER_SECTION", referrerSection)
                }
                startActivity(intent)
                event.isConsumed = true
            }
        }
    }

    /**
     * Reads the properties-on-project row at its sectionOrderMap position. The !! throws when the
     * section is not on the page, and a row of another type fails the cast.
     */
    private fun getPropertiesInProject(): UIPropInProjData? {
        val xidDataModel: XidAdapterDataModel? = detailViewModel.xidAdapterData.value
        val sectionPosition: Int? = basicDetail?.sectionOrderMap?.get(XidSection.PROPERTIES_ON_PROJECT.name)
        return xidDataModel?.xidUiList?.get(sectionPosition!!) as UIPropInProjData?
    }

    /**
     * Opens the RERA layer screen through the React Native navigator.
     */
    private fun showReraLayer(disclaimer: String?) {
        val bundle = bundleOf()
        bundle.putString("key_id", ReactNativeScreen.RERA_LAYER.identifier)
        ReactNativeNavigator.openReactActivity(hostActivity, bundle)
    }

    /**
     * Handles only RESULT_OK. The login input extra must be present and of the login model type,
     * or the cast throws.
     */
    fun handleLoginResult(resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            val actionLabel = data?.getStringExtra("type")
            var loginInputData: Any? = null
            if (data != null) {
                val bundleExtras = data.extras
                if (bundleExtras != null) {
                    loginInputData = bundleExtras.get("LOGIN_INPUT_DATA")
                }
            }

            val componentType = (loginInputData as TrueCallerLoginInputDataModel).source
            if (componentType == "SOURCE_SHORTLISTING") {
                // "modify" reopens the login popup prefilled as "countryCode-userName", for
                // example "CC-U", or with the user name alone when no country code came back.
                // Otherwise the pending shortlist is retried.
                if (actionLabel == "modify") {
                    val launchOptions = bundleOf(
                        "key_id" to ReactNativeScreen.NRV.identifier,
                        "componentId" to "LoginPopup",
                        "source" to componentType,
                        "type" to "shortlist"
                    )
                    if (data?.getStringExtra("countryCode") != null) {
                        launchOptions.putString("defaultValue", "${data.getStringExtra("countryCode")}-${data.getStringExtra("userName")}")
                    } else {
                        launchOptions.putString("defaultValue", data?.getStringExtra("userName"))
                    }
                    ReactNativeNavigator.openReactActivityForResult(this, context, launchOptions)
                } else {
                    shortlistViewModel?.retryPendingShortlist()
                }
            } else {
                AppLog.log("SRPActivity", "Source unhandled")
            }
        }
    }

    /**
     * Only network, server and timeout errors reload. Other error types leave the error page as it
     * is.
     */
    override fun onRetry(errorType: ErrorFragment.ErrorType?) {
        errorType?.let {
            when (errorType) {
                ErrorFragment.ErrorType.NO_INTERNET,
                ErrorFragment.ErrorType.SERVER_ERROR,
                ErrorFragment.ErrorType.CONNECTION_TIMEOUT -> retryLoad()
                else -> {}
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permission: Array<String>, grantResults: IntArray) {
        if (requestCode == STORAGE_PERMISSION_REQUEST_CODE) {
            // An empty grant array, as after a cancelled request, counts as denied.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                val applicationContext = ValriLix.getInstance()
                EoiActions.dispatchNpData(applicationContext, detailViewModel.buildBrochureDownloadData(projectId, eoiSource, pendingEoiDownload))
            } else {
                rootView?.let { v -> Snackbar.make(v, "Storage Permission needed to download!", Snackbar.LENGTH_SHORT).show() }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Login results reach this fragment only when the login screen was started for
        // LOGIN_REQUEST_CODE.
        if (LOGIN_REQUEST_CODE == requestCode) {
            handleLoginResult(resultCode, data)
        }
    }

    /**
     * Hosts that are not a BaseActivity throw here.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        hostActivity = context as BaseActivity
    }

    /**
     * Binds views that the host activity owns. The old tabs are cleared so the next data emission
     * rebuilds them for this page.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = rootView?.findViewById(R.id.rv_projectDetail)
        floatingActionButton = (activityToAttached as? XidActivity)?.fab

        stickyHeader = (activityToAttached as? XidActivity)?.stickyHeader
        stickyHeaderScroll = stickyHeader as? HorizontalScrollView
        stickyHeaderContainer = stickyHeader?.findViewById(R.id.ll_header_container)
        stickyHeaderContainer?.removeAllViews()

        mSmoothScroller = object : LinearSmoothScroller(hostActivity) {
            override fun getVerticalSnapPreference(): Int = SNAP_TO_START
        }
        appBarLayout = (activityToAttached as? XidActivity)?.appBarLayout

        // load_time defaults to 0 when the launcher passed none.
        AppUtils.trackPageLoad(
            "XID",
            pageIdentifierModel, XidDetailFragment::class.simpleName, arguments?.getLong("load_time", 0L)
        )
    }

    /**
     * The event goes through the bus to onWebViewItemClick, which opens the brochure page.
     */
    private fun postBrochureEvent(url: String?, eoiData: EoiData?, aspectRatio: Double, preDownload: Boolean?) {
        AboutProjectEvent(url, null, eoiData, false, SectionType.BROCHURE_DETAIL, aspectRatio, preDownload).post()
    }

    fun showOrHide(view: View?, visibility: Int) {
        view?.let { it.visibility = visibility }
    }

    /**
     * Swaps in a new ErrorFragment each time. commitAllowingStateLoss lets this run even after the
     * state has been saved, when a normal commit would throw.
     */
    private fun showErrorState(errorType: ErrorFragment.ErrorType?) {
        recyclerView.hide()
        stopShimmer()
        errorLayoutContainer.show()

        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(R.id.error_layout_container, ErrorFragment.newInstance(errorType))
        transaction.commitAllowingStateLoss()
        shareMenuHidden = true
        activity?.invalidateOptionsMenu()
    }

    private fun trackConfigurationChange(configId: String?, projectId: String?) {
        // For example "apt_2" splits into ["apt", "2"], and a null configId passes null.
        val propertyParams = detailViewModel.buildPropertyParams(configId?.split("_"), preference, projectId, projectRescom)
        detailViewModel.sendClickTracking(propertyParams, XidConstants.configChangeSection)
    }

    /**
     * Adds one tab for each section that asks for a header. Each tab's tag is its XidSection,
     * which onSectionVisible and scrollViewOnHeaderChange rely on.
     */
    private fun populateStickyHeader(list: List<XidUiModel>) {
        stickyHeaderContainer?.removeAllViews()
        for (model in list) {
            if (model.shouldSectionHeaderAttached()) {
                val view = LayoutInflater.from(hostActivity).inflate(R.layout.xid_sticky_header_item, stickyHeaderContainer, false)
                val layout = view.findViewById<LinearLayout>(R.id.ll_header)
                view.tag = model.sectionType
                view.findViewById<TextView>(R.id.tv_header_item).text = model.menuHeader
                stickyHeaderContainer?.addView(layout)
                view.setOnClickListener { clickedView -> scrollViewOnHeaderChange(clickedView) }
            }
        }
    }

    /**
     * Sets currentSection so the tapped tab stays highlighted. The scroll to the same position is
     * repeated 700 ms later.
     */
    private fun scrollViewOnHeaderChange(view: View?) {
        if (view != null) {
            // Tabs carry only XidSection tags, set in populateStickyHeader, so this cast holds for
            // them.
            val tag = view.tag as XidSection
            val orderMap = detailViewModel.orderMap
            if (orderMap != null) {
                val position = orderMap[tag.name]
                if (position != null) {
                    mSmoothScroller.targetPosition = position
                    currentSection = tag
                    recyclerView!!.smoothScrollToPosition(position)
                    Handler().postDelayed({ recyclerView!!.smoothScrollToPosition(position) }, 700L)
                }
            }
        }
    }

    /**
     * Only one tab is highlighted at a time: the old one is unstyled first, and a partly hidden
     * new tab is scrolled into the strip.
     */
    private fun selectHeaderText(headerView: View?) {
        unSelectHeaderText(selectedHeaderView)
        if (headerView != null) {
            val header = stickyHeader
            if (header != null && !checkViewIsVisible(header, headerView)) {
                stickyHeaderScroll?.let { scrollHeaderLayoutInViewport(it, headerView) }
            }
            headerView.findViewById<TextView>(R.id.tv_header_item)?.setTextAppearance(hostActivity, R.style.semibold_list_header)
            headerView.findViewById<View>(R.id.line_divider)?.visibility = View.VISIBLE
            selectedHeaderView = headerView
        }
    }

    private fun unSelectHeaderText(headerView: View?) {
        if (headerView != null) {
            headerView.findViewById<TextView>(R.id.tv_header_item)?.setTextAppearance(hostActivity, R.style.completedPlaceholder)
            headerView.findViewById<View>(R.id.line_divider)?.visibility = View.INVISIBLE
        }
    }

    /**
     * Tests only the left and right edges on screen. With the container at x 0 and width 1080, a
     * tab at x 1000 and width 200 fails, since 1080 < 1200.
     */
    private fun checkViewIsVisible(container: View, target: View): Boolean {
        val targetLocation = intArrayOf(0, 0)
        target.getLocationOnScreen(targetLocation)
        val containerLocation = intArrayOf(0, 0)
        container.getLocationOnScreen(containerLocation)
        if (targetLocation[0] < 0) {
            return false
        }
        return containerLocation[0] + container.width >= targetLocation[0] + target.width
    }

    /**
     * A tab cut off on the left aligns its left edge. Otherwise the tab's right edge aligns to the
     * strip's end. For example, right 1400 and width 1080 give scrollX 320.
     */
    private fun scrollHeaderLayoutInViewport(scrollView: View, header: View?) {
        val location = intArrayOf(0, 0)
        header?.getLocationOnScreen(location)
        if (header != null) {
            if (location[0] < 0) {
                scrollView.scrollX = header.left
            } else {
                scrollView.scrollX = header.right - scrollView.width
            }
        }
    }

    /**
     * Compares this page's project id with the id set in onResume. When both are null, as before
     * any data loads, it also returns true.
     */
    private fun shouldConsumeEvent(): Boolean {
        return basicDetail?.projectId == PdXidConstant.foreGroundId
    }

    /**
     * Before onCreate has built the view model, it returns an empty string instead of touching the
     * lateinit.
     */
    fun getProjectShareUrl(): String? {
        if (::detailViewModel.isInitialized) {
            return detailViewModel.shareUrl
        }
        return ""
    }

    /**
     * The fragment is passed as the binding's owner and as its listener, so results land in the
     * overrides above.
     */
    private fun initShortlistViewModel() {
        shortlistViewModel = ViewModelProviders.of(this).get(ShortlistViewModel::class.java)
        shortlistPresenter = ShortlistObserver()
        shortlistPresenter?.bind(shortlistViewModel, this, this)
    }

    /**
     * Without a project id, the base fragment's existing page identifier is kept.
     */
    fun setupPageIdentifier() {
        if (!CommonUtils.isEmpty(projectId)) {
            val model = PageIdentifierModel()
            model.pageName = "XID"
            model.id = projectId
            super.setPageIdentifierModel(model)
        }
    }

    companion object {
        /**
         * Delay before the observer's posted scrolls to the entry section.
         */
        private const val SCROLL_DELAY_MS = 1000L
        /**
         * Matched in onRequestPermissionsResult to dispatch the pending brochure download.
         */
        private const val STORAGE_PERMISSION_REQUEST_CODE = 1025
        private const val LOGIN_REQUEST_CODE = 6000

        /**
         * XidHelper writes the init params into the arguments that initData reads back by key in
         * onCreate.
         */
        fun newInstance(xidInitParams: XidInitParams): XidDetailFragment {
            val xidDetailFragment = XidDetailFragment()
            val bundle = Bundle()
            XidHelper.bundleInitParams(bundle, xidInitParams)
            xidDetailFragment.arguments = bundle
            return xidDetailFragment
        }
    }
}
