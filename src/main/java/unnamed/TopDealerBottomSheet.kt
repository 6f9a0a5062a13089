/*
 * Shows a dealer's profile in a bottom sheet: photo, title, RERA and score tags, stat cards,
 * expert localities, a collapsible company profile, a video thumbnail, and horizontal resale and
 * rental property lists switched by chips. onViewCreated reads the arguments and initializes
 * TopDealerViewModel. It then either binds a DEALER_DATA response at once or shows a shimmer until
 * DealerObserver or ErrorObserver fires. bindDealerDetails calls the stat, locality, company and
 * property-config binders; the last one wires adapters and observers, and PropertiesObserver fills
 * the list for the current viewModel.listingType. Event-bus subscribers, active between onStart
 * and onStop, handle config changes and contact, shortlist and property clicks. A shortlist that
 * needs login goes through request code 6000 to handleLoginResult.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.VolleyError
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.facebook.shimmer.ShimmerFrameLayout
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.activity.PropertyDetailActivity
import com.valrilix.app.application.FeatureFlagMap
import com.valrilix.app.bottomSheet.BottomSheetBaseFragment
import com.valrilix.app.bottomSheet.event.EmptyEvent
import com.valrilix.app.bottomSheet.event.TopDealerClickEvent
import com.valrilix.app.clickstream.CsTrackingUtils
import com.valrilix.app.clickstream.model.TrackingModel2
import com.valrilix.app.clickstreamsdk.custom_view.NNLinearLayout
import com.valrilix.app.clickstreamsdk.custom_view.NNTextView
import com.valrilix.app.clickstreamsdk.helper.EventType
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.constants.AppConstants
import com.valrilix.app.eoi.EoiActions
import com.valrilix.app.eventbus.AppEventBus
import com.valrilix.app.extensions.gone
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.extensions.show
import com.valrilix.app.extensions.showIf
import com.valrilix.app.login_register_flow.datamodels.TrueCallerLoginInputDataModel
import com.valrilix.app.model.EOIOnProfileData
import com.valrilix.app.model.PageIdentifierModel
import com.valrilix.app.model.ProModel
import com.valrilix.app.model.PropertiesModel
import com.valrilix.app.model.ShortlistRequest
import com.valrilix.app.mvp.base.BaseActivity
import com.valrilix.app.nnBase.BaseComponent
import com.valrilix.app.nnBase.WrapContentLinearLayoutManager
import com.valrilix.app.pd_revamp.Utils.PDUtils
import com.valrilix.app.pd_revamp.Utils.PdSectionName
import com.valrilix.app.reactnative.ReactNativeScreen
import com.valrilix.app.reactnative.activities.ReactNativeTransparentActivity
import com.valrilix.app.reactnative.activities.TransparentActivityLauncher
import com.valrilix.app.shortlist.mvvm.ShortlistListener
import com.valrilix.app.shortlist.mvvm.ShortlistObserver
import com.valrilix.app.shortlist.mvvm.ShortlistResultType
import com.valrilix.app.shortlist.mvvm.ShortlistTaskStatus
import com.valrilix.app.shortlist.mvvm.ShortlistViewModel
import com.valrilix.app.srp.v2.topdealer.TopDealerViewModel
import com.valrilix.app.topdealer.topdealercv.model.CompanyInfo
import com.valrilix.app.topdealer.topdealercv.model.DealerUser
import com.valrilix.app.topdealer.topdealercv.model.MediaVideo
import com.valrilix.app.topdealer.topdealercv.model.TopDealerCVResponse
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.AppUtils2
import com.valrilix.app.utils.CommonUtils
import com.valrilix.app.utils.FlowLayout
import com.valrilix.app.utils.Logger2
import com.valrilix.app.utils.OneShotValue
import com.valrilix.app.utils.ShortlistUtils
import com.valrilix.app.xid_revamp.adapter.PropertyListAdapter
import com.valrilix.app.xid_revamp.event.ConfigurationEvent
import com.valrilix.app.xid_revamp.event.EoiEvent
import com.valrilix.app.xid_revamp.event.PropertiesListEvent
import com.valrilix.app.xid_revamp.model.UiModel.EoiData
import com.valrilix.app.xid_revamp.model.UiModel.UIPropInProjData
import com.valrilix.app.xid_revamp.view.UnitOptionBottomSheet
import com.valrilix.app.xid_revamp.xidutils.TransactType2
import com.valrilix.app.xid_revamp.xidutils.XidConstants
import com.valrilix.app.xid_revamp.xidutils.XidHelper
import org.greenrobot.eventbus.Subscribe
import java.util.ArrayList
import java.util.HashMap

class TopDealerBottomSheet : BottomSheetBaseFragment() {

    /**
     * Holds the locality chips that OverflowLineListener took out of the flow layout when it
     * overflowed; it is cleared and refilled on each overflow pass that finds chips past
     * lastItemIndex.
     */
    val moreViews: MutableList<View> = mutableListOf()
    private lateinit var viewModel: TopDealerViewModel
    private var shortlistViewModel: ShortlistViewModel? = null
    private var shortlistObserver: ShortlistObserver? = null
    private var rootView: View? = null
    private var configId: String? = null
    private var companyInfo: String? = null
    /**
     * Number of company-profile characters shown while collapsed; bindCompanyInfo sets it from the
     * response and uses 100 when the response gives 0 or nothing.
     */
    private var descriptionLimit: Int = 0
    private var eoiData: EoiData? = null
    /**
     * Set to false in onViewCreated whenever a transact type argument is present, which makes
     * bindDealerDetails hide the top-dealer tag.
     */
    private var showDealerTag = true
    /**
     * Both adapters are created anew by each bindPropertyConfig call and stay null until then, so
     * shortlist callbacks that arrive earlier redraw nothing.
     */
    private var resaleAdapter: PropertyListAdapter? = null
    private var rentalAdapter: PropertyListAdapter? = null

    enum class ExpandState {
        COLLAPSED,
        EXPANDED
    }

    /**
     * Tracks whether the company profile is shown in full; DisclaimerToggleSpan flips it on each
     * tap, starting from COLLAPSED.
     */
    private var expandState: ExpandState = ExpandState.COLLAPSED

    /**
     * Replaces the loading shimmer with the scroll view, hands the response to the view model,
     * then binds it into the views.
     */
    private inner class DealerObserver : Observer<TopDealerCVResponse?> {
        override fun onChanged(response: TopDealerCVResponse?) {
            rootView?.run {
                findViewById<ShimmerFrameLayout>(R.id.shimmer_root).visibility = View.GONE
                findViewById<NestedScrollView>(R.id.scroll_view).visibility = View.VISIBLE
                findViewById<ShimmerFrameLayout>(R.id.shimmer_root).stopShimmer()
            }
            viewModel.setDealerData(response)
            bindDealerDetails(response)
        }
    }

    /**
     * On a network error both the shimmer and the content are hidden, the sheet closes itself and
     * a generic error toast is shown.
     */
    private inner class ErrorObserver : Observer<VolleyError?> {
        override fun onChanged(error: VolleyError?) {
            rootView?.run {
                findViewById<ShimmerFrameLayout>(R.id.shimmer_root).visibility = View.GONE
                findViewById<NestedScrollView>(R.id.scroll_view).visibility = View.GONE
                findViewById<ShimmerFrameLayout>(R.id.shimmer_root).stopShimmer()
            }
            dismiss()
            AppUtils.showToast(context, "Something went wrong", 1)
        }
    }

    @Subscribe
    fun onRvItemClick(event: EmptyEvent) {
    }

    /**
     * Builds the sheet with its argument bundle; onViewCreated reads KEY_DEAL_ID, the TOP_DEALER_*
     * keys and the serialized EOI, dealer and resale/rental entries from it, and any of them may
     * be absent.
     */
    companion object TopDealerBottomSheetFactory {
        fun newInstance(bundle: Bundle?) = TopDealerBottomSheet().apply {
            arguments = bundle
        }

        /**
         * Runs from a delayed post in onViewCreated and looks the button up in the dialog's
         * container; the text becomes the EOI title only when both the EOI data and the button
         * exist, otherwise it stays unchanged.
         */
        private fun TopDealerBottomSheet.updateCtaText() {
            val container = dialog?.findViewById<FrameLayout>(R.id.container)
            val btnView = container?.findViewById<TextView>(R.id.tv_btn)
            val eoi = eoiData
            if (eoi != null && btnView != null)
                btnView.text = eoi.eoiTitle
        }

        /**
         * Opens the video by its id when one is present, otherwise shows an error toast; the sheet
         * is dismissed in both cases.
         */
        private fun TopDealerBottomSheet.playVideo(video: MediaVideo) {
            val videoId = video.videoId
            if (!CommonUtils.isNullOrEmpty(videoId)) {
                AppUtils2.openYouTubeVideo(requireContext(), videoId, null)
            } else {
                AppUtils.showToastRes(context, R.string.error_unable_to_play_video, 1)
            }
            dismiss()
        }

    }

    /**
     * Restyles every chip except current as inactive. The range runs up to childCount inclusive;
     * getChildAt returns null for that last index, and the ?.let skips it.
     */
    private fun resetOtherChips(current: View) {
        val container = view?.findViewById<NNLinearLayout>(ViewIds.xid_header_chip_container)
            ?: return
        for (i in 0..container.childCount) {
            if (current != container.getChildAt(i))
                container.getChildAt(i)?.let { styleInactiveTag(it as TextView) }
        }
    }

    /**
     * Rebuilds the chip row from the view model's preference types, tagging each chip with its
     * configId, then selects a listing type. A null or empty list returns before the row is
     * touched, so whatever chips and visibility it had remain.
     */
    private fun bindConfigChips() {
        val propertyTypeList = viewModel.getPreferenceTypeList() ?: return
        if (propertyTypeList.isEmpty())
            return
        view?.findViewById<HorizontalScrollView>(ViewIds.hv_property_type).show()
        view?.findViewById<NNLinearLayout>(ViewIds.xid_header_chip_container)?.removeAllViews()
        val inflater = LayoutInflater.from(context)
        for (model in propertyTypeList) {
            val tvTag = inflater.inflate(
                R.layout.inflate_property_type,
                view?.findViewById<NNLinearLayout>(ViewIds.xid_header_chip_container), false
            ) as NNTextView
            tvTag.text = model?.configLabel
            tvTag.tag = model?.configId
            tvTag.setOnClickListener { onChipClicked(it) }
            view?.findViewById<NNLinearLayout>(ViewIds.xid_header_chip_container)?.addView(tvTag)
        }
        // With no listing type chosen yet, the argument decides: "R" selects RENTAL, and anything
        // else, a missing argument included, selects RESALE. Otherwise the current type is
        // selected again so the highlight is restored on the rebuilt chips.
        if (viewModel.listingType.isNullOrEmpty()) {
            selectTransactType(
                if (arguments?.getString("TOP_DEALER_TRANSACT_TYPE") == "R") "RENTAL" else "RESALE"
            )
        } else {
            selectTransactType(viewModel.listingType)
        }
    }

    /**
     * Ignored while the view model is fetching, so a chip tap during a load changes neither the
     * type nor the highlight.
     */
    private fun selectTransactType(transactType: String?) {
        if (!viewModel.isFetching()) {
            viewModel.selectListingType(transactType)
            highlightSelectedChip()
        }
    }

    /**
     * A tap on the chip whose tag already equals listingType does nothing, so selectListingType is
     * not called twice for the same type.
     */
    private fun onChipClicked(chip: View) {
        if (viewModel.listingType != chip.tag as? String)
            selectTransactType(chip.tag as? String)
    }

    private fun styleInactiveTag(it: TextView) {
        it.background = ContextCompat.getDrawable(requireContext(), R.drawable.shape_default_tag)
        AppUtils.setTextStyle(
            it, R.style.captionStrongLarge
        )
    }


    /**
     * Fills the flow layout with one chip per locality and titles it with the expert label,
     * followed by extraInfo when that has text. With no localities both the layout and the label
     * are hidden. The layout is cleared first, so the same call also rebuilds every chip after the
     * more label is tapped.
     */
    private fun bindExpertise(
        response: TopDealerCVResponse?, localities: List<String>?, layout: FlowLayout?
    ) {
        if (localities.isNullOrEmpty()) {
            layout?.visibility = View.GONE
            requireView().findViewById<TextView>(ViewIds.tv_expert).visibility = View.GONE
        } else {
            val extraInfo = response?.topDealerDetail?.user?.extraInfo
            val tvExpert = requireView().findViewById<TextView>(ViewIds.tv_expert)
            tvExpert.text = getString(R.string.lbl_expert_in) +
                    (if (!CommonUtils.isNullOrEmpty(extraInfo))
                        " $extraInfo" else "")
            tvExpert.show()
            layout?.removeAllViews()
            layout?.visibility = View.VISIBLE
            localities.forEachIndexed { _, item ->

                val tvTag = LayoutInflater.from(context)
                    .inflate(R.layout.top_dealer_localitie_tag, null) as TextView
                tvTag.text = item
                layout?.addView(tvTag)

            }
        }
    }

    /**
     * Fills one stat card's icon, grey label and value. A value of exactly "0" hides the whole
     * card, though the value is still written into it.
     */
    private fun bindStatCard(
        view: View?,
        value: String?,
        label: String?,
        iconName: Int
    ) {
        val icon = view?.findViewById<AppCompatImageView>(R.id.recent_search_filter_image)
        val description = view?.findViewById<TextView>(R.id.recent_search_filter_result)
        val labelName: TextView? = view?.findViewById(R.id.recent_search_filter_label)
        labelName?.text = label
        labelName?.setTextColor(Color.parseColor("#8993A4"))
        icon?.setImageResource(iconName)
        if ("0" == value)
            view?.visibility = View.GONE
        AppUtils.setTextSafe(value.toString(), description)
    }

    /**
     * Walks the three stat cards by index. For pseudoPdByBuilder responses card 1 shows the
     * project count and card 2 is always given "0", so that card and its divider are hidden. For
     * other responses card 1 prefers totalListingCount and card 2 shows verifiedListingCount. Card
     * 3 is bound the same way in both cases, with extraNote replacing the default title when
     * present.
     */
    private fun bindStats(response: TopDealerCVResponse?) {
        for (i in 1..3) {
            val localities = response?.topDealerDetail?.localities
            var entireDetail = false
            if (response != null)
                entireDetail = (response.topDealerDetail?.pseudoPdByBuilder == true)

            if (entireDetail) {

                val projectInfo = response?.topDealerDetail?.projectInfo

                //for verified properties
                if (i == 1) {
                    val statCard = rootView?.findViewById<View>(R.id.layout_verfied_properties)
                    // Example: totalProjectsCount 12 with a label "12+" shows "12+"; with an empty
                    // label it shows "12".
                    var value: String? = projectInfo?.totalProjectsCount.toString()
                    if (!projectInfo?.totalProjectsCountLabel.isNullOrEmpty()) value =
                        projectInfo?.totalProjectsCountLabel
                    bindStatCard(
                        statCard,
                        value,
                        projectInfo?.totalProjectsCountDesc,
                        R.drawable.ic_verified
                    )
                    hideIfZero(value, view?.findViewById(ViewIds.layout_verfied_properties_divider));
                }

                //for properties listed
                if (i == 2) {
                    val statCard = rootView?.findViewById<View>(R.id.layout_properties_listed)
                    bindStatCard(
                        statCard,
                        "0",
                        projectInfo?.activeProjectsCountDesc,
                        R.drawable.ic_property_listing
                    )
                    hideIfZero("0", view?.findViewById(ViewIds.layout_properties_listed_divider));
                }

            } else {

                if (i == 1) {
                    val statCard = rootView?.findViewById<View>(R.id.layout_verfied_properties)
                    // The profileId text is only the fallback: any non-null totalListingCount, for
                    // example 45, replaces it with "45".
                    var value: String? = localities?.profileId.toString()
                    if (!localities?.totalListingCount?.toString().isNullOrEmpty())
                        value = localities?.totalListingCount?.toString()
                    bindStatCard(
                        statCard,
                        value,
                        getString(R.string.verfied_properties),
                        R.drawable.ic_verified
                    )
                    hideIfZero(
                        value,
                        view?.findViewById(ViewIds.layout_verfied_properties_divider)
                    );
                }

                if (i == 2) {
                    var value: String? = localities?.verifiedListingCount.toString()
                    if (!localities?.verifiedListingCount?.toString().isNullOrEmpty())
                        value = localities?.verifiedListingCount?.toString()
                    val statCard = rootView?.findViewById<View>(R.id.layout_properties_listed)
                    bindStatCard(
                        statCard,
                        value,
                        getString(R.string.properties_listed),
                        R.drawable.ic_property_listing
                    )
                    hideIfZero(
                        value,
                        view?.findViewById(ViewIds.layout_properties_listed_divider)
                    );
                }

            }

            if (i == 3) {
                val statCard = rootView?.findViewById<View>(R.id.layout_dealer_since)
                var title: String? = getString(R.string.dealer_since)
                if (!response?.topDealerDetail?.user?.extraNote.isNullOrEmpty())
                    title = response?.topDealerDetail?.user?.extraNote
                bindStatCard(
                    statCard,
                    response?.topDealerDetail?.user?.profileId?.toString(),
                    title,
                    R.drawable.ic_member_since
                )
            }
        }

    }

    /**
     * Hides the divider beside a card that bindStatCard hid for the same "0" value, keeping cards
     * and dividers in step.
     */
    private fun hideIfZero(value: String?, divider: View?) {
        if ("0" == value)
            divider?.visibility = View.GONE;
    }

    /**
     * The overflow listener is attached before bindExpertise adds the chips, and it carries the
     * tags and response needed to rebuild them all later.
     */
    private fun bindLocalities(response: TopDealerCVResponse?) {
        val layout = rootView?.findViewById<FlowLayout>(R.id.flowlayout)
        val localities = response?.topDealerDetail?.localities?.localities
        layout?.setMaxLineReachedListener(OverflowLineListener(localities, layout, this, response))
        bindExpertise(response, localities, layout)
    }

    /**
     * The company block is shown only when this sheet was added with the tag
     * TAG_TOP_DEALER_BOTTOMSHEET_PD, but its texts are filled either way. The profile is rendered
     * collapsed here and expandState is not reset, so the next tap acts on whatever state it
     * already held.
     */
    private fun bindCompanyInfo(response: TopDealerCVResponse?) {
        requireView().findViewById<LinearLayout>(ViewIds.ll_topdealer_company_info).showIf(tag == "TAG_TOP_DEALER_BOTTOMSHEET_PD")
        requireView().findViewById<TextView>(ViewIds.tv_address).text =
            response?.topDealerDetail?.company?.address1
        requireView().findViewById<TextView>(ViewIds.tv_company_name).text = "About " + response?.topDealerDetail?.company?.companyName
        companyInfo = response?.topDealerDetail?.company?.companyProfile
        descriptionLimit = response?.topDealerDetail?.company?.unusedCount ?: 0
        if (descriptionLimit == 0)
            descriptionLimit = 100
        setCompanyInfoText(
            getString(R.string.xid_disclaimer_moredetail), dropContentOnExpand = true
        )
    }

    /**
     * Sets the sheet's minimum height to half the screen plus 100 pixels, for example 2000 gives
     * 1100, then requests a new layout so the minimum takes effect.
     */
    private fun adjustBottomSheetHeight() {
        val screenHeight: Int = AppUtils2.getScreenHeight()
        val sheetLayout: NNLinearLayout? =
            view?.findViewById<NNLinearLayout>(ViewIds.bottomSheetLayout)
        sheetLayout?.minimumHeight = (screenHeight / 2) + 100
        val sheetLayoutToRelayout: NNLinearLayout? =
            this.view?.findViewById<NNLinearLayout>(ViewIds.bottomSheetLayout)
        sheetLayoutToRelayout?.requestLayout()
    }


    /**
     * The empty-state view replaced the result lists, so the sheet is measured again and keeps its
     * minimum height instead of collapsing around the short message.
     */
    private fun refreshOnEmptyState() {
        adjustBottomSheetHeight()
    }

    /** The result list of the current type is shown again, so the sheet is laid out anew. */
    private fun refreshOnResultState() {
        view?.findViewById<NNLinearLayout>(ViewIds.bottomSheetLayout)?.requestLayout()
    }

    /**
     * Needs a chip whose tag equals listingType, because a null lookup cannot be cast to TextView.
     * The selected chip gets the active background and header style, and every other chip is
     * reset.
     */
    private fun highlightSelectedChip() {
        val chips = requireView().findViewById<NNLinearLayout>(ViewIds.xid_header_chip_container)
        val selectedChip = (chips.findViewWithTag(viewModel.listingType) as TextView)
        selectedChip.background =
            ContextCompat.getDrawable(context!!, R.drawable.shape_active_tag)
        AppUtils.setTextStyle(
            selectedChip,
            R.style.semibold_list_header
        )
        resetOtherChips(selectedChip)
    }

    /**
     * Keeps the inflated layout in rootView, which the binders and observers read instead of view.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_top_dealer_v2, container, false)
        return rootView
    }

    /**
     * Both view models are scoped to this fragment. The shortlist observer is registered here,
     * before any view exists, and delivers its callbacks to PropertiesObserver2.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(TopDealerViewModel::class.java)
        shortlistViewModel = ViewModelProviders.of(this).get(ShortlistViewModel::class.java)
        shortlistObserver = ShortlistObserver()
        shortlistObserver?.observeShortlistOrdered(
            shortlistViewModel,
            this,
            PropertiesObserver2()
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bundle = arguments
        val dealerId = bundle?.getString("KEY_DEAL_ID")
        val resComEnum = bundle?.getString("TOP_DEALER_RES_COM")
        val preferenceEnum = bundle?.getString("TOP_DEALER_PREFERENCE")
        val transactType = bundle?.getString("TOP_DEALER_TRANSACT_TYPE")
        configId = bundle?.getString("TOP_DEALER_CONFIG_ID")
        val city = bundle?.getString("TOP_DEALER_CITY")
        val subUserId = bundle?.getString("TOP_DEALER_SUB_USER")
        // The EOI map goes to the view model; when the key is missing it is null rather than an
        // empty map.
        val eoiList: HashMap<String?, EoiData?>? =
            if (bundle?.getSerializable("TOP_DEALER_EOI_DATA_MAP") != null) bundle.getSerializable(
                "TOP_DEALER_EOI_DATA_MAP"
            ) as HashMap<String?, EoiData?> else null
        if (bundle?.getSerializable("EOI_DATA") != null) {
            eoiData = bundle.getSerializable("EOI_DATA") as EoiData
        }

        // The resale/rental data is given the caller's chosen config id before the view model
        // receives it.
        var propData: UIPropInProjData? =
            bundle?.getSerializable("RESALE_RENTAL_DATA") as UIPropInProjData?
        propData?.selectedConfigId = configId

        val dealerData =
            bundle?.getSerializable("DEALER_DATA") as TopDealerCVResponse?

        if(transactType!=null)
          showDealerTag=false;


        viewModel.init(
            dealerId,
            resComEnum,
            preferenceEnum,
            city,
            subUserId,
            propData,
            getPageIdentifierModel(),
            eoiList
        )
        viewModel.dealerLiveData.observe(this, DealerObserver())
        viewModel.errorLiveData.observe(this, ErrorObserver())
        // A dealer response already in the arguments is bound at once without a fetch. The sheet
        // is marked as a topmost, click-tracked dealer-detail section, and the video section is
        // hidden. Otherwise the shimmer runs until DealerObserver or ErrorObserver ends it.
        if (dealerData != null) {
            rootView?.findViewById<NNLinearLayout>(R.id.bottomSheetLayout)
                ?.setIdentifier(SectionType.DEALER_DETAIL.sectionName)
            rootView?.findViewById<NNLinearLayout>(R.id.bottomSheetLayout)
                ?.setEventType(EventType.CLICK)
            rootView?.findViewById<NNLinearLayout>(R.id.bottomSheetLayout)?.setTopMost(true)
            bindDealerDetails(dealerData)
            view.findViewById<View >(R.id.videoSection).visibility=View.GONE
            rootView?.findViewById<ShimmerFrameLayout>(R.id.shimmer_root)?.visibility = View.GONE
            rootView?.findViewById<NestedScrollView>(R.id.scroll_view).show()
            viewModel.setDealerData(dealerData)
        } else {
            rootView?.run {
                findViewById<ShimmerFrameLayout>(R.id.shimmer_root).visibility = View.VISIBLE
                findViewById<ShimmerFrameLayout>(R.id.shimmer_root).startShimmer()
                findViewById<View>(R.id.scroll_view).gone()
            }
            viewModel.fetchDealerData()
        }

        adjustBottomSheetHeight()

        // The CTA text is set 300 ms later, looking the button up in the dialog rather than in
        // this fragment's view.
        Handler().postDelayed({ updateCtaText() }, 300L)
    }

    /**
     * Binds every part of the profile from one response; with a null response most views keep
     * their layout defaults. Without rootView the sheet closes instead. Each call ends in
     * bindPropertyConfig, which builds fresh adapters and observers.
     */
    private fun bindDealerDetails(response: TopDealerCVResponse?) {
        val view = rootView ?: run {
            dismiss()
            return
        }

        with(view) {
            val ivTopDealer: ImageView = findViewById(R.id.iv_top_dealer)
            if (!CommonUtils.isNullOrEmpty(response?.topDealerDetail?.media?.image)) {
                PDUtils.loadImage(
                    context,
                    response?.topDealerDetail?.media?.image,
                    ivTopDealer
                )
            }

            //Show dealerDetails
            val user: DealerUser? = response?.topDealerDetail?.user
            val companyInfo: CompanyInfo? = response?.topDealerDetail?.company
            if (user != null) {

                var title: String? = user.name
                // Builder pseudo-profiles show the company name as the title and the
                // advertiser-type label for the user's class as the subtitle; other dealers show
                // their own name and the company name.
                if (response?.topDealerDetail?.pseudoPdByBuilder == true) title =
                    companyInfo?.companyName;
                AppUtils.setTextSafe(
                    title,
                    findViewById<TextView>(R.id.tv_dealer_title)
                )
            }

            if (companyInfo != null)
                AppUtils.setTextSafe(
                    if (response?.topDealerDetail?.pseudoPdByBuilder == true) AppConstants.ADVERTISER_TYPE_LABELS[user?.userClass] else companyInfo.companyName,
                    findViewById<TextView>(R.id.tv_dealer_label)
                )

            // The top-dealer tag stays visible only when no transact type was passed in and
            // extraLabel3 has text.
            if (!showDealerTag || response?.topDealerDetail?.localities?.extraLabel3.isNullOrEmpty())
                findViewById<TextView>(R.id.tv_top_dealer_tag).gone()

            val rera = response?.topDealerDetail?.rera

            if (rera != null) {
                val reraTag = findViewById<TextView>(R.id.tv_rera_tag)
                val reraNumber = rera.registrationNumber
                if (!CommonUtils.isNullOrEmpty(reraNumber)) {
                    reraTag.visibility = View.VISIBLE
                    reraTag.text = getString(R.string.text_rera_id_placeholder, reraNumber)
                } else {
                    reraTag.visibility = View.GONE
                }
            }

            val riScore = response?.topDealerDetail?.riScore
            val tvDealerScore = findViewById<TextView>(R.id.tv_dealer_score)
            val tvDealerFeedback = findViewById<TextView>(R.id.tv_dealer_feedback)
            // The score and feedback views are made visible only for non-empty values. With no
            // score object at all, the score view keeps its visibility and its right margin is set
            // to 5 dp.
            if (riScore != null) {
                val feedbackScore = riScore.riScoreLabel
                val feedback = riScore.feedback

                if (!CommonUtils.isNullOrEmpty(feedbackScore)) {
                    tvDealerScore.visibility = View.VISIBLE
                    tvDealerScore.text = getString(R.string.text_rera_id_placeholder, feedbackScore)
                }
                if (!CommonUtils.isNullOrEmpty(feedback)) {
                    tvDealerFeedback.visibility = View.VISIBLE
                    tvDealerFeedback.text = feedback
                }
            } else {
                val lp = requireView().findViewById<TextView>(ViewIds.tv_dealer_score)
                    .layoutParams as RelativeLayout.LayoutParams?
                lp?.setMargins(0, 0, AppUtils2.dpToPxResource(resources, 5f).toInt(), 0)
            }

            val videoId: MediaVideo? = response?.topDealerDetail?.media?.video

            // The thumbnail is clipped to its outline and opens the video on tap; with no
            // medium-quality thumbnail the whole video section is hidden.
            if (videoId != null) {
                val videoView = findViewById<ImageView>(R.id.videoThumbnail)
                videoView.clipToOutline = true

                videoView.setOnClickListener { playVideo(videoId) }

                if (!CommonUtils.isNullOrEmpty(videoId.thumbnailMq)) {
                    Glide.with(this)
                        .load(videoId.thumbnailMq)
                        .addListener(VideoThumbnailListener(this, videoView))
                        .into(videoView)
                } else findViewById<View>(R.id.videoSection).visibility = View.GONE

            }

            bindStats(response)
            bindLocalities(response)
            bindCompanyInfo(response)

            bindPropertyConfig()
        }
    }

    /**
     * Toggles the company profile between truncated and full text by rendering it again with the
     * matching link label.
     */
    private inner class DisclaimerToggleSpan : ClickableSpan() {
        override fun onClick(widget: View) {
            when (expandState) {
                ExpandState.COLLAPSED -> {
                    setCompanyInfoText(context?.getString(R.string.xid_disclaimer_less), false)
                    expandState = ExpandState.EXPANDED
                }
                ExpandState.EXPANDED -> {
                    setCompanyInfoText(
                        context?.getString(R.string.xid_disclaimer_moredetail), dropContentOnExpand =
                        true
                    )
                    expandState = ExpandState.COLLAPSED
                }
            }
        }

        /**
         * Not calling super leaves out the default link color and underline; only the P500 color
         * is applied.
         */
        override fun updateDrawState(ds: TextPaint) {
            context?.resources?.getColor(R.color.P500)?.let { ds.color = it }
        }

    }

    /**
     * Example with descriptionLimit 100: a 250-character profile first shows its first 100
     * characters followed by the more-detail link, and tapping it shows all 250 with the less
     * label. A profile of 100 characters or fewer is shown whole with no link, and a null profile
     * gives empty text.
     */
    private fun setCompanyInfoText(value: String?, dropContentOnExpand: Boolean) {
        val content =
            if (dropContentOnExpand && (companyInfo?.length ?: 0) > descriptionLimit) {
                companyInfo?.substring(
                    startIndex = 0, endIndex = descriptionLimit
                ).orEmpty()
            } else
                companyInfo.orEmpty()

        val spanText = SpannableStringBuilder(content)
        // The link is appended whenever the full profile exceeds the limit, in both states, so the
        // expanded text can collapse again.
        if (companyInfo != null && (companyInfo?.length ?: 0) > descriptionLimit) {
            val spannableStr =
                SpannableString(" $value")
            spannableStr.setSpan(
                DisclaimerToggleSpan(), 0, spannableStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableStr.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(context!!, R.color.P500)
                ), 0, spannableStr.length, 17
            )
            spannableStr.setSpan(StyleSpan(1), 0, spannableStr.length, 17)
            spanText.append(spannableStr)
        }
        val companyInfoTv = requireView().findViewById<TextView>(ViewIds.tv_company_info)

        companyInfoTv.text = spanText
        // LinkMovementMethod is needed for the ClickableSpan to receive taps inside the TextView.
        companyInfoTv.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Runs only when the view model has resale/rental data. It fills the header, opens the
     * unit-option sheet on a config tap and builds the chips. Each list gets a horizontal layout
     * manager, an adapter labelled with its transact type and a paging scroll listener.
     */
    private fun bindPropertyConfig() {

        val propData = viewModel.propInProjDataNotNull
        if (propData != null) {
            requireView().findViewById<NNLinearLayout>(ViewIds.r2m_root_layout).show()
            requireView().findViewById<TextView>(ViewIds.tv_title).text = propData.heading
            val tvConfig = requireView().findViewById<TextView>(ViewIds.prop_config)
            tvConfig.setOnClickListener {
                UnitOptionBottomSheet.newInstance(
                    propData.configList, viewModel.getSelectedConfigIdNotNull(),
                    propData.bottomSheetHeading, SectionType.INVALID
                ).show(childFragmentManager, XidConstants.unitOptionsTag)
            }
            val searchType = viewModel.getResultsHeader()
            val tvSearchType = requireView().findViewById<TextView>(ViewIds.tv_sub_title)
            tvSearchType.showIf(!searchType.isNullOrEmpty())
            tvSearchType.text = searchType
            val config = viewModel.getFilterLabel()
            tvConfig.showIf(!config.isNullOrEmpty())
            tvConfig.text = config
            bindConfigChips()
            var resaleLayoutManager = WrapContentLinearLayoutManager(
                ValriLix.getInstance(),
                LinearLayoutManager.HORIZONTAL,
                false
            )
            var rentalLayoutManager = WrapContentLinearLayoutManager(
                ValriLix.getInstance(),
                LinearLayoutManager.HORIZONTAL,
                false
            )
            val rvResale = requireView().findViewById<RecyclerView>(ViewIds.rv_resale)
            rvResale.layoutManager = resaleLayoutManager

            val rvRental = requireView().findViewById<RecyclerView>(ViewIds.rv_rental)
            rvRental.layoutManager = rentalLayoutManager

            // Each card is half the screen width plus 150 converted by dpToPixelsCtx; on a
            // 1080-pixel screen where 150 converts to 450 pixels, a card is 990 pixels wide.
            val cardWidth = (CommonUtils.getScreenWidth() / 2) + AppUtils2.dpToPixelsCtx(
                activity,
                150
            )
            resaleAdapter = PropertyListAdapter(cardWidth)
            resaleAdapter?.sourceLabel = TransactType2.RESALE.name
            resaleAdapter?.pageType = "TOP_DEALER_DETAIL_PAGE"
            rentalAdapter = PropertyListAdapter(cardWidth)
            rentalAdapter?.sourceLabel = TransactType2.RENTAL.name
            rentalAdapter?.pageType = "TOP_DEALER_DETAIL_PAGE"
            rvRental.adapter = rentalAdapter
            rvResale.adapter = resaleAdapter

            // The scroll listeners cast the layout manager to WrapContentLinearLayoutManager, so
            // they must be created after the managers are set above.
            rvResale.addOnScrollListener(createScrollListener(rvResale))
            rvRental.addOnScrollListener(createScrollListener(rvRental))


            // Every non-null loading value hides the error view and both lists, and the shimmer
            // follows the value; PropertiesObserver then shows whichever view fits the result.
            viewModel.loadingState.observe(this, object : Observer<OneShotValue<Boolean?>?> {
                override fun onChanged(s: OneShotValue<Boolean?>?) {
                    val isLoading = s?.value
                    if (isLoading != null) {
                        view?.findViewById<View>(ViewIds.shimmer_view).showIf(isLoading)
                        view?.findViewById<View>(ViewIds.xid_error).gone()
                        view?.findViewById<RecyclerView>(ViewIds.rv_rental).gone()
                        view?.findViewById<RecyclerView>(ViewIds.rv_resale).gone()
                    }
                }
            })
            // Both result streams go through the same observer, which places the list in the
            // adapter for the current listingType whichever stream sent it.
            viewModel.resaleResults.observe(this, PropertiesObserver())
            viewModel.rentalResults.observe(this, PropertiesObserver())

            // The button is looked up inside the error view, and the ?. skips wiring when that
            // layout does not contain it.
            val notifyMeCta: View? =
                requireView().findViewById<View>(ViewIds.xid_error).findViewById<View>(R.id.tv_error_cta)
            notifyMeCta?.setOnClickListener { onNotifyMeClick(notifyMeCta) }
        }
    }

    /**
     * Returns the host activity's page identifier only when the context is a BaseActivity;
     * otherwise the view model receives null.
     */
    private fun getPageIdentifierModel(): PageIdentifierModel? {
        return if (context is BaseActivity) (context as BaseActivity).pageIdentifierModel else null
    }

    /**
     * Of the four callbacks only onLoadMore acts, passing the request to viewModel.loadMore; the
     * others are left empty.
     */
    private fun createScrollListener(recyclerView: RecyclerView): BaseComponent {
        return object :
            BaseComponent(recyclerView.layoutManager as WrapContentLinearLayoutManager, context) {
            override fun onPageChanged(page: Int) {
            }

            override fun onScrollEnd() {}
            override fun onScrollStart() {}
            override fun onLoadMore() {
                viewModel.loadMore()
            }
        }
    }

    /**
     * Shows a feedback toast and hides the button; nothing else happens on this tap.
     */
    private fun onNotifyMeClick(view: View) {
        AppUtils.showToastRes(
            ValriLix.getInstance(),
            R.string.notify_me_feedback_text,
            0
        )
        view.gone()
    }

    /**
     * Subscribed at priority 1, so it runs before default-priority subscribers of the same event.
     * A non-empty config name updates the selected config, the config label and the chips. In
     * every case the unit-option sheet is dismissed and the event is marked consumed.
     */
    @Subscribe(priority = 1)
    fun onConfigChanges(event: ConfigurationEvent) {
        if (!(event.name.isNullOrEmpty())) {
            viewModel.setSelectedConfigId(event.name)
            val tvConfig = requireView().findViewById<TextView>(ViewIds.prop_config)
            tvConfig.text = viewModel.getFilterLabel()
            bindConfigChips()
        }
        childFragmentManager.findFragmentByTag(XidConstants.unitOptionsTag)
            ?.let { XidHelper.dismissSheet(it) }
        event.isConsumed = true
    }

    /**
     * Routes by source page. XID_DEALER_DETAIL_PAGE posts the property ids and model as a
     * PropertiesListEvent and keeps the sheet open. PD posts an EoiEvent for the seller section
     * and closes the sheet. Any other page builds an EOI profile from the source locality and
     * opens its summary, or shows an error and records a non-fatal when no profile can be built.
     */
    @Subscribe
    fun onContactButtonClick(event: TopDealerClickEvent) {
        if ("XID_DEALER_DETAIL_PAGE" == event.fromPage) {
            //properties data sent from here
            PropertiesListEvent(
                1,
                viewModel.getPropIds(),
                viewModel.getPropertiesModel()
            ).post()

        } else if ("PD" == event.fromPage) {
            EoiEvent(
                eoiData,
                PdSectionName.RES_SELLER.sectionName,
                ""
            ).post()
            dismiss()
        } else {
            val localityId = arguments?.getString("TOP_DEALER_SOURCE_LOCALITY_ID")
            val model: EOIOnProfileData? =
                viewModel.buildEoiProfile(localityId, event.fromPage, event.toPage)
            if (model != null) {
                EoiActions.openEoiSummary(requireActivity(), model, null)
                dismiss()
            } else {
                AppUtils.showToastRes(
                    activity,
                    R.string.error_something_went_wrong,
                    1
                )
                AppUtils2.recordNonFatal("Dealer Id should not be null or empty")
            }
        }
    }

    /**
     * The bus is registered only while the fragment is started, so these subscribers receive
     * nothing while it is stopped.
     */
    override fun onStart() {
        super.onStart()
        AppEventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        AppEventBus.getDefault().unregister(this)

    }

    /**
     * A null wrapper or value is ignored. Both adapters are emptied first, so at most one list
     * holds data after each update.
     */
    private inner class PropertiesObserver : Observer<OneShotValue<MutableList<PropertiesModel?>?>?> {

        override fun onChanged(s: OneShotValue<MutableList<PropertiesModel?>?>?) {

            val list: List<PropertiesModel?> = s?.value ?: return
            rentalAdapter?.setProperties(null)
            resaleAdapter?.setProperties(null)
            // When hasLoadedResults() is true the error view is shown and both lists are hidden;
            // when it is false only the list matching listingType is shown.
            val hasLoadedResults = viewModel.hasLoadedResults()
            view?.findViewById<View>(ViewIds.xid_error).showIf(hasLoadedResults)
            view?.findViewById<RecyclerView>(ViewIds.rv_rental)
                .showIf(viewModel.listingType == "RENTAL" && !hasLoadedResults)
            view?.findViewById<RecyclerView>(ViewIds.rv_resale)
                .showIf(viewModel.listingType == "RESALE" && !hasLoadedResults)
            if (hasLoadedResults) {
                val noPropsLayout = view?.findViewById<View>(ViewIds.xid_error)
                val errorTextView =
                    noPropsLayout?.findViewById<TextView>(R.id.tv_error_msg)
                errorTextView?.text = context?.getString(R.string.no_prop_fond_xid_notify_subtitle)
                val errorText = errorTextView?.text.toString()
                if (viewModel.getFilterLabel() != null) {
                    // The message's "#" is replaced with the filter label; for example, a label "2
                    // BHK" takes the place of each "#" in the text.
                    val replaced = errorText.replace("#", viewModel.getFilterLabel().orEmpty(), true)
                    errorTextView?.text = replaced
                }
                refreshOnEmptyState()
            } else {
                refreshOnResultState()
            }



            //Refresh ConfigTag
            val tvConfig = requireView().findViewById<TextView>(ViewIds.prop_config)
            tvConfig.text = viewModel.getFilterLabel()

            //Reload Data when not empty
            if (!hasLoadedResults) {
                // Data goes only to the adapter of the current listing type, with null items
                // dropped.
                if (viewModel.listingType == "RESALE") {
                    resaleAdapter?.setProperties(list.filterNotNull())
                } else {
                    rentalAdapter?.setProperties(list.filterNotNull())
                }
            }
        }
    }

    /**
     * A failed thumbnail load hides the video section, and a loaded one reveals the play icon.
     * Both return false, so Glide still carries out its own target handling.
     */
    inner class VideoThumbnailListener(private val root: View, private val thumbnail: ImageView) :
        RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            root.findViewById<View>(R.id.videoSection).visibility = View.GONE
            return false
        }

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            root.findViewById<View>(R.id.imageViewPlay).visibility = View.VISIBLE
            thumbnail.setImageDrawable(resource)
            return false
        }
    }


    /**
     * Called by the flow layout when chips exceed its line limit. It moves the overflow chips into
     * moreViews and puts a "+N" label in their place, which expands the list when tapped.
     */
    inner class OverflowLineListener(
        private val tags: List<String>?,
        private val layout: FlowLayout,
        private val outer: TopDealerBottomSheet,
        private val dealerData: TopDealerCVResponse?
    ) : FlowLayout.OnMaxLineReachedListener {
        override fun onMaxLinesReached(reached: Boolean, lastItemIndex: Int) {
            if (reached.isTrue()) return

            // Example: 10 tags with lastItemIndex 6 give diff 5. Chips 6 to 9 are removed below,
            // and chip 5 is removed to make room for the label, so five chips are hidden and the
            // label reads +5. tags must be non-null here.
            val diff = tags!!.size - lastItemIndex + 1

            // Move the chips beyond lastItemIndex to the hidden list
            if (lastItemIndex < layout.childCount) {
                outer.moreViews.clear()
                // Walks backwards so that removing a child does not shift the indices still to be
                // visited.
                for (i in layout.childCount - 1 downTo lastItemIndex) {
                    val child = layout.getChildAt(i)
                    layout.removeView(child)
                    outer.moreViews.add(child)
                }
            }

            // Set the +X text on the "more" label
            val moreText =
                LayoutInflater.from(outer.context)
                    .inflate(R.layout.more_view, null) as LinearLayout
            // The last chip still showing is also moved to moreViews and removed, so the label
            // takes its place on the final line.
            outer.moreViews.add(layout.getChildAt(layout.childCount - 1))
            moreText.findViewById<NNTextView>(ViewIds.tv_more).visibility = View.VISIBLE
            moreText.findViewById<NNTextView>(ViewIds.tv_more)
                .text = "+$diff${outer.getString(R.string.lbl_more)}"
            layout.removeViewAt(layout.childCount - 1)
            // The label is added after the next layout pass. The LinearLayout check keeps a repeated
            // callback from adding a second label.
            layout.post {
                val lastChild = layout.getChildAt(layout.childCount - 1)
                if (!(lastChild is LinearLayout)) layout.addView(moreText)
            }

            //More Click
            moreText.setOnClickListener {
                // Tapping the label calls setMaxLines(0) and then rebuilds every locality chip
                // through bindExpertise.
                layout.setMaxLines(0)
                bindExpertise(dealerData, tags, layout)
            }
        }

        override fun onFlowLayoutDetached() {
        }

        override fun onFlowLayoutReset() {
        }
    }

    /**
     * Receives shortlist task results from ShortlistObserver and keeps the two lists in line with
     * them.
     */
    private inner class PropertiesObserver2 : ShortlistListener {

        override fun onShortlistTaskStatusChanges(
            taskPayloadType: Pair<ShortlistRequest, Boolean>,
            taskStatus: ShortlistTaskStatus

        ) {
            // A login-required result opens the login popup in a transparent React Native activity
            // with request code 6000; onActivityResult sends that code on to handleLoginResult.
            if (taskStatus.statusCode == ShortlistResultType.LOGIN_REQUIRED) {
                val bundle = Bundle()
                bundle.putString("key_id", "NRV")
                bundle.putString("componentId", "LoginPopup")
                bundle.putString("source", "SOURCE_SHORTLISTING")
                bundle.putString("type", "shortlist")
                val intent = Intent(
                    this@TopDealerBottomSheet.context, ReactNativeTransparentActivity::class.java
                )
                intent.putExtras(bundle)
                intent.putExtra("launchOptions", bundle)
                startActivityForResult(intent, 6000)
                return
            }

            // Other results show a toast only when ShortlistUtils yields a message, and then
            // redraw the list named by the request tag.
            val result = ShortlistUtils.getShortlistErrorMessage(taskPayloadType) ?: return
            AppUtils.showToast(activity, result, Toast.LENGTH_SHORT)
            val request: ShortlistRequest = taskPayloadType.first
            if (!CommonUtils.isNullOrEmpty(request.tag)) {
                when (request.tag) {
                    "RESALE" -> {
                        resaleAdapter?.notifyDataSetChanged()
                    }
                    "RENTAL" -> {
                        rentalAdapter?.notifyDataSetChanged()
                    }

                }
            }
        }

        override fun onAllShortlistStatusesUpdated(
            statuses: FeatureFlagMap?,
            source: String?
        ) {
            // After a bulk status update only the adapter of the current listing type is redrawn.
            if (viewModel.listingType == "RESALE") resaleAdapter?.notifyDataSetChanged() else rentalAdapter?.notifyDataSetChanged()
        }

        override fun onAllShortlistPropProjChanges(list: List<ProModel>) {
        }

        override fun onShortlistCsTracking(trackingModel: TrackingModel2) {
            CsTrackingUtils.sendEvent(trackingModel, this@TopDealerBottomSheet.javaClass.name)
        }
    }

    /**
     * On success with source SOURCE_SHORTLISTING, a "modify" type reopens the login popup
     * prefilled with the user name, and any other type retries the pending shortlist. Other
     * sources are only logged. On an unsuccessful result the current adapter is redrawn from its
     * data.
     */
    fun handleLoginResult(resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            val type = data?.getStringExtra("type")
            val source =
                (data?.extras?.get("LOGIN_INPUT_DATA") as TrueCallerLoginInputDataModel).source
            when (source) {
                "SOURCE_SHORTLISTING" -> when (type) {
                    "modify" -> {
                        val extraTrackingData = bundleOf()
                        extraTrackingData.putString("key_id", ReactNativeScreen.NRV.identifier)
                        extraTrackingData.putString("componentId", "LoginPopup")
                        extraTrackingData.putString("source", source)
                        extraTrackingData.putString("type", "shortlist")
                        val countryCode = data?.getStringExtra("countryCode")
                        // The prefill joins code and name with a hyphen, so "91" and "user" give
                        // "91-user"; without a code it is the name alone.
                        if (countryCode != null) extraTrackingData.putString(
                            "defaultValue",
                            countryCode + "-" + data?.getStringExtra("userName")
                        ) else extraTrackingData.putString(
                            "defaultValue",
                            data?.getStringExtra("userName")
                        )
                        TransparentActivityLauncher.startTransparentActivityFromFragment(
                            this, context, extraTrackingData
                        )
                    }
                    else -> shortlistViewModel?.retryPendingShortlist()
                }

                else -> Logger2.logDebug("SRPActivity", "Source unhandled")
            }
        } else {
            if (viewModel.listingType == "RESALE") {
                resaleAdapter?.notifyDataSetChanged()
            } else {
                rentalAdapter?.notifyDataSetChanged()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (6000 == requestCode) {
            handleLoginResult(resultCode, data)
        }
    }

    /**
     * The event is consumed only when the view model builds a request, so an unhandled click still
     * reaches other subscribers.
     */
    @Subscribe(priority = 1)
    fun onResaleRentalPropertyShortlistClick(event: PropertyListAdapter.ShortlistChangedEvent) {
        val shortlistRequest: ShortlistRequest? =
            viewModel.buildShortlistRequest(event.shortlisted, event.propertiesModel)
        if (shortlistRequest != null) {
            shortlistViewModel?.processShortlistRequest(shortlistRequest)
            event.isConsumed = true
        }
    }

    /**
     * Opens the property detail screen with the full id list and the tapped property's position as
     * a string; a property missing from the list gives "-1". Nothing happens when the activity is
     * gone or destroyed.
     */
    @Subscribe(priority = 1)
    fun onResaleRentalPropertyTupleClick(event: PropertyListAdapter.PropertySelectedEvent) {
        val activity: Activity? = activity
        if (activity != null && !activity.isDestroyed) {
            val intent = Intent(activity, PropertyDetailActivity::class.java)
            val propIdsList: ArrayList<String?>? = viewModel.getPropIds()
            intent.putExtra("CS_TRACKING_REFERRER", "SRP")
            intent.putExtra("mPostingData", propIdsList)
            intent.putExtra("isFromVsp", false)
            intent.putExtra("initialItem", propIdsList?.indexOf(event.propertiesModel?.propId).toString())

            activity.startActivity(intent)
            event.isConsumed = true // to consume the events so that the other subscribers won't call
        }
    }
}
