package com.valrilix.app.homepage_v2.personalize_hp

import android.app.ActivityOptions
import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import com.airbnb.lottie.LottieAnimationView
import com.google.gson.Gson
import com.valrilix.app.HomePage.HomeCallbacks
import com.valrilix.app.R
import com.valrilix.app.activity.ChatbotWebViewActivity
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.activity.OtpPresenter
import com.valrilix.app.chatbot.ChatBotManager
import com.valrilix.app.chatbot.ChatBotUiDataModel
import com.valrilix.app.clickstream.CsTrackingUtils
import com.valrilix.app.clickstream.model.CsAction
import com.valrilix.app.clickstream.model.TrackingModel2
import com.valrilix.app.clickstreamsdk.helper.ClickstreamHelper
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.clickstreamsdk.TrackableView2
import com.valrilix.app.constants.ApiUrls
import com.valrilix.app.dataManager.ApiManager
import com.valrilix.app.datafetcher.interfaces.DataFetchListener
import com.valrilix.app.extensions.gone
import com.valrilix.app.extensions.invisible
import com.valrilix.app.extensions.isNullOrFalse
import com.valrilix.app.fillterform.util.FilterFormHelper
import com.valrilix.app.homepage_v2.BaseHomePageFragment
import com.valrilix.app.homepage_v2.FeatureDiscoveryViewModel
import com.valrilix.app.homepage_v2.bottomsheets.GenericWebViewBottomSheet
import com.valrilix.app.homepage_v2.bottomsheets.HpCampaignBottomSheet
import com.valrilix.app.homepage_v2.models.HpCampaignModel
import com.valrilix.app.homepage_v2.models.TealApiResponseModel
import com.valrilix.app.homepage_v2.models.WebViewData
import com.valrilix.app.homepage_v2.personalize_hp.adapter.PersonalizeHpAdapter
import com.valrilix.app.homepage_v2.utils.HomePageUtils
import com.valrilix.app.model.PageIdentifierModel
import com.valrilix.app.model.ProjectModel
import com.valrilix.app.model.UserPreferenceModel
import com.valrilix.app.notification.notificationcenter.NotificationActivity
import com.valrilix.app.reactnative.ReactBridgeUtils
import com.valrilix.app.reactnative.ReactNativeScreen
import com.valrilix.app.reactnative.activities.ReactNativeTransparentActivity
import com.valrilix.app.shortlist.mvvm.ShortlistListener
import com.valrilix.app.ui.CustomCarouselView
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.ScreenTracker
import com.valrilix.app.xid_revamp.model.RawModel.XidInitParams
import com.valrilix.app.xid_revamp.xidutils.XidSection
import kotlinx.android.synthetic.main.fragment_personalize_hp.*

class PersonalizeHpFragment : BaseHomePageFragment(), PersonalizeHpContract.HomeListener, ShortlistListener {

    private var personalizeAdapter: PersonalizeHpAdapter? = null
    private lateinit var homeActionHandler: HomeCallbacks
    private lateinit var apiListener: DataFetchListener
    private lateinit var dataManager: ApiManager
    private lateinit var pageIdentifierModel: PageIdentifierModel
    private lateinit var observerLazy: Lazy<PersonalizeViewModel>
    private var baseCombinationShown = false

    private var carouselMarginApplied = false
    private var chatBotManager: ChatBotManager? = null
    private lateinit var loginHelper: OtpPresenter
    private var lottieAnimationView: LottieAnimationView? = null
    private lateinit var featureDiscoveryHelper: FeatureDiscoveryViewModel

    companion object Factory {
        /**
         * The preference model is optional and is stored as null when absent.
         */
        fun newInstance(pageIdentifierModel: PageIdentifierModel, userPreferenceModel: UserPreferenceModel? = null): PersonalizeHpFragment {
            val fragment = PersonalizeHpFragment()
            fragment.arguments = Bundle().apply {
                putSerializable("pageidentifier_model", pageIdentifierModel)
                putSerializable("BASE_COMBINATION_MODEL", userPreferenceModel)
            }
            return fragment
        }
    }

    private fun setupViews() {
        val helper = AppUtils
        // The login state is read here but its value is not used.
        if (helper.getPrefInt("seller_free_listing_count", 0) == 0) {
            ValriLix.isUserLoggedIn()
        }

        postPropertyButton.text = getString(R.string.post_property)
        postPropertyContainer.setOnClickListener {
            onPostPropertyClicked(it)
        }

        // The MSE_VERSION config switches to the alternate search bar look. That look moves the
        // React view and snackbar up, swaps in the second hamburger and recolours the header.
        if (helper.getPreferenceString(
                ValriLix.getInstance(),
                "KEY_SEARCH_FORM_ITEM_CONFIG"
            ) == "MSE_VERSION"
        ) {
            val params = reactView.layoutParams as? CoordinatorLayout.LayoutParams
            params?.bottomMargin = ScreenTracker.dpToPx(context, 9)
            reactView.layoutParams = params

            val snackParams = snackBar.layoutParams as? CoordinatorLayout.LayoutParams
            snackParams?.bottomMargin = ScreenTracker.dpToPx(context, 20)
            snackBar.layoutParams = snackParams

            hamburgerV2.gone()
            hamburger.invisible()

            searchButtonRoot.radius = 8f
            searchButton.height = ScreenTracker.dpToPx(context, 52)
            searchButton.gravity = Gravity.CENTER_VERTICAL
            searchButtonRoot.background = ContextCompat.getDrawable(requireContext(), R.drawable.shape_rectangle_corners_radius_8_stroke_p200_white_bg)
            val text = "<b>Search </b>" + getString(R.string.hp_search_bar_text)
            searchButton.text = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_OPTION_USE_CSS_COLORS)
            searchButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.Ng900))

            personalizeHpRootView.background = ColorDrawable(ContextCompat.getColor(requireContext(), R.color.P050))
            appbar.background = ColorDrawable(ContextCompat.getColor(requireContext(), R.color.white))
            appbar.setPadding(0, 0, 0, 0)
            collapsingToolbar.background = ColorDrawable(ContextCompat.getColor(requireContext(), R.color.white))
            rvPersonalizeHP.background = ContextCompat.getDrawable(requireContext(), R.drawable.homepage_gradient_recycler)
            yourActivityCollapsed.setTypeface(null, Typeface.NORMAL)

            hamburgerV2.setOnClickListener {
                onHamburgerV2Clicked(it)
            }
        } else {
            // Without MSE_VERSION the search button keeps the 48 dp height and the 2-radius
            // background.
            searchButton.height = ScreenTracker.dpToPx(context, 48)
            searchButton.background = ContextCompat.getDrawable(requireContext(), R.drawable.shape_rectangle_corners_radius_2_0g200_bg)
        }

        searchButton.setOnClickListener {
            onSearchClicked(it)
        }

        hamburger.setOnClickListener {
            onHamburgerClicked(it)
        }

        swipe_container.setOnRefreshListener {
            // The deeplink flag is cleared so a manual pull-to-refresh reloads the plain home page
            // state.
            AppUtils.savePrefBoolean(ValriLix.getInstance(), "DEEPLINK_HP", false)
            refreshData(true)
        }

        setupRemainingViews()

        // The notification icon is replaced only when a banner is present.
        if (hasBanner()) {
            lottieAnimationView?.setImageDrawable(
                context?.let { context ->
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_notification_dark_blue
                    )
                }
            )
        }

        // Every layout change of the React view recomputes the chatbot margin.
        reactView.addOnLayoutChangeListener { view, _, top, _, _, _, oldTop, _, _ ->
            onLayoutChanged(view, top, oldTop)
        }
    }

    private fun onSearchClicked(it: View) {
        // The click-stream id is set before the search form opens. This tags the click as coming
        // from the top navigation search bar.
        if (searchButton is TrackableView2) {
            searchButton.identifier = ClickstreamHelper.prepareIdVal(SectionType.TOP_NAV_BAR, SectionType.SEARCH_BAR)
        }
        FilterFormHelper.openSearchForm(activity)
    }

    private fun onHamburgerClicked(it: View) {
        // Only non-owner users get the plain menu icon restored and the click saved. Owners keep
        // their current icon.
        if (HomePageUtils.isOwnerUser().not()) {
            hamburger.setImageResource(R.drawable.ic_hamburger_menu)
            AppUtils.savePrefBoolean(requireContext(), "HAMBURGER_CLICKED", true)
        }
        // The chatbot is hidden before the filters open, so it does not sit over them.
        chatBotManager?.hideChatBot()

        homeActionHandler.showFilters()
    }

    // Moves the chatbot above the carousel; the larger offset applies while the
    // layout is shrunk, e.g. by the keyboard.
    private fun onLayoutChanged(
        it: View,
        top: Int,
        oldTop: Int
    ) {
        // The chatbot's bottom margin depends on whether the layout has just shrunk or moved up.
        // When the new top is not above the old one and does not equal the fragment container's
        // height, the layout is treated as shrunk (keyboard open). The margin is then 200 plus the
        // carousel height. Example: a 300 px carousel with MSE_VERSION at 2x density gives 200 +
        // 300 + 40 = 540.
        if (oldTop >= top) {
            val fragmentContainer = activity?.findViewById<FrameLayout>(R.id.fragmentContainer)
            val isKeyBoardClosed = fragmentContainer != null && top == fragmentContainer.height
            if (!isKeyBoardClosed) {
                chatBotManager
                    ?.updateBottomMargin(200.plus(activity?.findViewById<CustomCarouselView>(R.id.sellerHpBaseCarousel)?.height ?: 0).plus((if (AppUtils.getPreferenceString(ValriLix.getInstance(), "KEY_SEARCH_FORM_ITEM_CONFIG") == "MSE_VERSION") ScreenTracker.dpToPx(context, 20) else 0)))
                // Records that the larger, keyboard-time margin is in effect. The normal branch
                // resets it to false.
                carouselMarginApplied = true
                return
            }
        }
        // In the normal case the offset is carousel height + 10, plus 20 dp under MSE_VERSION.
        // With the same numbers: 300 + 10 + 40 = 350. A missing carousel counts as 0.
        chatBotManager?.updateBottomMargin((activity?.findViewById<CustomCarouselView>(R.id.sellerHpBaseCarousel)?.height ?: 0).plus(10).plus((if (AppUtils.getPreferenceString(ValriLix.getInstance(), "KEY_SEARCH_FORM_ITEM_CONFIG") == "MSE_VERSION") ScreenTracker.dpToPx(context, 20) else 0)))
        carouselMarginApplied = false
    }

    private fun onPostPropertyClicked(it: View) {
        // The click-stream id is set before navigating, tagging the click as property posting from
        // the top navigation.
        if (postPropertyContainer is TrackableView2) {
            postPropertyContainer.identifier = ClickstreamHelper.prepareIdVal(SectionType.TOP_NAV_BAR, SectionType.PROPERTY_POSTING)
        }
        openPostProperty()
    }

    private fun onHamburgerV2Clicked(it: View) {
        // Same owner rule as the first hamburger, applied to the MSE_VERSION menu button.
        if (HomePageUtils.isOwnerUser().not()) {
            hamburgerV2.setImageResource(R.drawable.ic_hamburger_menu)
            AppUtils.savePrefBoolean(requireContext(), "HAMBURGER_CLICKED", true)
        }
        chatBotManager?.hideChatBot()

        homeActionHandler.showFilters()
    }

    private fun openChatbotWebView(list: ChatBotUiDataModel) {
        val intent = Intent(context, ChatbotWebViewActivity::class.java)
        intent.putExtra("WEBVIEW_URL", list.url)
        intent.putExtra("KEY_PAGE_IDENTIFIER_MODEL", pageIdentifierModel)
        // SINGLE_TOP reuses the chat activity if it is already on top instead of stacking another.
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(intent)
    }

    private fun showFeatureDiscovery() {
        if (featureDiscoveryHelper.shouldShowFeatureDiscovery()) {
            // The flag is cleared before launching, so feature discovery opens once even if this
            // method is called again.
            featureDiscoveryHelper.setShouldShowFeatureDiscovery(false)
            val bundle = bundleOf(
                "isLoggedIn" to ValriLix.isUserLoggedIn(),
                "componentId" to "featureDiscovery",
                "key_id" to ReactNativeScreen.NRV.identifier,
                "source" to "HomePage"
            )
            // The page model is passed as a JSON string because the React Native launch bundle
            // carries it in that form.
            bundle.putSerializable("pageIdentifierModel", Gson().toJson(pageIdentifierModel))
            val intent = Intent(activity, ReactNativeTransparentActivity::class.java)
            intent.putExtra("launchOptions", bundle)
            val options = ActivityOptions.makeSceneTransitionAnimation(activity)
            startActivity(intent, options.toBundle())
        }
    }

    private fun openXidProject(
        projectModel: ProjectModel,
        xidSection: XidSection? = XidSection.SUMMARY_LAYER,
        advertiserIds: MutableList<String>? = null
    ) {
        // All three values come from the same active preference. Property type, preference and
        // bedrooms are each read from it.
        val basePreference = getViewModel().getActivePreference()
        val recentPreference = getViewModel().getActivePreference()
        val bhk = getViewModel().getActivePreference()

        val xidInitParams = XidInitParams(
            this@PersonalizeHpFragment.getActivity(),
            projectModel.projId,
            projectModel.projRescom,
            basePreference?.propertyType,
            recentPreference?.preference,
            bhk?.bedrooms,
            getViewModel().pageIdentifierModel.pageName,
            null
        )
        // Project data, the target section and the workflow are set after construction, before the
        // screen is opened.
        xidInitParams.setMKeyXIDProjectData(projectModel)
        xidInitParams.setScrollToSection(xidSection)
        xidInitParams.setWorkflow(projectModel.workflow)

        // The advertiser ids are copied into a new ArrayList. They are set only when the caller
        // passes them.
        advertiserIds?.let { advertiserIds ->
            xidInitParams.setAdvertiserIds(ArrayList(advertiserIds))
        }

        AppUtils.openXidScreen(xidInitParams)
    }

    private fun showWebViewBottomSheet(webViewData: WebViewData) {
        val existingSheet = childFragmentManager.findFragmentByTag("WEBVIEW_BOTTOMSHEET")
        // A new sheet is created only when none with this tag is showing. A null lookup counts as
        // not visible. This keeps repeated taps from stacking sheets.
        if (existingSheet?.isVisible.isNullOrFalse()) {
            GenericWebViewBottomSheet.newInstance(webViewData)
                .show(childFragmentManager, "WEBVIEW_BOTTOMSHEET")
        }
    }

    private fun showCampaignBottomSheet(hpCampaignModel: HpCampaignModel) {
        val existingSheet =
            childFragmentManager.findFragmentByTag("CAMPAIGN_BOTTOMSHEET")
        // Same rule as the web view sheet: at most one visible campaign sheet per tag.
        if (existingSheet?.isVisible.isNullOrFalse()) {
            HpCampaignBottomSheet.newInstance(hpCampaignModel)
                .show(childFragmentManager, "CAMPAIGN_BOTTOMSHEET")
        }
    }

    private fun openNotifications() {
        val intent = Intent(context, NotificationActivity::class.java)
        intent.putExtra("referrer", getViewModel().pageIdentifierModel.referrer)
        startActivity(intent)
    }

    private fun getPostParams(): HashMap<String, String> {
        val postMap = mapOf(
            "token" to ValriLix.getEmptyUserProfile(),
            "queryUserData" to ValriLix.getQueryUserData(),
            "visitorId" to ValriLix.getClientId()
        )
        // Keys whose value is null or empty are dropped, not sent as blanks. For example, with no
        // client id the JSON holds only "token" and "queryUserData".
        val filteredPostMap = mutableMapOf<String, String?>().apply {
            postMap.forEach { (key, value) ->
                if (!value.isNullOrEmpty()) {
                    put(key, value)
                }
            }
        }
        // The whole filtered map is sent as one JSON string under a single post key.
        return hashMapOf("RAW_POST_JSON" to Gson().toJson(filteredPostMap))
    }

    private fun refreshData(isRefreshTrackingRequired: Boolean) {
        // Dropping the adapter and the base-combination flag lets the next data load rebuild the
        // list from scratch.
        personalizeAdapter = null
        baseCombinationShown = false
        getViewModel().loadHomePageData()
        AppUtils.saveLongPref(
            requireContext(), "PERFORMANCE_TRACK_LOAD_TIME", System.currentTimeMillis()
        )
        trackPullToRefresh("PERSONALIZED", getViewModel().pageIdentifierModel)
        // The spinner is stopped at once. The shimmer placeholder below shows progress while the
        // view model reloads.
        swipe_container.isRefreshing = false
        showErrorView(false)
        showShimmerPlaceholder()
        // The refresh event goes to the React side only when onboarding is enabled. It also needs
        // either an explicit refresh or section data marked as loaded.
        if (HomePageUtils.isOnBoardingEnabled() && (isRefreshTrackingRequired || HomePageUtils.isSectionDataLoaded())) {
            // "order" is the random index after it is raised by one. The value is read back with
            // getRandomIndex() because the setter's result is not used.
            ReactBridgeUtils.sendEvent("onRefresh", bundleOf(
                "isRefresh" to true,
                "order" to HomePageUtils.setRandomIndex(HomePageUtils.getRandomIndex() + 1).let { HomePageUtils.getRandomIndex() }))
            // Clearing the loaded flag means a later non-forced refresh sends no event until
            // section data is marked loaded again.
            HomePageUtils.setSectionDataLoaded(false)
        }
    }

    private fun trackPaytmBannerClick() {
        val action = CsAction.Builder("HP", "CLICK")
            .setLabel("REVIEW_PAYTM_BANNER.HP_PAYTM_CASHBACK").build()
        CsTrackingUtils.trackEvent(TrackingModel2(action), PersonalizeHpFragment::class.java.simpleName)
    }

    private fun makeApiAuthCall() {
        // With no stored result, the flow falls back to sending an OTP. The token API is called
        // only once a result exists.
        val result = loginHelper.knowlarityResult
        if (result.isNullOrEmpty()) {
            loginHelper.sendOtp()
        } else {
            dataManager.hitApi(
                ApiUrls.getTpTokenUrl(),
                TealApiResponseModel::class.java,
                apiListener,
                "TAG_TEAL_GENERATE_TOKEN_API_TAG",
                175,
                getPostParams(),
                true,
                3
            )
        }
    }

    private fun setReviewFormFlow(isCampaignFlow: Boolean) {
        val action = CsAction.Builder("HP", "CLICK")
            .setLabel("WRITE_A_REVIEW").build()
        val trackingModel = TrackingModel2(action)
        trackingModel.setExtraParams(hashMapOf("src_page" to "HP_ANDROID", "isCampaignFlow" to isCampaignFlow))
        CsTrackingUtils.trackEvent(trackingModel, PersonalizeHpFragment::class.java.simpleName)
    }
}
