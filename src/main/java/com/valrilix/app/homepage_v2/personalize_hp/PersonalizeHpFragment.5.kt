package com.valrilix.app.homepage_v2.personalize_hp

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.textview.MaterialTextView
import com.valrilix.app.HomePage.HomeCallbacks
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.activity.ManageListingsDeleteListing
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.application.FeatureFlagMap
import com.valrilix.app.bottomSheet.BottomSheetBaseFragment
import com.valrilix.app.bottomSheet.BottomSheetUiData
import com.valrilix.app.chatbot.ChatBotManager
import com.valrilix.app.clickstreamsdk.TrackableView2
import com.valrilix.app.clickstreamsdk.custom_view.NNImageView
import com.valrilix.app.clickstreamsdk.custom_view.NNLinearLayout
import com.valrilix.app.clickstreamsdk.custom_view.NNRelativeLayout
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.delivery.DeliveryLauncher
import com.valrilix.app.delivery.DeliveryType
import com.valrilix.app.eoi.EoiActions
import com.valrilix.app.eventbus.ConsumableRefreshEvent
import com.valrilix.app.extensions.gone
import com.valrilix.app.extensions.visible
import com.valrilix.app.extensions.handleHostPause
import com.valrilix.app.extensions.isNullOrFalse
import com.valrilix.app.homepage_v2.BaseHomePageFragment
import com.valrilix.app.homepage_v2.HomeListenerHolder
import com.valrilix.app.homepage_v2.HomePageActivity
import com.valrilix.app.homepage_v2.bottomsheets.ChooseVerificationMethodBottomSheet
import com.valrilix.app.homepage_v2.default_hp.event.ContactClickedEvent
import com.valrilix.app.homepage_v2.default_hp.event.ListingClickEvent
import com.valrilix.app.homepage_v2.default_hp.event.PreferenceSelectedEvent
import com.valrilix.app.homepage_v2.default_hp.event.RecentSearchClickEvent
import com.valrilix.app.homepage_v2.default_hp.event.VerificationOptionsEvent
import com.valrilix.app.homepage_v2.default_hp.event.WriteReviewEvent
import com.valrilix.app.homepage_v2.personalize_hp.adapter.PersonalizeHpAdapter
import com.valrilix.app.homepage_v2.personalize_hp.event.SellerListingScrollEvent
import com.valrilix.app.homepage_v2.utils.HomePageUtils
import com.valrilix.app.model.PageIdentifierModel
import com.valrilix.app.model.SearchFacetsServerKeyValue
import com.valrilix.app.model.SearchRequest
import com.valrilix.app.model.Suggestions
import com.valrilix.app.model.UserPreferenceModel
import com.valrilix.app.npSrpSearch.SearchResultActivityRevampNp
import com.valrilix.app.reactnative.ReactBridgeUtils
import com.valrilix.app.rei.reviewform.ReviewForm
import com.valrilix.app.shortlist.mvvm.ShortlistListener
import com.valrilix.app.shortlist.mvvm.ShortlistObserver
import com.valrilix.app.shortlist.mvvm.ShortlistViewModel
import com.valrilix.app.srp.listing.FeaturedProjectCallEvent
import com.valrilix.app.srp.listing.SRPActivity
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.AppUtils2
import org.greenrobot.eventbus.Subscribe

class PersonalizeHpFragment :
    BaseHomePageFragment(),
    HomeListener,
    ShortlistListener {

    private var badgeText: MaterialTextView? = null
    private var lottieAnimationView: LottieAnimationView? = null

    companion object {

        /**
         * Both models are stored as Serializable arguments so they survive recreation. The base
         * combination model may be null.
         */
        fun newInstance(
            pageIdentifierModel: PageIdentifierModel,
            baseCombinationModel: UserPreferenceModel? = null
        ): PersonalizeHpFragment {
            val bundle = Bundle().apply {
                putSerializable(
                    "pageidentifier_model",
                    pageIdentifierModel
                )
                putSerializable(
                    "BASE_COMBINATION_MODEL",
                    baseCombinationModel
                )
            }

            return PersonalizeHpFragment().apply {
                arguments = bundle
            }
        }
    }

    /**
     * Throws if the fragment was built without newInstance, since the cast to a non-null type
     * fails on a missing argument.
     */
    private val pageIdentifierModel: PageIdentifierModel by lazy { arguments?.getSerializable("pageidentifier_model") as PageIdentifierModel }

    private var baseCombinationShown: Boolean = false
    private var homeCallbacks: HomeListenerHolder? = null
    private var homeActionHandler: HomeCallbacks? = null
    private var personalizeAdapter: PersonalizeHpAdapter? = null
    private var shortlistViewModel: ShortlistViewModel? = null
    private var shortlistObserver: ShortlistObserver? = null
    private var dataSource: HomeStateListener? = null

    private var chatBotManager: ChatBotManager? = null
    private var isRefreshing: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val root = inflater.inflate(R.layout.personalize_hp_fragment, container, false)
        registerPageRenderTrace(root?.findViewById<CoordinatorLayout>(R.id.personalizeHpRootView))
        return root
    }

    fun setupViews2() {
        val notificationBellIconView =
            if (HomePageUtils.isOwnerUser()) {
                requireView().findViewById<View>(ViewIds.notificationBellIcon)
                    .findViewById<NNRelativeLayout>(R.id.notificationIcon)
            } else {
                requireView().findViewById<View>(ViewIds.notificationBellIcon)
                    .findViewById<NNRelativeLayout>(R.id.notificationIcon)
            }

        if (notificationBellIconView is TrackableView2) {
            notificationBellIconView.identifier = SectionType.NOTIFICATION_BELL.sectionName
        }
        badgeText = notificationBellIconView.findViewById(R.id.badge_textView)
        lottieAnimationView = notificationBellIconView.findViewById(R.id.lottie_animation)
        notificationBellIconView.setOnClickListener {
            updateNotificationIcon(this, notificationBellIconView, it)
        }

        requireView().findViewById<NNImageView>(ViewIds.micButton).setOnClickListener {
            onViewClickNoop(it)
        }

        requireView().findViewById<AppBarLayout>(ViewIds.appbar)
            .addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { app, offset ->
                onAppBarOffsetChanged(
                    this,
                    app,
                    offset
                )
            })
        // Under the "MSE_VERSION" search form config, the activity container gets a tinted
        // background and 5dp top and 7dp bottom padding.
        if (AppUtils.getStringPref(
                ValriLix.getInstance(),
                "KEY_SEARCH_FORM_ITEM_CONFIG"
            ) == "MSE_VERSION"
        ) {
            requireView().findViewById<NNLinearLayout>(ViewIds.yourActivityContainer)
                .background = ColorDrawable(
                ContextCompat.getColor(requireContext(), R.color.P050)
            )
            requireView().findViewById<NNLinearLayout>(ViewIds.yourActivityContainer)
                .setPadding(
                    0,
                    AppUtils2.dpToPixelsCtx(context, 5),
                    0,
                    AppUtils2.dpToPixelsCtx(context, 7)
                )
        }

        requireView().findViewById<NNLinearLayout>(ViewIds.yourActivityContainer)
            .setOnClickListener { onYourActivityClicked(this, it) }
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipe_container).apply {
            setColorSchemeColors(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.P500
                )
            )
        }
    }

    /**
     * The shortlist view model is scoped to the activity, so the same instance is shared with
     * other screens. It is only created when shortlisting is enabled, which leaves the shortlist
     * fields null otherwise.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.let {
            if (AppUtils.isShortlistEnabled(it)) {
                shortlistViewModel = ViewModelProvider(it).get(ShortlistViewModel::class.java)
                shortlistObserver = ShortlistObserver().also { observer ->
                    observer.observeShortlistOrdered(
                        shortlistViewModel!!,
                        this@PersonalizeHpFragment,
                        this@PersonalizeHpFragment
                    )
                }
            }
        }
    }

    /**
     * Handles results of activities started from this fragment. The request code is masked to its
     * lower 16 bits because codes routed through a nested fragment arrive with extra upper bits,
     * so 64 and 23 are matched on the masked value while 321 and 6000 are compared whole.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            // Only the lower 16 bits carry the request code set by this fragment
            (requestCode and 0xffff).let { it == 64 || it == 23 } -> {
                if (resultCode == Activity.RESULT_OK) {
                    getViewModel().refreshHomePageToggle(getViewModel().getSelectedPreference())
                }
            }

            // A successful pick builds a commercial ("C") lease ("L") search in the first
            // suggested city. If no suggestion comes back, searchCity stays null and the search
            // still launches.
            requestCode == 321 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val srpBundle = Bundle()
                    val request = SearchRequest().apply {
                        searchCity = data?.getParcelableArrayListExtra<Suggestions>(
                            "KEY_SUGGESTIONS"
                        )?.firstOrNull()?.city
                        resCom = "C"
                        preference = "L"
                        searchPropertyType = "93"
                    }
                    // The res/com and preference values are also passed as separate extras, and
                    // they must stay equal to the ones set on the request.
                    srpBundle.putSerializable("KEY_INTENT_REQUEST", request)
                    srpBundle.putString("KEY_INTENT_RES_COM", "C")
                    srpBundle.putString("KEY_INTENT_PREFERENCE", "L")
                    SRPActivity.launch(
                        activity = requireActivity(),
                        extras = srpBundle
                    )
                }
            }
        }
        // Kept outside the when so a login result is handled no matter which branch above matched;
        // 6000 never equals 64, 23 or 321, so in practice exactly one path runs.
        if (requestCode == 6000) {
            handleLoginResult(resultCode, data)
        }
    }

    /**
     * The React tab is told of the status change only when a shortlist is allowed, meaning the
     * user is logged in or no login is needed. The adapter is notified in every case, even when
     * entityId is null.
     */
    override fun onAllShortlistStatusesUpdated(statusMap: FeatureFlagMap, entityId: String?) {
        entityId?.let {
            if (ValriLix.isUserLoggedIn() || !AppUtils.isLoginRequiredForShortlist()) {
                ReactBridgeUtils.sendEvent(
                    "shortlistStatusChangeOnRATab",
                    bundleOf(
                        "isShortlisted" to isFeatureEnabled(it),
                        "EntityId" to it
                    )
                )
            }
        }
        personalizeAdapter?.notifyShortlistChange(entityId)
    }

    /**
     * The host must implement HomeCallbacks, or the unchecked cast throws. HomeListenerHolder and
     * HomeStateListener are optional and stay null when missing.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        homeActionHandler = context as HomeCallbacks
        if (context is HomeListenerHolder) {
            homeCallbacks = context
        }
        dataSource = context as? HomeStateListener
    }

    override fun onDestroyView() {
        getViewModel().unmountReactView()
        getReactInstanceManager().onHostDestroy(requireActivity())
        super.onDestroyView()
    }

    override fun onPause() {
        getReactInstanceManager().handleHostPause(requireActivity())
        super.onPause()
    }

    override fun onResume() {
        // The React host is resumed before super and paused before super in onPause, so the React
        // views only run while the fragment is resumed. onDestroyView unmounts the React view
        // before destroying the host.
        getReactInstanceManager().onHostResume(requireActivity(), null)
        super.onResume()
        // Explore mode is turned off before refreshing, so the forced refresh happens once per
        // activation rather than on every resume.
        if(HomePageUtils.isExploreModeEnabled()){
            HomePageUtils.setExploreModeEnabled(false)
            refreshData(true)
        }
        // Runs only for a logged-out user after section data has loaded, and clears the flag
        // afterwards so the next resume does not fire again. The order sent is the stored random
        // index plus one, and that new value is stored back first, so each refresh moves on by
        // one: with a stored 4, "order" is 5 and 5 is kept.
        if (!ValriLix.isUserLoggedIn() && HomePageUtils.isSectionDataLoaded()) {
            ReactBridgeUtils.sendEvent(
                "onRefresh",
                bundleOf(
                    "isRefresh" to true,
                    "order" to run {
                        HomePageUtils.setRandomIndex(
                            HomePageUtils.getRandomIndex() + 1
                        )
                        HomePageUtils.getRandomIndex()
                    }
                )
            )
            HomePageUtils.setSectionDataLoaded(false)
        }
        // With a banner the search bar is collapsed and the tag/chip strip is hidden. Without one,
        // the strip is shown and the current banner data, which may be null, is bound.
        if (hasBanner())
        {
            applySearchBarMode(false)
            requireView().findViewById<FrameLayout>(ViewIds.reactTagsAndChip).gone()
        }else
        {
            requireView().findViewById<FrameLayout>(ViewIds.reactTagsAndChip).visible()
            bindTopBanner(getViewModel().bannerData.value)
        }

        getViewModel().onScreenResumed()

        if ("A".equals(ValriLix.getStoredClass(), true) ||
            "B".equals(ValriLix.getStoredClass(), true) ||
            "P".equals(ValriLix.getStoredClass(), true) ||
            (HomePageUtils.isOwnerUser() && isNullOrFalse(AppUtils2.getChatBot()?.visibility))
        ) {
            chatBotManager?.showChatBot()
        }

        // Views are wired on every resume, not once in onCreateView, so listeners and badge
        // references are set again each time the fragment comes back.
        setupViews2()
        getViewModel().getChatBotLiveData().value?.let {
            dataSource?.onChatBotVisibilityChanged(it)
        }
    }

    @Subscribe
    fun onListingsScrolled(event: SellerListingScrollEvent) {
        // When the listing scrolls out of view, the host's seller listing is cleared with nulls.
        // The view model is told about the listing in both cases.
        if (event.isVisible) {
            val sellerListing = getSellerListing(event.listing.propId)
            dataSource?.onSellerListingChanged(
                event.listing,
                sellerListing
            )
        } else {
            dataSource?.onSellerListingChanged(null, null)
        }
        getViewModel().onSellerSectionPropertyChanged(event.listing)
    }

    @Subscribe
    fun onRecentCardItemClick(event: RecentSearchClickEvent) {
        // A null title means the "see all" entry was tapped, so the full recent activity list is
        // opened instead of a search.
        if (event.title == null) {
            homeCallbacks?.onRecentActivityRequested()
            return
        }

        val bundle = Bundle()
        val isProject = getViewModel().putRecentSearchExtras(event.title, bundle)
        val searchRequest = bundle.getSerializable("KEY_INTENT_REQUEST") as? SearchRequest
        if (searchRequest != null) {
            // A mode other than null, "R" or "P" forces sorting by newest first. Otherwise any
            // "sortby" entry is dropped from the request map so the default order applies.
            val mode = searchRequest.map["Mode"] as String?
            if (mode != null && mode != "R" && mode != "P") {
                searchRequest.searchSortedBy = SearchFacetsServerKeyValue.SORT_BY.ids["Newest First"] as String?
            } else {
                searchRequest.map.remove("sortby")
            }
        }

        // Project searches go to SRPActivity with clear-top. Everything else opens the revamped
        // search result screen with the extras filled in by the view model.
        if (isProject) {
            activity?.let {
                SRPActivity.launch(
                    activity = it,
                    extras = bundle,
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP,
                    clearTop = true
                )
            }
        } else {
            val intent = Intent(activity, SearchResultActivityRevampNp::class.java)
            getViewModel().putRecentSearchIntentExtras(intent, event.title)
            startActivity(intent)
        }
    }

    /**
     * The event is sticky so a refresh posted while this fragment was not subscribed is still
     * delivered. It is removed straight away so it triggers only one refresh.
     */
    @Subscribe(sticky = true)
    fun onRefreshDataEvent(refreshEvent: ConsumableRefreshEvent) {
        refreshEvent.removeSticky()
        refreshData()
        getViewModel().refreshFeed()
    }

    @Subscribe
    fun onDeleteListingClicked(event: ListingClickEvent) {
        // Several subscribers can get the same event; the consumed flag makes sure the delete
        // screen opens only once per click.
        if (event.isConsumed) { return }
        Intent(activity, ManageListingsDeleteListing::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            putExtra("KEY_COMING_FROM_NOTIFICATION", false)
            putExtra("Prop_Id", event.propId)
            putExtra("ListingType", event.listingType)
            putExtra("prop_pref_", event.prefType)
            putExtra("Referer", "HP")
        }.also {
            startActivity(it)
            event.isConsumed = true
        }
    }

    @Subscribe
    fun onContactClicked(event: ContactClickedEvent) {
        EoiActions.openEoiSummary(
            requireActivity(),
            getViewModel().buildEoiData(event.getParcelableInfo()),
            pageIdentifierModel
        )
    }

    @Subscribe
    fun onFeaturedProjectCallButtonClicked(featuredProjectCallEvent: FeaturedProjectCallEvent) {
        EoiActions.openEoiSummary(requireActivity(),getViewModel().buildEoiData(featuredProjectCallEvent.event.getProjectModel()),pageIdentifierModel)
    }

    /**
     * After the preference changes, the loader is cleared, any open base combination sheet is
     * dismissed, and the seller listing shown by the host is reset before data is reloaded.
     */
    @Subscribe
    fun onBaseCombinationToggle(event: PreferenceSelectedEvent) {
        getViewModel().handleBaseCombinationToggle(event)
        baseCombinationShown = false
        showLoader(false)
        childFragmentManager.findFragmentByTag("base_combinnation_bottom_sheet")?.let {
            if (it is BottomSheetDialogFragment) {
                it.dismiss()
            }
        }
        dataSource?.onSellerListingChanged(
            null,
            null
        )
        refreshData()
    }

    override fun onBottomSheetFooterClick(
        view: View,
        data: BottomSheetUiData.BaseData,
        sheet: BottomSheetBaseFragment
    ) {
        // Plots/lands sheets always close and hand off to the home activity. Other sheets close
        // only when the view model reports the done click as handled.
        if ((data as? BottomSheetUiData.PageData2)?.category == BottomSheetUiData.SheetSource.PLOTS_LANDS){
            sheet.dismiss()
            (activity as? HomePageActivity)?.openPlotsLands("PERSONALIZED_HP", data as BottomSheetUiData.PageData2)
        }else if (getViewModel().handleDoneClick(view,data)) {
            sheet.dismiss()
        }
    }

    @Subscribe
    fun onOpenVerificationOptionsBottomSheet(event: VerificationOptionsEvent) {
        // Users whose stored class is "O" go straight to self verification. Everyone else picks a
        // method from a bottom sheet.
        if (ValriLix.getStoredClass() == "O") {
            DeliveryLauncher.launch(requireContext(), DeliveryType.SELF_VERIFICATION, bundleOf("Prop_Id" to event.listing.getPropId()))
        } else {
            ChooseVerificationMethodBottomSheet.newInstance(event.listing, event.source)
                .show(childFragmentManager, "ChooseVerificationMethodBottomSheet")
        }
    }

    @Subscribe
    fun onReviewFormEvent(event: WriteReviewEvent) {
        setReviewFormFlow(event.isCampaignFlow)
        val intent = Intent(activity, ReviewForm::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            putExtra("src_page", "HP_ANDROID")
            putExtra("isCampaignFlow", event.isCampaignFlow)
        }
        startActivity(intent)
    }

}
