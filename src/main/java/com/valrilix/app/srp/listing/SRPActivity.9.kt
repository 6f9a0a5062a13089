package com.valrilix.app.srp.listing

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.valrilix.app.R
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.bottomSheet.BottomSheetListener
import com.valrilix.app.bottomSheet.BottomSheetUiData
import com.valrilix.app.bottomSheet.ReactNativeBottomSheet
import com.valrilix.app.chatbot.ChatBotManager
import com.valrilix.app.clickstream.model.FPSPerformanceData
import com.valrilix.app.clickstream.model.PerformanceData
import com.valrilix.app.clickstreamsdk.custom_view.NNCardView
import com.valrilix.app.constants.AppConstants
import com.valrilix.app.customviews.mastersrptuple.IndexCallback
import com.valrilix.app.customviews.newSrpTuple.SRPProjectGroupTuple
import com.valrilix.app.eoi.EoiActions
import com.valrilix.app.eventbus.EventBusProvider
import com.valrilix.app.extensions.isNullOrFalse
import com.valrilix.app.extensions.isNumeric
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.fragment.ErrorFragment
import com.valrilix.app.homepage_v2.default_hp.event.CityInsightsEvent
import com.valrilix.app.homepage_v2.default_hp.event.ProjectShortlistEvent
import com.valrilix.app.homepage_v2.default_hp.event.SectionItemClickAlternateEvent
import com.valrilix.app.mvp.base.BaseActivity
import com.valrilix.app.model.ProModel
import com.valrilix.app.model.ShortlistRequest
import com.valrilix.app.nnBase.BaseComponent
import com.valrilix.app.notification.PullCampaignNotifier
import com.valrilix.app.reactnative.ReactNativeScreen
import com.valrilix.app.rei.cityInsights.CityInsightsActivity
import com.valrilix.app.rei.localityzone.LocalityZoneHelper
import com.valrilix.app.shortlist.mvvm.ShortlistListener
import com.valrilix.app.shortlist.mvvm.ShortlistResultType
import com.valrilix.app.shortlist.mvvm.ShortlistTaskStatus
import com.valrilix.app.shortlist.mvvm.ShortlistViewModel
import com.valrilix.app.srp.SrpAdapter
import com.valrilix.app.srp.v2.hideunhide.SrpUnhideActivity
import com.valrilix.app.suggestion.model.ZoneSuggestionItem
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.AppUtils2
import com.valrilix.app.utils.ShortlistUtils
import com.valrilix.app.webinar.event.WebinarClickEvent
import com.valrilix.app.webinar.view.WebinarDetailActivity
import com.valrilix.app.xid_revamp.event.ConfigurationEvent
import java.text.SimpleDateFormat
import java.util.Date
import org.greenrobot.eventbus.Subscribe
import unnamed.TopDealerBottomSheet

class SRPActivity : BaseActivity(), BottomSheetListener, ShortlistListener,
    ErrorFragment.ErrorListener, IndexCallback {
    lateinit var bottomSheetPresenter: ReactNativeBottomSheet
    private var presenter: SrpViewModel? = null
    private var listAdapter: SearchResultsAdapter? = null
    private var smoothScroller: LinearSmoothScroller? = null
    private var shortlistViewModel: ShortlistViewModel? = null
    private val groupHeaderShortlistKey: String = ""
    private var newLaunchAdapter: SrpAdapter? = null
    private var comInvestmentAdapter: SrpAdapter? = null
    private var r2mAdapter: SrpAdapter? = null
    private var npsrpAdapter: SrpAdapter? = null
    private var coworkingAdapter: SrpAdapter? = null
    private var npsrpCrossSellAdapter: SrpAdapter? = null
    private var popularAdapter: SrpAdapter? = null
    private var inDemandAdapter: SrpAdapter? = null
    private var assuredReturnAdapter: SrpAdapter? = null
    private var rentalYieldAdapter: SrpAdapter? = null
    private var hasPendingResult = false
    private var headerSeenBeforeScroll = false
    private var isAppBarCollapsed = false
    private var chatBotManager: ChatBotManager? = null
    private  var nnBaseHelper: BaseComponent? = null
    private fun addAppBarOffsetListener() {
        val activity = this
        findViewById<AppBarLayout>(R.id.appBarLayout)
            .addOnOffsetChangedListener(
                AppBarLayout.OnOffsetChangedListener {
                        layout, i1 ->
                    handleAppBarOffset(activity, layout, i1)
                })
    }

    private fun addAppBarOffsetSecondListener() {
        val activity = this
        findViewById<AppBarLayout>(R.id.appBarLayout).addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener
            { layout, i1 ->
                handleAppBarCollapse(activity, layout, i1)
            })
    }

    @Subscribe
    fun onSectionItemClicked(
        item : SectionItemClickAlternateEvent
    ) {
        when (item.data["KEY_DATA"]) {
            is ZoneSuggestionItem -> {
                // The map redirect is skipped while the city search interim sheet is shown.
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
               // A missing or non-Int position is passed on as null.
               presenter?.removeItem(item.data["KEY_POSITION"] as? Int)
            }
        }
    }

    @Subscribe
    fun onShortlistClick(event: ShortlistClickEvent) {

        // Nothing is posted or notified when the presenter is absent or builds no request.
        presenter?.buildShortlistRequest(event.shortlisted, event.listing)?.also { request ->
            shortlistViewModel?.postShortlist(request)
            // The notifier receives the inverse of event.shortlisted, so shortlisted is the state
            // before the click; the same inversion is used in the other two shortlist handlers.
            PullCampaignNotifier.updateShortlist(this, request.ID, !event.shortlisted)
        }
    }

    override fun onShortlistTaskStatusChanges(result: Pair<ShortlistRequest?, Boolean>, status: ShortlistTaskStatus) {

        if (status.statusCode == ShortlistResultType.LOGIN_REQUIRED) {
            openNrvLayer("SOURCE_SHORTLISTING")
        } else {
            val message = ShortlistUtils.buildShortlistMessage(result)

            // An empty message is treated as a failed shortlist, so the error path runs instead of
            // a toast.
            if (!AppUtils2.isEmptyString(message)) {

                AppUtils.helper.showToast(this,message, Toast.LENGTH_SHORT)

                // Reached only on a non-login result with a non-empty message; result.first must
                // be non-null here or the call throws.
                val tag = result.first!!.tag
                // The tag set on the request picks which list gets refreshed; widget tags refresh
                // only their own adapter, and any unmatched tag falls back to the main results
                // adapter.
                when (tag) {
                    // groupHeaderShortlistKey is an empty string, so this branch matches requests
                    // whose tag is empty and updates the project group header icon instead of a
                    // list.
                    groupHeaderShortlistKey -> {
                        val isShortlisted = isTrue(
                            ValriLix.getDataFactory().shortlistStore().shortlistMap()[result.first!!.ID]
                        )
                        findViewById<SRPProjectGroupTuple>(R.id.projectDetail)
                            .updateShortlistIcon(isShortlisted)
                    }

                    "NPSRP_WIDGET_TAG"   -> { npsrpAdapter?.notifyDataSetChanged() }
                    "COWORKING_WIDGET_TAG" -> { coworkingAdapter?.notifyDataSetChanged() }
                    "NPSRP_CROSSSELL_WIDGET_TAG"   -> { npsrpCrossSellAdapter?.notifyDataSetChanged() }
                    "POPULAR_WIDGET_TAG"   -> { popularAdapter?.notifyDataSetChanged() }
                    "R2M_WIDGET_TAG"   -> { r2mAdapter?.notifyDataSetChanged() }
                    "NEW_LAUNCH_WIDGET_TAG"   -> { newLaunchAdapter?.notifyDataSetChanged() }
                    "COM_INVESTMENT_WIDGET_TAG"   -> { comInvestmentAdapter?.notifyDataSetChanged() }
                    "IN_DEMAND_WIDGET_TAG"   -> { inDemandAdapter?.notifyDataSetChanged() }
                    "ASSURED_RETURN_WIDGET_TAG"   -> { assuredReturnAdapter?.notifyDataSetChanged()}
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

        // The event's selectedId doubles as the fragment tag, so a value that does not match a
        // shown sheet does nothing at all, not even the dismiss.
        val sheet =
            (supportFragmentManager.findFragmentByTag(event.selectedId) as? BottomSheetDialogFragment)

        sheet?.let {
            when (event.selectedId) {
                "TAG_SORT_BY_BOTTOMSHEET" -> {
                    // The tick is hidden when the picked sort equals the current one and shown
                    // otherwise; the comparison runs before setSortOrder replaces the current
                    // value.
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

            // Dismiss runs for both known tags and for any other tag that matched a sheet.
            sheet.dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        // Subscribers are active only between onStart and onStop, so events posted while the
        // activity is stopped are not received here.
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
        TopDealerBottomSheet
            .FACTORY
            .create(presenter?.buildTopDealerBundle(event.item))
            .show(
                supportFragmentManager,
                "TAG_TOP_DEALER_BOTTOMSHEET"
            )
    }

    @Subscribe
    fun onWebinarTupleClick(event : WebinarClickEvent) {
        // The consumed flag stops a second subscriber, or a repeated delivery of the same event,
        // from opening the webinar screen twice.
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
        val eoiData = presenter?.createProjectEoiData(event.project)
        EoiActions.router.openEoiSummary(this,eoiData, pageIdentifierModel)
    }

    @Subscribe
    fun openCityInsightsPage(event: CityInsightsEvent) {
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
        // Once the header has been fully seen this returns early, so trackSearchFinal fires at
        // most once per activity instance.
        if(headerSeenBeforeScroll) return
        val rvSrpResult = findViewById<RecyclerView>(R.id.rvSrpResult)
        val visibleItemCount = rvSrpResult.childCount
        var firstHeaderView: View? = null

        // Only attached children are scanned, so the first view with id tv_head among the visible
        // rows is used; with no such row nothing is tracked.
        for (j in 0 until visibleItemCount) {
            if (rvSrpResult.getChildAt(j).id == R.id.tv_head) {
                firstHeaderView = rvSrpResult.getChildAt(j)
                break
            }
        }

        if(firstHeaderView!=null) {
            val rvLocationInWindow =
                IntArray(2)
            // The list position is taken in window coordinates while the header is taken on
            // screen; the percentage relies on these matching the way calculateScrollPercent
            // expects.
            rvSrpResult.getLocationInWindow(rvLocationInWindow)

            val locationOfViewInWindow = IntArray(2)
            firstHeaderView!!.getLocationOnScreen(locationOfViewInWindow)

            val firstHeaderPercentage: Float = AppUtils.helper
                .calculateScrollPercent(
                    rvLocationInWindow, rvSrpResult.height, locationOfViewInWindow,
                    firstHeaderView!!.height
                ).toFloat()

            // Tracking fires only at 100 percent or more, meaning the header lies fully inside the
            // list bounds; a partly clipped header leaves the flag unset so a later call can
            // retry.
            if (firstHeaderPercentage >= 100) {
                presenter?.trackSearchFinal()
                headerSeenBeforeScroll = true
            }
        }
    }

    @Subscribe
    fun srpResultVisibility(item : ClassRequest) {
        // Elevation is cleared when the grouping flag is null or false, including when there is no
        // presenter.
        if(isNullOrFalse(presenter?.isGroupingPage())){
            findViewById<NNCardView>(R.id.rvQuickFilterOrConfigsSection).elevation = 0f
        }
    }

    // Second tracking pass for a fully visible result header, also fired only once.
    fun onResultHeaderVisibleSecond() {
        // Guarded by its own flag, independent of the first pass, so trackSearchFinalTwo also
        // fires at most once.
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

            // Same full-visibility rule as the first pass; the flag is set only after tracking.
            if (firstHeaderPercentage >= 100) {
                presenter?.trackSearchFinalTwo()

                hasPendingResult = true
            }
        }
    }

    /**
     * timestamp is epoch milliseconds as text, formatted as full month and year in the default
     * locale, for example "January 2024".
     */
    fun formatMonthYear(timestamp: String): String {
        try{
            val sdf = SimpleDateFormat("MMMM yyyy")
            val netDate = Date(timestamp.toLong())
            return sdf.format(netDate)
        } catch(e: Exception){
            return e.toString()
        }
    }

    override fun onBottomSheetHidden(data: BottomSheetUiData.BaseData, sheetTag: String) {
        presenter?.onSheetDismissed(sheetTag, data)
    }

    /**
     * Back press and hide both hand the sheet tag and data to the same dismissal handling.
     */
    override fun onBackPressed(data: BottomSheetUiData.BaseData, sheetTag: String) {
        presenter?.onSheetDismissed(sheetTag, data)
    }

    @Subscribe
    fun onShortlistClick(event: ShortlistEvent) {

        presenter?.buildPropertyShortlistRequest(event.shortlisted, event.propertiesModel, event.fromSrp)?.also { request ->
            shortlistViewModel?.postShortlist(request)
            PullCampaignNotifier.updateShortlist(this, request.ID, !event.shortlisted)
        }
    }

    @Subscribe
    fun onShortlistClick(event: ProjectShortlistEvent) {

        presenter?.createShortlistRequest(event.shortlisted, event.payload)?.also { request ->
            shortlistViewModel?.postShortlist(request)
            PullCampaignNotifier.updateShortlist(this, request.ID, !event.shortlisted)
        }
    }

    private fun setQuickFilterClickListener(quickFilterSection: CardView?) {
        quickFilterSection?.setOnClickListener {
            openDealerLayer(this, it)
        }
    }

    private fun initSmoothScroller() {
        // SNAP_TO_START makes a smooth scroll stop with the target item aligned to the top of the
        // list.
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

    fun isStateFlag(): Boolean {
        return isAppBarCollapsed
    }

    @Subscribe
    fun closeRNFilterFormEvent(event: FilterFormEvent) {
        // bottomSheetPresenter is lateinit, so this throws if the event arrives before it is
        // assigned.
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
     * Neighbours of the selected index are redrawn so their state follows the new selection.
     */
    override fun onIndexSelected(index: Int) {
        listAdapter?.notifyNeighborsChanged(index)
    }

    fun openUnhideActivity() {
        // 1001 is the request code the unhide screen is launched with.
        SrpUnhideActivity.launch(this, presenter?.getIntentPreference(), presenter?.getIntentResCom(), 1001, pageIdentifierModel)
    }

    override fun onAllShortlistPropProjChanges(listings: List<ProModel>) {    }





}
