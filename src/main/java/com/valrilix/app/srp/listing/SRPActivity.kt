/*
 * Runs the search results screen. onCreate builds the layout and calls initView, which gets one
 * SrpViewModel (held as both presenter and viewModel), registers observers on its LiveData streams
 * and starts the search; each search state is drawn by renderState into an SrpAdapterDispatcher
 * that routes rows to tagged SrpAdapters. User input arrives three ways: view click listeners,
 * EventBus @Subscribe handlers (live only between onStart and onStop), and onActivityResult
 * request codes; most become presenter calls, bottom sheets or bundles keyed by "key_id" for React
 * Native screens. Three switches recur: the "MSE_VERSION" preference combined with isMseVersion,
 * the grouping-page flag, and the presence of the "KEY_FD_SRP" extra (dealer-filtered page). App
 * bar offset listeners and a chip-row scroll listener slide a collapsed filter panel and the quick
 * filter row in and out.
 */
package com.valrilix.app.srp.listing

import android.content.Intent
import android.view.Menu
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.facebook.react.ReactInstanceManager
import com.google.android.material.appbar.AppBarLayout
import com.nineoldandroids.animation.ValueAnimator
import com.valrilix.app.R
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.bottomSheet.BottomSheetListener
import com.valrilix.app.bottomSheet.ReactNativeBottomSheet
import com.valrilix.app.chatbot.ChatBotManager
import com.valrilix.app.clickstreamsdk.custom_view.NNCardView
import com.valrilix.app.customviews.mastersrptuple.IndexCallback
import com.valrilix.app.customviews.newSrpTuple.SRPProjectGroupTuple
import com.valrilix.app.extensions.hide
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.extensions.showIf
import com.valrilix.app.fragment.ErrorFragment
import com.valrilix.app.login_register_flow.datamodels.TrueCallerLoginInputDataModel
import com.valrilix.app.model.EOIPropertyData
import com.valrilix.app.model.PropertiesModel
import com.valrilix.app.mvp.base.BaseActivity
import com.valrilix.app.nnBase.BaseComponent
import com.valrilix.app.notification.PullCampaignNotifier
import com.valrilix.app.reactnative.ReactNativeManager
import com.valrilix.app.reactnative.ReactNativeScreen
import com.valrilix.app.reactnative.activities.TransparentActivityLauncher
import com.valrilix.app.shortlist.mvvm.ShortlistListener
import com.valrilix.app.shortlist.mvvm.ShortlistObserver
import com.valrilix.app.shortlist.mvvm.ShortlistViewModel
import com.valrilix.app.srp.SrpAdapter
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.AppUtils2
import com.valrilix.app.utils.permission.PermissionManager
import android.app.Activity
import android.os.Bundle
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.valrilix.app.ViewIds
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.model.NewSrpQuickFilter
import com.valrilix.app.reactnative.ReactBridgeUtils
import com.valrilix.app.utils.SpacingItemDecoration2
import android.widget.LinearLayout
import com.google.gson.Gson
import com.valrilix.app.activity.GenericWebViewActivity
import com.valrilix.app.extensions.setVisible
import com.valrilix.app.extensions.toJsonString
import com.valrilix.app.fillterform.util.FilterFormHelper
import com.valrilix.app.fillterform.views.FilterFormActivity
import com.valrilix.app.homepage_v2.utils.HomePageUtils
import com.valrilix.app.model.BOCModel
import com.valrilix.app.model.ProjectModel
import com.valrilix.app.model.RnABValueModel
import com.valrilix.app.reactnative.activities.BrokerOwnerConnectLauncher
import com.valrilix.app.reactnative.activities.ReactNativeTransparentActivity
import com.valrilix.app.remoteconfig.RemoteConfigManager
import com.valrilix.app.utils.AppLog
import com.valrilix.app.xid_revamp.model.RawModel.XidInitParams
import org.json.JSONObject
import androidx.lifecycle.Observer
import androidx.lifecycle.MutableLiveData
import androidx.appcompat.widget.Toolbar
import androidx.annotation.ColorRes
import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import com.valrilix.app.constants.ListingParamKeys
import com.valrilix.app.extensions.isNullOrFalse
import com.valrilix.app.extensions.show
import com.valrilix.app.model.BocBannerResponseModel
import com.valrilix.app.model.SearchRequest
import com.valrilix.app.nnBase.WrapContentLinearLayoutManager
import com.valrilix.app.utils.DisplayUtils
import com.valrilix.app.utils.OneShotValue
import kotlinx.android.synthetic.main.activity_srp.*
import com.valrilix.app.activity.ChatbotWebViewActivity
import com.valrilix.app.chatbot.ChatBotUiDataModel
import com.valrilix.app.clickstream.CsTrackingUtils
import com.valrilix.app.clickstream.model.CsAction
import com.valrilix.app.clickstream.model.TrackingModel2
import com.valrilix.app.xid_revamp.view.UnitOptionBottomSheet
import android.os.Build
import android.view.ViewGroup
import androidx.annotation.RequiresApi
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.valrilix.app.application.AppState
import com.valrilix.app.clickstream.model.CsPayload
import com.valrilix.app.clickstream.model.SearchResult
import com.valrilix.app.clickstream.model.SelectedSearchResultTuple
import com.valrilix.app.extensions.invisible
import org.greenrobot.eventbus.Subscribe
import java.util.Locale
import android.Manifest
import android.os.Handler
import android.view.animation.AnimationUtils
import com.valrilix.app.application.FeatureFlagMap
import com.valrilix.app.bottomSheet.BottomSheetBaseFragment
import com.valrilix.app.bottomSheet.BottomSheetUiData
import com.valrilix.app.eoi.EoiActions
import com.valrilix.app.fragment.ErrorFragment.ErrorListener
import com.valrilix.app.homepage_v2.utils.getNextVersionCode
import com.valrilix.app.reactnative.LifecycleAwareReactHost
import com.valrilix.app.utils.ItemAddAnimator
import kotlinx.android.synthetic.main.srp_activity.*
import android.net.Uri
import android.view.MenuItem
import com.valrilix.app.activity.DeepLinkingActivity
import com.valrilix.app.bottomSheet.SearchBottomSheet
import com.valrilix.app.extensions.handleHostPause
import com.valrilix.app.extensions.handleHostResume
import com.valrilix.app.fillterform.models.RangeFilterValue
import com.valrilix.app.homepage_v2.default_hp.event.SectionItemClickAlternateEvent
import com.valrilix.app.homepage_v2.models.CampaignProjectItem
import com.valrilix.app.homepage_v2.models.PropertyItemUiModel
import com.valrilix.app.npSrpSearch.SearchResultActivityRevampNp
import com.valrilix.app.reactnative.activities.RentPaymentLauncher
import com.valrilix.app.rei.localityzone.launchReiFromMapDefaults
import com.valrilix.app.homepage_v2.personalize_hp.adapter.ProjectListAdapter
import com.valrilix.app.srp.v2.hideunhide.HideBottomSheet as HideBottomSheetFragment
import com.valrilix.app.srp.v2.hideunhide.PropertyEvents
import com.valrilix.app.srp.v2.hideunhide.SrpUnhideActivity
import com.valrilix.app.xid_revamp.model.UiModel.XidPropertyConfigurationModel
import com.valrilix.app.xid_revamp.model.UiModel.XidPropertyConfigurationSubTypeModel
import com.valrilix.app.xid_revamp.view.XidSheetFactories
import com.valrilix.app.xid_revamp.xidutils.XidSection
import android.widget.Toast
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.valrilix.app.clickstream.model.FPSPerformanceData
import com.valrilix.app.clickstream.model.PerformanceData
import com.valrilix.app.constants.AppConstants
import com.valrilix.app.eventbus.EventBusProvider
import com.valrilix.app.extensions.isNumeric
import com.valrilix.app.homepage_v2.default_hp.event.CityInsightsEvent
import com.valrilix.app.homepage_v2.default_hp.event.ProjectShortlistEvent
import com.valrilix.app.model.ProModel
import com.valrilix.app.model.ShortlistRequest
import com.valrilix.app.rei.cityInsights.CityInsightsActivity
import com.valrilix.app.rei.localityzone.LocalityZoneHelper
import com.valrilix.app.shortlist.mvvm.ShortlistResultType
import com.valrilix.app.shortlist.mvvm.ShortlistTaskStatus
import com.valrilix.app.suggestion.model.ZoneSuggestionItem
import com.valrilix.app.utils.ShortlistUtils
import com.valrilix.app.webinar.event.WebinarClickEvent
import com.valrilix.app.webinar.view.WebinarDetailActivity
import com.valrilix.app.xid_revamp.event.ConfigurationEvent
import java.text.SimpleDateFormat
import java.util.Date
import unnamed.TopDealerBottomSheet
import com.valrilix.app.bottomSheet.PreLeaseInfoBottomSheet
import com.valrilix.app.bottomSheet.VerifiedBottomSheet
import com.valrilix.app.homepage_v2.default_hp.event.CityClickEvent
import com.valrilix.app.pd_revamp.event.ReactViewHolderMountedEvent


/**
 * Acts as its own listener for bottom sheet callbacks, shortlist task results, error fragment
 * retries and index selection inside result tuples, so each interface method here forwards into
 * the presenter or the list adapters.
 */
class SRPActivity : BaseActivity(), BottomSheetListener, ShortlistListener, ErrorFragment.ErrorListener, IndexCallback {

   
    lateinit var bottomSheet: ReactNativeBottomSheet
    /**
     * Created in onCreate from this activity; onEoiClicked uses it to ask for the phone state
     * permission before starting the contact flow on newer Android versions.
     */
    private var permissionManager: PermissionManager? = null
/*
 * This file holds the class SRPActivity: the view setup, the click
 * handlers and the live-data observers used when the search screen opens.
 */


    var presenter: SrpViewModel? = null
        private set
    /**
     * Root adapter of rvSrpResult. It stays null until the first renderState calls setupWidgets,
     * and that null check is what keeps setupWidgets, and with it setupQuickFilters and the second
     * app bar listener, from running more than once.
     */
    private var listAdapter: SrpAdapterDispatcher? = null
    private var properyAdapter: SrpAdapter? = null
    private var autoRecommendationAdapter: SrpAdapter? = null
    private var similarAdapter: SrpAdapter? = null
    private var relatedTransactionsAdapter: SrpAdapter? = null
    private var pinnedPropertyAdapter: SrpAdapter? = null
    private var quickFilterAdapter: SrpAdapter? = null
    private var propertyStatusAdapter: SrpAdapter? = null
    private var propertyGroupListAdapter: SrpAdapter? = null
    private var propertyGroupDetailsAdapter: SrpAdapter? = null
    private var qualificationRecommendationAdapter: SrpAdapter? = null
    /**
     * Filled by handleIntentExtras: true only when the "page" extra equals "GROUP_SRP", which the
     * launch helpers write for grouping requests. bindSrpContent reads the presenter's flag
     * instead of this field.
     */
    private var isGroupingPage = false
    private var isTakenFromFilter = false
    /**
     * Scoped to this activity through ViewModelProviders in initView. Every shortlist tap ends in
     * processShortlistRequest here, and its count LiveData drives the shortlist badge.
     */
    private var shortlistViewModel: ShortlistViewModel? = null
    /**
     * Bound in initView with this activity as owner and listener, so shortlist outcomes come back
     * through onShortlistTaskStatusChanges, onAllShortlistStatusesUpdated and
     * onShortlistCsTracking.
     */
    private var shortlistPresenter: ShortlistObserver? = null
    /**
     * Built once by initSmoothScroller and reused by scrollRecyclerTo, which only changes its
     * target position before each scroll.
     */
    private var smoothScroller: LinearSmoothScroller? = null
    /**
     * True while the collapsed filter panel has last been slid in. updateQuickFilterVisibility
     * compares it with the requested state so an animated request for the state already shown does
     * nothing.
     */
    private var isFilterApplied = false

    /**
     * Written by updateCollapsedState from the app bar offset and read through isStateFlag; while
     * true, horizontal chip scrolling no longer toggles the filter panel.
     */
    private var isAppBarCollapsed = false
    /**
     * onCreate sets it to true before super.onCreate, then initView replaces it with whether the
     * "checkNewSrp" extra is the Boolean true; both launch helpers put true there. Nearly every
     * layout decision pairs it with the "MSE_VERSION" preference.
     */
    private var isMseVersion = false
    /**
     * Created in onCreate only after initView has returned, so anything reading it earlier sees
     * null; the LiveData observers are not called before the activity is started, by which time it
     * exists.
     */
    private var chatBotManager: ChatBotManager? = null
    private var eOIPropertyData: EOIPropertyData? = null
    /**
     * Returned as is by getNnBaseHelper, so callers must handle null; the network observers call
     * finishLoading on it only when present.
     */
    private var nnBaseHelper: BaseComponent? = null
    /**
     * Counter for dealer-page tuple tracking rather than a results page: it is reset to 1 when a
     * dealer page opens and on back, used as section suffix and rank for each tracked tuple view,
     * then incremented.
     */
    private var currentPage = 1
    /**
     * Taken once when the activity object is built; onResume, onPause and onDestroy forward the
     * host lifecycle to it.
     */
    private val reactInstanceManager: ReactInstanceManager? = ReactNativeManager.getReactInstanceManager()

    /**
     * Slides the collapsed filter panel horizontally over 500 ms. setDuration returns the same
     * animator, so the inner apply configures and starts that one animator, and every frame passes
     * through updateFilterPanelX. Callers use a target of 0 to bring the panel in and -200 to push
     * it out.
     */
    private fun animateFilterPanel(from: Float, to: Float) {
        ValueAnimator.ofFloat(from, to).apply {
            setDuration(500).apply {
                addUpdateListener(::updateFilterPanelX)
                addListener(NoOpAnimatorListener())
                start()
            }
        }
    }

    /**
     * Moves the panel and its shadow together each frame, keeping the shadow 66 dp to the right of
     * the panel. At a density of 3, 66 dp is 198 px, so a panel x of -200 puts the shadow at -2.
     * Both views are looked up again on every frame.
     */
    private fun updateFilterPanelX(animation: ValueAnimator) {
        val x = animation.animatedValue as Float

        val collapse_filter = findViewById<ConstraintLayout>(R.id.collapse_filter)
        collapse_filter.x = x

        val shadow = findViewById<View>(R.id.shadow)
        val shadowOffset  = AppUtils2.utils.dpToPx(this,66).toFloat()
        shadow.x = x + shadowOffset
    }

    /**
     * Extra keys read by handleBackPressed: the first marks that this page was opened from the
     * dealer flow, the second carries the profile id sent back as "profileId".
     */
    private val openFromFdKey = "openFromFd"
    private val idKey = "id"
    /**
     * Walks the current search state in order and returns the first qualifying property, or null
     * when the state, its items or a match are missing. Only items of types 3, 11 and 54 are
     * considered. The labelled return@findSuperUserProperty leaves the whole function from inside
     * forEach, so later items are never checked once one matches.
     */
    private fun findSuperUserProperty(): PropertiesModel? {
        presenter?.getSearchStateLiveData()?.value?.getItems()?.forEach { item ->
            if(item.getType() == 3
                || item.getType() == 11
                || item.getType() == 54
            ) {
                // A card item qualifies only when it is disabled and its profile carries a super
                // user; an enabled card of the right type is passed over.
                if(item is PropertyCardItem && item.enabled.not()){
                    if(item.properties?.profile?.superUser!=null ) {
                        return@findSuperUserProperty item.properties
                    }
                }
                // A detail-screen item qualifies as soon as it has a property, without the
                // super-user check applied to cards.
                if(item is PropertyDetailScreen && item.property!=null){
                    return@findSuperUserProperty item.property
                }

            }
        }
        return null
    }





    /**
     * Redraws the header above the list. renderState calls it for the first page and
     * onAllShortlistStatusesUpdated after each shortlist change, so every step must be safe to
     * repeat. A dealer page gets the featured dealer card; any other page gets the project header,
     * which is shown only on grouping pages.
     */
    private fun bindSrpContent() {
        val srpSearchText = findViewById<TextView>(R.id.srp_searched_text)
        // In the MSE layout the search bar text tracks the presenter's location label and the
        // shortlist is refreshed on every header redraw.
        if(AppUtils.helper.getPreferenceString(ValriLix.getInstance(), "KEY_SEARCH_FORM_ITEM_CONFIG").equals("MSE_VERSION") && isMseVersion){
            srpSearchText.text = presenter?.getSearchLocationLabel()
            shortlistViewModel?.refreshShortlist()
        }
        // Any non-null "KEY_FD_SRP" value selects the dealer layout; its content is not checked.
        if(intent?.extras?.get("KEY_FD_SRP") != null) {
            updateFeaturedDealerCard()
        } else {
            // Local flag taken from the presenter, which shadows the isGroupingPage field inside
            // this branch.
            val isGroupingPage = presenter?.isGroupingPage.isTrue()
            val projectImage = findViewById<AppCompatImageView>(R.id.projectImage)
            projectImage.showIf(isGroupingPage)
            val projectDetailSection = findViewById<CardView>(R.id.projectDetailSection)
            projectDetailSection.showIf(isGroupingPage)
            projectDetailSection.radius =
                applicationContext.resources.getDimensionPixelSize(R.dimen.extra_small_even).toFloat()
            findViewById<RelativeLayout>(R.id.top_section)
                .setBackgroundColor(applicationContext.resources.getColor(R.color.white))
            findViewById<RecyclerView>(R.id.rvQuickFilterOrConfigs)
                .setBackgroundColor(applicationContext.resources.getColor(R.color.white))
            // The quick filter card is drawn flat (elevation 0) only in the MSE layout when the
            // presenter has locality page criteria; every other case gets elevation 5.
            if(AppUtils.helper.getPreferenceString(ValriLix.getInstance(),
                    "KEY_SEARCH_FORM_ITEM_CONFIG").equals("MSE_VERSION") && isMseVersion){
                if(presenter?.hasLocalityPageCriteria().isTrue())
                    findViewById<NNCardView>(R.id.rvQuickFilterOrConfigsSection).cardElevation = 0f
                else
                    findViewById<NNCardView>(R.id.rvQuickFilterOrConfigsSection).cardElevation = 5f
            }else{
                findViewById<NNCardView>(R.id.rvQuickFilterOrConfigsSection).cardElevation = 5f
            }
            findViewById<TextView>(R.id.fd_srp_results_count).hide()
            // On grouping pages the title and back icon turn white because they sit over the
            // project image and gradient; otherwise they stay black on the white header.
            updateToolbarNavigationIconColor(if (isGroupingPage) R.color.white else R.color.black)
            updateToolbarTextColor(if (isGroupingPage) R.color.white else R.color.black)
            findViewById<View>(R.id.gradientView)
                .showIf(isGroupingPage)
            // The project header is configured only when the presenter returns a banner section;
            // with null the image and card keep their earlier content. The section's ctaText is
            // what gets loaded into the project image.
            val sectionState = presenter?.bocBanner()
            sectionState?.let { section ->
                ValriLix.getImageLoader().loadImage(
                    section.ctaText,
                    projectImage
                )
                findViewById<SRPProjectGroupTuple>(R.id.projectDetail).setShouldShowConfigurations(
                    false)
                findViewById<SRPProjectGroupTuple>(R.id.projectDetail).setExpanded(false)
                // Tapping the header tuple goes to onProjectSelected, which opens project details
                // when the project has an id.
                findViewById<SRPProjectGroupTuple>(R.id.projectDetail).bindViewDetail(true) { project ->
                    onProjectSelected(project)
                }
                findViewById<SRPProjectGroupTuple>(R.id.projectDetail).setTvProjectNameTextColor(
                    R.color.P500
                )
                findViewById<SRPProjectGroupTuple>(R.id.projectDetail).bind(section)
                // The header's shortlist toggle tags its request with the page name from getTag2;
                // the outcome returns through onShortlistTaskStatusChanges. The campaign notifier
                // receives true when the request's task equals 1.
                findViewById<SRPProjectGroupTuple>(R.id.projectDetail).bindShortlist(true) { project ->
                    val request =
                        presenter!!.buildShortlistRequest(project, getTag2(this@SRPActivity))
                    getMShortlistViewModel()?.processShortlistRequest(request)
                    PullCampaignNotifier.updateShortlist(
                        this@SRPActivity, request.getID(),
                        request.getTask() == 1
                    )
                }
            }
        }
    }





    /**
     * Refreshes the chip row only when its adapter implements QuickFilterActions; with any other
     * adapter or none nothing happens.
     */
    private fun refreshQuickFilters() {
        val recyclerView = findViewById<RecyclerView>(R.id.rvQuickFilterOrConfigs)
        val adapter = recyclerView.adapter
        if (adapter is QuickFilterActions) {
            adapter.notifyDataSetChanged()
        }
    }
    private fun getScrollListener(): BaseComponent {
        val srp_results = findViewById<RecyclerView>(R.id.rvSrpResult)
        if (nnBaseHelper == null) {
            val layoutManager = srp_results.layoutManager
            nnBaseHelper = CarouselScrollListener(this,layoutManager)
        }
        return nnBaseHelper!!
    }

    /**
     * Picks the grey search icon only on a normal page, that is neither grouping nor dealer, where
     * the header is white; the other two layouts use the white icon over their dark header. It
     * runs on menu creation and again after each invalidateOptionsMenu call from the load-state
     * observer.
     */
    private fun updateSearchIcon(menu: Menu?) {
        val menuItem = menu?.findItem(R.id.search_menuitem)
        menuItem?.setIcon(
            when {
                !presenter?.isGroupingPage.isTrue() && intent.extras?.get("KEY_FD_SRP") == null -> R.drawable.ic_search_vector_grey
                else -> R.drawable.ic_search_vector_white
            }
        )
    }

    // Adjusts the quick filter bar's background and elevation as the app bar scrolls.
    private fun updateQuickFilterElevation(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // verticalOffset is 0 when the app bar is fully expanded and reaches minus
        // totalScrollRange when fully collapsed. With a range of 300, an offset of -300 takes this
        // branch, 0 the next, and -120 the last.
        if (Math.abs(verticalOffset) == appBarLayout.totalScrollRange) {
            // getString yields null both when the extra is absent and when it is not a String, so
            // here the white row background is applied unless a String dealer value is present.
            if (intent.extras?.getString("KEY_FD_SRP") == null) {
                findViewById<RecyclerView>(R.id.rvQuickFilterOrConfigs)
                    .setBackgroundColor(applicationContext.resources.getColor(R.color.white))
            }
            // In the MSE layout with locality criteria the collapsed card stays flat; the return
            // skips the elevation 5 below.
            if (AppUtils.helper.getPreferenceString(ValriLix.getInstance(),
                    "KEY_SEARCH_FORM_ITEM_CONFIG").equals("MSE_VERSION") && isMseVersion
                && presenter?.hasLocalityPageCriteria().isTrue()) {
                findViewById<NNCardView>(R.id.rvQuickFilterOrConfigsSection).cardElevation = 0f
                return
            }
            findViewById<NNCardView>(R.id.rvQuickFilterOrConfigsSection).cardElevation = 5f
        } else if (verticalOffset == 0) {
            // Fully expanded on a dealer page, the chip row and its card blend into the grey
            // (Ng300) dealer header and lose their shadow.
            if (intent.extras?.get("KEY_FD_SRP") != null) {
                findViewById<RecyclerView>(R.id.rvQuickFilterOrConfigs)
                    .setBackgroundColor(applicationContext.resources.getColor(R.color.Ng300))
                findViewById<NNCardView>(R.id.rvQuickFilterOrConfigsSection)
                    .setCardBackgroundColor(applicationContext.resources.getColor(R.color.Ng300))
                findViewById<NNCardView>(R.id.rvQuickFilterOrConfigsSection).cardElevation = 0f
            } else {
                findViewById<RecyclerView>(R.id.rvQuickFilterOrConfigs)
                    .setBackgroundColor(applicationContext.resources.getColor(R.color.white))
                if (AppUtils.helper.getPreferenceString(ValriLix.getInstance(),
                        "KEY_SEARCH_FORM_ITEM_CONFIG").equals("MSE_VERSION") && isMseVersion
                    && presenter?.hasLocalityPageCriteria().isTrue()) {
                    findViewById<NNCardView>(R.id.rvQuickFilterOrConfigsSection).cardElevation = 0f
                    return
                }
                findViewById<NNCardView>(R.id.rvQuickFilterOrConfigsSection).cardElevation = 5f
            }
        } else {
            // In the middle of the scroll range a dealer page keeps the grey row but raises the
            // card to elevation 5.
            if (intent.extras?.get("KEY_FD_SRP") != null) {
                findViewById<RecyclerView>(R.id.rvQuickFilterOrConfigs)
                    .setBackgroundColor(applicationContext.resources.getColor(R.color.Ng300))
                findViewById<NNCardView>(R.id.rvQuickFilterOrConfigsSection).cardElevation = 5f
            } else {
                findViewById<RecyclerView>(R.id.rvQuickFilterOrConfigs)
                    .setBackgroundColor(applicationContext.resources.getColor(R.color.white))
                // In the middle range the flat card is kept when the MSE preference is set,
                // isMseVersion is false and locality criteria exist; otherwise the card gets
                // elevation 5.
                if (AppUtils.helper.getPreferenceString(ValriLix.getInstance(),
                        "KEY_SEARCH_FORM_ITEM_CONFIG").equals("MSE_VERSION") && !isMseVersion
                    && presenter?.hasLocalityPageCriteria().isTrue()) {
                    findViewById<NNCardView>(R.id.rvQuickFilterOrConfigsSection).cardElevation = 0f
                    return
                }
                findViewById<NNCardView>(R.id.rvQuickFilterOrConfigsSection).cardElevation = 5f
            }
        }
    }

    // Tracks whether the app bar is fully collapsed and updates the quick filters accordingly.
    private fun updateCollapsedState(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // Fully collapsed asks for the collapsed filter panel without the animate guard; a fully
        // expanded bar changes only the flag, and anything in between asks to hide the panel.
        if (Math.abs(verticalOffset) == appBarLayout.totalScrollRange) {
            isAppBarCollapsed = true
            updateQuickFilterVisibility(true, false)
        } else if (verticalOffset == 0) {
            isAppBarCollapsed = false
        } else {
            isAppBarCollapsed = false
            updateQuickFilterVisibility(false, false)
        }
    }

    /**
     * Replaces whatever sits in the error container. commitAllowingStateLoss lets this run from a
     * LiveData callback even after the state has been saved, where a plain commit would throw;
     * forwardRefresh removes the fragment again after a successful load.
     */
    private fun showErrorFragment(type: ErrorFragment.ErrorType) {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.error_layout_container, ErrorFragment.newInstance(type))
        fragmentTransaction.commitAllowingStateLoss()
    }

    private fun updateFilterCount() {
        val srp_results = findViewById<RecyclerView>(R.id.rvSrpResult)
        srp_results.scrollToPosition(0)
        val filterCount = findViewById<TextView>(R.id.filterCount)
        filterCount.showIf(presenter?.getLayoutType()!! > 0)
        filterCount.text = presenter?.getLayoutType().toString()
        if(AppUtils.helper.getPreferenceString(ValriLix.getInstance(),
                "KEY_SEARCH_FORM_ITEM_CONFIG").equals("MSE_VERSION") && isMseVersion){
            if(intent.extras?.get("KEY_FD_SRP") == null)
                refreshFilterHeader()
            findViewById<TextView>(R.id.filter_count).showIf(presenter?.getLayoutType()!! > 0)
            findViewById<TextView>(R.id.filter_count).text = presenter?.getLayoutType().toString()
        }
    }
    /**
     * Key under which handleBackPressed copies the caller's dealer data back into the result.
     */
    private val backToFdDataKey = "backToFdData"
    /**
     * Tag carried by the header tuple's shortlist requests; onShortlistTaskStatusChanges matches
     * it to update the header's shortlist icon rather than a list adapter.
     */
    private val groupHeaderShortlistKey = "GROUP_HEADER_SHORTLIST"


    // Function to handle result data intent and process it
    private fun handleLoginResult2(resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK) {
            val resultData = data?.getStringExtra("type")
            // A non-null cast, so a result without "LOGIN_INPUT_DATA" throws here;
            // handleLoginResult has already cast the same extra by this point.
            val trueCallerData = data?.extras?.get("LOGIN_INPUT_DATA") as TrueCallerLoginInputDataModel
            val source = trueCallerData.source
            // "modify" reopens the login popup prefilled; any other type means login went through,
            // so the shortlist waiting on it is retried.
            if (resultData == "modify") {
                // Show login popup if resultData is "modify"
                val bundle = bundleOf(
                    "key_id" to ReactNativeScreen.NRV.getIdentifier(),
                    "componentId" to "LoginPopup",
                    "source" to source,
                    "type" to "shortlist",
                    if (data?.getStringExtra("countryCode") != null) {
                        "defaultValue" to data?.getStringExtra("countryCode") +
                            "-" + data?.getStringExtra("userName")
                    } else {
                        "defaultValue" to data?.getStringExtra("userName")
                    }
                )
                TransparentActivityLauncher
                    .startTransparentActivity(this@SRPActivity, bundle)
            } else {
                shortlistViewModel?.retryPendingShortlist()
            }
        }
    }


    /**
     * Same SrpViewModel instance as presenter; initView assigns both in one step.
     */
    private var viewModel: SrpViewModel? = null
    /**
     * Widget adapters below are created only by setupWidgets on normal pages. Each carries a
     * widget tag, and onShortlistTaskStatusChanges uses a request's tag to choose which one to
     * refresh.
     */
    private var newLaunchAdapter: SrpAdapter? = null
    private var comInvestmentAdapter: SrpAdapter? = null
    private var r2mAdapter: SrpAdapter? = null
    private var npSrpAdapter: SrpAdapter? = null
    private var coworkingAdapter: SrpAdapter? = null
    private var crossSellAdapter: SrpAdapter? = null
    private var popularAdapter: SrpAdapter? = null
    private var inDemandAdapter: SrpAdapter? = null
    private var srpListItem: SrpAdapter? = null
    private var rentalYieldAdapter: SrpAdapter? = null
    /**
     * Handles the login result started by the property alert sheet, and unlike the shortlist path
     * it also reacts to non-OK results. A successful "modify" reopens the property alert popup
     * prefilled, a plain success shows a confirmation toast and tells React Native about the
     * login, and any other result tells React Native the sheet closed.
     */
    private fun onPropertyAlertResult(resultCode: Int, resultData: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            val loginInputDataModel =
                resultData?.extras?.get("LOGIN_INPUT_DATA") as TrueCallerLoginInputDataModel
            val dataModel = loginInputDataModel.source

            if (resultData?.getStringExtra("type") == "modify") {
                val data = bundleOf()
                data.putString("key_id", ReactNativeScreen.NRV.identifier)
                data.putString("componentId", "propertyAlertPopup")
                data.putString("source", dataModel)

                // Same default value rule as the shortlist login: "countryCode-userName" when a
                // country code came back, the user name alone otherwise.
                if (resultData!!.getStringExtra("countryCode") != null) {
                    data.putString(
                        "defaultValue",
                        "${resultData?.getStringExtra("countryCode")}-${resultData?.getStringExtra("userName")}"
                    )
                } else {
                    data.putString("defaultValue", resultData?.getStringExtra("userName"))
                }
                TransparentActivityLauncher.startTransparentActivity(this, data)
            } else {
                AppUtils.helper.showToast(
                    ValriLix.getInstance(),
                    "Property Alerts enabled",
                    1,
                    87,
                    0,
                    80
                )
                // React Native receives "onSuccessfullLogin" with the fixed property alert source,
                // not the source read from the login data.
                val data = bundleOf()
                data.putString("source", "SOURCE_PROPERTY_ALERT")
                ReactBridgeUtils.sendEvent("onSuccessfullLogin", data)
            }

        } else {
            // handleLoginResult lets a non-OK result through only when this extra is present with
            // the property alert source, so the non-null cast holds on this path.
            val loginInputDataModel =
                resultData?.extras?.get("LOGIN_INPUT_DATA") as TrueCallerLoginInputDataModel
            val dataModel = loginInputDataModel.source
            val data = bundleOf()
            data.putString("source", dataModel)
            ReactBridgeUtils.sendEvent("onPropertyAlertSheetClose", data)
        }
    }

    // ---------------- QUICK FILTERS ----------------
    private fun setupQuickFilters() {
        // Builds the horizontal chip row once, from setupWidgets. The MSE layout adds the collapse
        // listener, margins, wider spacing and a scroll listener that slides the filter panel; the
        // other layouts only get narrower spacing. An adapter is attached only on a grouping page
        // with grouping filters, or on a normal page in the empty grouping state; otherwise the
        // row has no adapter and the casts to QuickFilterAdapter elsewhere quietly do nothing.
        val rv = findViewById<RecyclerView>(ViewIds.rvQuickFilterOrConfigs)

        rv.layoutManager = LinearLayoutManager(
            this,
            RecyclerView.HORIZONTAL,
            false
        )
        rv.setHasFixedSize(true)
        if (AppUtils.helper.getPreferenceString(
                ValriLix.getInstance(),
                "KEY_SEARCH_FORM_ITEM_CONFIG"
            ) == "MSE_VERSION" && isMseVersion
        ) {
            // This second app bar listener drives isAppBarCollapsed; it has no duplicate guard,
            // which holds because this method runs only once.
            addAppBarOffsetSecondListener()
            val topMarginPx = AppUtils2.utils.dpToPixelsCtx(this, 10)
            val bottomMarginPx = AppUtils2.utils.dpToPixelsCtx(this, 8)

            rv.layoutParams = (rv.layoutParams as ConstraintLayout.LayoutParams).apply {
                topMargin = topMarginPx
                bottomMargin = bottomMarginPx
                marginStart = AppUtils2.utils.dpToPixelsCtx(this@SRPActivity, 0)
            }
            rv.addItemDecoration(SpacingItemDecoration2(8))
            rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    // While the app bar is collapsed, horizontal chip scrolling leaves the panel
                    // alone.
                    if (!isStateFlag()) {
                        val layoutManager =
                            recyclerView.layoutManager as LinearLayoutManager

                        // Scrolling the chips away from the first one shows the collapsed panel
                        // and returning to it hides it. With the first visible position at 2,
                        // expanded is true and updateQuickFilterVisibility gets (true, true).
                        onNrvVisibilityChanged(
                            expanded = if (layoutManager.findFirstVisibleItemPosition() == 0) {
                                false
                            } else {
                                true
                            },
                            animate = true
                        )
                    }
                }
            })
        } else {
            rv.addItemDecoration(SpacingItemDecoration2(5))
        }

        // Grouping pages take their chips from the grouping filter list, and an empty or null list
        // leaves the row without an adapter.
        if (viewModel?.isGroupingPage.isTrue()) {
            val filters = viewModel?.getGroupingQuickFilters()
            if (!filters.isNullOrEmpty()) {
                val adapter = QuickFilterAdapter(
                    filters,
                    object : QuickFilterAdapter.QuickFilterListener {
                        // The sort nudge opens the sort sheet and logs the nudge section.
                        override fun onSortNudge() {
                            onResetRequested()
                            presenter?.trackSearchEvent(SectionType.SORT_NUDGE.sectionName.name)
                        }

                        override fun onFilterSelected(filter: NewSrpQuickFilter) {
                            onQuickFilterSelected(filter)
                        }

                        override fun onFilterToggled(
                            filter: NewSrpQuickFilter,
                            selected: Boolean
                        ) {
                            // On grouping pages a toggle only reaches the presenter; the sort tick
                            // is not touched.
                            presenter?.applyQuickFilter(filter, selected)
                        }

                        override fun onUnhideRequested(filter: NewSrpQuickFilter) {
                            this@SRPActivity.openUnhideActivity()
                        }
                    }
                )

                rv.adapter = adapter
            }
        } else {
            // The non-null assertion needs initView to have set viewModel first; renderState, the
            // only route into here, runs after it.
            if (viewModel!!.isEmptyGroupingState) {
                val filters = viewModel!!.quickFilters
                // The sort tick is switched on when any selected chip is a sort parameter; this
                // loop never hides it.
                filters?.let { it ->
                    it.forEach {
                        if (viewModel?.hasSortByParam(it).isTrue() && it.isSelected) {
                            findViewById<ImageView>(ViewIds.ivTick).visibility = View.VISIBLE
                        }
                    }
                }

                val adapter = QuickFilterAdapter(
                    filters,
                    object : QuickFilterAdapter.QuickFilterListener {
                        override fun onSortNudge() {
                            onResetRequested()
                            presenter?.trackSearchEvent(SectionType.SORT_NUDGE.sectionName.name)

                        }

                        override fun onFilterSelected(filter: NewSrpQuickFilter) {
                            onQuickFilterSelected(filter)
                        }

                        override fun onFilterToggled(
                            filter: NewSrpQuickFilter,
                            selected: Boolean
                        ) {
                            // For a sort chip the tick follows the new selection before the
                            // presenter applies the filter.
                            if (presenter?.hasSortByParam(filter).isTrue()) {
                                if (selected) {
                                    findViewById<ImageView>(ViewIds.ivTick).visibility = View.VISIBLE
                                } else {
                                    findViewById<ImageView>(ViewIds.ivTick).visibility = View.GONE
                                }
                            }
                            presenter?.applyQuickFilter(filter, selected)
                        }

                        override fun onUnhideRequested(filter: NewSrpQuickFilter) {
                            this@SRPActivity.openUnhideActivity()
                        }
                    }
                )

                rv.adapter = adapter
            }
        }
    }

    // ---------------- WIDGETS ----------------
    private fun setupWidgets() {
        // Builds the root list adapter once. Grouping and dealer pages get a dispatcher with no
        // widget adapters; normal pages get ten tagged SrpAdapters sharing the intent res/com,
        // preference and property type. The chip row is set up before the dispatcher is attached
        // to the list, and the page load time is then tracked against the timestamp onCreate
        // stored first thing.
        if ((viewModel?.isGroupingPage.isTrue()) || (intent?.extras
                ?.getString("KEY_FD_SRP") != null)
        ) {
            listAdapter = SrpAdapterDispatcher()
        } else {
            r2mAdapter = SrpAdapter(
                "SRP_PAGE", viewModel?.intentResCom,
                viewModel?.intentPreference,
                viewModel?.searchRequest?.propertyType
            )
            npSrpAdapter = SrpAdapter(
                "NPSRP_WIDGET_TAG",
                viewModel?.intentResCom,
                viewModel?.intentPreference,
                viewModel?.searchRequest?.propertyType
            )
            coworkingAdapter = SrpAdapter(
                "COWORKING_WIDGET_TAG",
                viewModel?.intentResCom,
                viewModel?.intentPreference,
                viewModel?.searchRequest?.propertyType
            )
            crossSellAdapter = SrpAdapter(
                "NPSRP_CROSSSELL_WIDGET_TAG",
                viewModel?.intentResCom,
                viewModel?.intentPreference,
                viewModel?.searchRequest?.propertyType
            )
            popularAdapter = SrpAdapter(
                "POPULAR_WIDGET_TAG", viewModel?.intentResCom,
                viewModel?.intentPreference,
                viewModel?.searchRequest?.propertyType
            )
            // This R2M instance replaces the one built above, and it is the instance handed to the
            // dispatcher and refreshed by tag.
            r2mAdapter = SrpAdapter(
                "R2M_WIDGET_TAG", viewModel?.intentResCom,
                viewModel?.intentPreference,
                viewModel?.searchRequest?.propertyType
            )
            newLaunchAdapter = SrpAdapter(
                "NEW_LAUNCH_WIDGET_TAG",
                viewModel?.intentResCom, viewModel?.intentPreference,
                viewModel?.searchRequest?.propertyType
            )
            comInvestmentAdapter = SrpAdapter(
                "COM_INVESTMENT_WIDGET_TAG", viewModel?.intentResCom,
                viewModel?.intentPreference,
                viewModel?.searchRequest?.propertyType
            )
            inDemandAdapter = SrpAdapter(
                "IN_DEMAND_WIDGET_TAG", viewModel?.intentResCom,
                viewModel?.intentPreference,
                viewModel?.searchRequest?.propertyType
            )
            srpListItem = SrpAdapter(
                "ASSURED_RETURN_WIDGET_TAG", viewModel?.intentResCom,
                viewModel?.intentPreference,
                viewModel?.searchRequest?.propertyType
            )

            rentalYieldAdapter = SrpAdapter(
                "RENTAL_YIELD_WIDGET_TAG", viewModel?.intentResCom,
                viewModel?.intentPreference,
                viewModel?.searchRequest?.propertyType
            )
            // The dispatcher receives the widget adapters in this order plus the page identifier;
            // each tag string used here must match a branch in onShortlistTaskStatusChanges for
            // that widget to refresh after a shortlist.
            listAdapter = SrpAdapterDispatcher(
                npSrpAdapter, crossSellAdapter, popularAdapter,
                r2mAdapter, newLaunchAdapter, comInvestmentAdapter, inDemandAdapter,  srpListItem, rentalYieldAdapter, coworkingAdapter,
                pageIdentifierModel = viewModel?.pageIdentifier,
            )
        }
        setupQuickFilters()
        findViewById<RecyclerView>(ViewIds.rvSrpResult).adapter = listAdapter

        val util = AppUtils.helper
        util.trackPageLoadTime(
            "SRP",
            pageIdentifierModel,
        SRPActivity::class.simpleName,
        util.getLongPreference(
            this, "PERFORMANCE_TRACK_LOAD_TIME"
        ))
    }

    /**
     * Opens the dealer layer for the whole search when the card on a dealer page is tapped. The
     * "LocalityID" entry holds the comma-joined locality ids, for example [12, 40] gives "12,40"
     * with EOI_Locality false; with no localities it takes viewModel.localityId and EOI_Locality
     * true. The variable named cityID holds that locality value.
     */
    private fun openDealerLayer() {
        val cityID: String?
        val state = viewModel?.searchStateLiveData?.value
        var filters = state?.searchParams
        val localityIds = filters?.localityIds
        val eoiLocality: Boolean
        if (localityIds.isNullOrEmpty()) {
            cityID = viewModel?.localityId
            eoiLocality = true
        } else {
            cityID = localityIds?.joinToString(",")
            eoiLocality = false
        }

        val extras = intent?.extras
        val referrer: String?
        if (extras != null && extras["KEY_FD_SRP"] != null) {
            referrer = "SRP"
        } else {
            referrer = pageIdentifierModel?.referrer
        }

        val data = Bundle()
        data.putString("key_id", ReactNativeScreen.DEALER_LAYER.identifier)
        // toString on a missing extra gives the text "null" rather than null, and the same holds
        // for resComFlag and preference below.
        data.putString("profileId", intent?.extras?.get("profileId").toString())
        data.putString("CityID", filters?.cityIds?.joinToString(","))
        data.putString("LocalityID", cityID)

        data.putString("resComFlag", filters?.resCom.toString())
        data.putString("preference", filters?.preference.toString())
        data.putString("referrer", referrer)
        data.putString("page", "SRP")
        data.putBoolean("EOI_Locality", eoiLocality)
        data.putBoolean("visible", true)
        data.putBoolean("transparentStatusBar", true)
        data.putString("dealer_layer", "dealer_layer")
        data.putBoolean("dealerSrp", true)

        TransparentActivityLauncher.startTransparentActivity(this, data)
    }
    private var pageNumber = 1

    /**
     * Static helpers: three ways of splicing the VSP widget into the current result list, a
     * per-frame chip row mover, and the two entry points other screens use to open this activity.
     */
    companion object Launcher {

        /**
         * Inserts the new widget right after the tapped row, then looks for an older VSP widget in
         * widgetIndex..widgetIndex+2 and removes the first it finds. The insert happens first, so
         * rows after it have moved by one. With currentPosition 5 and widgetIndex 2, the widget
         * goes to 6; if an old one sits at 3 it is removed and the new one ends at 5.
         */
        private fun insertVspWidgetAndRemoveOld(
            items: MutableList<ListItem>?,
            currentPosition: Int,
            vspWidget: ListItem,
            activity: SRPActivity,
            widgetIndex: Int
        ) {
            items?.let {
                // Nothing happens unless a row exists after the insertion point: currentPosition 5
                // needs at least 7 items.
                if (items.size > currentPosition + 1) {
                    // Add widget after current position
                    items.add(currentPosition + 1, vspWidget)
                    // The dispatcher gets the list plus an INSERTED range of one at the new index;
                    // "R" and "S" are passed as fixed res/com and preference values. The following
                    // row is rebound too.
                    activity.listAdapter?.updateItems(
                        items, null, Triple(
                            currentPosition + 1, 1, ChangeType.INSERTED
                        ), "R", "S"
                    )
                    activity.listAdapter?.notifyItemChanged(currentPosition + 2)

                    AppLog.logDebug("VSP List after change 2", items.toString())

                    // Scan nearby indexes to find existing VSP_WIDGET
                    for (i in widgetIndex..widgetIndex + 2) {
                        if (i < items.size) {
                            val model = items[i]
                            // Only keyed items whose extras carry key_id "VSP_WIDGET" count as an
                            // old widget; after one removal the method returns, so at most one is
                            // dropped.
                            if (model is SrpKeyedItem && model.extras?.get("key_id") == "VSP_WIDGET") {
                                // Remove old widget
                                items.removeAt(i)
                                activity.listAdapter?.updateItems(
                                    items, null, Triple(
                                        0, 0, ChangeType.SET_CHANGE
                                    ), "R", "S"
                                )
                                activity.listAdapter?.notifyItemRemoved(i)
                                return
                            }
                        }
                    }
                }
            }
        }

        /**
         * Plain insertion after the tapped row, used once an older widget has already been removed
         * by the caller; the row after it is not rebound.
         */
        private fun insertVspWidget(
            items: MutableList<ListItem>?,
            currentPosition: Int,
            vspWidget: ListItem,
            activity: SRPActivity
        ) {
            items?.let {
                if (items.size > currentPosition + 1) {
                    // Add widget after current position
                    items.add(currentPosition + 1, vspWidget)
                    activity.listAdapter?.updateItems(
                        items, null, Triple(
                            currentPosition + 1, 1, ChangeType.INSERTED
                        ), "R", "S"
                    )
                    AppLog.logDebug("VSP List after change 2", items.toString())
                }
            }
        }

        /**
         * Used when no earlier tap is recorded; inserts after the tapped row, passes a range count
         * of 2 to the dispatcher and rebinds the row after the widget.
         */
        private fun insertVspWidgetAfterSection(
            items: MutableList<ListItem>?,
            currentPosition: Int,
            vspWidget: ListItem,
            activity: SRPActivity
        ) {
            items?.let {
                if (items.size > currentPosition + 1) {
                    // Add widget after current position
                    items.add(currentPosition + 1, vspWidget)
                    activity.listAdapter?.updateItems(
                        items, null, Triple(
                            currentPosition + 1, 2, ChangeType.INSERTED
                        ), "R", "S"
                    )
                    activity.listAdapter?.notifyItemChanged(currentPosition + 2)
                    AppLog.logDebug("VSP List after change 3", items.toString())
                }
            }
        }

        /**
         * Frame callback for animateQuickFilterSlide: moves the chip row to the animated x.
         */
        private fun animateQuickFilterX(activity: SRPActivity, value: ValueAnimator) {
            val floatValue = value.animatedValue as Float
            activity.findViewById<RecyclerView>(R.id.rvQuickFilterOrConfigs).x = floatValue
        }
        /**
         * Opens a results page. A flags value of -1 keeps the intent's default flags. With no
         * title the "page" extra becomes "GROUP_SRP" or "SRP" from the request's grouping flag,
         * otherwise the title itself; handleIntentExtras later reads it. The caller's bundle is
         * changed in place, and "checkNewSrp" true is what initView turns into isMseVersion.
         */
        fun launch(
            activity: Activity, intentBundle: Bundle, flags: Int = -1, extraData: String? = null, title: String? = null,
            eoiPush: Boolean? = true
        ) {
            val intent = Intent(activity, SRPActivity::class.java)
            if (flags != -1) {
                intent.flags = flags
            }

            if (title == null || title.isEmpty()) {
                val currentRequest = intentBundle.getSerializable("KEY_INTENT_REQUEST") as? SearchRequest
                if (isTrue(currentRequest?.isGroupingPage?.toBoolean())) {
                    intentBundle.putString("page", "GROUP_SRP")
                } else {
                    intentBundle.putString("page", "SRP")
                }
            } else {
                intentBundle.putString("page", title)
            }

            val currentRequest = intentBundle.getSerializable("KEY_INTENT_REQUEST") as? SearchRequest
            
            if (currentRequest?.src == null && eoiPush != null && eoiPush) {
            }
            intentBundle.putBoolean("checkNewSrp", true)
            intentBundle.putString("KEY_HP_PROP_LANDING_PAGE", extraData)
            intent.putExtras(intentBundle)
            activity.startActivity(intent)
        }

        /**
         * Same preparation as launch, but started for a result; openProjectHeaderDetail uses it
         * with code 821, whose result reloads this page.
         */
        fun launchForResult(
            activity: Activity, intentBundle: Bundle, flags: Int = -1, extraData: String? = null, title: String? = null,
            eoiPush: Boolean? = true, requestCode: Int
        ) {
            val intent = Intent(activity, SRPActivity::class.java)
            if (flags != -1) {
                intent.flags = flags
            }
            if (title == null || title.isEmpty()) {
                val currentRequest = intentBundle.getSerializable("KEY_INTENT_REQUEST") as? SearchRequest
                if (isTrue(currentRequest?.isGroupingPage?.toBoolean())) {
                    intentBundle.putString("page", "GROUP_SRP")
                } else {
                    intentBundle.putString("page", "SRP")
                }
            } else {
                intentBundle.putString("page", title)
            }
            val currentRequest = intentBundle.getSerializable("KEY_INTENT_REQUEST") as? SearchRequest

            if (currentRequest?.src == null && eoiPush != null && eoiPush) {
            }
            intentBundle.putBoolean("checkNewSrp", true)
            intentBundle.putString("KEY_HP_PROP_LANDING_PAGE", extraData)
            intent.putExtras(intentBundle)
            activity.startActivityForResult(intent, requestCode)
        }
    }


    /**
     * Shows a chooser only when the presenter builds a share intent; the share event is tracked
     * either way.
     */
    private fun shareListing(activity: SRPActivity, view: View) {
        val share = activity.presenter?.buildIntentDefault()
        if (share != null) {
            activity.startActivity(Intent.createChooser(share, "Share via..."))
        }
        activity.presenter?.trackSearchEventFinal("HAMBURGER.SHARE")
    }

    /**
     * The collapsed filter panel's tap. "Filters" is not a label in mapFilterToKey, so the filter
     * sheet opens with an empty active filter.
     */
    private fun openFilters(activity: SRPActivity, view: View) {
        activity.applyFilterSearch("Filters")
        activity.presenter?.trackSearchEvent(SectionType.FILTER_NUDGE.sectionName.name)
    }

    /**
     * Hides the BOC snack bar, brings back the top section and stores BOC_WIDGET false, which
     * stops initView from fetching the banner on later visits.
     */
    private fun dismissBocWidget(activity: SRPActivity, view: View) {
        setVisible(activity.findViewById<LinearLayout>(ViewIds.bocSnack), false)
        setVisible(activity.findViewById<RelativeLayout>(ViewIds.top_section), true)
        AppUtils.helper.savePrefBoolean(activity, "BOC_WIDGET", false)
    }

    /**
     * Storing bossVisible false makes renderState hide the banner on every later render.
     */
    private fun dismissBossBanner(activity: SRPActivity, view: View) {
        activity.findViewById<ConstraintLayout>(ViewIds.bossBanner).visibility = View.GONE
        AppUtils.helper.savePrefBoolean(activity, "bossVisible", false)
    }

    private fun openBocLanding(activity: SRPActivity, view: View) {
        val model = BOCModel()
        model.referrer = "SRP"
        model.referrerSection = "SRP_BANNER"
        model.flow = "boc_landingPage"

        BrokerOwnerConnectLauncher.launch(
            activity,
            model
        )
    }


    /**
     * A page opened from a web view leaves through the base class back handling, skipping
     * handleBackPressed and its routing.
     */
    private fun handleBackClick(activity: SRPActivity, view: View) {
        if (activity.intent.getBooleanExtra("comingFromWebView", false)) super.onBackPressed() else
            activity.handleBackPressed()
    }

    /**
     * The search bar's tap. When the page came from "SF", the next version code is above the
     * remote minimum (50 if the config is missing or unparsable) and this client id is not listed,
     * it simply goes back; otherwise it opens the filter form. Example: minimum 50, version 51,
     * source "SF", client not listed gives back navigation; version 50 opens the form.
     */
    private fun openFilterFormOrExit(activity: SRPActivity, view: View) {
        // get RnA parameter value

        val min_value = 50
        val abModel = Gson().fromJson(RemoteConfigManager.rnABValue, RnABValueModel::class.java)
        val minValue = abModel?.minValue?.toInt() ?: min_value
        var clientID = ValriLix.getClientId()
        var idsList = abModel?.idsList?.contains(clientID)
            ?: false // Check if client id exists in ids list

        val versionCode: Int = HomePageUtils.getNextVersionCode().toInt()

        // get the key page source
        val keyPageSource = activity.intent?.extras?.get("KEY_PAGE_SOURCE")
        if (keyPageSource.toString().equals("SF") && versionCode > minValue && !idsList)
            super.onBackPressed()
        else {
            activity.presenter?.let {
                // Missing presenter values fall back to "R" and "S", the same defaults used when
                // there is no presenter at all.
                val resCom = it.getIntentResCom() ?: "R"
                val preference = it.getIntentPreference() ?: "S"

                FilterFormHelper.launchFilterForm(
                    activity,
                    resCom = resCom,
                    preference = preference
                )
            } ?: FilterFormHelper.launchFilterForm(activity, resCom = "R", preference = "S")

        }
    }

    /**
     * Opens the shortlisted screen in a transparent React Native activity and tracks the menu
     * action.
     */
    private fun openShortlist(activity: SRPActivity, view: View) {
        val launchOptions = bundleOf("key_id" to "Shortlisted")
        val intent = Intent(activity, ReactNativeTransparentActivity::class.java)
        intent.putExtra("launchOptions", launchOptions)
        activity.startActivity(intent)
        activity.presenter?.trackSearchEventFinal("HAMBURGER.SHORTLIST")
    }

    /**
     * Opens a nested results page for one project header, started for result with code 821 so that
     * returning reloads this page; the slide animation pairs with the reverse slide in finish.
     */
    private fun openProjectHeaderDetail(query: String?, projectPreview: ProjectPreview?) {
        val extras = Bundle()

        extras.putSerializable(
            "KEY_INTENT_REQUEST",
            presenter?.buildProjectHeaderRequest(query, projectPreview?.projectId, projectPreview?.resCom)
        )
        extras.putSerializable("KEY_INTENT_PROJECT_HEADER_DETAIL", projectPreview)
        extras.putString("KEY_INTENT_RES_COM", presenter?.getIntentResCom())
        extras.putString("KEY_INTENT_PREFERENCE", presenter?.getIntentPreference())
        launchForResult(this, extras, requestCode = 821)
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Does nothing for a null or empty path; otherwise the path is appended to a fixed base
     * address and opened in the generic web view.
     */
    private fun openReturnHomeWebView(url: String?) {
        if(url.isNullOrEmpty()) return
        val intent = Intent(this, GenericWebViewActivity::class.java)
        intent.putExtra("webViewTitle", "Return to home")
        val baseUrl = "https://www.homes-portal.example" + url
        intent.putExtra("WEBVIEW_URL", baseUrl)
        startActivity(intent)
        AppUtils2.utils.overrideTransition(this,"fadein")
    }

    private fun launchXidInit(model: ProjectModel) {

        val xidInitParams = XidInitParams(

            this, "SRP", presenter!!.buildSearchKey(), 0,
            arrayListOf(model.projId), model.projId, model.projRescom
        )

        xidInitParams.mScreenName = presenter!!.buildSearchKey()
        xidInitParams.mKeyStringEncryptedInput = presenter!!.pageTitle
        //passing (mKeyStringEncryptedInput and quickFilter) search params in case of srp
        xidInitParams.xidSearchParams(
            keyStringEncryptedInput = presenter!!.pageTitle,
            keySearchURL = "",
            keyTotalSearchResults = presenter!!.getCountFromState(),
            intentKeyNpSearchParams = presenter!!.searchParamsModel,
            keyEncryptedInput = ""
        )
        val bhkType = "bedroom_num"
        val propertyType = "property_type"
        val stayType = "transact_type"
        xidInitParams.srpData =
            XidInitParams.SrpData().apply {
                bedrooms = presenter?.getSearchRequest()?.map?.get(bhkType)
                this.propertyType = presenter?.getSearchRequest()?.map?.get(propertyType)
                transactType = presenter?.getSearchRequest()?.map?.get(stayType)
            }

        xidInitParams.mPreference = presenter?.getIntentPreference()
        AppUtils.helper.openXidScreen(xidInitParams)

    }

    /**
     * Also stores the sheet in bottomSheetPresenter, which the React Native filter events later
     * dismiss; those handlers need this to have run once, since reading an unset lateinit throws.
     */
    private fun showAutoSaveSheet(bundle: Bundle?) {
        bottomSheetPresenter = ReactNativeBottomSheet.newInstance(bundle ?: Bundle())
        bottomSheetPresenter.show(supportFragmentManager, "AUTO_SAVE")
    }

    private fun handleLoginResult(resultCode: Int, data: Intent?) {
        // Any result code other than RESULT_OK is ignored, except for the property alert source,
        // which also handles non-OK results.
        if (resultCode == RESULT_OK || (data?.extras?.get("LOGIN_INPUT_DATA") as? TrueCallerLoginInputDataModel)?.source == "SOURCE_PROPERTY_ALERT") {
            // Non-null cast: a RESULT_OK without the login extra throws here. Sources other than
            // the two known ones are only logged.
            val loginInput = data?.extras?.get("LOGIN_INPUT_DATA") as TrueCallerLoginInputDataModel
            when (loginInput.source) {
                "SOURCE_PROPERTY_ALERT" -> onPropertyAlertResult(resultCode, data)
                "SOURCE_SHORTLISTING" -> handleLoginResult2(resultCode, data)
                else -> AppLog.log("SRPActivity", "Source unhandled")
            }
        }
    }

    /**
     * The filter button's tap. Grouping pages open the form in "FF_XID" mode with their search
     * parameters; other pages use "FF" with none. The request code 1222 has no branch in
     * onActivityResult and only reaches the presenter's onActivityResult.
     */
    private fun openFilterForm() {
        val formSource = if (presenter?.isGroupingPage.isTrue()) "FF_XID" else "FF"
        val searchParamsModel =
            if (presenter?.isGroupingPage.isTrue()) presenter?.searchParamsModel else null
        val includeCoworkingToggle =
            intent.extras?.getString("KEY_FILTER_FORM_INCLUDE_COWORKING_TOGGLE")
        FilterFormActivity.start(
            this,
            presenter?.getIntentResCom(),
            presenter?.getIntentPreference(),
            formSource,
            1222,
            "FILTER_FORM",
            includeCoworkingToggle,
            searchParamsModel,
            presenter?.getFilterMap()
        )
    }

    /**
     * Opens the filter form sheet
     * [buttonText] - Clicked Filter Button Item's Text to figure out which filter button is clicked
     */
    private fun applyFilterSearch(buttonText: String) {
        // The label picks the key; seat count depends on the property type. "No. Of Seats" with a
        // type containing "93" gives "seatCountRng", any other type "seatNum".
        val filterNameKey = mapFilterToKey(buttonText, presenter?.requestMap?.get("property_type"))

        // Defaults to "100" when the preference is unset.
        var _99_ab = AppUtils.helper.getPreference(applicationContext, "99_AB", "100")

        // The presenter's model is copied first, so the edits below (activeFilter, plan prices,
        // budget labels, bathroom) change the copy, not the presenter's state.
        val searchParamsModel = presenter?.searchParamsModel?.let { Gson().fromJson(Gson().toJson(it), it::class.java) }.also {
            it?.activeFilter = filterNameKey
        }
        val srpConfig = presenter?.srpConfigLiveData?.value
        // For plan types the price strings are cut to whole numbers, so "1500.0" becomes "1500".
        if (searchParamsModel?.minPriceForPlan != null &&
            presenter?.requestMap?.get("property_type")?.contains("93") == true
        ) {
            val minPlanPrice: String =
                searchParamsModel?.minPriceForPlan?.toFloat()?.toInt()?.toString() ?: ""
            searchParamsModel?.minPriceForPlan = minPlanPrice
        }
        if (searchParamsModel?.maxPriceForPlan != null &&
            presenter?.requestMap?.get("property_type")?.contains("93") == true
        ) {
            val maxPlanPrice: String =
                searchParamsModel?.maxPriceForPlan?.toFloat()?.toInt()?.toString() ?: ""
            searchParamsModel?.maxPriceForPlan = maxPlanPrice
        }
        // Budget labels come from the raw request map, so they mirror what was searched rather
        // than the model.
        searchParamsModel?.budget_min_label =
            (presenter?.requestMap?.get("budget_min"))
        searchParamsModel?.budget_max_label =
            (presenter?.requestMap?.get("budget_max"))
        // Adds one to a numeric bathroom value, so "2" goes to the sheet as "3". A null bathroom
        // passes both string checks and turns into the text "null".
        if (searchParamsModel?.bathroom != "null" && searchParamsModel?.bathroom != "" && searchParamsModel != null) {
            val value: String? = searchParamsModel.bathroom
            searchParamsModel.bathroom = (value?.toInt()?.plus(1)).toString()
        }

        // Everything the React Native filter form needs travels as one JSON string under
        // "filterProps". Any exception while building it is printed and no sheet opens. "cityId"
        // and "commercial_category" read the presenter's own model, not the edited copy.
        try {
            bundleOf(
                "key_id" to ReactNativeScreen.FILTER_FORM.identifier,
                "filterProps" to JSONObject(
                    mapOf(
                        "resCom" to presenter?.getIntentResCom(),
                        "facets" to presenter?.facetsMapNullable.toJsonString(),
                        "search_params" to Gson().toJson(searchParamsModel),
                        "preference" to presenter?.getIntentPreference(),
                        "isTupleGrouping" to false,
                        "VIDEO_TOUR_CITIES" to ArrayList<String>(),
                        "cityId" to presenter?.searchParamsModel?.cityMap?.get(0)?.name,
                        "_99_ab" to _99_ab,
                        "seenProperties" to AppUtils.helper.getSeenProperties(),
                        "leftFilterLocalities" to presenter?.localityFacets.toJsonString()
                            .toString(),
                        "activeFilter" to filterNameKey,
                        "commercial_category" to if (presenter?.getIntentResCom() == "C")
                            presenter?.searchParamsModel?.commercialCategory
                        else
                            "",
                        "customData" to srpConfig.toJsonString(),
                        "filters" to Gson().toJson(searchParamsModel),
                        "properties" to presenter?.searchResultProperties.toJsonString(),
                        "vtBookedProperties" to presenter?.bookedProperties.toJsonString(),
                        "isNpSrp" to presenter?.isGroupingPage,
                        "page" to presenter?.viewState,
                        "PROFILEID" to presenter?.emptyString,
                        "investorInfo" to {},
                        "vsp" to presenter?.searchResultVsp.toJsonString(),
                        "count" to presenter?.searchStateLiveData?.value?.getResultCount(),
                        "client_id" to ValriLix.getClientId(),
                        "start_time" to System.currentTimeMillis()
                    )
                ).toString()
            ).let {
                showAutoSaveSheet(it)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    private fun initView() {
        // One SrpViewModel, scoped to this activity, is stored in both presenter and viewModel
        // before anything else reads them.
        val presenter = ViewModelProviders.of(this).get(SrpViewModel::class.java).also { this.presenter = it; viewModel = it }
        presenter.updateSrpWidgetConfig()
        // The BOC banner is fetched only for agent users who have not dismissed it, and only on
        // commercial ("C") searches.
        if (HomePageUtils.isAgentUser() && AppUtils.helper.getBooleanPreferenceWithDefault(
                this,
                "BOC_WIDGET",
                true
            )
        ) {
            if (intent.extras?.get("KEY_INTENT_RES_COM") == "C")
                presenter.fetchBocBanner()
        }

            // Search tracking is sent only when a preference extra exists; a preference that is
            // not a String would fail the cast.
            intent.extras?.get("KEY_INTENT_PREFERENCE")?.let { preference ->
                presenter.sendSearchTracking(
                    preference as String,
                    intent.extras?.get("KEY_INTENT_REQUEST") as SearchRequest?
                )
            }
            // A dealer page re-enables the repository and starts from a clean state: pageNumber 1,
            // loaded false and tracking page 1.
            if (intent.extras?.get("KEY_FD_SRP") != null) {
                presenter.srpRepository?.setEnabled(true)
                resetSearchState()
                currentPage = 1
            }

            // Only the Boolean true counts; a String "true" or a missing extra gives false.
            isMseVersion = intent.extras?.get("checkNewSrp") == true

        val request = intent.extras?.getSerializable("KEY_INTENT_REQUEST") as? SearchRequest
        // True when the request does not mark a grouping page, so the compact v2 toolbar is only
        // used on normal MSE pages.
        val groupingPageFlag = request?.isGroupingPage().toBoolean().isNullOrFalse()
        if (AppUtils.helper.getPreferenceString(
                ValriLix.instance,
                "KEY_SEARCH_FORM_ITEM_CONFIG"
            ) == "MSE_VERSION" && isMseVersion && groupingPageFlag
        ) {
            // Swaps in the second toolbar and hides the bottom bar. The chip row's end margin of
            // -100 dp and end padding of 100 dp make the view reach 100 dp past the edge while its
            // content still ends where it did, which leaves room for the row to slide left.
            toolbar.visibility = View.GONE
            toolbar_v2.visibility = View.VISIBLE
            srpBottomBar.hide()
            rvQuickFilterOrConfigs.layoutParams = (rvQuickFilterOrConfigs.layoutParams as ConstraintLayout.LayoutParams).also {
                it.marginEnd = DisplayUtils.dpToPixelsCtx(this, -100)
            }
            rvQuickFilterOrConfigs.setPadding(
                rvQuickFilterOrConfigs.paddingLeft,
                rvQuickFilterOrConfigs.paddingTop,
                DisplayUtils.dpToPixelsCtx(rvQuickFilterOrConfigs.context, 100),
                rvQuickFilterOrConfigs.paddingBottom
            )
        }else{
            toolbar.visibility = View.VISIBLE
            toolbar_v2.visibility = View.GONE
            srpBottomBar.show()
        }
        // The search id comes from the page referrer; then the "page" extra is read before
        // presenter.init receives the same extras.
        presenter.srpRepository?.setSearchId(pageIdentifierModel?.referrer)
        handleIntentExtras(intent.extras)
        presenter.init(intent.extras, pageIdentifierModel)
        updateToolbarTextAppearance(R.style.semibold_list_header)

        // Each click listener hands off to a named method that takes the view.
        gotIt.setOnClickListener {
            dismissBocWidget(this, it)
        }
        bossCross.setOnClickListener {
            dismissBossBanner(this, it)
        }
        bossActionButton.setOnClickListener {
            openBocLanding(this, it)
        }
        back_srp.setOnClickListener {
            handleBackClick(this, it)
        }
        srp_search.setOnClickListener {
            openFilterFormOrExit(this, it)
        }
        shortlist.setOnClickListener {
            openShortlist(this, it)
        }
        share.setOnClickListener {
            shareListing(this, it)
        }

        collapse_filter.setOnClickListener {
            openFilters(this, it)
        }

        llSort.setOnClickListener {
            onRefreshClick(it)
        }

        llFilter.setOnClickListener {
            onHeadClick(it)
        }
        // scrollListener is a property initialised when the activity object is built, so it is
        // ready here even though it is declared near the end of the class.
        rvSrpResult.layoutManager = WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvSrpResult.addOnScrollListener(scrollListener)

        // A banner whose first entry has an EOI limit sub id replaces the top section with the BOC
        // snack bar; no sub id shows the top section.
        presenter.bocBannerLiveData?.observe(this, object : Observer<BocBannerResponseModel> {
            override fun onChanged(it: BocBannerResponseModel) {
                it?.let { bocBannerResponseModel ->
                    when (bocBannerResponseModel.data?.firstOrNull()?.eoiLimit?.subId) {
                        null -> {
                            bocSnack.setVisible(false)
                            top_section.setVisible(true)
                        }
                        else -> {
                            bocSnack.setVisible(true)
                            top_section.setVisible(false)
                        }
                    }
                }
            }
        })

        // Each new search state is drawn by renderState, then loaded is set to true.
        presenter.searchStateLiveData.observe(this, object : Observer<SrpUiState> {
            override fun onChanged(it: SrpUiState) {
                onSortedItemSelected(it)
            }
        })
        // A project chosen by the presenter opens its detail page and closes this page.
        presenter.projectLiveData.observe(this, object : Observer<ProjectModel> {
            override fun onChanged(t: ProjectModel) {
                onProjectSelected(t)
                finish()
            }
        })
        presenter.srpStateLiveData.observe(this, object : Observer<OneShotValue<NetworkState>> {
            override fun onChanged(state: OneShotValue<NetworkState>) {
                // The whole handler sits inside takeOnce()?.let, so it is skipped whenever
                // takeOnce returns null. Anything but success ends the loading indicator, running
                // shows the shimmer and pauses the chat bot, and any other status stops the
                // shimmer and resumes it.
                state.takeOnce()?.let { state ->
                    if (state != NetworkState.success())
                        getNnBaseHelper()?.finishLoading()

                    if (state.status == LoadStatus.RUNNING) {
                        shimmerRoot.startShimmer()
                        getChatBotManager()?.setBotEnabled(false)
                    } else {
                        shimmerRoot.stopShimmer()
                        getChatBotManager()?.resumeBot()
                    }

                    if (state.status == LoadStatus.SUCCESS) {
                        // On success the card receives the presenter's nudge types under the
                        // preselected nudge key when they exist.
                        presenter.nudgeTypes?.let { findViewById<NNCardView>(R.id.rvQuickFilterOrConfigsSection).setCustomData(
                            mapOf(
                                ListingParamKeys.getPreSelectedNudgeKey() to it
                            )
                        ) }
                    }

                    shimmerRoot.setVisible(state.status == LoadStatus.RUNNING)
                    rvSrpResult.setVisible(state.status == LoadStatus.SUCCESS)
                    // The chip card needs success and the empty grouping state, and stays hidden
                    // when the MSE preference is off, nothing has rendered yet and grouping data
                    // exists. Example: preference off, loaded false, grouping data present gives
                    // hidden even on success.
                    rvQuickFilterOrConfigsSection.setVisible(
                        state.status == LoadStatus.SUCCESS
                                && !(AppUtils.helper.getPreferenceString(
                            ValriLix.instance,
                            "KEY_SEARCH_FORM_ITEM_CONFIG"
                        ) != "MSE_VERSION"
                                        && !loaded
                                        && presenter.hasGroupingData())
                                && presenter.isEmptyGroupingState
                    )
                    if (AppUtils.helper.getPreferenceString(
                            ValriLix.instance,
                            "KEY_SEARCH_FORM_ITEM_CONFIG"
                        ) != "MSE_VERSION"
                                    && !loaded
                                    ) {
                        // The bottom bar is managed here only before the first render on non-MSE
                        // pages; it shows on success when there is no grouping data and no dealer
                        // extra.
                        srpBottomBar.setVisible(state.status == LoadStatus.SUCCESS && !presenter.hasGroupingData() && intent?.extras?.get("KEY_FD_SRP") == null)
                    }

                    presenter.hasGroupingData()
                    appBarLayout.setVisible(state.status == LoadStatus.SUCCESS)
                    error_layout.setVisible(state.status == LoadStatus.FAILED)
                    // A failed load shows the error fragment for its type; the next success
                    // removes it through forwardRefresh.
                    if (state.status == LoadStatus.FAILED) {
                        state.errorType?.let { showErrorFragment(it) }
                    }
                    if (state.status == LoadStatus.SUCCESS)
                        forwardRefresh()

                    // Rebuilding the menu re-runs onPrepareOptionsMenu, so the search icon follows
                    // the page type.
                    invalidateOptionsMenu()
                }
            }
        })
        presenter.searchResultsStateLiveData.observe(
            this,
            object : Observer<OneShotValue<NetworkState>> {
                override fun onChanged(state: OneShotValue<NetworkState>) {
                    // Paging results. The state goes to the dispatcher, and a failure shows a
                    // retry snack bar; the non-null assertion requires every failed state to carry
                    // an error type.
                    state.takeOnce()?.let { state ->
                        if (state != NetworkState.success())
                            getNnBaseHelper()?.finishLoading()
                        searchHelper?.setNetworkState(state)
                        if (state.status == LoadStatus.FAILED) {
                            AppUtils.helper.showRetrySnackbar(
                                srpRootView,
                                getString(state.errorType!!.titleResource),
                                -1,
                                "Retry",
                                retryListener = RefreshPropertiesAction(this@SRPActivity)
                            )
                        }
                    }
                }
            })

        // Each per-widget stream below forwards its state to one adapter, and a null adapter
        // simply drops the state.
        presenter.r2mStateLiveData.observe(this, object : Observer<OneShotValue<NetworkState>> {
            override fun onChanged(state: OneShotValue<NetworkState>) {
                state.takeOnce()?.let { r2mAdapter?.bindNetworkState(it) }
            }
        })

        presenter.topStateLiveData.observe(this, object : Observer<OneShotValue<NetworkState>> {
            override fun onChanged(state: OneShotValue<NetworkState>) {
                state.takeOnce()?.let { topFragment?.bindNetworkState(it) }
            }
        })

        presenter.assuredLiveData.observe(this, object : Observer<OneShotValue<NetworkState>> {
            override fun onChanged(state: OneShotValue<NetworkState>) {
                state.takeOnce()?.let { gridFragment?.bindNetworkState(it) }
            }
        })

        presenter.rentLiveData.observe(this, object : Observer<OneShotValue<NetworkState>> {
            override fun onChanged(state: OneShotValue<NetworkState>) {
                state.takeOnce()?.let { npsrpAdapter?.bindNetworkState(it) }
            }
        })
        presenter.crossSellState.observe(this, object : Observer<OneShotValue<NetworkState>> {
            override fun onChanged(state: OneShotValue<NetworkState>) {
                state.takeOnce()?.let { mapFragment?.bindNetworkState(it) }
            }
        })
        presenter.rentalYieldLiveData.observe(this, object : Observer<OneShotValue<NetworkState>> {
            override fun onChanged(state: OneShotValue<NetworkState>) {
                state.takeOnce()?.let { footerFragment?.bindNetworkState(it) }
            }
        })

        presenter.popularStateLiveData.observe(this, object : Observer<OneShotValue<NetworkState>> {
            override fun onChanged(state: OneShotValue<NetworkState>) {
                state.takeOnce()?.let { popularAdapter?.bindNetworkState(it) }
            }
        })
        // Loading starts only after all observers are registered.
        presenter.refreshSearch()

        shortlistViewModel = ViewModelProviders.of(this).get(ShortlistViewModel::class.java)
        shortlistPresenter = ShortlistObserver()
        shortlistPresenter?.observeShortlistOrdered(shortlistViewModel, this, this)
        shortlistViewModel?.getShortlistCount()?.observe(
            this, object : Observer<Long> {
                // The badge is shown only for a positive count and always shows the number.
                override fun onChanged(count: Long) {
                    shortlist_count.setVisible(count > 0)
                    shortlist_count.text = count.toString()
                }
            }
        )
        // Residential searches with a preference other than "S" may open the fraud revamp layer
        if (intent.extras?.get("KEY_INTENT_RES_COM") == "R" || intent.extras?.get(
                "res_com"
            ) == "R") {
            // A missing preference also counts as not "S". The transparent layer opens when its
            // preference flag is set or the search came from a deep link or direct search.
            if (intent.extras?.get("KEY_INTENT_PREFERENCE") != "S") {
                if (AppUtils.helper.getBooleanPreference(
                        this,
                        "shouldEnableFraudRevampInterimLayer"
                    ) || intent.extras?.get(
                        "DEEPLINK_AND_DIRECT_SEARCH"
                    ) == true) {

                    var launchOptions = bundleOf(
                        "key_id" to ReactNativeScreen.FRAUD_REVAMP.identifier,
                        "preference" to intent.extras?.get("KEY_INTENT_PREFERENCE")
                    )
                    val intent = Intent(this, ReactNativeTransparentActivity::class.java)
                    intent.putExtra("launchOptions", launchOptions)
                    TransparentActivityLauncher.startTransparentActivity(this, launchOptions)
                }else return
            }
        }


    }


    private fun applyPageIdentifierExtras(extras: Bundle?) {
        val source = extras?.get("source").toString()
        val profileId = extras?.get("profileId").toString()
        if (source.isNotEmpty()) {
            pageIdentifierModel.customData.put("source", source)
        }
        if (profileId.isNotEmpty()) {
            pageIdentifierModel.customData.put("profileId", profileId)
        }
    }


    private var srpAdapter: SrpAdapter? = null
    private var srpAdapterSecondary: SrpAdapter? = null

    /**
     * Draws one search state. For the first page it sets the title and header; then it refreshes
     * the chips, builds widgets once, styles the owner-contact banner and hands the items, filters
     * and page range to the dispatcher. When a chat bot manager exists its state is updated and
     * the method returns; a null model goes straight to the final call with null data.
     */
    private fun renderState(model: SrpResultsState?) {
        model?.let {
            if (presenter?.isFirstPage == true) {
                if (presenter?.isHpPropGroupedOnly() == true) {
                    // A search showing only grouped projects gets the fixed title instead of the
                    // results label.
                    updateToolbarText("Showing projects")
                } else {
                    updateToolbarText(model.resultsLabel)
                }
                bindSrpContent()
            }
    
            (findViewById<RecyclerView>(R.id.rvQuickFilterOrConfigs).adapter as? QuickFilterAdapter)?.apply {
                updateQuickFilters(presenter?.getQuickFilters())
            }
            refreshQuickFilters()

            if (listAdapter == null) setupWidgets()

            when {
                // The banner is hidden only when dealerAccount is exactly false. A null bossBanner
                // still shows it with the last texts: packAvailable and subUser are null, so the
                // "no longer contact owners" variant is used.
                model.bossBanner?.dealerAccount == false ->
                    findViewById<ConstraintLayout>(R.id.bossBanner).visibility = View.GONE
                else -> {
                    findViewById<ConstraintLayout>(R.id.bossBanner).visibility = View.VISIBLE
                    when {
                        model.bossBanner?.packAvailable == true -> {
                            findViewById<ImageView>(R.id.bossIcon).setImageResource(R.drawable.ic_boss_vector)
                            findViewById<TextView>(R.id.bossTxt).text = "Your BOSS Plan is active now!"
                            findViewById<TextView>(R.id.bossSubtxt).text = "Contact owners before owner access expires"
                            // Only the active plan variant hides the action button.
                            findViewById<TextView>(R.id.bossActionButton).visibility = View.GONE
                            findViewById<ConstraintLayout>(R.id.bossBanner).background = getDrawable(R.color.I_successSubtle)
                        }

                        model.bossBanner?.subUser == true -> {
                            findViewById<ImageView>(R.id.bossIcon).setImageResource(R.drawable.icon_warning)
                            findViewById<TextView>(R.id.bossTxt).text = "You do not have access to contact owners!"
                            findViewById<TextView>(R.id.bossSubtxt).text = "Use a master user account with BOSS"
                            findViewById<TextView>(R.id.bossActionButton).text = "Know more"
                            findViewById<ConstraintLayout>(R.id.bossBanner).background = getDrawable(R.color.severity_alarming)
                        }

                        else -> {
                            findViewById<ImageView>(R.id.bossIcon).setImageResource(R.drawable.icon_warning)
                            findViewById<TextView>(R.id.bossTxt).text = "You can no longer contact owners!"
                            findViewById<TextView>(R.id.bossSubtxt).text = "Contact genuine owners with BOSS"
                            findViewById<TextView>(R.id.bossActionButton).text = "Unlock access"
                            findViewById<ConstraintLayout>(R.id.bossBanner).background = getDrawable(R.color.severity_alarming)
                        }
                    }
                }
            }

            // A dismissal stored by dismissBossBanner overrides every branch above.
            if (!AppUtils.getBooleanPreference(this, "bossVisible", true)) {
                findViewById<ConstraintLayout>(R.id.bossBanner).visibility = View.GONE
            }

            // Safe to assert because setupWidgets above has just built the adapter if it was
            // missing.
            listAdapter!!.updateItems(
                model.items, 
                model.filters, 
                model.pageRange, 
                presenter?.getPageIdentifier(), 
                presenter?.getPageSource()
            )
            // Without a chat bot manager the list is also updated with empty data below
            chatBotManager?.let {
                it.updateChatBotState(model.chatbotState)
                return
            }
        }

        listAdapter?.updateItems(
            null,
            null,
            null,
            presenter?.getPageIdentifier(),
            presenter?.getPageSource()
        )
    }

    /**
     * Nothing opens when the presenter has no search parameters. The sheet's tag must match the
     * one onSortByFilterClick looks up, or the chosen sort is never applied.
     */
    private fun showSortByBottomSheet() {
        presenter?.buildSearchParams()?.let {
            UnitOptionBottomSheet.newInstance(
                it.title,
                it.cityId,
                it.subCityId,
                SectionType.INVALID
            ).show(supportFragmentManager, "TAG_SORT_BY_BOTTOMSHEET")
        }
    }

    private fun updateFirstQuickFilterSelection() {
        if (presenter?.getLayoutType()!! > 0) {
            (findViewById<RecyclerView>(R.id.rvQuickFilterOrConfigs).adapter as? QuickFilterAdapter)?.apply {
                val listQuickFilter = this.getListItems()
                listQuickFilter?.get(0)?.isSelected = true
                this.updateQuickFilters(listQuickFilter)
                this.notifyDataSetChanged()
            }
        } else {
            (findViewById<RecyclerView>(R.id.rvQuickFilterOrConfigs).adapter as? QuickFilterAdapter)?.apply {
                val listQuickFilter = this.getListItems()
                listQuickFilter?.get(0)?.isSelected = false
                this.updateQuickFilters(listQuickFilter)
                this.notifyDataSetChanged()
            }
        }
    }


    /**
     * Single top keeps repeated opens from stacking copies of the chat bot web view.
     */
    private fun launchChatBotWebView(chatBotUiDataModel: ChatBotUiDataModel) {
        val intent = Intent(this, ChatbotWebViewActivity::class.java)
        intent.putExtra("WEBVIEW_URL", chatBotUiDataModel.url)
        intent.putExtra("KEY_PAGE_IDENTIFIER_MODEL", pageIdentifierModel)
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(intent)
    }


    /**
     * Opens the filter sheet on the tapped chip's filter and tracks the chip's identifier.
     */
    private fun onQuickFilterClicked(quickFilter: NewSrpQuickFilter) {
        applyFilterSearch(quickFilter.string)
        presenter?.trackSearchEvent(quickFilter.trackingData?.identifier?.name)
    }

    /**
     * Slides the chip row over 500 ms; the listener receives the end position.
     */
    private fun animateQuickFilterSlide(startPosition: Float, endPosition: Float) {
        val slideAnimation = ValueAnimator.ofFloat(startPosition, endPosition).setDuration(500L)
        slideAnimation.addUpdateListener { v ->
            animateQuickFilterX(this, v)
        }
        slideAnimation.addListener(FloatAnimatorListener(endPosition))
        slideAnimation.start()
    }

    private fun sendSectionViewTracking() {
        val action =
            CsAction.ActionBuilder("SRP", "SECTION_VIEW")
                .withSection("DEALER_SRP")
                .withReferrerSection("FD_WIDGET")
                .withStage("FINAL").build()

        val trackingModel = TrackingModel2(action)
        val customTracking = hashMapOf<String, Any>()
        val request = intent?.extras?.getSerializable("KEY_INTENT_REQUEST") as? SearchRequest
        val requestMap: HashMap<String, Any> = (request?.map) as HashMap<String, Any>

        requestMap["advertiser_id"]?.let { customTracking["profileId"] = it }
        customTracking["src"] = "FD_WIDGET"
        customTracking["isFDActivated"] = true
        requestMap["locality_array"]?.let { customTracking["locality"] = it }
        requestMap["city"]?.let { customTracking["city"] = it }
        requestMap["res_com"]?.let { customTracking["res_com"] = it }
        requestMap["preference"]?.let { customTracking["preference"] = it }

        trackingModel.setCustomTracking(customTracking)
        trackingModel.setReferrer(intent?.extras?.get("KEY_PAGE_SOURCE").toString())
        CsTrackingUtils.sendEvent(trackingModel, localClassName)
    }

    private var adapterF: SrpAdapter? = null

    /**
     * Turns the header into the dealer card: static image, dealer name, photo or default avatar,
     * company, weekly contacts, member since and the results line. Without a qualifying property
     * it returns before changing anything. The app bar listener is added once even though this
     * runs on every header redraw.
     */
    private fun updateFeaturedDealerCard() {
        val propertiesModel = findSuperUserProperty() ?: return
        findViewById<AppCompatImageView>(ViewIds.projectImage).show();
        findViewById<AppCompatImageView>(ViewIds.projectImage)
                .setImageResource(R.drawable.fd_srp_static_img)
        findViewById<CardView>(ViewIds.projectDetailSection).show()
        var member_since = "";
        updateToolbarText(member_since)
        findViewById<RelativeLayout>(ViewIds.top_section)
                .setBackgroundColor(applicationContext.resources.getColor(R.color.Ng300))
        addAppBarOffsetListener()

        // A photo is loaded with a circle crop only when its URL is non-empty and lacks the
        // "dealer_pnava" marker; otherwise the default avatar is shown.
        if (propertiesModel.profile?.photoURL?.isNotEmpty() == true && propertiesModel.profile?.photoURL?.contains("dealer_pnava") == false) {
            findViewById<ImageView>(ViewIds.fd_image).show()
            findViewById<ImageView>(ViewIds.fd_image_default).hide()
            Glide.with(applicationContext).load(propertiesModel.profile?.photoURL).apply(RequestOptions.circleCropTransform()).into(findViewById<ImageView>(ViewIds.fd_image))
        } else {
            findViewById<ImageView>(ViewIds.fd_image).hide()
            findViewById<ImageView>(ViewIds.fd_image_default).show()
        }

        findViewById<AppCompatImageView>(ViewIds.projectImage).layoutParams.height = applicationContext.resources.getDimensionPixelSize(R.dimen.featured_dealer_from_srp_static_image)
        findViewById<CardView>(ViewIds.projectDetailSection).radius = applicationContext.resources.getDimensionPixelSize(R.dimen.small_even).toFloat()
        findViewById<ConstraintLayout>(ViewIds.fd_details_view).show()
        findViewById<TextView>(ViewIds.fd_srp_results_count).show();

        findViewById<TextView>(ViewIds.fd_name).text = propertiesModel.profile?.contactName
        val superUser = propertiesModel.profile?.superUser
        if (superUser != null) {
            findViewById<TextView>(ViewIds.fd_company).text = superUser.companyName.toUpperCase(Locale.ROOT)
            // With no weekly contact total the line is hidden instead of showing a null count.
            if (superUser.totalEoi != null) {
                findViewById<TextView>(ViewIds.fd_contacted).text = "Contacted by " + superUser.totalEoi + " buyers in last week"
            } else {
                findViewById<TextView>(ViewIds.fd_contacted).hide();
            }

            // formatMonthYear returns an empty string for a non-numeric value, leaving "Member
            // Since " alone.
            findViewById<TextView>(ViewIds.member_since).text = "Member Since " + formatMonthYear("${superUser.since}")
        }

        val searchResultState = presenter?.searchStateLiveData?.value
        val resultsCount = searchResultState?.resultsLabel;
        if (!resultsCount.isNullOrEmpty()) {
            // The count is the second space-separated word of the label: "Showing 25 properties"
            // gives "25 Results | Properties Listed by " and the contact name. A one-word label
            // would throw here.
            findViewById<TextView>(ViewIds.fd_srp_results_count).text = resultsCount.split(' ')[1] + " Results | Properties Listed by " + propertiesModel.profile?.contactName
        }

        val layoutParams = findViewById<CardView>(ViewIds.projectDetailSection).layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.topMargin = applicationContext.resources.getDimensionPixelSize(R.dimen.txt_normal)
        findViewById<CardView>(ViewIds.projectDetailSection).layoutParams = layoutParams
        updateToolbarNavigationIconColor(R.color.white)
        updateToolbarTextColor(R.color.white)
        val quickFilterLayout = findViewById<CardView>(ViewIds.projectDetailSection)
        // Tapping the card opens the dealer layer; the rental expert branch below replaces this
        // with a listener that does nothing.
        setQuickFilterClickListener(quickFilterLayout);
        val searchIntentBundle = intent?.extras
        val fromRentalExpert = searchIntentBundle?.get("KEY_SRP_FROM_RENTAL_EXPERT") == true;
        // Pages from a rental expert hide the badge, border, contact line and chevron, and replace
        // the member since text with an expert label.
        if (fromRentalExpert) {
            findViewById<ImageView>(ViewIds.fd_badge).invisible()
            findViewById<ImageView>(ViewIds.fd_image_border).invisible()
            findViewById<TextView>(ViewIds.fd_contacted).hide()
            findViewById<View>(ViewIds.fd_background).setBackgroundResource(R.drawable.shape_rectangle_corners_radius_8_stroke_n300_white_bg)
            findViewById<ImageView>(ViewIds.chevron).hide()

            // For mode "S": with localities but no buildings in the request the label names the
            // locality, otherwise the society when it has a name; if neither applies the text
            // stays empty. Other modes name the society when known, otherwise the locality.
            if (propertiesModel.getProperty_mode()?.isNotEmpty() == true && propertiesModel.getProperty_mode() == "S") {
                val societyName = propertiesModel.getProperty_society_name()
                if (presenter?.searchRequest?.localityArray.isNullOrEmpty() == false && presenter?.searchRequest?.buildingArray.isNullOrEmpty() == true)
                    member_since = "Locality Expert in " + propertiesModel.getPropLocality()
                else if (societyName?.isNotEmpty() == true)
                    member_since = "Society Expert in " + propertiesModel.getProperty_society_name()
            } else {
                member_since = if (propertiesModel.getProperty_society_name()?.isNotEmpty() == true) "Rental Expert in " + propertiesModel.getProperty_society_name() else "Rental Expert in " + propertiesModel.getPropLocality()
            }
            findViewById<TextView>(ViewIds.member_since).text = member_since
            findViewById<TextView>(ViewIds.member_since).textSize = 12F
            findViewById<CardView>(ViewIds.projectDetailSection)?.setOnClickListener { doNothing(it) }
        }
    }

    /**
     * Maps a filter button label to the key the filter form expects. Matching is exact and
     * case-sensitive, and any unknown label, such as "Filters", gives an empty key.
     */
    private fun mapFilterToKey(type: String, value: String?): String {
        return when (type) {
            "Localities" -> "locality"
            "BHK" -> "bedroomNum"
            "No. Of Seats" -> {
                if (value?.contains("93") == true) {
                    "seatCountRng"
                } else {
                    "seatNum"
                }
            }
            "Budget" -> "budget"
            "Area" -> "area"
            "No of Baths" -> "bathroom"
            "PurchaseType" -> "saleType"
            "Property type" -> "propertyType"
            "Available for" -> "availFor"
            "Construction Status" -> "cs"
            "Age of Property" -> "aop"
            "Floor prefrence" -> "floorPreference"
            "Facing Direction" -> "facingDirection"
            "New Project / Society" -> "building"
            "RERA Approved" -> "rera"

            "Activities" -> "commercialActivities"
            "Additional Amenities" -> "commercialAdditionalAmenities"
            "Food and Drinks" -> "commercialFNDServices"
            "Internet and Electricity" -> "commercialINEServices"
            "Office Supplies" -> "commercialOfficeSupplies"
            "Other Filters" -> "otherCommercialFilters"
            "Services" -> "commercialServices"
            "Space Access" -> "commercialSpaceAccess"
            "Approved by Authority" -> "approvedByAuthorities"
            "Ownership Type" -> "ownershipType"
            "Upcoming Development" -> "transact_type"
            "Seat Type" -> "seatTypes"
            "Plans and Pricing" -> "planType"
            "Covid Readiness" -> "medicalFacilities"
            "Key Office Specification" -> "keyOfficeSpecifications"
            "Grade A Office" -> "gradeA"
            "Approved for Industry Type" -> "approvedForIndustries"
            "Total Capacity" -> "capacity"
            "Posted By" -> "class"
            "Amenities" -> "amenities"
            "Sharing" -> "sharing"
            "Furnishing Status" -> "furnish"
            "PG Service" -> "pgServices"
            "Available From" -> "availableFrom"
            "Facilities" -> "facilities"
            "Width of Facing Road" -> "widthOfFacingRoad"
            "Building Amenities" -> "buildingAmenities"
            "With Videos" -> "withVideos"
            "Investment Options" -> "investmentOption"
            else -> {
                ""
            }
        }
    }

    /**
     * Shows (isVisible true) or hides the collapsed filter panel and slides the chip row the other
     * way. Dealer and grouping pages are left alone, a hide is ignored while the chips are
     * scrolled away from the first item, and an animated request for the state already shown is
     * skipped.
     */
    private fun updateQuickFilterVisibility(isVisible: Boolean, animate: Boolean) {
        val bundle = intent.extras
        val fdSrp = bundle?.getString("KEY_FD_SRP")
        if (fdSrp != null) return
        if (presenter?.isGroupingPage == true) return
        val rvQuickFilter = findViewById<RecyclerView>(ViewIds.rvQuickFilterOrConfigs)
        val linearLayoutManager = rvQuickFilter.layoutManager as LinearLayoutManager
        if (linearLayoutManager.findFirstVisibleItemPosition() != 0 && (!isVisible)) {
            return
        }
        // Collapse calls pass animate false, so they always run; for example, after chip scrolling
        // has shown the panel, collapsing the app bar animates it again and also slides the row
        // and tints the list.
        if (animate && isFilterApplied == isVisible) {
            return
        }
        val params = rvQuickFilter.layoutParams as ConstraintLayout.LayoutParams
        if (isVisible) {
            val collapseFilter = findViewById<ConstraintLayout>(ViewIds.collapse_filter)
            animateFilterPanel(collapseFilter.x, 0F)
            isFilterApplied = true
            if (!animate) {
                // Only the non-animated show moves the chip row to x -150 and greys the list
                // background.
                animateQuickFilterSlide(rvQuickFilter.x, -150F)
                findViewById<RecyclerView>(ViewIds.rvSrpResult).setBackgroundColor(applicationContext.resources.getColor(R.color.Ng300))
            }
        } else {
            val collapseFilter = findViewById<ConstraintLayout>(ViewIds.collapse_filter)
            animateFilterPanel(collapseFilter.x, -200F)
            findViewById<RecyclerView>(ViewIds.rvSrpResult).setBackgroundColor(applicationContext.resources.getColor(R.color.transparent))
            isFilterApplied = false
            animateQuickFilterSlide(rvQuickFilter.x, 0F)
        }
    }

    /**
     * Opens the dealer layer for the dealer of the tapped property, taking seller, city, locality,
     * mode and res/com from that property instead of the search filters.
     */
    @Subscribe
    fun DealerLayerBottomSheetEvent(dealerLayerBottomSheet: DealerBottomSheetEvent) {
        val data = dealerLayerBottomSheet.item

        val searchIntentBundle = intent.extras
        val fdSrp = searchIntentBundle?.get("KEY_FD_SRP")
        val referrer = if (fdSrp != null) "SRP" else pageIdentifierModel?.referrer

        val bundle = Bundle()
        bundle.putString("key_id", ReactNativeScreen.DEALER_LAYER.identifier)
        bundle.putString("profileId", data.properties?.getSellerProfileID())
        bundle.putString("CityID", data.properties?.getCityId())
        bundle.putString("LocalityID", data.properties?.getPropLocalityId())
        bundle.putString("preference", data.properties?.getProperty_mode())
        bundle.putString("resComFlag", data.properties?.getPropResCom())
        bundle.putString("referrer", referrer)
        bundle.putString("page", "SRP")
        bundle.putBoolean("visible", true)
        bundle.putBoolean("transparentStatusBar", true)
        bundle.putString("dealer_layer", "dealer_layer")
        TransparentActivityLauncher.startTransparentActivity(this, bundle)
    }

    /**
     * Marks items startV..endV as seen, both ends included, and records each project id as seen in
     * the shared performance config. For 2..4 three items are marked; nothing happens when startV
     * is greater than endV.
     */
    fun markProjectsSeen(startV: Int, endV: Int) {
        if (startV <= endV) {
            for (i in startV..endV) {
                val listObj = adapterF?.list?.get(i)
                if (listObj != null) {
                    listObj.projId?.let {
                        AppState.bottomSheetState.performanceConfig.put(it, true)
                    }
                }
                listObj?.isSeen = true
                if (i == endV) {
                    return
                }
            }
        }
    }

    /**
     * Only no-internet, server error and timeout retry by refreshing the results; a null or any
     * other type does nothing.
     */
    override fun onRetry(errorType: ErrorFragment.ErrorType?) {
        when (errorType ?: return) {
            ErrorFragment.ErrorType.NO_INTERNET,
            ErrorFragment.ErrorType.SERVER_ERROR,
            ErrorFragment.ErrorType.CONNECTION_TIMEOUT -> {
                presenter?.refreshResults()
            }
            else -> {
            }
        }
    }

    /**
     * Sends one section-view event per viewed tuple, only on dealer pages. Section suffix and rank
     * both come from currentPage, which is then incremented, so the third tracked tuple is sent as
     * "TUPLE.3" with rank 3. The first character of the property id is dropped, so "A123" is sent
     * as "123".
     */
    @Subscribe
    fun SendDealerSrpListingsTracking(tupleViewedEvent: TupleViewedEvent) {

        val searchIntentBundle = intent?.extras
        val fdSrp = searchIntentBundle?.get("KEY_FD_SRP")
        if (fdSrp != null) {
            val properties = tupleViewedEvent.item?.properties
            val csAction = CsAction.ActionBuilder("SRP", "SECTION_VIEW").withSection("TUPLE." + currentPage).withReferrerSection("FD_WIDGET").withStage("FINAL").build()
            val csPayload = CsPayload()
            val searchResult = SearchResult()
            val selectedSearchResultTuple = SelectedSearchResultTuple()
            selectedSearchResultTuple.setId(properties?.getPropId()?.substring(1))
            selectedSearchResultTuple.setResCom(properties?.getPropResCom())
            selectedSearchResultTuple.setAttribute("")
            selectedSearchResultTuple.setRank(currentPage)
            searchResult.setSelectedEntityTuples(listOf(selectedSearchResultTuple))
            searchResult.setEntityType("PROPERTY")
            csPayload.setSearchResult(searchResult)
            val csTracking = TrackingModel2(csAction, csPayload)

            var customMap = HashMap<String, Any>()
            properties?.getPropResCom()?.let {
                customMap["res_com"] = it
            }
            presenter?.intentPreference?.let {
                customMap["preference"] = it
            }
            val referrer = intent?.extras?.get("KEY_PAGE_SOURCE")
            csTracking.referrer = "$referrer"
            csTracking.customTracking = customMap

            tupleViewedEvent.item.setAdsEnabled(true)
            CsTrackingUtils.sendEvent(csTracking, this.localClassName);

            currentPage++
        }
    }

    /**
     * Closes the React Native filter sheet before applying the returned filter; needs
     * showAutoSaveSheet to have set bottomSheetPresenter.
     */
    @Subscribe
    fun applyRNFilterFormEvent(event: ReactPayloadEvent) {
        bottomSheetPresenter.dismiss()
        event.payload?.let {
            presenter?.applyRnFilter(it)
        }
    }

    /**
     * A grouping page leaves with the reverse of the slide used to open it.
     */
    override fun finish() {
        super.finish()
        if (presenter?.isGroupingPage == true)
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    /**
     * Tells React Native "backToSf", then routes back: onboarding, preferences or direct search go
     * home with the stack cleared; a page opened from the dealer flow returns RESULT_OK with the
     * dealer data and profile id; anything else uses the base class back handling, which does not
     * come back into onBackPressed here.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    override fun handleBackPressed() {
        ReactBridgeUtils.sendEvent("backToSf", null)
        val bundle = presenter?.getIntentBundle()
        if (bundle != null && (bundle.getBoolean("FROM_ONBOARDING", false)
                        || bundle.getBoolean("FROM_PREFERENCES", false)
                        || bundle.getBoolean("DEEPLINK_AND_DIRECT_SEARCH"))) {
            AppUtils.helper.navigateToHomeWithReferrer(this, Intent.FLAG_ACTIVITY_CLEAR_TOP, pageIdentifierModel?.pageName)
        } else {
            if (intent?.extras?.get(openFromFdKey) != null) {
                val intentBack = Intent();
                val bundle = Bundle()
                bundle.putSerializable(backToFdDataKey, intent?.extras?.getSerializable(backToFdDataKey))
                // The string template turns a missing id into the text "null".
                bundle.putString("profileId", "${intent?.extras?.get(idKey)}")
                intentBack.putExtras(bundle);
                setResult(RESULT_OK, intentBack)
                finish();
            } else {
                super.onBackPressed()
            }
        }
        currentPage = 1;
    }

    private var firstSrpAdapter: SrpAdapter? = null
    private var secondSrpAdapter: SrpAdapter? = null
    private var thirdSrpAdapter: SrpAdapter? = null
    private var fourthSrpAdapter: SrpAdapter? = null
    private var fifthSrpAdapter: SrpAdapter? = null
    private var sixthSrpAdapter: SrpAdapter? = null
    private var seventhSrpAdapter: SrpAdapter? = null
    private var eighthSrpAdapter: SrpAdapter? = null
    private var ninthSrpAdapter: SrpAdapter? = null
    private var tenthSrpAdapter: SrpAdapter? = null
    /**
     * Set by onEoiClicked and read back through getEoiPropertyData once the phone permission is
     * granted.
     */
    private var eoiPropertyData: EOIPropertyData? = null
    /**
     * Adds the VSP widget next to the last tapped row. It runs only when the next version code
     * lies in the remote range (0..100 if the config is missing) or the client id is listed, and
     * only for non-residential searches or preference "S". The presenter's view index is the newly
     * tapped row and getCurrentPage the previous one, both set in onSRPTupleClick.
     */
    fun insertVspWidget() {

        val rnAbValueModel = Gson().fromJson(RemoteConfigManager.getRnSrpVsp(), RnABValueModel::class.java)
        val minVersion = rnAbValueModel?.minValue?.toInt() ?: 0
        val maxVersion = rnAbValueModel?.maxValue?.toInt() ?: 100
        val clientId = ValriLix.getClientId()
        val isIdInList = rnAbValueModel?.idsList?.contains(clientId) ?: false
        val currentVersion = getNextVersionCode().toInt()
        if (currentVersion in minVersion..maxVersion || isIdInList) {
            if (presenter?.getIntentResCom() != "R" || presenter?.getIntentPreference() == "S") {
                val searchResults =
                        presenter?.getSearchStateLiveData()?.value?.items

                // Identifier per row for the widget: SPID if present, else project unit id, else
                // id "0"; rows of other kinds also send id "0".
                fun getIdentifier(props: PropertiesModel?): Map<String, Any?> =
                        when {
                            !props?.spid.isNullOrEmpty() -> mapOf("SPID" to props?.spid)
                            !props?.projectUnitId.isNullOrEmpty() -> mapOf("projectUnitId" to props?.projectUnitId)
                            else -> mapOf("id" to "0")
                        }

                val list: List<Map<String, Any?>>? = searchResults?.map {
                    when (it) {
                        is PropertyDetailScreen -> getIdentifier(
                                it.property
                        )
                        is SrpBundleState -> getIdentifier(it.properties)
                        else -> mapOf("id" to "0")
                    }
                }

                val searchParamsModel = presenter?.getSearchStateLiveData()?.value?.searchParams
                val resultCount =  presenter?.getSearchStateLiveData()?.value?.resultCount

                val bundle = bundleOf(
                        "key_id" to ReactNativeScreen.VSP_WIDGET.identifier,
                        "pageName" to "SRP",
                        "search_params" to searchParamsModel.toJsonString(),
                        "prop_count" to resultCount,
                        "prop_list" to list.toJsonString()
                )

                val vspWidgetItem = VspWidgetItem(48, bundle)
                AppLog.logDebug(
                        "VSP List tuples position clicked",
                        presenter?.getViewIndex().toString()
                )
                AppLog.logDebug(
                        "VSP List tuples position last clicked",
                        presenter?.getCurrentPage().toString()
                )
                AppLog.logDebug("VSP List before change", searchResults.toString())

                AnimationUtils.loadLayoutAnimation(
                        rvSrpResult.context,
                        R.anim.layout_anim_slide_up
                )
                // The slower add animator replaces the list's item animator and stays in place
                // after this insertion.
                rvSrpResult.itemAnimator = ItemAddAnimator().apply {
                    addDuration = 500
                }
                val updatedIndex = presenter?.getViewIndex() as Int
                val lastIndex = presenter?.getCurrentPage() as Int
                // Commercial searches wait 1500 ms before inserting, others 1200 ms; the scroll
                // below runs after 200 ms, before the insertion.
                val delay = if (presenter?.getIntentResCom() == "C") 1500L else 1200L
                // Tapping the same row twice adds nothing. A lastIndex of -1 means no earlier tap,
                // so the section variant inserts without removing anything.
                if (updatedIndex == lastIndex) return
                if (lastIndex != -1 ) {
                    // Moving down the list inserts first and then removes the old widget near the
                    // previous row. Example: lastIndex 4, updatedIndex 9 inserts at 10, then looks
                    // at 4..6.
                    if (updatedIndex >= lastIndex) {
                        Handler().postDelayed({
                            insertVspWidgetAndRemoveOld(
                                    searchResults,
                                    updatedIndex,
                                    vspWidgetItem,
                                    this,
                                    lastIndex
                            )
                        }, delay)
                    } else {
                        // Drop a VSP widget already placed near the last position before inserting again
                        for (i in lastIndex..(lastIndex + 2)) {
                            if (searchResults != null &&
                                            i < searchResults.size &&
                                            searchResults[i] is VspWidgetItem &&
                                            (searchResults[i] as VspWidgetItem)
                                                    .extras
                                                    ?.get("key_id") == "VSP_WIDGET"
                            ) {
                                searchResults.removeAt(i)
                                listAdapter?.updateItems(
                                        searchResults,
                                        null,
                                        Triple(0, 0, ListChangeType.SET_CHANGE),
                                        "R",
                                        "S"
                                )
                                listAdapter?.notifyItemRemoved(i)
                                break
                            }
                        }
                        Handler().postDelayed({
                            insertVspWidget(searchResults, updatedIndex, vspWidgetItem, this)
                        }, delay)
                    }
                } else {
                    Handler().postDelayed({
                        insertVspWidgetAfterSection(searchResults, updatedIndex, vspWidgetItem, this)
                    }, delay)
                }

                Handler().postDelayed({ scrollRecyclerTo(this, updatedIndex) }, 200L)
            }
        }
    }

    /**
     * The parameter named intent hides the activity's own intent in this method. Code 20 refreshes
     * ten widget adapters; 19, 125 and 126 insert the VSP widget; 21 marks a returned range seen;
     * 821 reloads results; 6000 is a login result. Every result is then passed to the presenter
     * with its extras or null.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (20 == requestCode) {
            firstSrpAdapter?.notifyDataSetChanged()
            secondSrpAdapter?.notifyDataSetChanged()
            thirdSrpAdapter?.notifyDataSetChanged()
            fourthSrpAdapter?.notifyDataSetChanged()
            fifthSrpAdapter?.notifyDataSetChanged()
            sixthSrpAdapter?.notifyDataSetChanged()
            seventhSrpAdapter?.notifyDataSetChanged()
            eighthSrpAdapter?.notifyDataSetChanged()
            ninthSrpAdapter?.notifyDataSetChanged()
            tenthSrpAdapter?.notifyDataSetChanged()
        }
        val newIntent: Bundle? = null
        if (19 == requestCode) {
            insertVspWidget()
        } else if (21 == requestCode) {
            // The story screen returns an inclusive range; (3, 7) refreshes five rows starting at
            // 3.
            val updatedRange =
                    intent?.getSerializableExtra("KEY_DATA") as? kotlin.Pair<Int, Int>

            updatedRange?.let { (first, second) -> this@SRPActivity.markProjectsSeen(first, second) }

            // RecyclerView update (UI)
            updatedRange?.let { (first, second) ->
                fourthSrpAdapter?.notifyItemRangeChanged(first, second - first + 1)
            }

            // The grouped list row is rebound with second + 1 as payload; getNpSrpPosition must
            // not return null.
            listAdapter?.notifyItemChanged(
                    presenter?.getNpSrpPosition()!!,
                    updatedRange?.second?.plus(1)
            )

        } else if (821 == requestCode) {
            presenter?.loadSearchResults()
            // Under the MSE preference a reload also fetches the page config again.
            if (AppUtils.getPreferenceString(ValriLix.getInstance(), "KEY_SEARCH_FORM_ITEM_CONFIG") ==
                            "MSE_VERSION"
            ) {
                presenter?.fetchSrpConfig()
            }
        } else if (6000 == requestCode) {
            handleLoginResult(resultCode, intent)
        } else if (125 == requestCode) {
            insertVspWidget()
        } else if (126 == requestCode) {
            insertVspWidget()
        }
        presenter?.onActivityResult(resultCode, requestCode, intent?.extras ?: newIntent)
    }



    /**
     * Rebinds rows for the changed id, then redraws the header so the header tuple shows the new
     * state too.
     */
    override fun onAllShortlistStatusesUpdated(
            statusMap: FeatureFlagMap,
            shortlistId: String
    ) {
        listAdapter?.notifyShortlistChange(shortlistId)
        bindSrpContent()
    }

    /**
     * Applies a "New Launch" quick filter, using the event's page level both in the filter model
     * and as its selected flag.
     */
    @Subscribe
    fun onApplyFilter(event: TrackingTab) {
        val model =
                NewSrpQuickFilter(
                        "New Launch",
                        1,
                        true,
                        null,
                        event.pageLevel
                )
        presenter?.applyQuickFilter(model, event.pageLevel)
    }

    override fun onBackPressed() {
        // The result is set to RESULT_OK with the launching intent before either path, so a caller
        // waiting on code 821 always sees OK; the dealer return path then sets its own result.
        setResult(RESULT_OK, intent)
        if (intent.getBooleanExtra("comingFromWebView", false)) {
            super.onBackPressed()
        } else {
            handleBackPressed()
        }
    }

    override fun onBottomSheetFooterClick(
            view: View,
            data: BottomSheetUiData.BaseData?,
            bottomSheet: BottomSheetBaseFragment
    ) {
        // Footer clicks go to the presenter with the sheet tag; every sheet except the top dealer
        // sheet is then dismissed.
        presenter?.onBottomSheetFooterClick(view.id, data, bottomSheet.tag)
        if (bottomSheet.tag != "TAG_TOP_DEALER_BOTTOMSHEET") {
            bottomSheet.dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Stored before anything else so setupWidgets can measure the page load from this moment.
        AppUtils.saveLongPref(this, "PERFORMANCE_TRACK_LOAD_TIME", System.currentTimeMillis())
        // Set before super.onCreate so the base class sees true; initView later replaces it from
        // the extras.
        isMseVersion = true
        super.onCreate(savedInstanceState)

        startFirebasePerformanceTrace("SRPActivity-LoadTime")
        // The layout must be set before initView, whose synthetic view references and findViewById
        // calls need it.
        setContentView(R.layout.srp_activity)
        permissionManager = PermissionManager.from(this)
        LifecycleAwareReactHost(this).registerObserver()
        initSmoothScroller()
        setupToolbar(true)
        initView()


        // While nrvOpened is true the chat button is hidden, otherwise shown; nothing happens
        // before the manager exists.
        nrvOpened.observe(this) {
            if (chatBotManager != null) {
                if (nrvOpened.value.isTrue()) {
                    chatBotManager?.setButtonVisible(false)
                } else {
                    chatBotManager?.showButton()
                }
            }
        }

        // Created after initView; observers registered there are not called before the activity is
        // started, so renderState already sees this manager.
        chatBotManager =
                ChatBotManager.create(
                        chatbotButton = chatbotButton,
                        window = window,
                        lifecycle = lifecycle,
                        onChatbotOpened = { model ->
                            openChatBotWebView(activity = this, chatbot = model)
                        },
                        onOnChatbotDismissed = { model, openType ->
                            if (openType == "LETS_BEGIN") {
                                openChatBotWebView(activity = this, chatbot = model)
                            }
                        },
                )

        // The MSE layout lifts the chat button by a 20 dp bottom margin, 60 px at a density of 3.
        if (AppUtils.getPreferenceString(ValriLix.getInstance(), "KEY_SEARCH_FORM_ITEM_CONFIG") == "MSE_VERSION" && isMseVersion) {
            val layoutParams =
                    chatbotButton
                            .layoutParams
                            as
                            ConstraintLayout.LayoutParams
            val bottomMarginInDp = 20
            val bottomMarginInPx =
                    AppUtils2.dpToPixels(
                            this,
                            bottomMarginInDp
                    )
            layoutParams.bottomMargin = bottomMarginInPx

            chatbotButton.layoutParams = layoutParams
        }
        registerPageRenderTrace(findViewById(R.id.rvSrpResult))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.srp_menu, menu)
        updateSearchIcon(menu)
        return true
    }

    override fun onDestroy() {
        // 1. Unmount when the Activity is destroyed (navigating away)
        presenter?.unmountReactView()

        // 2. Cleanup the host manager
        reactInstanceManager?.onHostDestroy(this)

        super.onDestroy()
    }

    @Subscribe
    fun onEoiClicked(event: EoiEvent) {
        // The contact data is stored first, so the permission callback can read it later through
        // getEoiPropertyData.
        eoiPropertyData = presenter?.createEoiPropertyData(
                event.eoiType,
                event.getPropertiesModel(),
                event.source
        )
        // On Android 12 and later, EOI type 1 asks for the phone state permission first; denial
        // shows a snack bar whose action opens settings. Other types and older versions start the
        // flow at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && event.eoiType == 1) {
            permissionManager?.addPermissions(Manifest.permission.READ_PHONE_STATE)?.requestWithBooleanCallback { permissionGranted ->
                if (permissionGranted) {
                    // Once permission is granted the flow takes its property from
                    // getEoiPropertyData(), while the branch without the permission check uses the
                    // stored eoiPropertyData.
                    EoiActions.startEoiFlow(this, getEoiPropertyData(), pageIdentifierModel)
                } else {
                    AppUtils.showSnackbar(
                            srpRootView,
                            getString(R.string.call_permission_alert_dialog_title),
                            0,
                            getString(R.string.settings),
                            action = OpenPanelAction(this)
                    )
                }
            }
        } else {
            EoiActions.startEoiFlow(this, eoiPropertyData, pageIdentifierModel)
        }
    }

    @Subscribe
    fun onFeaturedProjectCallButtonClicked(event: FeaturedProjectCallEvent) {
        val eoiData = presenter?.createProjectEoiData(
                event.featuredProject.projectModel
        )
        // Starts the contact flow for the featured project's model.
        EoiActions.startEoiFlow(this, eoiData, pageIdentifierModel)
    }

    @Subscribe
    fun onGroupShortlistClick(event: SearchShortlistClickedEvent) {
        // The notifier gets the state after the toggle: a project that was shortlisted is reported
        // as removed.
        val req = presenter?.buildShortlistRequest(event.project, event.source)
        req?.let {
            shortlistViewModel?.processShortlistRequest(it)
            PullCampaignNotifier.updateShortlist(this, it.getID(), !event.shortlisted)
        }
    }
    private var primaryProjectAdapter: ProjectListAdapter? = null
    private var secondaryProjectAdapter: ProjectListAdapter? = null
    private var storyProjectAdapter: ProjectListAdapter? = null
    /**
     * Latch for onResultHeaderVisibleSecond, which fires its tracking once per activity.
     */
    private var hasPendingResult = false
    @Subscribe
    fun onSRPTupleClick(trackingEvent: TrackingEvent) {
        // Routes a tuple event by view type. Types 3, 34 and 44 start details for result code 19,
        // which inserts the VSP widget on return; type 10 starts stories for 21; the project types
        // start XID for 20.
        when (trackingEvent.viewType) {
            0 -> {
                // Type 0 keeps the previous tapped row in the presenter's current page slot before
                // storing the new one: with viewIndex 4, tapping row 9 leaves 4 and 9. While
                // viewIndex is -1 the slot is left unchanged.
                if (presenter?.viewIndex != -1) {
                    presenter?.setCurrentPage(presenter?.viewIndex)
                }
                presenter?.setViewIndex(trackingEvent.rowIndex)
            }

            // The return inside the elvis leaves the whole handler when no intent can be built.
            3 -> startActivityForResult(
                presenter?.buildIntentFromModel(trackingEvent.dataMap?.get("KEY_DATA") as? PropertyCardItem) ?: return, 19
            )

            4, 5, 6, 7, 8, 9, 15, 16, 17, 24, 25, 26, 27, 33 -> {
                // The same payload is either a locality list, an area unit range or a plain filter change
                val subscribedLocs = trackingEvent.dataMap?.get("KEY_DATA") as? List<Any?>
                val selectedAreaUnit =
                    trackingEvent.dataMap?.get("KEY_DATA") as? RangeFilterValue

                if (subscribedLocs != null) {
                    val footerData = BottomSheetUiData.FooterButtonsData(
                        R.layout.bottom_sheet_footer_with_button,
                        listOf(
                            BottomSheetUiData.FooterClickId(
                                R.id.buttonDone
                            )
                        )
                    )
                    val data = presenter?.buildLocalitySheet(footerData, subscribedLocs)
                    if (data != null) {
                        val sheet = SearchBottomSheet.newInstance(data)
                        sheet.show(supportFragmentManager, "TAG_LOCALITY_BOTTOMSHEET")
                    }
                } else if (selectedAreaUnit != null) {
                    val records = ArrayList<XidPropertyConfigurationModel>()

                    // Each unit becomes a configuration row holding its label, its id as text and
                    // the area unit sheet tag.
                    selectedAreaUnit.unitsList?.forEach { areaUnit ->
                        records.add(
                            XidPropertyConfigurationSubTypeModel(
                                areaUnit.label,
                                areaUnit.id.toString()
                            ).also { subTypeModel ->
                                subTypeModel.tag = "TAG_AREA_UNIT_BOTTOM_SHEET"
                            }
                        )
                    }

                    // The sheet's tag must match the branch in onSortByFilterClick that applies
                    // the chosen unit.
                    XidSheetFactories.AreaUnitSheetFactory
                        .create(
                            areaId = selectedAreaUnit.selectedUnit?.id,
                            areaUnits = records,
                            areaUnitTitle = "Area unit",
                            from = SectionType.INVALID
                        ).show(supportFragmentManager, "TAG_AREA_UNIT_BOTTOM_SHEET")
                } else {
                    // A premium badge filter also turns on the sort tick before the change is
                    // applied.
                    if (presenter?.hasPremiumBadge(trackingEvent.viewType) == true) {
                        findViewById<ImageView>(ViewIds.ivTick).visibility = View.VISIBLE
                    }
                    presenter?.applyFilterChange(trackingEvent.viewType, trackingEvent.dataMap)
                }
            }

            10 -> StoryActivity.start(
                this, storyProjectAdapter?.currentList as? ArrayList<ProjectModel>,
                trackingEvent.dataMap?.get("position") as? Int, presenter?.requestMap,
                21, pageIdentifierModel
            )

            // A group header tap first lets the presenter record the tuple, then opens that
            // project's nested results page.
            11 -> {
                val configurationValue = trackingEvent.dataMap?.get("configuration_value")
                val groupUiModel = trackingEvent.dataMap?.get("KEY_GROUP_UI_MODEL")
                presenter?.handleTupleResult(groupUiModel as ProjectPreview?)
                openProjectHeaderDetail(
                    configurationValue as String?,
                    groupUiModel as ProjectPreview?
                )
            }

            19, 20, 28, 29, 30, 37, 38, 39 -> {
                val projectModel = trackingEvent.dataMap?.get("KEY_DATA") as? ProjectModel
                // Nothing opens without a project model; the XID screen gets the project, the
                // searched type, mode and bedrooms, and a copy of the advertiser ids.
                if (projectModel != null) {
                    val map = presenter?.requestMap
                    val propertyType = map?.get("property_type")
                    val mode = map?.get("Mode")
                    val bedroomNum = map?.get("bedroom_num")
                    val xidInitParams = XidInitParams(
                        this,
                        projectModel.projId,
                        projectModel.projRescom,
                        propertyType,
                        mode,
                        bedroomNum,
                        "XID",
                        null
                    )
                    xidInitParams.mKeyXIDProjectData = projectModel
                    xidInitParams.advertiserIds =
                        projectModel.campaignAdv?.let { ArrayList(it) }
                    AppUtils.openXidScreenAt(xidInitParams, 20)
                }
            }

            21 -> {
                val model = trackingEvent.dataMap?.get("KEY_DATA") as? CampaignProjectItem
                model?.let {
                    val map = presenter?.requestMap
                    val propertyType = map?.get("property_type")
                    val mode = map?.get("Mode")
                    val bedroomNum = map?.get("bedroom_num")

                    val xidInitParams = XidInitParams(
                        this,
                        model.projectId,
                        model.resCom,
                        propertyType,
                        mode,
                        bedroomNum,
                        null,
                        null
                    )
                    xidInitParams.mKeyXIDProjectData = model.projectModel
                    xidInitParams.advertiserIds = model.advIds?.let { ArrayList(it) }
                    AppUtils.openXidScreen(xidInitParams)
                }
            }

            23 -> {
                val model = trackingEvent.dataMap?.get("KEY_DATA") as? CampaignProjectItem
                model?.let {
                    val map = presenter?.requestMap
                    val propertyType = map?.get("property_type")
                    val mode = map?.get("Mode")
                    val bedroomNum = map?.get("bedroom_num")

                    val xidInitParams = XidInitParams(
                        this,
                        model.projectId,
                        model.resCom,
                        propertyType,
                        mode,
                        bedroomNum,
                        null,
                        null
                    )
                    xidInitParams.mKeyXIDProjectData = model.projectModel
                    // Same as the previous campaign branch, but the XID screen opens scrolled to
                    // its offers section.
                    xidInitParams.scrollToSection = XidSection.OFFERS
                    xidInitParams.advertiserIds = model.advIds?.let { ArrayList(it) }
                    AppUtils.openXidScreen(xidInitParams)
                }
            }

            32 -> {
                presenter?.syncStatusFilters()
            }

            34 -> {
                val item = trackingEvent.dataMap?.get("KEY_DATA") as? PropertyItem
                startActivityForResult(
                    presenter?.buildIntentForProperty(
                        item?.propertiesModel,
                        item?.isHidden
                    ) ?: return, 19
                )
            }

            36 ->
                openReturnHomeWebView(trackingEvent.dataMap?.get("KEY_DATA") as? String)

            43 -> RentPaymentLauncher.launchRentPayment(
                this,
                "RENT_PAYMENT_BANNER",
                "SRP"
            )

            44 -> (trackingEvent.dataMap?.get("KEY_DATA") as? ProjectModel)?.projId?.let { projectId ->
                startActivityForResult(
                    presenter?.createProjectDetailIntent(projectId) ?: return, 19
                )
            }

            49 -> {
                val link = trackingEvent.dataMap?.get("KEY_DATA") as? String
                val deepLinkIntent = Intent(this, DeepLinkingActivity::class.java)
                // Rent payment links also carry the rent banner referrer for tracking.
                if (link?.contains("pay-rent-online") == true) {
                    deepLinkIntent.putExtra(
                        "CS_TRACKING_REFERRER",
                        "RENT_PAYMENT_BANNER"
                    )
                }
                deepLinkIntent.data = Uri.parse(link)
                deepLinkIntent.putExtra("page", "HP")
                startActivity(deepLinkIntent)
            }
        }
    }

    @Subscribe
    fun onSectionItemClick(itemClickEvent: SectionItemClickAlternateEvent) {

        // Both this and onSectionItemClicked subscribe to the same event type, so each event
        // reaches both. A property item without a position opens nothing.
        when (val data = itemClickEvent.data["KEY_DATA"]) {
            is PropertyItemUiModel -> {

                val position = itemClickEvent.data["KEY_POSITION"] as? Int
                val campaignId = itemClickEvent.data["KEY_SECTION_ID"] as String?
                (if (position == null) null else presenter?.createDetailIntentForPosition(
                    data,
                    position,
                    campaignId
                ))?.let { startActivity(it) }

            }

            is LocalityZoneItem -> {

                launchReiFromMapDefaults(data.redirection.redirectionParams)

            }

            else -> {
            }
        }
    }


    @Subscribe
    fun onNegationOptionSelected(position: PropertyEvents.PropertyPositionEvent) {
        position.propertiesModel?.let {
            // The presenter hides the property and returns the view to highlight; the spotlight's
            // action opens the unhide screen with request code 1001.
            val view = presenter?.addNegation(it, position.position)
            val contentView = findViewById<ConstraintLayout>(ViewIds.srpRootView)
            AppUtils.showSpotlight(
                contentView, view, 0, getString(R.string.text_manage)
            ) {
                SrpUnhideActivity.launch(
                    this, presenter?.getIntentPreference(), presenter?.getIntentResCom(),
                    1001, pageIdentifierModel
                )
            }
        }
    }

    @Subscribe
    fun onHideClick(trackingEvent: PropertyEvents.PropertyClickEvent) {
        // Shows the hide sheet only when the presenter returns options; they travel serialised
        // under "intent_data".
        presenter?.createHideOptions(trackingEvent.propertiesModel)?.let {
            val bundle = Bundle()
            bundle.putSerializable(
                "intent_data",
                it
            )
            HideBottomSheetFragment.newInstance(bundle)
                .show(supportFragmentManager, "")
        }
    }

    @Subscribe
    fun onGroupTupleHideClick(clickEvent: ProjectEvent) {
        presenter?.createHideCard(clickEvent.project)?.let {
            val bundle = Bundle()
            bundle.putSerializable(
                "intent_data",
                it
            )
            HideBottomSheetFragment.newInstance(bundle)
                .show(supportFragmentManager, "")
        }
    }

    override fun onResume() {
        super.onResume()

        // React Native is resumed after the activity and paused after it in onPause.
        reactInstanceManager?.handleHostResume(this)
    }


    override fun onPause() {
        super.onPause()

        reactInstanceManager?.handleHostPause(this)
    }

    @Subscribe
    fun onProjectViewAllClick(viewAllProjectsClickEvent: ViewAllProjectsClickEvent) {

        // Opens the revamped results screen with the presenter's React bundle; nothing opens if
        // either the search parameters or the bundle is null.
        viewAllProjectsClickEvent.searchParams?.let { model ->
            val bundle = presenter?.buildReactBundle(viewAllProjectsClickEvent.index, model)
            bundle?.let {
                val searchResultActivityRevampManager = Intent(this, SearchResultActivityRevampNp::class.java)
                searchResultActivityRevampManager.putExtras(it)
                startActivity(searchResultActivityRevampManager)
            }
        }

    }

    @Subscribe
    fun onRentalExpertInfoClick(expertInfoEvent: RentalExpertInfoEvent) {
        val bundle = Bundle()
        bundle.putString("key_id", "RENTAL_BOTTOM_SHEET")
        // copy the event data into the bundle
        expertInfoEvent.data.toHashMap().forEach { k, v ->
            putStringIntoBundle(bundle, k, v)
        }

        TransparentActivityLauncher.startTransparentActivity(this, bundle)
    }


    override fun onOutsideBottomSheetClick(data: BottomSheetUiData.BaseData, bottomSheetBase: BottomSheetBaseFragment) {
        // Closing a sheet by tapping outside is reported to the presenter before the sheet is
        // dismissed.
        presenter?.onSheetDismissed(bottomSheetBase.tag, data)
        bottomSheetBase.dismiss()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val bundle = intent.extras
        val includeCoworkingToggle =
            bundle?.getString("KEY_FILTER_FORM_INCLUDE_COWORKING_TOGGLE")
        // The search menu item opens the filter form in "SF" mode with no request code; every item
        // still goes on to the base class.
        if (item.itemId == R.id.search_menuitem) FilterFormActivity.start(
            this, presenter?.getIntentResCom(), presenter?.getIntentPreference(), "SF",
            null, "FILTER_FORM",
            includeCoworkingToggle
        )
        return super.onOptionsItemSelected(item)
    }


    /**
     * Holds the last sheet opened by showAutoSaveSheet; the React Native filter events dismiss it.
     */
    lateinit var bottomSheetPresenter: ReactNativeBottomSheet
    private var npsrpAdapter: SrpAdapter? = null
    /**
     * Latch so onResultHeaderVisibleFirst tracks at most once.
     */
    private var headerSeenBeforeScroll = false
    private var appBarOffsetListenerAdded = false
    private fun addAppBarOffsetListener() {
        // Guard needed because updateFeaturedDealerCard runs on every header redraw and would
        // otherwise stack listeners.
        if (appBarOffsetListenerAdded) return
        appBarOffsetListenerAdded = true
        val activity = this
        findViewById<AppBarLayout>(R.id.appBarLayout)
            .addOnOffsetChangedListener(
                AppBarLayout.OnOffsetChangedListener {
                        layout, verticalOffset ->
                    activity.updateQuickFilterElevation(layout, verticalOffset)
                })
    }

    private fun addAppBarOffsetSecondListener() {
        val activity = this
        findViewById<AppBarLayout>(R.id.appBarLayout).addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener
            { layout, verticalOffset ->
                activity.updateCollapsedState(layout, verticalOffset)
            })
    }

    @Subscribe
    fun onSectionItemClicked(
        item : SectionItemClickAlternateEvent
    ) {
        // A zone suggestion opens the map only while the city search sheet is not showing. The
        // string "REI_CLOSE_BTN" as KEY_DATA removes the row at the event's position.
        when (item.data["KEY_DATA"]) {
            is ZoneSuggestionItem -> {
                if(supportFragmentManager.findFragmentByTag("TAG_CITY_SEARCH_INTERIM_BOTTOMSHEET")==null) {
                    val redirectionParams =
                        (item.data["KEY_DATA"] as ZoneSuggestionItem).redirectionParams
                    redirectionParams?.let {
                        LocalityZoneHelper.launchReiFromMap(
                            this,
                            redirectionParams,
                            "SRP"
                        )
                    }
                }
            }

            is ReiDetailsItem -> {
                val redirectionParams =
                    (item.data["KEY_DATA"] as ReiDetailsItem).redirectionParams
                redirectionParams?.let {
                    LocalityZoneHelper.launchReiFromMap(
                        this,
                        redirectionParams,
                        "SRP"
                    )
                }
            }

            "REI_CLOSE_BTN" -> {
               presenter?.removeItem(item.data["KEY_POSITION"] as? Int)
            }
        }
    }

    /**
     * EventBus chooses among the onShortlistClick overloads by event type; this one sends the new
     * state (not shortlisted becomes shortlisted) to the notifier.
     */
    @Subscribe
    fun onShortlistClick(event: ShortlistClickEvent) {

        presenter?.buildShortlistRequest(event.shortlisted, event.listing)?.also { request ->
            shortlistViewModel?.processShortlistRequest(request)
            PullCampaignNotifier.updateShortlist(this, request.id, !event.shortlisted)
        }
    }

    override fun onShortlistTaskStatusChanges(result: Pair<ShortlistRequest?, Boolean>, status: ShortlistTaskStatus) {

        // When login is required the login layer opens with the shortlisting source, which
        // handleLoginResult routes back to handleLoginResult2.
        if (status.statusCode == ShortlistResultType.LOGIN_REQUIRED) {
            openNrvLayer("SOURCE_SHORTLISTING")
        } else {
            val message = ShortlistUtils.getToastMessage(result)

            // An empty message is treated as failure and shows the shortlist error; otherwise the
            // request's tag decides which adapter to refresh, and untagged requests refresh the
            // whole list.
            if (!AppUtils2.isEmptyString(message)) {

                AppUtils.helper.showToast(this,message, Toast.LENGTH_SHORT)

                // Non-null assertions: a success message with no request in the pair throws here.
                val tag = result.first!!.tag
                when (tag) {
                    groupHeaderShortlistKey -> {
                        val isShortlisted = isTrue(
                            ValriLix.getDataFactory().shortlistStore().shortlistMap()[result.first!!.id]
                        )
                        findViewById<SRPProjectGroupTuple>(R.id.projectDetail)
                            .updateShortlistIcon(isShortlisted)
                    }

                    "NPSRP_WIDGET_TAG"   -> { npSrpAdapter?.notifyDataSetChanged() }
                    "COWORKING_WIDGET_TAG" -> { coworkingAdapter?.notifyDataSetChanged() }
                    "NPSRP_CROSSSELL_WIDGET_TAG"   -> { crossSellAdapter?.notifyDataSetChanged() }
                    "POPULAR_WIDGET_TAG"   -> { popularAdapter?.notifyDataSetChanged() }
                    "R2M_WIDGET_TAG"   -> { r2mAdapter?.notifyDataSetChanged() }
                    "NEW_LAUNCH_WIDGET_TAG"   -> { newLaunchAdapter?.notifyDataSetChanged() }
                    "COM_INVESTMENT_WIDGET_TAG"   -> { comInvestmentAdapter?.notifyDataSetChanged() }
                    "IN_DEMAND_WIDGET_TAG"   -> { inDemandAdapter?.notifyDataSetChanged() }
                    "ASSURED_RETURN_WIDGET_TAG"   -> { srpListItem?.notifyDataSetChanged()}
                    "RENTAL_YIELD_WIDGET_TAG"   ->  { rentalYieldAdapter?.notifyDataSetChanged() }
                    else -> { listAdapter?.notifyDataSetChanged() }
                }

            } else {
                AppUtils.helper.showShortlistError(this,result.first,AppConstants.REQUEST_TIMEOUT_MILLIS)
            }
        }
    }

    /**
     * Applies a value picked in the sort-by or area-unit bottom sheet and closes the sheet.
     */
    @Subscribe
    fun onSortByFilterClick(event: ConfigurationEvent) {

        // The sheet is found by a tag equal to the selected id; if no such sheet exists, nothing
        // is applied at all.
        val sheet =
            (supportFragmentManager.findFragmentByTag(event.selectedId) as? BottomSheetDialogFragment)

        sheet?.let {
            when (event.selectedId) {
                "TAG_SORT_BY_BOTTOMSHEET" -> {
                    // The tick is hidden when the chosen sort equals the current one and shown
                    // otherwise, before the new order is set.
                    if (presenter?.getSearchRequest()?.sortBy.equals(event.name)) {
                        findViewById<ImageView>(R.id.ivTick).visibility = View.INVISIBLE
                    } else {
                        findViewById<ImageView>(R.id.ivTick).visibility = View.VISIBLE
                    }
                    presenter?.setSortOrder(event.name)
                }

                "TAG_AREA_UNIT_BOTTOM_SHEET" -> {

                    event.name?.let {
                        //Small amount of sanity checking for the value received
                        if(it.isNumeric()) {
                            presenter?.updateAreaUnit(it.toInt())
                        }
                    }

                }
            }

            sheet.dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        // Subscribers here receive events only between onStart and onStop; events posted while
        // stopped do not reach this page.
        EventBusProvider.instance().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBusProvider.instance().unregister(this)
    }

    /**
     * Opens the top dealer bottom sheet.
     */
    @Subscribe
    fun onTopDealerClick(event: TopDealerClickEvent) {
        // The sheet's tag keeps it open on footer clicks in onBottomSheetFooterClick.
        TopDealerBottomSheet
            .newInstance(presenter?.buildTopDealerBundle(event.item))
            .show(
                supportFragmentManager,
                "TAG_TOP_DEALER_BOTTOMSHEET"
            )
    }

    @Subscribe
    fun onWebinarTupleClick(event : WebinarClickEvent) {
        // isConsumed keeps the same event instance from opening the webinar twice, and is set only
        // after this page opens it.
        if (!event.isConsumed) {
            val intent =
                Intent(this, WebinarDetailActivity::class.java).also {
                    it.putExtra("WEBINAR_DATA", event.webinar)
                }
            startActivity(intent)

            event.isConsumed = true
        }
    }

    @Subscribe
    fun onWidgetContactButtonClicked(event: ProjectClickEvent2) {
        // Opens the contact summary for the widget's project, not the contact flow.
        val eoiData = presenter?.createProjectEoiData(event.project)
        EoiActions.router.openEoiSummary(this,eoiData, pageIdentifierModel)
    }

    @Subscribe
    fun openCityInsightsPage(event: CityInsightsEvent) {
        // The city insights page receives the URL, preference, client id and the SRP source in its
        // launch options.
        val bundle = Bundle()
        bundle.putString("key_id", ReactNativeScreen.CITY_INSIGHTS.identifier)
        bundle.putString("url", event.url)
        bundle.putString("preference", event.preference)
        bundle.putString("clientId", ValriLix.getClientId())
        bundle.putString("source", "SRP")
        bundle.putString("referrer_section", "ReiTopHeaderSrp")
        val intent = Intent(this, CityInsightsActivity::class.java)
        intent.putExtra("launchOptions", bundle)
        startActivity(intent)
    }

    // Tracks once when the first result header is fully visible inside the list.
    fun onResultHeaderVisibleFirst() {
        // Finds the first visible child with id tv_head; when it is fully inside the list (100
        // percent or more), the final search event is tracked once.
        if(headerSeenBeforeScroll) return
        val rvSrpResult = findViewById<RecyclerView>(R.id.rvSrpResult)
        val visibleItemCount = rvSrpResult.childCount
        var firstHeaderView: View? = null

        for (j in 0 until visibleItemCount) {
            if (rvSrpResult.getChildAt(j).id == R.id.tv_head) {
                firstHeaderView = rvSrpResult.getChildAt(j)
                break
            }
        }

        if(firstHeaderView!=null) {
            val rvLocationInWindow =
                IntArray(2)
            rvSrpResult.getLocationInWindow(rvLocationInWindow)

            val locationOfViewInWindow = IntArray(2)
            firstHeaderView!!.getLocationOnScreen(locationOfViewInWindow)

            val firstHeaderPercentage: Float = AppUtils.helper
                .calculateScrollPercent(
                    rvLocationInWindow, rvSrpResult.height, locationOfViewInWindow,
                    firstHeaderView!!.height
                ).toFloat()

            if (firstHeaderPercentage >= 100) {
                presenter?.trackSearchFinal()
                headerSeenBeforeScroll = true
            }
        }
    }

    @Subscribe
    fun srpResultVisibility(item : ClassRequest) {
        // isNullOrFalse treats an unknown grouping flag as a normal page, which flattens the card
        // too.
        if(presenter?.isGroupingPage.isNullOrFalse()){
            findViewById<NNCardView>(R.id.rvQuickFilterOrConfigsSection).elevation = 0f
        }
    }

    // Second tracking pass for a fully visible result header, also fired only once.
    fun onResultHeaderVisibleSecond() {
        // Called from scrollListener on every scroll; the flag stops it after the first fully
        // visible header.
        if(hasPendingResult) return

        val rvSrpResult = findViewById<RecyclerView>(R.id.rvSrpResult)
        val visibleItemCount = rvSrpResult.childCount
        var secondHeaderView: View? = null

        for (j in 0 until visibleItemCount) {
            if (rvSrpResult.getChildAt(j).id == R.id.tv_head) {
                secondHeaderView = rvSrpResult.getChildAt(j)
                break
            }
        }

        if(secondHeaderView!=null) {
            val rvLocationInWindow =
                IntArray(2)
            rvSrpResult.getLocationInWindow(rvLocationInWindow)

            val locationOfViewInWindow = IntArray(2)
            secondHeaderView!!.getLocationOnScreen(locationOfViewInWindow)

            val firstHeaderPercentage: Float = AppUtils.helper
                .calculateScrollPercent(
                    rvLocationInWindow, rvSrpResult.height, locationOfViewInWindow,
                    secondHeaderView!!.height
                ).toFloat()

            if (firstHeaderPercentage >= 100) {
                presenter?.trackSearchFinalTwo()

                hasPendingResult = true
            }
        }
    }

    /**
     * Turns a millisecond timestamp string into month and year using the default locale and time
     * zone. Non-numeric input, such as "null" from a missing value, returns an empty string.
     */
    fun formatMonthYear(timestamp: String): String {
        try{
            val sdf = SimpleDateFormat("MMMM yyyy")
            val netDate = Date(timestamp.toLong())
            return sdf.format(netDate)
        } catch(e: Exception){
            return ""
        }
    }

    /**
     * Hiding a sheet and pressing back on it both go to the presenter's dismissal handling.
     */
    override fun onBottomSheetHidden(data: BottomSheetUiData.BaseData, sheetTag: String) {
        presenter?.onSheetDismissed(sheetTag, data)
    }

    override fun onBackPressed(data: BottomSheetUiData.BaseData, sheetTag: String) {
        presenter?.onSheetDismissed(sheetTag, data)
    }

    @Subscribe
    fun onShortlistClick(event: ShortlistEvent) {

        // The shortlist request depends on whether the event came from the results list; the
        // notifier gets the state after the toggle.
        presenter?.buildPropertyShortlistRequest(event.shortlisted, event.propertiesModel, event.fromSrp)?.also { request ->
            shortlistViewModel?.processShortlistRequest(request)
            PullCampaignNotifier.updateShortlist(this, request.id, !event.shortlisted)
        }
    }

    @Subscribe
    fun onShortlistClick(event: ProjectShortlistEvent) {

        presenter?.createShortlistRequest(event.shortlisted, event.payload)?.also { request ->
            shortlistViewModel?.processShortlistRequest(request)
            PullCampaignNotifier.updateShortlist(this, request.id, !event.shortlisted)
        }
    }

    /**
     * A null section is ignored; a tap opens the dealer layer for the search.
     */
    private fun setQuickFilterClickListener(quickFilterSection: CardView?) {
        quickFilterSection?.setOnClickListener {
            openDealerLayer()
        }
    }

    /**
     * SNAP_TO_START brings the target row's top to the top of the list.
     */
    private fun initSmoothScroller() {
        smoothScroller = object : LinearSmoothScroller(this) {
            override fun getVerticalSnapPreference(): Int {
                return SNAP_TO_START
            }
        }
    }

    fun getPopularAdapter(): SrpAdapter? {
        return popularAdapter
    }

    fun getNpsrpAdapter(): SrpAdapter? {
        return npsrpAdapter
    }

    fun getR2mAdapter(): SrpAdapter? {
        return r2mAdapter
    }

    private fun refreshSrp() {
        performRefresh()
    }

    /**
     * Reports whether the app bar is fully collapsed.
     */
    fun isStateFlag(): Boolean {
        return isAppBarCollapsed
    }

    @Subscribe
    fun closeRNFilterFormEvent(event: CloseFilterFormEvent) {
        // Needs showAutoSaveSheet to have run at least once.
        bottomSheetPresenter.dismiss()
    }

    fun getMShortlistViewModel(): ShortlistViewModel? {
        return shortlistViewModel
    }

    override fun getFPSPerformanceData(): FPSPerformanceData {
        return FPSPerformanceData(false, "SRP")
    }


    override fun getPerformanceData(): PerformanceData {
        return PerformanceData(false,this.findViewById<ConstraintLayout>(R.id.srpRootView))
    }

    /**
     * Rebinds the rows around the selected index.
     */
    override fun onIndexSelected(index: Int) {
        listAdapter?.notifyNeighborsChanged(index)
    }

    /**
     * Opens the unhidden listings screen with request code 1001.
     */
    fun openUnhideActivity() {
        SrpUnhideActivity.launch(this, presenter?.getIntentPreference(), presenter?.getIntentResCom(), 1001, pageIdentifierModel)
    }

    override fun onAllShortlistPropProjChanges(listings: List<ProModel>) {    }







    val topFragment: SrpAdapter? get() = topAdapter

    /**
     * Same object as listAdapter; the paging observer sends network state through it.
     */
    val searchHelper: SrpAdapterDispatcher? get() = listAdapter

    val mapFragment: SrpAdapter? get() = mapAdapter

    private var topAdapter: SrpAdapter? = null
    private var mapAdapter: SrpAdapter? = null

    private var gridAdapter: SrpAdapter? = null
    private var footerAdapter: SrpAdapter? = null

    private var secondaryAdapter: SrpAdapter? = null

    /**
     * Reports isMseVersion, not the loaded flag.
     */
    val isLoaded: Boolean get() = isMseVersion
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        updateSearchIcon(menu)
        return true
    }

    val gridFragment: SrpAdapter?
        get() = if (gridAdapter != null) gridAdapter else null

    val footerFragment: SrpAdapter?
        get() = if (footerAdapter != null) footerAdapter else null

    @Subscribe
    fun onProjectWidgetLoadMore(action: LoadMoreEvent) {
        // Hands the widget's action code to the presenter to load more.
        presenter?.handleActionCode(action.actionCode)
    }

    @Subscribe
    fun onReactViewMounted(reactViewHolderMountedEvent: ReactViewHolderMountedEvent) {
        // Mounted React views are handed to the presenter, which unmounts them in onDestroy.
        presenter?.addReactView(reactViewHolderMountedEvent.view)
    }


    fun getEoiPropertyData(): EOIPropertyData? {
        return eoiPropertyData
    }

    override fun onShortlistCsTracking(trackingModel: TrackingModel2) {
        // Shortlist tracking is sent under this class's simple name.
        CsTrackingUtils.sendEvent(trackingModel, SRPActivity::class.java.simpleName)
    }
    @Subscribe
    fun onReiTopHeaderClick(reiTopHeaderClickHandler: CityClickEvent) {
        launchReiFromMapDefaults(reiTopHeaderClickHandler.city)
    }

    @Subscribe
    fun onYsfFilterClicked(action: YsfFilterClickEvent) {
        presenter?.applyGroupFilter(action.filter)
    }

    @Subscribe
    fun openPreLeaseBottomSheet(action: SrpResetEvent) {
        // A reset event opens the pre-lease information sheet.
        PreLeaseInfoBottomSheet().show(supportFragmentManager, "")
    }

    @Subscribe
    fun openVerifiedBottomSheet(action: OpenVerifiedSheetEvent) {
        VerifiedBottomSheet.newInstance().show(supportFragmentManager, "")
    }


    // ---------------- Screen helpers ----------------
    private val nrvOpened = MutableLiveData<Boolean>()
    /**
     * False until the first state is drawn, and reset by resetSearchState; the load observer uses
     * it to decide chip card and bottom bar visibility.
     */
    private var loaded = false

    /**
     * Looks up the first toolbar on each call; the second toolbar is not affected by these
     * helpers.
     */
    private fun toolbarView(): Toolbar? = findViewById(R.id.toolbar)

    /**
     * Sets the title on both the action bar and the toolbar view.
     */
    private fun updateToolbarText(text: String?) {
        supportActionBar?.title = text
        toolbarView()?.title = text
    }

    private fun updateToolbarTextColor(@ColorRes color: Int) {
        toolbarView()?.setTitleTextColor(ContextCompat.getColor(this, color))
    }

    private fun updateToolbarNavigationIconColor(@ColorRes color: Int) {
        toolbarView()?.navigationIcon?.setTint(ContextCompat.getColor(this, color))
    }

    private fun updateToolbarTextAppearance(@StyleRes style: Int) {
        toolbarView()?.setTitleTextAppearance(this, style)
    }

    /**
     * Nothing opens when the project has no id or no detail intent comes back.
     */
    private fun onProjectSelected(project: ProjectModel) {
        project.projId?.let { presenter?.createProjectDetailIntent(it) }?.let { startActivity(it) }
    }

    private fun refreshFilterHeader() {
        findViewById<TextView>(R.id.srp_searched_text).text = presenter?.getSearchLocationLabel()
    }

    /**
     * Toggles the filter panel on behalf of the chip row scroll listener.
     */
    private fun onNrvVisibilityChanged(expanded: Boolean, animate: Boolean) {
        updateQuickFilterVisibility(expanded, animate)
    }

    /** The sort nudge opens the sort sheet. */
    private fun onResetRequested() = showSortByBottomSheet()

    /**
     * Chip taps open the filter sheet on that chip's filter.
     */
    private fun onQuickFilterSelected(filter: NewSrpQuickFilter) = onQuickFilterClicked(filter)

    /**
     * Clears paging and the first-render flag; a dealer page start and performRefresh use it.
     */
    private fun resetSearchState() {
        pageNumber = 1
        loaded = false
    }

    /**
     * Only the exact value "GROUP_SRP" marks a grouping page.
     */
    private fun handleIntentExtras(extras: Bundle?) {
        isGroupingPage = extras?.getString("page") == "GROUP_SRP"
    }

    private fun onRefreshClick(view: View) = showSortByBottomSheet()

    private fun onHeadClick(view: View) = openFilterForm()

    /** Loads the next page when the list reaches its end and tracks the second result header. */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Fires on each downward scroll event that ends at the bottom, so several load calls
            // can come from one fling.
            if (dy > 0 && !recyclerView.canScrollVertically(1)) presenter?.loadSearchResults()
            onResultHeaderVisibleSecond()
        }
    }

    /**
     * loaded is set after drawing so the load observer treats the page as rendered from then on.
     */
    private fun onSortedItemSelected(state: SrpUiState) {
        renderState(state)
        loaded = true
    }

    fun getNnBaseHelper(): BaseComponent? = nnBaseHelper

    fun getChatBotManager(): ChatBotManager? = chatBotManager

    /**
     * Removes the error fragment after a successful load, also allowing state loss.
     */
    private fun forwardRefresh() {
        supportFragmentManager.findFragmentById(R.id.error_layout_container)?.let {
            supportFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
        }
    }

    /**
     * Smooth scrolls the list so the target row snaps to the top; nothing happens before
     * initSmoothScroller has run.
     */
    private fun scrollRecyclerTo(activity: SRPActivity, position: Int) {
        activity.smoothScroller?.let {
            it.targetPosition = position
            activity.findViewById<RecyclerView>(R.id.rvSrpResult).layoutManager?.startSmoothScroll(it)
        }
    }

    private fun openChatBotWebView(activity: SRPActivity, chatbot: ChatBotUiDataModel) = activity.launchChatBotWebView(chatbot)

    /**
     * Stores the value's text form, or null, under the key.
     */
    private fun putStringIntoBundle(bundle: Bundle, key: String, value: Any?) {
        bundle.putString(key, value?.toString())
    }

    /** Consumes the tap so it does not reach the views below. */
    private fun doNothing(view: View) {}

    /** The page the shortlist request is tagged with. */
    private fun getTag2(activity: SRPActivity): String? = activity.pageIdentifierModel?.pageName

    /**
     * Clears paging and the loaded flag, then starts a new search.
     */
    private fun performRefresh() {
        resetSearchState()
        presenter?.refreshSearch()
    }
}
