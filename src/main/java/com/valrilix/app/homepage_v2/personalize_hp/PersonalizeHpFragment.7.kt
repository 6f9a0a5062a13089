package com.valrilix.app.homepage_v2.personalize_hp

import android.app.ActivityOptions
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.facebook.react.bridge.Arguments
import com.google.android.material.textview.MaterialTextView
import com.google.gson.Gson
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.activity.ViewResponsesActivity
import com.valrilix.app.bottomSheet.VoiceSearchBottomSheet
import com.valrilix.app.chatbot.ChatBotManager
import com.valrilix.app.clickstreamsdk.custom_view.NNTextView
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.constants.AppConstants
import com.valrilix.app.constants.ListingParamKeys
import com.valrilix.app.customviews.ChatbotButton
import com.valrilix.app.datafetcher.interfaces.DataFetchListener
import com.valrilix.app.extensions.ViewExtensions
import com.valrilix.app.extensions.isNullOrFalse
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.extensions.toJsonString
import com.valrilix.app.homepage_v2.BaseCombinationUtil
import com.valrilix.app.homepage_v2.BaseHomePageFragment
import com.valrilix.app.homepage_v2.FeatureDiscoveryViewModel
import com.valrilix.app.homepage_v2.HomePageTheme
import com.valrilix.app.homepage_v2.default_hp.event.CampaignSheetEvent
import com.valrilix.app.homepage_v2.default_hp.event.PpfRequestEvent
import com.valrilix.app.homepage_v2.default_hp.event.ProjectShortlistEvent
import com.valrilix.app.homepage_v2.default_hp.event.ResponseClickEvent
import com.valrilix.app.homepage_v2.default_hp.event.SpeechEndEvent
import com.valrilix.app.homepage_v2.default_hp.event.SuggestionCityEvent
import com.valrilix.app.homepage_v2.default_hp.event.UpgradePlatinumClickEvent
import com.valrilix.app.homepage_v2.models.EntityResolvedPlaceholder
import com.valrilix.app.homepage_v2.models.HpCampaignModel
import com.valrilix.app.homepage_v2.models.TealApiResponseModel
import com.valrilix.app.homepage_v2.models.WebViewData
import com.valrilix.app.homepage_v2.utils.HomePageUtils
import com.valrilix.app.model.EntityResolved
import com.valrilix.app.model.PageIdentifierModel
import com.valrilix.app.model.SearchResultModel
import com.valrilix.app.model.ShortlistRequest
import com.valrilix.app.model.UserPreferenceModel
import com.valrilix.app.notification.PullCampaignNotifier
import com.valrilix.app.ppf_revamp.views.PPFActivityData
import com.valrilix.app.reactnative.ReactNativeScreen
import com.valrilix.app.reactnative.activities.ReactNativeNavigator
import com.valrilix.app.reactnative.activities.ReactNativeTransparentActivity
import com.valrilix.app.shortlist.mvvm.ShortlistListener
import com.valrilix.app.shortlist.mvvm.ShortlistResultType
import com.valrilix.app.shortlist.mvvm.ShortlistTaskStatus
import com.valrilix.app.shortlist.mvvm.ShortlistViewModel
import com.valrilix.app.srp.listing.SRPActivity
import com.valrilix.app.srp.listing.ToastHiddenEvent
import com.valrilix.app.ui.CustomCarouselView
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.AppUtils2
import com.valrilix.app.webinar.event.WebinarClickEvent
import com.valrilix.app.webinar.view.WebinarDetailActivity
import org.greenrobot.eventbus.Subscribe

/**
 * Personalised home page. It reacts to view-model LiveData and to EventBus events, and it drives
 * the chatbot, voice search, shortlist and post-property flows from here.
 */
@StabilityInferred(parameters = 0)
class PersonalizeHpFragment : BaseHomePageFragment(),
    PersonalizeHpCallbacks.HomeListener, ShortlistListener {

    private val viewModel
        by lazy {
            ViewModelProvider(requireActivity(), viewModelFactory)[PersonalizeViewModel::class.java]
        }
    private var lottieAnimationView: LottieAnimationView? = null
    private var materialTextView: MaterialTextView? = null
    private var shortlistViewModel: ShortlistViewModel? = null
    private lateinit var featureDiscoveryHelper: FeatureDiscoveryViewModel
    private var tealApiResponse: TealApiResponseModel? = null

    // Text recognised from the user's voice search.
    private var referrer: String? = null

    private lateinit var voiceBottomSheet: VoiceSearchBottomSheet
    private var lastSectionId: String? = null
    private var userPreferences: UserPreferenceModel? = null
    private var chatBotManager: ChatBotManager? = null
    private var carouselMarginApplied = false
    private lateinit var theme: HomePageTheme
    private lateinit var apiListener: DataFetchListener

    @Subscribe
    fun onSellLeaseCardClick(ppfRequestEvent: PpfRequestEvent){
        val data = PPFActivityData(viewModel.getSelectedListing()?.propId,
            false,
            "",
            viewModel.getSelectedListing()?.resCom,
            null)
        // The two openPostPropertyFlow calls differ only in the last two flags, which are swapped
        // depending on propMode.
        if (viewModel.getSelectedListing()?.propMode == "S")
            AppUtils.openPostPropertyFlow(requireActivity(), data, false, true)
        else
            AppUtils.openPostPropertyFlow(requireActivity(), data, true, false)
    }

    @Subscribe
    fun onShortlistClick(shortlistEvent: ProjectShortlistEvent){
        val req = viewModel.createShortlistRequest(shortlistEvent.isShortlisted(),
            shortlistEvent.getShortlistData()
        )
        if (req != null) {
            shortlistViewModel?.toggleShortlist(req)
            // The notifier receives the new shortlist state, which is the negation of the event's
            // current state. The notifier is skipped entirely when no request could be created.
            PullCampaignNotifier.updateShortlist(context, req.id, !shortlistEvent.isShortlisted())
        }
    }

    override fun onShortlistTaskStatusChanges(
        status: Pair<ShortlistRequest, Boolean>,
        status1: ShortlistTaskStatus,
    ) {
       // A login-required result opens the NRV layer instead of the snackbar. Every other status
       // shows the snackbar for the request.
       if (status1.getStatusCode() == ShortlistResultType.LOGIN_REQUIRED) {
           openNrvLayer("SOURCE_SHORTLISTING")

       }else{
           AppUtils.showShortlistSnackbar(activity,status.first,
               AppConstants.REQUEST_TIMEOUT_MILLIS
           ){
               onShortlistSnackbarAction()
           }
       }
    }

    /*
    * Stores the recognised speech text and passes it on to the view model
    * when this fragment is the one shown in the container.*/

    @Subscribe
    fun onSpeechEnd(speechEndEvent: SpeechEndEvent){
        // Only the instance currently in fragmentContainer acts on the spoken text, so other live
        // instances ignore the same broadcast.
        requireActivity().supportFragmentManager.findFragmentById(R.id.fragmentContainer).let {
            when(it){
                is PersonalizeHpFragment -> {
                    referrer = speechEndEvent.getSpokenText()
                    viewModel.updateLocation(speechEndEvent.getSpokenText())
                }
            }
        }
    }

    /* Shows the selected city in the voice search sheet and resolves it
    together with the recognised text.*/
    @Subscribe
    fun onSuggestionCityClick(suggestionCityEvent: SuggestionCityEvent){
        voiceBottomSheet.also {
            ViewExtensions.hide(it.`_$_findCachedViewById`(ViewIds.rv_city_list) as RecyclerView)
            (it.`_$_findCachedViewById`(ViewIds.constraintLayout) as ConstraintLayout).layoutParams.height = 1100
            ViewExtensions.hide(it.`_$_findCachedViewById`(ViewIds.tvViewMore) as NNTextView)
            ViewExtensions.show(it.`_$_findCachedViewById`(ViewIds.tvShowing) as TextView)
            (it.`_$_findCachedViewById`(ViewIds.tvListening) as TextView).text = "${referrer}, ${suggestionCityEvent.getCityName()}"
            viewModel.resolveSpokenLocation(
                "${referrer}, ${suggestionCityEvent.getCityName()}",
                suggestionCityEvent.getCityId()
            )
        }
    }

    @Subscribe
    fun onToastHide(event: ToastHiddenEvent) {
        // The pending flag is cleared before launching, so feature discovery opens at most once
        // per pending request.
        if (featureDiscoveryHelper.isFeatureDiscoveryPending()) {
            featureDiscoveryHelper.setFeatureDiscoveryPending(false)
            val bundle = bundleOf(
                "componentId" to "featureDiscovery",
                "key_id" to ReactNativeScreen.NRV.identifier,
                "source" to "HomePage",
                "isLoggedIn" to ValriLix.isUserLoggedIn()
            ).apply {
                // The page identifier is sent as a JSON string, not as the model object.
                putSerializable("pageIdentifierModel", Gson().toJson(getPageIdentifierModel()))
            }

            startActivity(
                Intent(activity, ReactNativeTransparentActivity::class.java).apply {
                    putExtra("launchOptions", bundle)
                },
                ActivityOptions.makeSceneTransitionAnimation(activity).toBundle()
            )
        }
    }

    @Subscribe
    fun onUpgradePlatinumClick(event: UpgradePlatinumClickEvent) {
        // If no seller listing matches the propId, nothing is built and no page opens.
        viewModel.findSellerListing(event.propId)?.let { sellerListing ->
            Arguments.createMap().apply {
                putString(
                    "key_id",
                    ReactNativeScreen.MANAGE_LISTING_OPTIONS.identifier
                )
                putString(
                    "stringData",
                    sellerListing.toJsonString()
                )
                putString("selectedManageOptionId", "Upgrade")
                putString(
                    "isComingFrom",
                    "android"
                )
                putBoolean(
                    "upgradePack",
                    true
                )
            }
        }?.let {
            ReactNativeNavigator.openReactNativePage(requireActivity(), it)
        }
    }

    /**
     * On logout the chatbot is reset before the page reloads, so the reload does not show the
     * previous user's bot state.
     */
    override fun onUserLoggedOut() {
        super.onUserLoggedOut()
        chatBotManager?.resetChatBot()
        viewModel.reloadHomePage()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        lastSectionId = requireActivity().intent.getStringExtra("PAGE_SECTION")

        // newInstance always stores this argument, so the cast relies on the fragment being
        // created through it. The page type is forced to PERSONALIZED and the type key is dropped
        // before the model is stored.
        setPageIdentifierModel(
            (arguments?.getSerializable("pageidentifier_model") as PageIdentifierModel)
                .apply {
                    customData[ListingParamKeys.pageTypeKey] = "PERSONALIZED"
                    customData.remove(ListingParamKeys.typeKey)
                }
        )

        userPreferences = arguments?.getSerializable("BASE_COMBINATION_MODEL")
            as? UserPreferenceModel

        // This observer is registered before chatBotManager is assigned, so earlier emissions are
        // skipped by the null check. The chatbot is hidden while the NRV layer is open and shown
        // again afterwards.
        nrvOpened.observe(viewLifecycleOwner) { t ->
            chatBotManager?.let {
                if (nrvOpened.value.isTrue) {
                    it.hideChatBot(false)
                } else {
                    it.showChatBot()
                }

            }
        }

        // Only a message whose button id is LETS_BEGIN is forwarded from the second callback. All
        // other bot events go through forwardChatBotEvent directly.
        chatBotManager = ChatBotManager
            .attach(
                `_$_findCachedViewById`(ViewIds.chatbotButton) as ChatbotButton, activityToAttached.window, lifecycle,
                ::forwardChatBotEvent
            ) { botUiModel, msgId ->
                if (msgId == KEY_MSG_BUTTON_ID_LETS_BEGIN) {
                    forwardChatBotEvent(botUiModel)
                }
            }


        // The bottom margin is the carousel height plus 200 when the carousel margin was applied,
        // otherwise plus POST_CAROUSEL_MARGIN. A further 20dp is added when the search form config
        // is MSE_VERSION. For example, a 300px carousel with no margin applied and no MSE gives
        // 300 + 10 = 310.
        if (carouselMarginApplied) {
            chatBotManager?.setBottomMargin(
                ((activity?.findViewById<CustomCarouselView>(ViewIds.sellerHpBaseCarousel)?.height
                    ?: 0) + 200 + if (AppUtils.getPreferenceString(
                        ValriLix.getInstance(), "KEY_SEARCH_FORM_ITEM_CONFIG"
                    ) == "MSE_VERSION"
                ) AppUtils2.dpToPx(context, 20) else 0)
            )
        } else {
            chatBotManager?.setBottomMargin(
                ((activity?.findViewById<CustomCarouselView>(ViewIds.sellerHpBaseCarousel)?.height
                    ?: 0) + POST_CAROUSEL_MARGIN + if(AppUtils.getPreferenceString(
                        ValriLix.getInstance(), "KEY_SEARCH_FORM_ITEM_CONFIG"
                    ) == "MSE_VERSION") AppUtils2.dpToPx(context, 20) else 0)
            )

        }

        (`_$_findCachedViewById`(ViewIds.postPropertyButton) as NNTextView).setTextColor(resources.getColor(R.color.P500))

        lottieAnimationView?.setAnimation("data.json")

        viewModel
            .bannerLiveData
            .observe(
                viewLifecycleOwner
            ) { bannerDetail ->
                if (checkCityUnset()) {
                    return@observe
                }

                forwardBannerDetail(bannerDetail)
            }

        viewModel
            .getPersonalizeLiveData()
            .observe(
                viewLifecycleOwner,
                personalizeObserver()
            )

        viewModel
            .hasDataLiveData
            .observe(
                viewLifecycleOwner,
            ) {
                if (it) {
                    baseHelper?.onDataLoaded()
                } else {
                    baseHelper?.onDataMissing()
                }
            }

        viewModel
            .errorLiveData
            .observe(
                viewLifecycleOwner
            ) {
                showErrorView(true)
            }

        viewModel
            .userPreferenceLiveData
            .observe(
                viewLifecycleOwner
            ) {
                // When the first value is true, the preference is switched with null. Otherwise
                // the second value is forwarded with the flag set to true.
                if (it.first) {
                    viewModel
                        .switchPreference(null)
                } else {
                    forwardUserPreference(true, it.second)
                }
            }

        viewModel
            .bottomSheetLiveData
            .observe(
                viewLifecycleOwner
            ) {
                chatBotManager?.showBotMessage(it)
            }

        viewModel
            .rentTransactionLiveData
            .observe(
                viewLifecycleOwner
            ) {
                notifyHostLoading(it)
            }

        viewModel
            .getLoginLiveData()
            .observe(
                viewLifecycleOwner
            ) { v ->
                v?.take()?.let { userId ->
                    setLoginInProgress(false)

                    // A non-empty user id refreshes user data and refetches the page. An empty id
                    // keeps the current page, removes the seller section and stops the loading
                    // state.
                    if (userId.isNotEmpty()) {
                        viewModel
                            .refreshUserData()

                        // If the teal widget was tapped before login, the flag is reset and
                        // chatbot auto-open is turned off. The auth call is made before fetchData,
                        // so the widget is shown for this login only.
                        if (viewModel
                                .isTealWidgetClicked()
                        ) {
                            viewModel
                                .setShowTealWidget(true)


                            viewModel
                                .setTealWidgetClicked(
                                    false
                                )

                            ChatBotManager
                                .setAutoOpen(
                                    false
                                )

                            callMakeApiAuthCall()
                        }
                        viewModel
                            .fetchData()
                    } else {
                        getAdapter()?.notifyDataSetChanged()

                        viewModel
                            .removeSellerSection()

                        notifyHostLoading(
                            false
                        )
                    }

                    // The tags and chips container is shown only once a city is set, and
                    // permission state is forwarded in the same case.
                    if (checkCityUnset().isNullOrFalse) {
                        forwardPermissionState(
                            true
                        )
                        ViewExtensions.show(`_$_findCachedViewById`(ViewIds.reactTagsAndChip) as FrameLayout)
                    } else {
                        ViewExtensions.hide(`_$_findCachedViewById`(ViewIds.reactTagsAndChip) as FrameLayout)
                    }
                }
            }

        viewModel
            .getEmptyStateLiveData()
            .observe(
                viewLifecycleOwner
            ) {
                handleEmptyState()
            }

        viewModel
            .getNotificationCountLiveData()
            .observe(
                viewLifecycleOwner
            ) {
                updateNotificationCount(it)
            }

        viewModel
            .getResponseLiveData()
            .observe(
                viewLifecycleOwner
            ) { v ->
                val fragment = (requireActivity()
                    .supportFragmentManager
                    .findFragmentByTag("HP")
                        )
                when (val response = v.second) {

                    is HpCampaignModel -> {
                        forwardHpCampaign(response)
                    }
                    is WebViewData -> {
                        forwardWebViewData(response)
                    }

                    is EntityResolved -> {
                        // Navigation from resolved responses only happens while the fragment
                        // tagged "HP" is added and visible. This stops a background page from
                        // opening results the user did not ask for.
                        if (fragment?.isAdded.isTrue && fragment?.isVisible.isTrue) {
                            forwardEntityResolved(response)
                        }
                    }
                    is SearchResultModel -> if(fragment?.isAdded.isTrue && fragment?.isVisible.isTrue){
                        val params = response.getSearchResultParams()

                        searchRequest
                            .updateSearchRequestFromSearchParams(params)


                        val extras = Bundle().also {
                            it.putSerializable("KEY_INTENT_REQUEST", searchRequest)
                            // Without search params, the extras fall back to "R" and "S".
                            // SRPActivity therefore always receives both keys.
                            if (params != null) {
                                it.putString("KEY_INTENT_RES_COM", params.resCom)
                                it.putString("KEY_INTENT_PREFERENCE", params.preference)
                            } else {
                                it.putString("KEY_INTENT_RES_COM", "R")
                                it.putString("KEY_INTENT_PREFERENCE", "S")
                            }
                        }

                        // The voice sheet is dismissed before the tracking call and the SRP
                        // launch, so it never stays open behind the results screen.
                        voiceBottomSheet.dismiss()

                        AppUtils
                            .trackEvent(
                            PageIdentifierModel(pageIdentifierModel).apply {
                                sectionName = SectionType.VOICE_SHOWING_RESULT.name
                                // The tracked text is the last spoken phrase stored by
                                // onSpeechEnd.
                                customData["text"] = referrer
                            }, "SECTION_VIEW", VoiceSearchBottomSheet::class.java.simpleName
                        )

                        SRPActivity.launch(requireActivity(),extras)
                    }
                }
            }

        viewModel.chatBotLiveData.observe(viewLifecycleOwner) {
            it?.let { data -> getDataSource()?.updateChatBotState(data) }
        }

        // This must be assigned before any ToastHiddenEvent reaches onToastHide, because that
        // handler reads the lateinit property.
        featureDiscoveryHelper = ViewModelProvider(this)[FeatureDiscoveryViewModel::class.java]
        // The order matters: initial data is loaded, then the views are set up, then the data is
        // refreshed. Tracking of the combination happens only when preferences were passed in.
        viewModel.loadInitialData()
        setupViews()
        refreshData()
        userPreferences?.let {
            BaseCombinationUtil.trackCombination(
                it, viewModel.getCombinationName(it), "HP", "ADD"
            )
        }

        mountTagsAndChips()
        // Tags and chips are shown when there is no banner and hidden when a banner occupies that
        // space.
        if (hasBanner().not()) {
            ViewExtensions.show(`_$_findCachedViewById`(ViewIds.reactTagsAndChip) as FrameLayout)
        } else {
            ViewExtensions.hide(`_$_findCachedViewById`(ViewIds.reactTagsAndChip) as FrameLayout)
        }

        if (HomePageUtils.isOnBoardingEnabled())
            mountStickyBottom()
    }

    @Subscribe
    fun onViewResponseClick(event: ResponseClickEvent) {
        Intent(
            activity,
            ViewResponsesActivity::class.java
        ).apply {
            // CLEAR_TOP brings an existing ViewResponsesActivity to the front instead of stacking
            // another one.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            putExtra("PROPID", event.propId)
            putExtra("LP", "LP")
            putExtra("ID_FILTER", event.getFilterId())
        }.let(::startActivity)
    }

    @Subscribe
    fun onWebinarTupleClick(
        event: WebinarClickEvent,
    ) {
        // The consumed flag lets only the first subscriber open the webinar detail. This handler
        // sets it after launching.
        if (event.isConsumed) {
            return
        }

        startActivity(
            Intent(
                activityToAttached,
                WebinarDetailActivity::class.java
            ).apply {
                putExtra(
                    "WEBINAR_DATA",
                    event.getWebinarData()
                )
            }
        )
        event.isConsumed = true


    }

    @Subscribe
    fun openCampaignBottomSheet(event: CampaignSheetEvent) {
        // The home page cache is cleared before the banner click is tracked.
        viewModel.clearHomePageCache()
        trackPaytmBannerClick()
    }


    companion object {
        const val KEY_MSG_BUTTON_ID_LETS_BEGIN = "LETS_BEGIN"
        const val POST_CAROUSEL_MARGIN = 10

        /**
         * Both values go into the arguments bundle. userPreferences may be null, and onViewCreated
         * reads it with a safe cast.
         */
        fun newInstance(
            pageIdentifierModel: PageIdentifierModel,
            userPreferences: UserPreferenceModel? = null,
        ): PersonalizeHpFragment {
            return PersonalizeHpFragment()
                .apply {
                    arguments = Bundle()
                        .apply {
                            putSerializable(
                                "pageidentifier_model",
                                pageIdentifierModel,
                            )
                            putSerializable(
                                "BASE_COMBINATION_MODEL",
                                userPreferences,
                            )
                        }
                }
        }

    }
}
