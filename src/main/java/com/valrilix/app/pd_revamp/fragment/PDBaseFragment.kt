/*
 * Base fragment for a property-detail screen. It lays out the page as a vertical RecyclerView with
 * a horizontal sticky header of section links, handles shortlisting through ShortlistViewModel,
 * and reacts to EventBus events by opening bottom sheets, dialogs and activities and by sending
 * clickstream tracking. Several instances can exist at once, so most handlers first compare this
 * fragment's propId or view-model id with PdXidConstant.foreGroundId, which onResume claims and
 * onDestroy releases. initPageView must run before the handlers that read mBaseViewModel or
 * mAdaptor do anything, and initShortlistViewModel before any shortlist request. mSmoothScroller
 * must be set before any section scroll, and the shortlist star colouring and section positions
 * come from subclasses.
 */
package com.valrilix.app.pd_revamp.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import org.greenrobot.eventbus.Subscribe
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.activity.CommercialSearchFormsMainActivity
import com.valrilix.app.activity.DeepLinkingActivity
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.activity.PropertyDetailActivity
import com.valrilix.app.activity.ResidentialSearchFormsMainActivity
import com.valrilix.app.activity.TermConditionActivity
import com.valrilix.app.application.FeatureFlagMap
import com.valrilix.app.bottomSheet.VerifiedBottomSheet
import com.valrilix.app.bottomSheet.YoutubePlayerDialog
import com.valrilix.app.bottomSheet.PreLeaseInfoBottomSheet
import com.valrilix.app.bottomSheet.viewholders.TealBottomSheetFragment
import com.valrilix.app.clickstream.CsTrackingUtils
import com.valrilix.app.clickstream.model.CsAction
import com.valrilix.app.clickstream.model.CsPayload
import com.valrilix.app.clickstream.model.PropertyModel
import com.valrilix.app.clickstream.model.TrackingModel2
import com.valrilix.app.constants.AppConstants
import com.valrilix.app.db.ActivityLogPDEoiHelper
import com.valrilix.app.db.ActivityLogPDViewsHelper
import com.valrilix.app.fragment.CallPermissionFragment
import com.valrilix.app.gallery.activity.NewGalleryActivity
import com.valrilix.app.homepage_v2.default_hp.event.SectionItemClickAlternateEvent
import com.valrilix.app.login_register_flow.datamodels.TrueCallerLoginInputDataModel
import com.valrilix.app.model.PageIdentifierModel
import com.valrilix.app.model.ProModel
import com.valrilix.app.model.PropTag
import com.valrilix.app.model.PropertiesModelOffline
import com.valrilix.app.model.ShortlistRequest
import com.valrilix.app.notification.PullCampaignNotifier
import com.valrilix.app.pd_revamp.PDActivity
import com.valrilix.app.pd_revamp.PdXidConstant
import com.valrilix.app.pd_revamp.Utils.PDRecyclerViewScrollListener
import com.valrilix.app.pd_revamp.Utils.PdSectionName
import com.valrilix.app.pd_revamp.adapter.PDBaseAdaptor
import com.valrilix.app.pd_revamp.bottomsheet.PDAreaInfoBottomSheet
import com.valrilix.app.pd_revamp.event.BottomsheetClose
import com.valrilix.app.pd_revamp.event.BottomsheetOpen
import com.valrilix.app.pd_revamp.event.OpenTealBottomSheet
import com.valrilix.app.pd_revamp.event.OpenVerifiedBottomSheet
import com.valrilix.app.pd_revamp.event.PDApprovedAuthorityBottomSheet
import com.valrilix.app.pd_revamp.event.PDAreaInfoEvent
import com.valrilix.app.pd_revamp.event.PDInfoClickEvent
import com.valrilix.app.pd_revamp.event.PDOpenWebLinkEvent
import com.valrilix.app.pd_revamp.event.PDRatingChipEvent
import com.valrilix.app.pd_revamp.event.PDRecomInfoClickEvent
import com.valrilix.app.pd_revamp.event.PDRecomPropClickEvent
import com.valrilix.app.pd_revamp.event.PDRecomShortListEvent
import com.valrilix.app.pd_revamp.event.PDRequestCallbackEOIEvent
import com.valrilix.app.pd_revamp.event.PdOpenXIDEvent
import com.valrilix.app.pd_revamp.event.YoutubeVideoFullScreenEvent
import com.valrilix.app.pd_revamp.interface_.PDScrollListenerInterface
import com.valrilix.app.pd_revamp.model.UiModel.PDUiModel
import com.valrilix.app.pd_revamp.viewmodel.PDBaseViewModel
import com.valrilix.app.ppf_revamp.views.helpBottomSheets.AuthorityApprovedBottomSheet
import com.valrilix.app.ppf_revamp.views.helpBottomSheets.PhotoTipsBottomSheet
import com.valrilix.app.reactnative.ReactNativeScreen
import com.valrilix.app.reactnative.activities.PhotoTipsData
import com.valrilix.app.reactnative.activities.TransparentActivityLauncher
import com.valrilix.app.shortlist.mvvm.ShortlistListener
import com.valrilix.app.shortlist.mvvm.ShortlistObserver
import com.valrilix.app.shortlist.mvvm.ShortlistResultType
import com.valrilix.app.shortlist.mvvm.ShortlistTaskStatus
import com.valrilix.app.shortlist.mvvm.ShortlistViewModel
import com.valrilix.app.eoi.EoiActions
import com.valrilix.app.extensions.isNullOrFalse
import com.valrilix.app.utils.AppLog
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.AppUtils2
import com.valrilix.app.utils.AnalyticsTracker2
import com.valrilix.app.utils.ClickstreamEventBuilder
import com.valrilix.app.utils.PropertyDisplayUtils
import com.valrilix.app.utils.ScreenConstants
import com.valrilix.app.utils.SeenTagManager
import com.valrilix.app.utils.ShortlistUtils
import com.valrilix.app.xid_revamp.event.AboutProjectEvent
import com.valrilix.app.xid_revamp.event.AreaUnitSheetEvent
import com.valrilix.app.xid_revamp.event.EoiEvent
import com.valrilix.app.xid_revamp.event.MediaEvent
import com.valrilix.app.xid_revamp.event.ProjectShortlistEvent
import com.valrilix.app.xid_revamp.event.UspEvent
import com.valrilix.app.xid_revamp.model.UiModel.EoiData
import com.valrilix.app.xid_revamp.view.XidSheetFactories
import com.valrilix.app.xid_revamp.view.UspSheetFactories
import com.valrilix.app.xid_revamp.view.XidWebViewActivity
import com.valrilix.app.xid_revamp.xidutils.XidConstants
import java.util.ArrayList
import java.util.HashMap

/**
 * Subclasses supply the section positions, the shortlist star colouring, the gallery data and the
 * EOI button handling. This class is also the ShortlistListener that receives shortlist results
 * from ShortlistObserver.
 */
abstract class PDBaseFragment : CallPermissionFragment(), ShortlistListener {
    /**
     * Stays null until initShortlistViewModel runs. Until then every shortlist call reached
     * through ?. does nothing.
     */
    private var mShortlistViewModelMediator: ShortlistObserver? = null
    private var mShortlistViewModel: ShortlistViewModel? = null
    /**
     * Holds the last prepared request, shared by onShortlistButtonClicked, addToShortlist,
     * removeFromShortlist and the recommendation shortlist handler. Whichever of these runs last
     * overwrites it.
     */
    var shortlistRequest: ShortlistRequest? = null
    private var mAdaptor: PDBaseAdaptor? = null
    private var toolbar: Toolbar? = null
    /**
     * Set when a header tap or rating chip starts a smooth scroll, and cleared in
     * onScrollStateIdle. While it is set, the scroll listener keeps this section highlighted
     * instead of each section the list passes during the scroll.
     */
    private var currentTappedHeaderSection: PdSectionName? = null
    /**
     * The header item styled as selected, so selectHeaderText can restore its normal style before
     * highlighting another.
     */
    open var mPrevSelectedHeaderTextView: View? = null


    open var mRvPropertyDetail: RecyclerView? = null
    open var mHeaderScrollView: HorizontalScrollView? = null
    open var headerLayout: View? = null
    open var headerContainer: LinearLayout? = null

    private var mBaseViewModel: PDBaseViewModel? = null

    /**
     * lateinit with no assignment here. Reading it in scrollViewOnHeaderChange or
     * scrollToRatingAndReviewSection before a subclass sets it throws
     * UninitializedPropertyAccessException.
     */
    open lateinit var mSmoothScroller: LinearSmoothScroller
    /**
     * Empty until a subclass assigns it. updatePdConstantPropId skips an empty id, so such a
     * fragment never claims the foreground.
     */
    open var propId: String = ""
    open var appBarLayout: AppBarLayout? = null

    /**
     * Checks only the horizontal axis, in screen coordinates. The view counts as hidden when its
     * left edge is left of the screen, or when its right edge passes the container's right edge.
     * Example: container at x 0, width 1080, view at x 900, width 200 gives 1080 >= 1100, false.
     */
    private fun checkViewIsVisible(scrolledView: View, viewToCheck: View): Boolean {
        val viewRectFirstLocation = IntArray(2)
        viewToCheck.getLocationOnScreen(viewRectFirstLocation)

        val scrollViewLocation = IntArray(2)
        scrollViewLocation[0] = 0
        scrollViewLocation[1] = 0
        scrolledView.getLocationOnScreen(scrollViewLocation)

        // A negative x means the item starts off the left edge of the screen.
        if (viewRectFirstLocation[0] < 0)
            return false

        return scrollViewLocation[0] + scrolledView.width >= viewRectFirstLocation[0] + viewToCheck.width
    }

    private fun removePDViewFromActivityLog() {
        val helper = ActivityLogPDViewsHelper(fragmentActivity);
        helper.removeData(propId);
        val pdEoiActionHelper = ActivityLogPDEoiHelper(fragmentActivity)
        pdEoiActionHelper.removeData(propId)
    }

    /**
     * A null model inserts nothing, though the helper is still built.
     */
    private fun savePdViewInActivityLog(propertiesModelOffline: PropertiesModelOffline?) {
        val helper = ActivityLogPDViewsHelper(fragmentActivity);
        if (propertiesModelOffline != null) {
            helper.insertData(propertiesModelOffline);
        }
    }

    /**
     * Uses the view's screen x only to choose a direction, then scrolls by its parent-relative
     * left and right. An item starting off-screen left is aligned to the start. Otherwise its
     * right edge is aligned with the container's right edge, e.g. right 1500 and width 1080 give
     * scrollX 420.
     */
    private fun scrollHeaderLayoutInViewport(headerLayout: View, selectedView: View?) {
        val location = intArrayOf(0, 0)
        selectedView?.getLocationOnScreen(location)
        selectedView?.let {
            if (location[0] < 0) {
                headerLayout.scrollX = it.left
            } else {
                headerLayout.scrollX = it.right - headerLayout.width
            }
        }
    }

    /**
     * The clicked view's tag was set to its PdSectionName in populateStickyHeader. Recording the
     * tapped section before scrolling lets selectSectionHeaderText keep that header highlighted
     * until the scroll goes idle.
     */
    private fun scrollViewOnHeaderChange(view: View?) {
        view?.let {
            val sectionName = it.tag as PdSectionName
            val targetPosition = getSectionTargetPosition(sectionName)
            // -1 from getSectionTargetPosition means the section is not in the list, so nothing
            // scrolls and the tapped section is not recorded.
            if (targetPosition == -1) return;
            mSmoothScroller.targetPosition = targetPosition
            currentTappedHeaderSection = sectionName
            mRvPropertyDetail?.layoutManager?.startSmoothScroll(mSmoothScroller)
        }
    }

    /**
     * The previous header is always unstyled first. With a null view, nothing ends up highlighted,
     * but mPrevSelectedHeaderTextView still points at the old view.
     */
    private fun selectHeaderText(view: View?) {
        unSelectHeaderText(mPrevSelectedHeaderTextView)
        view?.let {
            headerLayout?.let { layout ->
                if (!checkViewIsVisible(layout, it)) {
                    mHeaderScrollView?.let { scrollView ->
                        scrollHeaderLayoutInViewport(scrollView, it)
                    }
                }
            }
            it.findViewById<TextView>(R.id.tv_header_item)
                ?.setTextAppearance(activity, R.style.semibold_list_header)
            it.findViewById<View>(R.id.line_divider)?.visibility = View.VISIBLE
            mPrevSelectedHeaderTextView = it;
        }
    }

    /**
     * Every event uses page "PD" plus the given event name and section. The payload is attached
     * only when given, and customTracking is replaced only when a map is passed. The sender name
     * is the runtime subclass's simple name.
     */
    private fun sendCsTracking(
        section: String,
        eventName: String,
        customDataMap: HashMap<String, Any?>? = null,
        payload: CsPayload? = null
    ) {
        val action = CsAction.ActionBuilder("PD", eventName)
            .withSection(section)
            .build()
        val trackingModel =
            if (payload != null)
                TrackingModel2(action, payload)
            else
                TrackingModel2(action)
        customDataMap?.let {
            trackingModel.customTracking = it
        }
        CsTrackingUtils.sendEvent(trackingModel, this::class.java.simpleName)
    }

    private fun unSelectHeaderText(view: View?) {
        view?.let {
            it.findViewById<TextView>(R.id.tv_header_item)
                ?.setTextAppearance(activity, R.style.completedPlaceholder)
            it.findViewById<View>(R.id.line_divider)?.visibility = View.INVISIBLE
        }
    }

    /**
     * Records a view in three places: the activity-log row, the SEEN tag for propId, and the PD
     * timestamp.
     */
    fun activityLogOnPDView(propertiesModelOffline: PropertiesModelOffline?) {
        savePdViewInActivityLog(propertiesModelOffline)
        savePDViewInLastSeen()
        PropertyDisplayUtils.savePdTimestamp(fragmentActivity)
    }

    /**
     * Does nothing unless a request was prepared first, as onShortlistButtonClicked does. Unlike
     * removeFromShortlist, it leaves the star alone; the star is coloured later by the shortlist
     * callbacks.
     */
    fun addToShortlist() {
        if (shortlistRequest != null) {
            mShortlistViewModel?.processShortlistRequest(shortlistRequest!!)
            PullCampaignNotifier.updateShortlist(activity, shortlistRequest!!.id, true)
        }
    }

    /**
     * Maps a widget tag to the first recommendation sectionName it contains, checked in the order
     * collaborative, owner, verified, pre-lease. A tag that contains none of them is returned
     * unchanged. A null tag throws at the !! check.
     */
    fun calculateSectionNameFromWidgetTag(recomTag: String?): String {
        val collaborativeRecotag = PdSectionName.COLLABORATIVE_RECOMMENDATION.sectionName;
        val ownerRecoTag = PdSectionName.OWNER_RECOMMENDATION.sectionName;
        val verifiedRecoTag = PdSectionName.VERIFIED_RECOMMENDATION.sectionName;
        val preLeaseRecoTag = PdSectionName.PRE_LEASE_RECOMMENDATION.sectionName;
        return when {
            recomTag!!.contains(collaborativeRecotag) -> collaborativeRecotag;
            recomTag.contains(ownerRecoTag) -> ownerRecoTag;
            recomTag.contains(verifiedRecoTag) -> verifiedRecoTag;
            recomTag.contains(preLeaseRecoTag) -> preLeaseRecoTag;
            else -> recomTag;
        }
    }

    /**
     * Handles only RESULT_OK. The source comes from the TrueCallerLoginInputDataModel under
     * LOGIN_INPUT_DATA, and only the shortlisting source is acted on.
     */
    fun handleLoginResult(resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            val type = data?.getStringExtra("type")
            val source =
                (data?.extras?.get("LOGIN_INPUT_DATA") as TrueCallerLoginInputDataModel).source
            if (source == "SOURCE_SHORTLISTING") {

                // "modify" reopens the LoginPopup screen prefilled with the user's number. Any
                // other type retries the shortlist that was waiting for login.
                if (type == "modify") {
                    val bundle = bundleOf()
                    bundle.putString("key_id", ReactNativeScreen.NRV.identifier)
                    bundle.putString("componentId", "LoginPopup")
                    bundle.putString("source", source)
                    bundle.putString("type", "shortlist")

                    val userCountryCode = data!!.getStringExtra("countryCode")
                    // With a country code, the default value becomes "code-userName", e.g. "44"
                    // and "7000" give "44-7000". Without one it is the bare userName.
                    if (userCountryCode != null) {
                        val phoneNumber = userCountryCode.plus("-")
                        val userMobileNumber = phoneNumber.plus(data.getStringExtra("userName"))
                        bundle.putString("defaultValue", userMobileNumber)
                    } else {
                        bundle.putString("defaultValue", data.getStringExtra("userName"))
                    }
                    TransparentActivityLauncher.startTransparentActivityFromFragment(
                        this,
                        this.context,
                        bundle
                    )

                } else {
                    mShortlistViewModel?.retryPendingShortlist()
                }
            } else {
                AppLog.logDebug(
                    "SRPActivity",
                    "Source unhandled"
                );
            }
        }
    }

    /**
     * Connects the list, the adaptor, the view model and a scroll listener.
     * PDRecyclerViewScrollListener decides when each callback below fires; these callbacks only
     * change the app bar, toolbar, sticky header and data requests.
     */
    fun initPageView(adaptor: PDBaseAdaptor, baseViewModel: PDBaseViewModel) {
        val linearLayoutManager =
            LinearLayoutManager(ValriLix.getInstance(), RecyclerView.VERTICAL, false)
        // The layout manager is built on the application instance, not the fragment's context.
        mRvPropertyDetail?.layoutManager = linearLayoutManager
        mRvPropertyDetail?.adapter = adaptor
        mBaseViewModel = baseViewModel
        mAdaptor = adaptor
        mRvPropertyDetail?.addOnScrollListener(
            PDRecyclerViewScrollListener(
                linearLayoutManager,
                object : PDScrollListenerInterface {
                    // Clears the toolbar text together with the elevation. setToolbarTitle
                    // restores the text from pageNavigation.
                    override fun removeElevationFromAppBar() {
                        appBarLayout?.elevation = 0f
                        toolbar?.run {
                            title = ""
                            subtitle = ""
                        };
                    }

                    // The section the listener reports is overridden while a tapped section is
                    // pending. Otherwise the highlight would jump through every section the smooth
                    // scroll passes.
                    override fun selectSectionHeaderText(sectionName: PdSectionName) {
                        val view = headerContainer?.findViewWithTag<View>(sectionName)
                        var viewToselect = view
                        if (currentTappedHeaderSection != null) {
                            viewToselect =
                                headerContainer?.findViewWithTag(currentTappedHeaderSection)
                        }
                        selectHeaderText(viewToselect)
                    }

                    override fun setToolbarTitle() {
                        // heading1 becomes the title and heading3 the subtitle. Both stay null
                        // until the view model has basicDetail.
                        toolbar?.title =
                            mBaseViewModel?.basicDetail?.pageNavigation?.heading1;
                        toolbar?.subtitle =
                            mBaseViewModel?.basicDetail?.pageNavigation?.heading3;
                        context?.run {
                            toolbar?.setTitleTextAppearance(
                                context,
                                R.style.informationRegularLabel
                            );
                            toolbar?.setTitleTextColor(
                                ContextCompat.getColorStateList(requireContext(), R.color.black)!!
                            );
                            toolbar?.setSubtitleTextAppearance(context, R.style.captionSubduedMedium)
                        };
                    }

                    override fun addElevationToAppBar() {
                        // 4 dp converted to pixels for the current display density.
                        appBarLayout?.elevation = AppUtils2.dpToPxResource(resources, 4f)
                    }

                    // Recommendation and teal-banner data are fetched when the listener asks for
                    // them, through the view model.
                    override fun getProjectRecommData(sectionName: PdSectionName, recomTag: String) {
                        getProjectRecommendationData(sectionName, recomTag)
                    }

                    override fun getRecommData(sectionName: PdSectionName, recomTag: String) {
                        getRecommendationData(sectionName, recomTag)
                    }

                    override fun getTealBannerData(
                        sectionName: PdSectionName,
                        tealBannerParams: HashMap<String?, String?>
                    ) {
                        getTealBanner(sectionName, tealBannerParams)
                    }

                    override fun hideStickyHeader() {
                        showOrHide(headerLayout, View.GONE)
                    }

                    // Clearing the tapped section here returns the highlight to plain scroll
                    // tracking once the list stops moving.
                    override fun onScrollStateIdle() {
                        currentTappedHeaderSection = null;
                    }

                    override fun showStickyHeader() {
                        showOrHide(headerLayout, View.VISIBLE)
                    }
                }
            ))
    }

    /**
     * The view model is scoped to this fragment. The observer is given this fragment as both
     * lifecycle owner and listener, so the shortlist callbacks below arrive here.
     */
    fun initShortlistViewModel() {
        mShortlistViewModel = ViewModelProvider(this).get(ShortlistViewModel::class.java);
        mShortlistViewModelMediator = ShortlistObserver();
        mShortlistViewModelMediator?.observeShortlistOrdered(
            mShortlistViewModel,
            this,
            this
        );
    }

    /**
     * Reads the app-wide status map. A property counts as shortlisted only when its entry exists
     * and is not false, so a missing id or entry gives false.
     */
    fun isPropertyShortlisted(id: String?): Boolean {
        val map = ValriLix.getDataFactory().getAppState().getShortlistStatuses();
        return map[id] != null && map[id] != false;
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 6000 is treated as the login flow's result.
        if (6000 == requestCode) {
            handleLoginResult(resultCode, data)
        }
    }

    /**
     * The adaptor gets the task name, or "" when null, so it can refresh its tuples. The star for
     * this page's propId is then recoloured from the updated map.
     */
    override fun onAllShortlistStatusesUpdated(map: FeatureFlagMap, taskName: String?) {
        mAdaptor?.notifyShortlistChange(taskName ?: "");
        if (isPropertyShortlisted(propId)) {
            colorShortlistStar();
        } else {
            unColorShortlistStar();
        }
    }

    override fun onDestroy() {
        // The foreground id is cleared only when this fragment owns it, so destroying a background
        // instance leaves the visible one in charge.
        if (propId == PdXidConstant.foreGroundId) PdXidConstant.foreGroundId = ""
        super.onDestroy()
    }

    @Subscribe
    fun onEoiClick(eoiEvent: EoiEvent) {
        // Only events with an empty source are handled, and only once each, by the foreground
        // fragment.
        if (eoiEvent.source
                .isNullOrEmpty() && !eoiEvent.isConsumed && !shouldConsumeEvent()
        ) {
            // The EOI type is turned into a contact action code. When the map has a code for it,
            // the subclass handles the click with that code.
            val eoiType =
                AppConstants.CONTACT_ACTION_CODES[eoiEvent.eoiData?.eoiType];
            eoiType?.run {
                onEOIButtonsClick(
                    eoiType,
                    eoiEvent.eoiData?.source ?: "",
                    eoiEvent.eoiData,
                    eoiEvent
                )
            };

            // Events with a city but no EOI type still reach the subclass, with a null contact
            // type.
            if (!AppUtils2.isNullOrEmpty(eoiEvent.city)) {
                if (eoiEvent.eoiData?.eoiType == null) {
                    onEOIButtonsClick(
                        null,
                        eoiEvent.eoiData?.source ?: "",
                        eoiEvent.eoiData,
                        eoiEvent
                    )
                }
            };

            // Marked consumed even when neither branch called the subclass, so later subscribers
            // skip the event.
            eoiEvent.isConsumed = true
        }
    }

    @Subscribe
    fun onInfoIconClick(pdInfoClickEvent: PDInfoClickEvent) {
        if (shouldConsumeEvent()) return;
        // Only the pre-lease widget's info icon opens a sheet. The event is not marked consumed.
        when (pdInfoClickEvent.sectionName) {
            PdSectionName.PRELEASE_WIDGET -> {
                PreLeaseInfoBottomSheet().show(childFragmentManager, "TAG_PRE_LEASE_BOTTOM_SHEET");
            };
            else -> {};
        }
    }

    @Subscribe
    fun onMediaTupleClick(mediaEvent: MediaEvent) {
        // Opens the gallery for this property. The subclass's createGalleryData runs with the
        // media type inside the apply block, before the activity starts.
        if (!mediaEvent.isConsumed && !shouldConsumeEvent()) {
            val referrerForCsTracking =
                (activity as? PDActivity)?.pageIdentifierModel?.referrer
            val intent = Intent(activity, NewGalleryActivity::class.java)
                .apply {
                    putExtra("CS_TRACKING_REFERRER", referrerForCsTracking)
                    putExtra("page", (activity as? PDActivity)?.pageIdentifierModel?.pageName)
                    putExtra("page", "PD")
                    putExtra("propertyId", propId)
                    createGalleryData(mediaEvent.type)
                }
            startActivity(intent)
            mediaEvent.isConsumed = true
        }
    }

    override fun onPause() {
        super.onPause();
        mAdaptor?.pauseYouTubeVideo();
    }

    @Subscribe
    fun onProjectShortList(event: ProjectShortlistEvent) {
        if (!event.isConsumed && !shouldConsumeEvent()) {
            // The view model builds the request from the project model and action. A null request
            // sends nothing, but the event is still consumed.
            val shortlistRequest =
                mBaseViewModel?.prepareProjectShortlistRequest(event.projectModel, event.shortlistAction);
            if (shortlistRequest != null) {
                mShortlistViewModel?.processShortlistRequest(shortlistRequest);
            }
            event.isConsumed = true;
        }
    }

    @Subscribe
    fun onRecommendationInfoIconClick(pdRecomInfoClickEvent: PDRecomInfoClickEvent) {
        if (shouldConsumeEvent()) return;
        val recomType = pdRecomInfoClickEvent.recomType;
        // Compares against the enum constant's name, not its sectionName as used elsewhere in this
        // class.
        if (recomType == PdSectionName.VERIFIED_RECOMMENDATION.name) {
            VerifiedBottomSheet.newInstance().show(childFragmentManager, "verified_properties_bottom_sheet");
        } else if (recomType == PdSectionName.PRE_LEASE_RECOMMENDATION.name) {
            PreLeaseInfoBottomSheet().show(childFragmentManager, "TAG_PRE_LEASE_BOTTOM_SHEET");
        }
    }

    /**
     * The click is tracked on every delivery, before the consumed and foreground checks. Only the
     * navigation further down is guarded.
     */
    @Subscribe
    fun onRecommendationPropertyClick(clickEvent: PDRecomPropClickEvent) {
        // The current property's id, stripped by AppUtils.stripLeadingNonDigits, is sent as the
        // impression.
        val impressIds = ArrayList<String>()
        impressIds.add(AppUtils.stripLeadingNonDigits(propId))
        // The algorithm type is read from the first result's collaborative recommendation search
        // parameters. It is null if any step of that chain is missing.
        val algoType =
            mBaseViewModel?.rawResponse
                ?.data?.results?.get(0)?.components?.collaborativePropertyRecommendation?.data?.searchParams?.algoType
        val selectedPropertyData: String = clickEvent.propertyData!!.get(clickEvent.position)
        // The clicked position is sent one-based, so position 0 is reported as rank 1.
        val payload = ClickstreamEventBuilder.buildAlgoEventWithClick(
            impressIds, clickEvent.propertyData, selectedPropertyData,
            clickEvent.position + 1,
            mBaseViewModel?.basicDetail?.resCom,
            mBaseViewModel?.basicDetail?.preference, algoType
        )
        payload.setProperty(PropertyModel(propId))
        val customTrackingMap = hashMapOf<String, Any?>()

        // The locality is looked up in the collaborative recommendation list at the clicked
        // position. The city and locality ids are added only when it is found.
        val locality = mBaseViewModel?.getLocalityFromPdList(
            "COLLABORATIVE_RECOMMENDATION",
            clickEvent.position
        )

        if (locality != null) {
            customTrackingMap["selected_entity_locality_id"] = locality.localityId
            customTrackingMap["selected_entity_city_id"] = locality.cityId
        }
        customTrackingMap["preference"] = mBaseViewModel?.rawResponse?.data?.results?.get(0)?.components?.collaborativePropertyRecommendation?.data?.searchParams?.preference
        customTrackingMap["res_com"] = mBaseViewModel?.rawResponse?.data?.results?.get(0)?.components?.collaborativePropertyRecommendation?.data?.searchParams?.resCom
        customTrackingMap["algo_name"] = algoType

        // Example: a tag containing the owner recommendation's sectionName gives that name
        // followed by ".TUPLE".
        val section = calculateSectionNameFromWidgetTag(clickEvent.widgetTag)+".TUPLE";
        sendCsTracking(section, "CLICK",customTrackingMap , payload)
        if (!clickEvent.isConsumed && !shouldConsumeEvent()) {
            if (activity != null) {
                // The new detail screen gets the whole recommendation list and the start index,
                // and is flagged isFromSimilar.
                val intent = Intent(activity, PropertyDetailActivity::class.java)
                intent.putExtra("CS_TRACKING_REFERRER", "PD")
                intent.putExtra("REFERRER_SECTION", "PD")
                intent.putExtra("isFromSimilar", true)
                intent.putExtra("initialItem", clickEvent.position.toString())
                intent.putExtra("KEY_STRING_EXTRA_VAMSOURCE", "_VSP")
                intent.putExtra("mPostingData", clickEvent.propertyData)
                context?.startActivity(intent)
                // If this screen was itself opened with isFromSimilar, it is finished. Following
                // one recommendation after another then replaces the screen instead of stacking
                // it.
                val isFromSimilarProperty =
                    activity?.intent?.extras?.getBoolean("isFromSimilar", false)
                if (isFromSimilarProperty == true) {
                    activity?.finish()
                }
            }
            clickEvent.isConsumed = true;
        }
    }

    /**
     * A toggle with no foreground check. An already shortlisted property gets a removal request,
     * any other an addition. Events without a model or id are still consumed.
     */
    @Subscribe
    fun onRecommendationPropertyShortList(shortListEvent: PDRecomShortListEvent) {
        if (shortListEvent.isConsumed) return;
        val propModel = shortListEvent.propertyModel;
        if (propModel != null) {
            if (!AppUtils2.isNullOrEmpty(propModel.propId)) {
                val isAlreadyShortlisted =
                    isPropertyShortlisted(propModel.propId);
                val request = mBaseViewModel?.prepareShortListRequest(
                    propModel.propId,
                    !isAlreadyShortlisted, propModel
                );
                // Stored in the shared field, so the request prepared for the main property is
                // replaced.
                shortlistRequest = request;
                if (request != null) {
                    mShortlistViewModel?.processShortlistRequest(request);
                    PullCampaignNotifier.updateShortlist(
                        activity,
                        request.id,
                        !isAlreadyShortlisted
                    );
                }
            }
        }
        shortListEvent.isConsumed = true;
    }

    /**
     * Claims the foreground id, recolours the star and resumes the video. onPause pauses it again.
     */
    override fun onResume() {
        super.onResume();
        updatePdConstantPropId()
        mAdaptor?.playYouTubeVideo();
    }

    @Subscribe
    fun onSectionItemClick(event: SectionItemClickAlternateEvent) {
        // Only a PhotoTipsData payload under KEY_DATA opens the photo tips sheet.
        if (event.data["KEY_DATA"] is PhotoTipsData) {
            openPhotoTips()
        }
    }

    /**
     * Tracks the tap, then toggles from the current map state. A shortlisted property gets a false
     * request and removal; any other gets a true request and addition.
     */
    fun onShortlistButtonClicked() {
        if (propId != null) {
            sendCsTracking("SHORTLIST", "CLICK")
            if (isPropertyShortlisted(propId)) {
                shortlistRequest = mBaseViewModel?.prepareShortListRequest(propId, false);
                removeFromShortlist();
            } else {
                shortlistRequest = mBaseViewModel?.prepareShortListRequest(propId, true);
                addToShortlist();
            }
        }
    }

    override fun onShortlistCsTracking(model: TrackingModel2?) {
        model?.let {
            // The referrer is added only when the host is a PDActivity with a page identifier.
            val pageIdentifierModel = (activity as? PDActivity)?.pageIdentifierModel
            it.setReferrer(pageIdentifierModel?.referrer);

        };
        CsTrackingUtils.sendEvent(model, activity?.javaClass?.simpleName);
    }

    override fun onShortlistTaskStatusChanges(
        triple: Pair<out ShortlistRequest?, Boolean>,
        type: ShortlistTaskStatus
    ) {
        // Only the fragment whose view-model property is in the foreground reacts, so background
        // instances ignore results.
        if (PdXidConstant.foreGroundId == mBaseViewModel?.basicDetail?.id) {
            // Opening the login layer with SOURCE_SHORTLISTING is what later lets
            // handleLoginResult retry or resume the shortlist.
            if (type.statusCode == ShortlistResultType.LOGIN_REQUIRED) {
                openNrvLayer("SOURCE_SHORTLISTING");
            } else if (ShortlistUtils.getToastMessage(triple) != null) {
                triple.first?.run {
                    // Task 1 is an addition (prepareShortListRequest), any other task a removal.
                    if (task == 1) {
                        colorShortlistStar();
                    } else {
                        unColorShortlistStar();
                    }
                }
            } else {
                AppUtils.showShortlistFailure(
                    activity, triple.first, AppConstants.REQUEST_TIMEOUT_MILLIS.toLong()
                );
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The toolbar is found only when the host is a PDActivity. Otherwise it stays null and
        // every toolbar callback does nothing.
        toolbar =
            (activityToAttached as? PDActivity)?.findViewById(ViewIds.toolbar);
    }

    @Subscribe
    fun onWebLink(event: PDOpenWebLinkEvent) {
        if (!event.isConsumed && !shouldConsumeEvent()) {
            // The link is handed to DeepLinkingActivity to route, instead of being opened
            // directly.
            val intent = Intent(requireContext(), DeepLinkingActivity::class.java)
            intent.data = Uri.parse(event.link)
            startActivity(intent)
            event.isConsumed = true
        }
    }

    @Subscribe
    fun onWebViewItemClick(event: AboutProjectEvent) {
        if (!event.isConsumed && !shouldConsumeEvent()) {
            // Passes the content, title, EOI data, sticky EOI list, tracking section, brochure
            // ratio and flags to the web-view screen.
            val intent = Intent(activity, XidWebViewActivity::class.java)
            intent.apply {
                putExtra(XidConstants.XID_WEB_VIEW_CONTENT_KEY, event.description)
                putExtra(XidConstants.XID_WEB_VIEW_TITLE_KEY, event.title)
                putExtra(XidConstants.XID_WEB_VIEW_EOI_DATA_KEY, event.eoiData)
                putExtra("WEB_VIEW_STICKY_EOI_DATA", event.eoiList)
                putExtra(XidConstants.XID_WEB_VIEW_OPEN_NEW_TAB_KEY, event.highlighted)
                putExtra("CS_TRACKING_REFERRER", "PD")
                putExtra(
                    "page",
                    (activity as? PDActivity)?.pageIdentifierModel?.pageName
                )
                putExtra("page_identifier", event.trackingSection)
                putExtra("BROCHURE_ASPECT_RATIO", event.ratio)
                putExtra(XidConstants.XID_WEB_VIEW_NEED_PRE_DOWNLOAD_KEY, event.sponsored)
            }
            startActivity(intent)
            event.isConsumed = true
        }
    }

    @Subscribe
    fun onYoutubeVideoFullScreenEvent(youtubeVideoFullScreenEvent: YoutubeVideoFullScreenEvent) {
        // Consumed before anything else, so only the first subscriber reacts.
        if (youtubeVideoFullScreenEvent.isConsumed) return;
        youtubeVideoFullScreenEvent.isConsumed = true;
        val doFullScreen: Boolean = youtubeVideoFullScreenEvent.doFullScreen;
        // Showing and dismissing both use the same tag. Exiting full screen finds the dialog by
        // that tag, and does nothing if it is absent or not a DialogFragment.
        if (doFullScreen) {
            if (youtubeVideoFullScreenEvent.youtubeViewHolder != null) {
                val youtubePlayerDialog: YoutubePlayerDialog =
                    YoutubePlayerDialog.newInstance(
                        Bundle(),
                        youtubeVideoFullScreenEvent.youtubeViewHolder
                    );
                youtubePlayerDialog.show(
                    childFragmentManager.beginTransaction(),
                    "YOUTUBE_PLAYER_FULL_SCREEN_FRAGMENT"
                );
            }
        } else {
            val fragmentByTag =
                childFragmentManager.findFragmentByTag("YOUTUBE_PLAYER_FULL_SCREEN_FRAGMENT");
            if (fragmentByTag != null && fragmentByTag is DialogFragment) {
                fragmentByTag.dismiss();
            }
        }
    }

    @Subscribe
    fun openAreaInfoBottomSheet(event: PDAreaInfoEvent) {
        if (!event.isConsumed && !shouldConsumeEvent()) {
            // `?.isVisible == null` is true only when no fragment with this tag exists, so an
            // added but hidden sheet also blocks a second copy.
            if (childFragmentManager.findFragmentByTag("AREA_INFO_DIALOG")?.isVisible == null) {
                val bundle = Bundle()
                PDAreaInfoBottomSheet.newInstance(bundleOf("INFO_TEXT_LIST" to ArrayList(event.infoText)))
                    .show(
                        childFragmentManager,
                        "AREA_INFO_DIALOG"
                    )
            }
            event.isConsumed = true
        }
    }

    @Subscribe
    fun openAreaUnitBottomSheet(event: AreaUnitSheetEvent) {
        if (!event.isConsumed && !shouldConsumeEvent()) {
            val tag = XidConstants.TAG_AREA_UNIT_DIALOG;
            // Same guard as the area-info sheet. openUspBottomSheet reuses this tag, so only one
            // of these two sheets can be up at a time.
            if (childFragmentManager.findFragmentByTag(tag)?.isVisible == null) {
                XidSheetFactories.fetchAreaUnitSheet(
                    event.areaValue, event.selectedUnit, event.areaType, event.trackingSection
                ).show(childFragmentManager, tag);
            }
            event.isConsumed = true;
        }
    }

    @Subscribe
    fun openAuthorityBottomSheet(pdApprovedAuthorityBottomSheet: PDApprovedAuthorityBottomSheet) {
        if (!pdApprovedAuthorityBottomSheet.isConsumed && !shouldConsumeEvent()) {
            // Same one-instance guard, keyed on TAG_AUTHORITY_INFO_DIALOG.
            if (childFragmentManager.findFragmentByTag("TAG_AUTHORITY_INFO_DIALOG")?.isVisible == null) {
                AuthorityApprovedBottomSheet.create(bundleOf(("list" to pdApprovedAuthorityBottomSheet.authorityList)))
                    .show(
                        childFragmentManager,
                        "TAG_AUTHORITY_INFO_DIALOG"
                    )
            }
            pdApprovedAuthorityBottomSheet.isConsumed = true
        }
    }

    @Subscribe
    fun openRequestCallbackEOI(requestCallbackEOIEvent: PDRequestCallbackEOIEvent) {
        if (!requestCallbackEOIEvent.isConsumed && !shouldConsumeEvent()) {
            if (!AppUtils2.isNullOrEmpty(requestCallbackEOIEvent.type)) {
                // The terms screen opens only with a network connection. Without one, a short
                // toast is shown instead.
                if (requestCallbackEOIEvent.type == "MAND_TnC_TAP") {
                    context?.run {
                        if (AppUtils.isNetworkConnected(this)) {
                            AnalyticsTracker2.sendEvent(ScreenConstants.aboutUsScreen, "MAND_TnC_TAP");
                            startActivity(Intent(this, TermConditionActivity::class.java));
                            AppUtils2.applyTransitionAnimation(fragmentActivity, "next");
                        } else {
                            AppUtils.showToast(this, "Please check your internet connection and try again", Toast.LENGTH_SHORT);
                        }
                    }
                }
            }
            // Runs only when there is EOI data and shouldConsumeEvent returns true for its
            // property id. The data is then filled from this page before dispatch.
            if (requestCallbackEOIEvent.eoiData != null && shouldConsumeEvent(requestCallbackEOIEvent.eoiData?.propertyID)
            ) {
                // Fills in this page's property id, seller info, page "PD", offline model and
                // inline flag, then hands the data to the EOI summary flow.
                requestCallbackEOIEvent.eoiData?.setPropertyEOIData(
                    propId,
                    mBaseViewModel?.getSellerInfo()
                );
                requestCallbackEOIEvent.eoiData?.csPage = "PD";
                requestCallbackEOIEvent.eoiData?.proModel = mBaseViewModel?.getPropertiesModelOffline()
                requestCallbackEOIEvent.eoiData?.setInlineEoi(true)
                EoiActions.dispatchEoiSummary(
                    fragmentActivity,
                    requestCallbackEOIEvent.eoiData,
                    (activity as? PDActivity)?.pageIdentifierModel
                )
            }
            // Consumed whichever branches ran.
            requestCallbackEOIEvent.isConsumed = true
        }
    }

    /**
     * Opens the residential or the commercial search form with FLAG_ACTIVITY_TASK_ON_HOME and a
     * fade-in transition.
     */
    fun openSearchBasedOnResCom(isResidential: Boolean) {
        var searchPage: Class<*>
        if (isResidential) searchPage =
            ResidentialSearchFormsMainActivity::class.java else searchPage =
            CommercialSearchFormsMainActivity::class.java

        startActivity(
            Intent(
                activity, searchPage
            ).setFlags(Intent.FLAG_ACTIVITY_TASK_ON_HOME));
        AppUtils2.applyTransitionAnimation(activity, "fadein")
    }

    @Subscribe
    fun openTealBottomsheet(openTealBottomSheet: OpenTealBottomSheet) {
        // No consumed flag is checked here, so the teal sheet is shown each time the foreground
        // fragment receives the event.
        if (shouldConsumeEvent()) return;
        val factory = TealBottomSheetFragment.Companion;
        val sheet =
            factory.create(
                openTealBottomSheet.heading, openTealBottomSheet.subHeading,
                openTealBottomSheet.bottomSheetItem, openTealBottomSheet.imageUrl,
                openTealBottomSheet.buttonText, openTealBottomSheet.caption
            );
        sheet.show(childFragmentManager.beginTransaction(), "teal_bottomsheet");
    }

    @Subscribe
    fun openUspBottomSheet(uspEvent: UspEvent) {
        if (uspEvent.isConsumed) return;
        // Only handled when the event belongs to a property other than the one shown here
        if (shouldConsumeEvent(uspEvent.uspModel?.basicDetails?.id).isNullOrFalse()) return;
        // Shares the area-unit dialog tag, so the guard also blocks this sheet while an area-unit
        // sheet exists, and the reverse.
        val configurationDialogTag = XidConstants.TAG_AREA_UNIT_DIALOG;
        if (childFragmentManager.findFragmentByTag(configurationDialogTag)?.isVisible == null) {
            // The USP model is used when present. Otherwise the sheet is built from layerData,
            // with its heading as the tracking section.
            if (uspEvent.uspModel != null) {
                UspSheetFactories.forUspModel(
                    uspModel = uspEvent.uspModel,
                    trackingSection = uspEvent.uspModel?.detailLayer?.heading
                ).show(
                    childFragmentManager,
                    configurationDialogTag
                );
            } else {
                UspSheetFactories.forLayerData(uspEvent.layerData, uspEvent.layerData?.detailLayer?.heading)
                    .show(childFragmentManager, configurationDialogTag);
            }
        }
        uspEvent.isConsumed = true;
    }

    @Subscribe
    fun openVerifiedBottomSheet(openVerifiedBottomSheet: OpenVerifiedBottomSheet) {
        if (shouldConsumeEvent()) return;
        val verifiedBottomSheet = VerifiedBottomSheet.newInstance();
        verifiedBottomSheet.show(childFragmentManager.beginTransaction(), "verified_properties_bottom_sheet");
    }

    @Subscribe
    fun openXID(pdOpenXIDEvent: PdOpenXIDEvent) {
        if (!pdOpenXIDEvent.isConsumed && !shouldConsumeEvent()) {
            // Opens the XID screen with the event's init parameters.
            AppUtils.openXidScreen(pdOpenXIDEvent.initParams);
            pdOpenXIDEvent.isConsumed = true
        }
    }

    /**
     * Rebuilds the header from scratch on each call. Only sections flagged to attach get an item,
     * tagged with their section type so findViewWithTag and scrollViewOnHeaderChange can map it
     * back.
     */
    fun populateStickyHeader(menuList: List<PDUiModel>) {
        headerContainer?.removeAllViews();
        for (menuItem in menuList) {
            if (menuItem.shouldSectionHeaderAttached()) {
                val inflate = LayoutInflater.from(activity)
                    .inflate(R.layout.xid_sticky_header_item, headerContainer, false)
                val header = inflate.findViewById<LinearLayout>(R.id.ll_header)
                inflate.tag = menuItem.sectionType;
                (inflate.findViewById<View>(R.id.tv_header_item) as TextView).text =
                    menuItem.menuHeader
                headerContainer?.addView(header);
                inflate.setOnClickListener { view: View? ->
                    scrollViewOnHeaderChange(
                        view
                    )
                }
            }
        }
    }

    /**
     * The star is uncoloured even when no request was prepared and nothing was sent.
     */
    fun removeFromShortlist() {
        if (shortlistRequest != null) {
            mShortlistViewModel?.processShortlistRequest(shortlistRequest!!)
            PullCampaignNotifier.updateShortlist(activity, shortlistRequest!!.id, false);
        }
        unColorShortlistStar()
    }

    @Subscribe
    fun scrollToRatingAndReviewSection(pdRatingChipEvent: PDRatingChipEvent) {
        // Works like a header tap, keyed by the chip's component id, so the highlight stays on
        // that section until the scroll goes idle.
        if (shouldConsumeEvent()) return;
        val targetPosition = getSectionTargetPosition(pdRatingChipEvent.componentId)
        if (targetPosition == -1) return;
        mSmoothScroller.targetPosition = targetPosition
        currentTappedHeaderSection = pdRatingChipEvent.componentId;
        mRvPropertyDetail?.layoutManager?.startSmoothScroll(mSmoothScroller)
    }

    /**
     * Passes a page identifier with name "PD" and this property's id to the single-argument
     * setPageIdentifierModel.
     */
    fun setPageIdentifierModel() {
        val pageIdentifierModel = PageIdentifierModel();
        pageIdentifierModel.pageName = "PD";
        pageIdentifierModel.id = propId;
        setPageIdentifierModel(pageIdentifierModel);
    }

    /**
     * Compares the view model's property id with the given id. Before initPageView the left side
     * is null, so the comparison is true only for a null id.
     */
    fun shouldConsumeEvent(eventId: String?): Boolean {
        return (mBaseViewModel?.basicDetail?.id == eventId).isNullOrFalse();
    }

    /**
     * Skipped for an empty id. Otherwise this fragment takes the foreground and its star is synced
     * with the shortlist map.
     */
    fun updatePdConstantPropId() {
        if (propId.isNotEmpty()) {
            PdXidConstant.foreGroundId = propId
            if (isPropertyShortlisted(propId)) colorShortlistStar()
            else unColorShortlistStar()
        }
    }

    private fun openPhotoTips() {
        PhotoTipsBottomSheet.newInstance().show(childFragmentManager.beginTransaction(), "PhotoTipsBottomSheet")
    }

    private fun savePDViewInLastSeen() {
        SeenTagManager.markPropertySeen(propId, PropTag.SEEN_STATUS);
    }

    // Events are handled only by the fragment whose property is in the foreground
    fun shouldConsumeEvent(): Boolean = (propId == PdXidConstant.foreGroundId).isNullOrFalse()

    /**
     * Both recommendation fetches are triggered from the scroll listener. They do nothing before
     * initPageView sets the view model.
     */
    fun getProjectRecommendationData(sectionName: PdSectionName, recomTag: String?) {
        mBaseViewModel?.getProjectRecommendation(sectionName, recomTag)
    }

    fun getRecommendationData(sectionName: PdSectionName, recomTag: String?) {
        mBaseViewModel?.getRecommData(sectionName, recomTag)
    }

    /**
     * Returns the adapter position of the section, or -1 when it is absent; every caller stops on
     * -1.
     */
    abstract fun getSectionTargetPosition(sectionName: PdSectionName): Int

    fun getTealBanner(sectionName: PdSectionName, tealBannerParams: HashMap<String?, String?>) {
        // The cast changes only the declared type, so null keys or values in the map still reach
        // the view model.
        @Suppress("UNCHECKED_CAST")
        mBaseViewModel?.getTealBannerData(sectionName, tealBannerParams as HashMap<String, String>)
    }

    override fun onAllShortlistPropProjChanges(list: List<ProModel?>?) {
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    /**
     * Sheets opening and closing pause and resume the list's YouTube video, as onPause and
     * onResume do.
     */
    @Subscribe
    fun onBottomSheetClose(close: BottomsheetClose) {
        mAdaptor?.playYouTubeVideo()
    }

    @Subscribe
    fun onBottomSheetOpen(open: BottomsheetOpen) {
        mAdaptor?.pauseYouTubeVideo()
    }

    /**
     * Called with the shortlist state of this page's property, from resume, status updates and
     * successful additions.
     */
    abstract fun colorShortlistStar()

    abstract fun unColorShortlistStar()
    /**
     * Called from onMediaTupleClick with the media type before the gallery opens.
     */
    abstract fun createGalleryData(type: String?)
    /**
     * contactType is null when the EOI event has a city but no EOI type. event is null unless the
     * call comes from onEoiClick.
     */
    abstract fun onEOIButtonsClick(
        contactType: Int?,
        source: String,
        eoiData: EoiData?,
        event: EoiEvent? = null
    )

    /**
     * Null views are ignored. The sticky-header callbacks pass View.GONE or View.VISIBLE.
     */
    fun showOrHide(headerLayout: View?, visibility: Int) {
        headerLayout?.visibility = visibility
    }
}
