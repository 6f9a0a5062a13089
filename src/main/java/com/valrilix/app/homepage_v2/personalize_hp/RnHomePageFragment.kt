/*
 * Hosts the React Native home page inside the RnHomePage view and routes its events to native
 * screens, bottom sheets and click tracking. onAttach caches the host's callback interfaces.
 * onViewCreated loads the page, fixes the page identifier, creates DefaultHPViewModel, registers
 * the LiveData observers and the chat bot manager, then asks PersonalizeViewModel to load data.
 * Handlers marked @Subscribe read an event's data map, mostly by "KEY_DATA", "KEY_SECTION_ID" and
 * "KEY_POSITION", and start an activity, React Native screen or sheet. onResume, onPause and
 * onDestroyView forward the host lifecycle to reactInstanceManager, and the isSeller flag is
 * shared by the preference toggle, ReviewFormEvent and the public accessors.
 */
package com.valrilix.app.homepage_v2.personalize_hp

import com.valrilix.app.reactnative.nrvOpened
import unnamed.TopDealerBottomSheet
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.manager.SupportRequestManagerFragment
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.bridge.WritableMap
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.valrilix.app.HomePage.HomeCallbacks
import com.valrilix.app.activity.ChatbotWebViewActivity
import com.valrilix.app.activity.DeepLinkingActivity
import com.valrilix.app.activity.GenericWebViewActivity
import com.valrilix.app.activity.ManageListings
import com.valrilix.app.activity.ManageListingsDeleteListing
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.activity.ViewResponsesActivity
import com.valrilix.app.bottomSheet.BottomSheetContainerFragment
import com.valrilix.app.bottomSheet.BottomSheetUiData
import com.valrilix.app.bottomSheet.BottomSheetBaseFragment
import com.valrilix.app.chatbot.ChatBotManager
import com.valrilix.app.chatbot.ChatBotUiDataModel
import com.valrilix.app.clickstream.CsTrackingUtils
import com.valrilix.app.clickstream.model.CsAction
import com.valrilix.app.clickstream.model.FPSPerformanceData
import com.valrilix.app.clickstream.model.PerformanceData
import com.valrilix.app.clickstream.model.TrackingModel2
import com.valrilix.app.clickstreamsdk.TrackableView
import com.valrilix.app.clickstreamsdk.TrackableView2
import com.valrilix.app.clickstreamsdk.custom_view.NNTextView
import com.valrilix.app.clickstreamsdk.helper.ClickstreamHelper
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.constants.ApiUrls
import com.valrilix.app.constants.ListingParamKeys
import com.valrilix.app.customviews.ChatbotButton
import com.valrilix.app.delivery.DeliveryLauncher
import com.valrilix.app.delivery.DeliveryType
import com.valrilix.app.eoi.EoiActions
import com.valrilix.app.eventbus.ConsumableRefreshEvent
import com.valrilix.app.extensions.handleHostPause
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.extensions.toJsonString
import com.valrilix.app.homepage_v2.BaseHomePageFragment
import com.valrilix.app.homepage_v2.HomeListenerHolder
import com.valrilix.app.homepage_v2.HomePageActivity
import com.valrilix.app.homepage_v2.RnHomePage
import com.valrilix.app.homepage_v2.default_hp.DefaultHPViewModel
import com.valrilix.app.homepage_v2.default_hp.DefaultHpFragment
import com.valrilix.app.homepage_v2.default_hp.HomePageViewModelFactory
import com.valrilix.app.homepage_v2.default_hp.HomePageType
import com.valrilix.app.homepage_v2.default_hp.event.BaseCombinationBottomSheetEvent
import com.valrilix.app.homepage_v2.default_hp.event.BaseCombinationSheetEvent
import com.valrilix.app.homepage_v2.default_hp.event.ContactClickedEvent
import com.valrilix.app.homepage_v2.default_hp.event.CoworkingClickEvent
import com.valrilix.app.homepage_v2.default_hp.event.ExclusiveCardEvent
import com.valrilix.app.homepage_v2.default_hp.event.HamburgerClickEvent
import com.valrilix.app.homepage_v2.default_hp.event.InsightsClickEvent
import com.valrilix.app.homepage_v2.default_hp.event.ListingClickEvent
import com.valrilix.app.homepage_v2.default_hp.event.LocalityPageEvent
import com.valrilix.app.homepage_v2.default_hp.event.NotificationBellEvent
import com.valrilix.app.homepage_v2.default_hp.event.PlotLandSheetEvent
import com.valrilix.app.homepage_v2.default_hp.event.PopularLocalitiesEvent
import com.valrilix.app.homepage_v2.default_hp.event.PostPropClickEvent
import com.valrilix.app.homepage_v2.default_hp.event.PreLeaseClickEvent
import com.valrilix.app.homepage_v2.default_hp.event.PreferenceSelectedEvent
import com.valrilix.app.homepage_v2.default_hp.event.RecentSearchClickEvent
import com.valrilix.app.homepage_v2.default_hp.event.ResetShimmerEvent
import com.valrilix.app.homepage_v2.default_hp.event.ResponseClickEvent
import com.valrilix.app.homepage_v2.default_hp.event.ReviewFormEvent
import com.valrilix.app.homepage_v2.default_hp.event.SectionItemClickAlternateEvent
import com.valrilix.app.homepage_v2.default_hp.event.UpgradePlatinumClickEvent
import com.valrilix.app.homepage_v2.default_hp.event.VerificationBottomSheetEvent
import com.valrilix.app.homepage_v2.default_hp.event.WriteReviewEvent
import com.valrilix.app.homepage_v2.FeatureDiscoveryViewModel
import com.valrilix.app.homepage_v2.VerifiedListingEditor
import com.valrilix.app.homepage_v2.bottomsheets.ManageListingBottomSheet
import com.valrilix.app.homepage_v2.bottomsheets.SellerBottomSheet
import com.valrilix.app.homepage_v2.models.BrowseByItemUiModel
import com.valrilix.app.homepage_v2.models.CampaignProjectItem
import com.valrilix.app.homepage_v2.models.CardSectionWithContentUiModel
import com.valrilix.app.homepage_v2.models.CuratedServicesItemUiModel
import com.valrilix.app.homepage_v2.models.IncompleteFieldItem
import com.valrilix.app.homepage_v2.models.LocalityItemUiModel
import com.valrilix.app.homepage_v2.models.ProjectInFocusUiModel
import com.valrilix.app.homepage_v2.models.ProjectInvestmentItemUiModel
import com.valrilix.app.homepage_v2.models.PropertyInsightsUiModel
import com.valrilix.app.homepage_v2.models.PropertyItemUiModel
import com.valrilix.app.homepage_v2.models.SRPRedirectingItem
import com.valrilix.app.homepage_v2.models.SellerBottomSheetData
import com.valrilix.app.homepage_v2.models.SellerListingsResponse
import com.valrilix.app.homepage_v2.models.SellerListingsUiModel
import com.valrilix.app.homepage_v2.models.TopDealerItem
import com.valrilix.app.homepage_v2.utils.HomePageUtils
import com.valrilix.app.model.ListingTuple
import com.valrilix.app.model.PageIdentifierModel
import com.valrilix.app.model.ProjectModel
import com.valrilix.app.model.SearchFacetsServerKeyValue
import com.valrilix.app.model.SearchRequest
import com.valrilix.app.model.Suggestions
import com.valrilix.app.model.UserPreferenceModel
import com.valrilix.app.notification.notificationcenter.NotificationActivity
import com.valrilix.app.notification.notificationcenter.NotificationListActivity
import com.valrilix.app.npSrpSearch.SearchResultActivityRevampNp
import com.valrilix.app.reactnative.activities.ReactNativeActivity
import com.valrilix.app.reactnative.activities.ReactNativeNavigator
import com.valrilix.app.reactnative.activities.TransparentActivityLauncher
import com.valrilix.app.reactnative.ReactNativeManager
import com.valrilix.app.reactnative.ReactNativeScreen
import com.valrilix.app.reactnative.sendEvent
import com.valrilix.app.rei.localityzone.LocalityZoneHelper
import com.valrilix.app.rei.localityzone.models.uimodels.RawLocalityListParams
import com.valrilix.app.rei.reviewform.ReviewForm
import com.valrilix.app.shortlist.mvvm.ShortlistViewModel
import com.valrilix.app.srp.listing.SRPActivity
import com.valrilix.app.suggestion.model.ZoneSuggestionItem
import com.valrilix.app.suggestion.view.SuggestionDetailActivity
import com.valrilix.app.utils.AppLog
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.AppUtils2
import com.valrilix.app.utils.ManageOptionsNavigator
import com.valrilix.app.ViewIds
import com.valrilix.app.dataManager.ApiManager
import com.valrilix.app.ppf_revamp.model.reqverification.VerificationRequest
import com.valrilix.app.ppf_revamp.model.reqverification.VerificationResponse
import com.valrilix.app.xid_revamp.model.RawModel.XidInitParams
import com.valrilix.app.xid_revamp.xidutils.XidSection
import com.valrilix.app.R
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import java.util.ArrayList
import java.util.Locale

class RnHomePageFragment : BaseHomePageFragment(), DefaultHardwareBackBtnHandler {
    /**
     * Assigned in onViewCreated, so an event handler that runs before the view is created throws
     * UninitializedPropertyAccessException here.
     */
    private lateinit var defaultHpViewModel: DefaultHPViewModel
    /**
     * Read from the "screen_type" argument in onViewCreated; it stays null when the argument is
     * missing or is not a HomePageType.
     */
    private var screenType: HomePageType? = null
    /**
     * Assigned in onViewCreated; handleLoginResult uses it on the shortlist path that is not
     * "modify", so that path needs the view to exist first.
     */
    private lateinit var loginViewModel: FeatureDiscoveryViewModel
    private var shortlistViewModel: ShortlistViewModel? = null
    /**
     * Starts as true. onBaseCombinationToggle sets it to true only for a "seller" preference in
     * any letter case; ReviewFormEvent and setSeller also write it.
     */
    private var isSeller = true

    /**
     * Set only when the host activity implements HomeListenerHolder; when it stays null, the
     * recent-activity and hamburger requests are skipped.
     */
    private var homeCallback: HomeListenerHolder? = null

    /**
     * A safe cast, so a host that does not implement HomeStateListener leaves it null and refresh
     * callbacks are skipped.
     */
    private var callback: HomeStateListener? = null

    /**
     * Created in onViewCreated and null before then, so every use goes through a safe call.
     */
    private var chatBotManager: ChatBotManager? = null

    /**
     * The factory runs on first access to viewModel, which is in onViewCreated after
     * setPageIdentifierModel. The model stored there is used, and defaultPageIdentifierModel only
     * when none was stored.
     */
    private val viewModel: PersonalizeViewModel by viewModels {
        PersonalizeViewModelFactory(ValriLix.getInstance(), getPageIdentifierModel() ?: defaultPageIdentifierModel)
    }

    /**
     * Assigned by a hard cast in onAttach, so attaching to a host that is not a HomeCallbacks
     * throws ClassCastException.
     */
    private lateinit var hamburgerHost: HomeCallbacks

    /**
     * Fallback identifier: page "HP", page type "PERSONALIZED", and no type key. The type key is
     * removed so that no ALL_INDIA or NRI marker is carried over.
     */
    private val defaultPageIdentifierModel = PageIdentifierModel("HP").apply {
        customData[ListingParamKeys.getPageTypeKey()] = "PERSONALIZED"
        customData.remove(ListingParamKeys.getTypeKey())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        val view = inflater.inflate(R.layout.fragment_rn_home_page, container, false)
        return view
    }

    /**
     * Reads the screen type again from the arguments, so it works before onViewCreated has set the
     * field; a missing type gives an empty entity type.
     */
    fun getFPSPerformanceData(): FPSPerformanceData {
        val screenType = this.arguments?.getSerializable("screen_type") as? HomePageType
        return FPSPerformanceData(AppUtils.helper.isRnEnabled(), "HP", entityType = screenType?.name ?: "")
    }

    /**
     * rootView is null when the fragment has no view yet or the layout lacks parent_rn_hp.
     */
    override fun getFragPerformanceData(): PerformanceData =
        PerformanceData(true, rootView = view?.findViewById<FrameLayout>(ViewIds.parent_rn_hp))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { args ->
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Hard cast: the host must implement HomeCallbacks. The two interfaces below are optional.
        hamburgerHost = context as HomeCallbacks
        if (context is HomeListenerHolder) {
            homeCallback = context
        }
        callback = context as? HomeStateListener
    }

    /**
     * Handles only a RESULT_OK whose "SOURCE" extra is "SOURCE_SHORTLISTING"; other sources are
     * only logged, and a failed result does nothing. For type "modify" the login popup opens again
     * in a transparent React Native activity. Otherwise the login state becomes true and any
     * pending shortlist is retried.
     */
    fun handleLoginResult(resultCode: Int, intent: Intent?) {
        val type = intent?.getStringExtra("type")

        if (resultCode == Activity.RESULT_OK) {
            when (val source = intent?.getStringExtra("SOURCE")) {
                "SOURCE_SHORTLISTING" -> {
                    if (type == "modify") {
                        val bundle = bundleOf()
                        bundle.putString("key_id", ReactNativeScreen.NRV.identifier)
                        bundle.putString("componentId", "LoginPopup")
                        bundle.putString("source", source)
                        bundle.putString("type", "shortlist")
                        // intent cannot be null here because the source was read from it. With
                        // countryCode "CC" and userName "U" the default value is "CC-U"; without a
                        // country code it is just the user name, which may be null.
                        if (intent?.getStringExtra("countryCode") != null) bundle.putString(
                            "defaultValue",
                            intent.getStringExtra("countryCode") + "-" + intent.getStringExtra("userName")
                        )
                        else bundle.putString("defaultValue", intent?.getStringExtra("userName"))
                        TransparentActivityLauncher.startTransparentActivityFromFragment(this, context, bundle)
                    } else {
                        loginViewModel.onLoginStateChanged(true)
                        shortlistViewModel?.retryPendingShortlist()
                    }
                }

                else -> {
                    AppLog.logDebug("HPFragment", "Source unhandled")
                }
            }
        }
    }

    /**
     * The first two branches build a commercial ("C") search request from the first returned
     * suggestion's city and open the search result page; an empty or missing list leaves the city
     * null. They do not call super, so parent handling is skipped for those codes. Code 1000 is
     * the one used by onPreLeaseItemClick and 321 the one used by OnCoworkingItemClick.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            val bundle = Bundle()
            val request = SearchRequest()
            val suggestions = data?.getParcelableArrayListExtra<Suggestions>("KEY_SUGGESTIONS")
            request.setSearchCity(suggestions?.firstOrNull()?.city)
            request.setResCom("C")
            request.setPreference("S")
            // Sale preference "S" plus the pre-lease facet's id stored under "yes".
            request.setPreLease(SearchFacetsServerKeyValue.PRELEASE.ids["yes"])
            bundle.putSerializable("KEY_INTENT_REQUEST", request)
            bundle.putString("KEY_INTENT_RES_COM", "C")
            bundle.putString("KEY_INTENT_PREFERENCE", "S")
            SRPActivity.Launcher.launch(requireActivity(), bundle)
        } else if ((requestCode == 1001 || requestCode == 321 || requestCode == 320) && resultCode == Activity.RESULT_OK) {
            val bundle = Bundle()
            val request = SearchRequest()
            val suggestions = data?.getParcelableArrayListExtra<Suggestions>("KEY_SUGGESTIONS")
            request.setSearchCity(suggestions?.firstOrNull()?.city)
            request.setResCom("C")
            // Preference "L" with property type "93". The result of the 321 coworking launch lands
            // in this branch, not the "S" one above.
            request.setPreference("L")
            request.setSearchPropertyType("93")
            bundle.putSerializable("KEY_INTENT_REQUEST", request)
            bundle.putString("KEY_INTENT_RES_COM", "C")
            bundle.putString("KEY_INTENT_PREFERENCE", "L")
            SRPActivity.Launcher.launch(requireActivity(), bundle)
        } else if (requestCode == 6000) {
            // super runs before the login result is processed, so parent handling of this code
            // happens first.
            super.onActivityResult(requestCode, resultCode, data)
            handleLoginResult(resultCode, data)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Any failure, including a host that is not a HomePageActivity, is caught and printed, so the
     * tab simply does not change.
     */
    private fun showHomeTab() {
        try {
            (activity as HomePageActivity).setCurrentTab("HP")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun updateHomeNavigation() {
        // requireActivity throws if the fragment is detached; a host of another type is left
        // alone.
        val act = requireActivity()
        if (act is HomePageActivity) {
            act.setupToolbar2(null)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments

        // Calling toString on a null value gives the text "null", so a missing screen type reaches
        // loadHomePage as "null" and not as an empty string.
        val screenTypeName = args?.getSerializable("screen_type").toString()
        // Records a "HAMBURGER_CLICKED" screen click each time the view is created.
        AppUtils.helper.trackScreenClick(context, "HAMBURGER_CLICKED")

        val homePage = requireView().findViewById<RnHomePage>(ViewIds.rectHomePage)

        // The React page gets the screen type name and the referrer, or an empty string when no
        // referrer was passed.
        homePage.loadHomePage(screenTypeName, this.arguments?.getString("CS_TRACKING_REFERRER").orEmpty())
        // Scoped to this fragment, so the login state is kept per fragment instance.
        loginViewModel = ViewModelProvider(this)[FeatureDiscoveryViewModel::class.java]

        screenType = this.arguments?.getSerializable("screen_type") as? HomePageType
        // Changes the deserialized argument in place: the page type becomes "DEFAULT", and the
        // type key is set only for ALL_INDIA or NRI, so other screen types keep whatever type key
        // it already had. A missing argument gives null.
        val pageModel = (this.arguments?.getSerializable("pageidentifier_model") as? PageIdentifierModel)?.apply {
            customData[ListingParamKeys.getPageTypeKey()] = "DEFAULT"
            when (screenType) {
                HomePageType.ALL_INDIA -> customData[ListingParamKeys.getTypeKey()] = "ALL_INDIA"
                HomePageType.NRI -> customData[ListingParamKeys.getTypeKey()] = "NRI"
                else -> {}
            }
        }
        // Must run before the first read of viewModel and before the factory below, because both
        // read getPageIdentifierModel(); storing null makes the lazy viewModel fall back to
        // defaultPageIdentifierModel.
        setPageIdentifierModel(pageModel)

        defaultHpViewModel = ViewModelProviders.of(
            this,
            HomePageViewModelFactory(
                ValriLix.getInstance(), getPageIdentifierModel(), screenType
            )
        )[DefaultHPViewModel::class.java]

        // take() consumes the wrapped value, so each login signal is handled once. A null value is
        // ignored, a non-empty value counts as a login and an empty one as a cancelled login.
        viewModel.getLoginLiveData().observe(viewLifecycleOwner) { flag ->
            if (flag != null) {
                val value = flag.take()
                if (null != value) if (value != "") {
                    viewModel.onUserLoggedIn()
                    // If the teal widget was tapped before logging in, the widget is shown after
                    // login and the manual-dismiss flag is cleared so the chat bot can appear
                    // again.
                    if (viewModel.isTealWidgetClicked()) {
                        viewModel.setShowTealWidget(true)
                        viewModel.setTealWidgetClicked(false)
                        ChatBotManager.setManualDismissFlag(false)
                    }
                    viewModel.refreshSections()
                } else {
                    viewModel.onLoginCancelled()
                }
            }
        }

        // first is a boolean flag; when it is true the host switches to the "HP" tab.
        defaultHpViewModel.userPreferenceLiveData.observe(viewLifecycleOwner) {
            if (it.first) {
                showHomeTab()
            }
        }

        // When the pair's flag is true and the personalize toggle is on, the floating button shows
        // hp_fab_text formatted with the pair's second value.
        defaultHpViewModel.recentSearchLiveData.observe(viewLifecycleOwner) {

            if (it.first) {
                if (AppUtils.helper.isPersonalizeToggleEnabled()) {
                    val button =
                        requireView().findViewById<NNTextView>(ViewIds.personalizeRNHpToggle)
                    button.text =
                        getString(R.string.hp_fab_text, it.second)
                    button.visibility = View.VISIBLE

                    requireView().findViewById<NNTextView>(ViewIds.personalizeRNHpToggle)
                        .setOnClickListener() { _ ->
                            AppUtils.helper.setNrvDismissed(false)
                            // INVISIBLE keeps the button's layout space, so the surrounding layout
                            // does not move.
                            requireView().findViewById<NNTextView>(ViewIds.personalizeRNHpToggle).visibility =
                                View.INVISIBLE
                            // With no live React context yet, the tap hides the button but no
                            // event reaches JavaScript.
                            val reactContext = ReactNativeManager.getInstanceManager().currentReactContext
                            if (reactContext != null) {
                                val jsModule =
                                    reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                                jsModule?.emit("blueButtonClicked", "")
                            }
                        }
                }
            }
        }

        // Registered before chatBotManager exists. This is harmless because LiveData sends values
        // only once the view lifecycle is started, after onViewCreated has created the manager.
        // While NRV is open the chat bot is hidden without animation; otherwise it is shown.
        nrvOpened.observe(viewLifecycleOwner) {
            chatBotManager?.let { manager ->
                if (nrvOpened.value.isTrue())
                    manager.hide(
                        animate = false,
                    )
                else {
                    manager.show()
                }
            }
        }

        // Tied to the fragment lifecycle. Opening the bot goes straight to the web view; a
        // dismissal opens it only for the "LETS_BEGIN" action.
        chatBotManager = ChatBotManager.create(
            chatbotButton = requireView().findViewById<ChatbotButton>(ViewIds.chatbotButton),
            window = activityToAttached.window,
            lifecycle = lifecycle,
            onChatbotOpened = ::openChatbotWebView,
            onOnChatbotDismissed = lambda@{ data, action ->
                if (action != "LETS_BEGIN") return@lambda
                openChatbotWebView(data)
            },
        )

        // Each new chat bot payload from the view model replaces the manager's data.
        viewModel.chatBotLiveData.observe(viewLifecycleOwner) { data ->
            chatBotManager?.updateData(data)
        }


        // Passes refresh state changes to the host's listener; without a listener they are only
        // logged.
        viewModel.getRefreshStateLiveData().observe(viewLifecycleOwner) {
            AppLog.logDebug("hpFragment", it.toString())
            callback?.onRefreshStateChanged(it)
        }

        // When onboarding is on, the order sent is the stored random index plus one, and that new
        // value is stored. A stored 2 sends order 3 and stores 3, so each send moves the order
        // forward by one.
        if (HomePageUtils.isOnBoardingEnabled()) {
            sendEvent("onRefresh", bundleOf(
                "isRefresh" to true,
                "order" to (HomePageUtils.getRandomIndex() + 1).also { HomePageUtils.setRandomIndex(it) }
            ))
        }
        // Called last so that every observer above is registered before the first data arrives.
        viewModel.loadHomeData()
    }

    /**
     * Runs onResume directly unless the sheet was handled and refresh is allowed. That repeats the
     * React host resume and the refresh-event check in onResume.
     */
    fun onBottomSheetHandled(sheetHandledDone: Boolean) {
        if (!sheetHandledDone) onResume() else if (!AppUtils.helper.isRefreshAllowed()) onResume()
    }

    /**
     * SINGLE_TOP reuses a chat bot screen that is already on top and does not stack a second one;
     * the page identifier goes along for tracking.
     */
    private fun openChatbotWebView(data: ChatBotUiDataModel) {
        val intent = Intent(context, ChatbotWebViewActivity::class.java)
        intent.putExtra("WEBVIEW_URL", data.url)
        intent.putExtra("KEY_PAGE_IDENTIFIER_MODEL", getPageIdentifierModel())
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(intent)
    }

    override fun onDestroyView() {
        // The React root is unmounted before super, while requireView still returns the view;
        // after super it would throw.
        requireView().findViewById<RnHomePage>(ViewIds.rectHomePage).unmount()
        // Tells the React instance its host is gone, matching onHostResume and handleHostPause in
        // onResume and onPause.
        reactInstanceManager.onHostDestroy(requireActivity())
        super.onDestroyView()
    }

    private fun openNotifications() {
        // The feature flag chooses between the list-based and the older notification screen; both
        // receive the current referrer.
        val intent: Intent = if (AppUtils.helper.isNotificationListEnabled()) {
            Intent(context, NotificationListActivity::class.java)
        } else {
            Intent(context, NotificationActivity::class.java)
        }
        intent.putExtra(
            "referrer",
            viewModel.pageIdentifierModel.referrer
        )
        startActivity(intent)
    }

    /**
     * Does nothing when the host is not a HomePageActivity.
     */
    private fun openPlotLandSheet(
        data: BottomSheetUiData.PageData2,
    ) {
        (activity as? HomePageActivity)?.openPlotsLands("DEFAULT_HP", data)
    }

    /**
     * Clears the NRV-dismissed flag, then checks the sheet category. A plots-and-lands sheet is
     * dismissed before the plots page opens. Any other data, including data that is not PageData2,
     * goes to handleDoneClick, and the sheet closes only when that returns true.
     */
    override fun onBottomSheetFooterClick(view: View, data: BottomSheetUiData.BaseData, sheet: BottomSheetBaseFragment) {
        AppUtils.helper.setNrvDismissed(false)
        (data as? BottomSheetUiData.PageData2).let { pageData ->
            if (pageData?.category == BottomSheetUiData.SheetSource.PLOTS_LANDS) {
                sheet.dismiss()
                openPlotLandSheet(data as BottomSheetUiData.PageData2)
            } else {
                if (defaultHpViewModel.handleDoneClick(view, data)) {
                    sheet.dismiss()
                }
            }
        }
    }

    /**
     * A tap outside the sheet just closes it, and nothing is applied.
     */
    override fun onOutsideBottomSheetClick(data: BottomSheetUiData.BaseData, sheet: BottomSheetBaseFragment) {
        sheet.dismiss()
    }

    /**
     * Opens the project detail screen for one project. The section defaults to the summary layer,
     * and the advertiser ids are copied into a new ArrayList only when given. The page name comes
     * from DefaultHPViewModel's identifier, so this needs onViewCreated to have run.
     */
    private fun openXidProject(
        project: ProjectModel,
        section: XidSection = XidSection.SUMMARY_LAYER,
        advertiserIds: List<String>? = null
    ) {
        val data = XidInitParams(
            activity,
            project.projId,
            project.projRescom,
            project.propTypeStr,
            "",
            "",
            defaultHpViewModel.getPageIdentifier().pageName,
            null
        )
        data.mKeyXIDProjectData = project
        data.scrollToSection = section
        data.workflow = project.workflow
        advertiserIds?.let {
            data.advertiserIds = ArrayList(it)
        }
        AppUtils.helper.launchXid(data)
    }

    /**
     * The tap is tracked before the criteria are checked, so taps with empty criteria are still
     * recorded. A missing or wrongly typed "KEY_DATA" or "KEY_SECTION_ID" throws at the casts.
     */
    @Subscribe
    fun insightClick(event: InsightsClickEvent)
    {
        val tupleRecyclerModel = event.data["KEY_DATA"] as LocalityItemUiModel
        sendInsightsClickTracking(event.data["KEY_SECTION_ID"] as String)
        if (tupleRecyclerModel.localityPageCriteria.isNullOrEmpty().not())
            LocalityZoneHelper.launchReiFromFragment(
                this,
                tupleRecyclerModel.localityPageCriteria,
                "HP"
            )
    }

    /**
     * Tracks first, then returns when there are no search params. Otherwise it opens the result
     * page with CLEAR_TOP, and nothing opens when the fragment has no activity.
     */
    @Subscribe
    fun propertyClick(event: LocalityPageEvent)
    {
        val tupleRecyclerModel = event.data["KEY_DATA"] as LocalityItemUiModel
        val sectionId = event.data["KEY_SECTION_ID"] as String
        sendPropertiesClickTracking(sectionId)
        if (tupleRecyclerModel.srpParams.isNullOrEmpty()) return
        val bundle = viewModel.buildBrowseBundle(sectionId, tupleRecyclerModel.srpParams)
        val act = getActivity() as? Activity
        act?.let {
            SRPActivity.Launcher.launch(
                it,
                bundle,
                Intent.FLAG_ACTIVITY_CLEAR_TOP,
                "HP_PROP_PAGE_TYPE",
                "SEARCH_RESULT_PAGE"
            )
        }
    }

    @Subscribe
    fun resetShimmer(event: ResetShimmerEvent)
    {
    }

    /**
     * Called by React Native when the JavaScript side does not handle back; it falls back to the
     * activity's own back handling.
     */
    override fun invokeDefaultOnBackPressed() {
        getActivity()?.onBackPressed()
    }

    fun closePage() {
        getActivity()?.finish()
    }

    /**
     * The preference code is turned into the React screen's name: "R" becomes "RENTAL", "S"
     * becomes "RESALE", and any other value, including null, is passed as is. The locality
     * insights screen opens at its "city_page" route.
     */
    @Subscribe
    fun viewAllPopularLocalitiesClick(event: PopularLocalitiesEvent) {
        sendViewAllLocalitiesTracking()
        val cityId = event.data["cityId"] as String?
        val preference = event.data["preference"] as String?

        val preferenceValue = when (preference) {
            "R" -> "RENTAL"
            "S" -> "RESALE"
            else -> preference
        }

        val bundle = bundleOf(
            "key_id" to ReactNativeScreen.LOCALITY_INSIGHTS.identifier,
            "startRoute" to "city_page",
            "preference" to preferenceValue,
            "cityId" to cityId,
            "src_page" to "HP"
        )
        val intent = Intent(getActivity(), ReactNativeActivity::class.java)
        intent.putExtra("launchOptions", bundle)
        startActivity(intent)
    }

    @Subscribe
    fun OnCoworkingItemClick(event: CoworkingClickEvent) {
        // Opens the suggestion picker for commercial sale with request code 321; its result
        // returns through onActivityResult, where that code leads to the "L" search.
        SuggestionDetailActivity.SuggestionDetailLauncher.launch(
            resComValue = "C",
            preferenceValue = "S",
            sourceValue = "HP",
            activity = requireActivity(),
            requestCode = 321,
            pageIdentifierModel = viewModel.pageIdentifierModel
        )
    }

    @Subscribe
    fun onPreLeaseItemClick(event: PreLeaseClickEvent) {
        // Request code 1000 leads to the pre-lease search branch in onActivityResult. The
        // identifier used here comes from DefaultHPViewModel, whereas the coworking launch uses
        // PersonalizeViewModel's.
        val actContext = requireActivity()
        SuggestionDetailActivity.SuggestionDetailLauncher.launch(
            resComValue = "C",
            preferenceValue = "S",
            sourceValue = "HP",
            activity = actContext,
            requestCode = 1000,
            pageIdentifierModel = defaultHpViewModel.getPageIdentifier()
        )
    }

    /**
     * The section name gets a suffix: "ABC" is tracked as "ABC.TUPLE.INSIGHTS", both in the
     * identifier and in the click event.
     */
    fun sendInsightsClickTracking(sectionName: String) {
        val identifierModel =
            PageIdentifierModel().apply {
                this.pageName = "HP"
                this.sectionName = "$sectionName.TUPLE.INSIGHTS"
            }
        CsTrackingUtils.sendEvent(
            HomePageUtils.buildClickEvent(
                "$sectionName.TUPLE.INSIGHTS",
                "FINAL",
                "CLICK",
                identifierModel
            ), RnHomePageFragment::class.java.simpleName
        )
    }

    /**
     * Same pattern as the insights tracking, with the ".TUPLE.PROPERTIES" suffix.
     */
    fun sendPropertiesClickTracking(sectionName: String) {
        val identifierModel =
            PageIdentifierModel().apply {
                this.pageName = "HP"
                this.sectionName = "$sectionName.TUPLE.PROPERTIES"
            }
        CsTrackingUtils.sendEvent(
            HomePageUtils.buildClickEvent(
                "$sectionName.TUPLE.PROPERTIES",
                "FINAL",
                "CLICK",
                identifierModel
            ), RnHomePageFragment::class.java.simpleName
        )
    }

    /**
     * Fixed section "POPULAR_LOCALITIES.VIEW_ALL_BUTTON", and "VIEW_ALL_BUTTON" is also stored
     * under the title key.
     */
    fun sendViewAllLocalitiesTracking() {
        val identifierModel = PageIdentifierModel().apply {
            this.customData[ListingParamKeys.getTitleKey()] = "VIEW_ALL_BUTTON"
            this.pageName = "HP"
            this.sectionName = "POPULAR_LOCALITIES." + "VIEW_ALL_BUTTON"
        }
        CsTrackingUtils.sendEvent(
            HomePageUtils.buildClickEvent(
                "POPULAR_LOCALITIES." + "VIEW_ALL_BUTTON",
                "FINAL",
                "CLICK",
                identifierModel
            ), RnHomePageFragment::class.java.simpleName
        )
    }

    @Subscribe
    fun onBaseCombinationToggle(preferenceSelectedEvent: PreferenceSelectedEvent) {
        try {
            // runOnUiThread runs at once on the main thread and is posted from any other thread,
            // so clearPending may run after the steps below.
            UiThreadUtil.runOnUiThread {
                (activity as HomePageActivity).clearPending()
            }
            // Any preference other than "seller", including a null one, turns seller mode off.
            isSeller =
                preferenceSelectedEvent.userPreference?.preference?.lowercase(Locale.ROOT) == "seller"
            viewModel.handleBaseCombinationToggle(preferenceSelectedEvent)
            // Closes the combination sheet opened by openBaseCombinationBottomSheet, found by the
            // same tag.
            val fragmentTransaction = childFragmentManager
            (fragmentTransaction.findFragmentByTag("base_combinnation_bottom_sheet") as? BottomSheetDialogFragment)
                ?.dismiss()
            // The host is told to refresh and the toolbar is rebuilt after the view model has the
            // new preference. An exception in any step skips the remaining steps.
            callback?.onRefresh(null, null)
            updateHomeNavigation()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Subscribe
    fun openBaseCombinationBottomSheet(toggleEvent: BaseCombinationSheetEvent) {

        val data = getBaseCombinationSheetData(toggleEvent)

        // A sheet is shown only when none with this tag exists, so repeated events do not stack
        // sheets; the tag must match the one used in onBaseCombinationToggle.
        if (null == childFragmentManager.findFragmentByTag("base_combinnation_bottom_sheet")) {
            BottomSheetContainerFragment.newInstance(data)
                .show(childFragmentManager.beginTransaction(), "base_combinnation_bottom_sheet")
        }
    }

    /**
     * Copies the preference and source into a BaseCombinationBottomSheetEvent and lets
     * DefaultHPViewModel build the sheet.
     */
    fun getBaseCombinationSheetData(toggleEvent: BaseCombinationSheetEvent): BottomSheetUiData.PageData2 =
        defaultHpViewModel.buildCombinationSheet(
            BaseCombinationBottomSheetEvent(
                toggleEvent.userPreference,
                toggleEvent.source
            )
        )

    /**
     * Looks up the seller listing with this id in PersonalizeViewModel; null when none matches.
     */
    fun sellerListing(listingId: String): SellerListingsResponse.SellerListing? {
        return viewModel.findSellerListing(listingId)
    }

    @Subscribe
    fun onExclusiveCardClick(event: ExclusiveCardEvent) {
        // "uri" must be a String: a missing or other value throws at the cast. The deep-link
        // screen decides where the parsed URI leads.
        val data = event.data
        val ctaUrl: String = data["uri"] as String
        val intent = Intent(requireContext(), DeepLinkingActivity::class.java)
        intent.data = Uri.parse(ctaUrl)
        startActivity(intent)
    }

    @Subscribe
    fun onRecentCardItemClick(
        event: RecentSearchClickEvent
    ) {
        // Acts only when the event has no data; the host request runs on the activity's UI thread.
        if (null == event.data) {
            (activity as HomePageActivity).runOnUiThread(Runnable {
                homeCallback?.onRecentActivityRequested()
            })
        }
    }

    @Subscribe
    fun onPostPropertyButtonClick(event: PostPropClickEvent) {
        // Before the shared post-property flow runs, the button gets a top-nav-bar,
        // property-posting clickstream identifier when it supports one.
        val button = view?.findViewById<NNTextView>(ViewIds.postPropertyButton)
        if (button is TrackableView2) {
            button.setIdentifier(
                ClickstreamHelper.buildIdentifier(SectionType.TOP_NAV_BAR, SectionType.PROPERTY_POSTING)
            )
        }
        postPropertyClick(false, false)
    }

    @Subscribe
    fun onSectionItemClick(clickEvent: SectionItemClickAlternateEvent) {

        // Chooses the action from the type or string value of "KEY_DATA". A value that matches no
        // branch is ignored, and a return inside a branch ends the whole handler.
        clickEvent.data.get("KEY_DATA").also {
            when (it) {
                is BrowseByItemUiModel -> {
                    val sectionName = clickEvent.data["KEY_SECTION_ID"] as String
                    // Budget localities open the React locality list with the active preference's
                    // params; prop-type-invest opens the revamped search screen; every other
                    // section opens the standard result page with the item's sort value.
                    if (sectionName == "LOCALITIES_BY_BUDGET") {
                        ReactNativeNavigator.openLocalitySrpWithFilters(
                            requireActivity(),
                            params = it.params,
                            title = it.title,
                            subTitle = it.localityListSubTitle,
                            isFromHp = true,
                            sourcePage = "HOME_PAGE",
                            buildPreferenceParams = HomePageUtils.buildPreferenceParams(
                                viewModel.activePreference,"LOCALITIES_BY_BUDGET"),
                            bhks = it.bhk
                        )
                    } else if (sectionName == "BROWSE_BY_PROP_TYPE_INVEST") {
                        val i = Intent(getActivity(), SearchResultActivityRevampNp::class.java)
                        i.putExtras(viewModel.buildSrpBundle(it.params))
                        startActivity(i)
                        return
                    } else {
                        val bundle = viewModel.buildBrowseBundle(sectionName, it.params, it.sortByParamValue)
                        val act = getActivity()
                        act?.let { innerAct ->
                            SRPActivity.Launcher.launch(
                                innerAct,
                                bundle,
                                Intent.FLAG_ACTIVITY_CLEAR_TOP,
                                "HP_PROP_PAGE_TYPE",
                                "SEARCH_RESULT_PAGE"
                            )
                        }
                    }
                }

                is LocalityItemUiModel -> {
                    val sectionName = clickEvent.data["KEY_SECTION_ID"] as String
                    val tupleRecyclerModel = it as? LocalityItemUiModel
                    // The locality page opens when the item has page criteria; otherwise the
                    // result page opens from its search params, and nothing happens when both are
                    // empty.
                    if (tupleRecyclerModel?.localityPageCriteria.isNullOrEmpty().not())
                        LocalityZoneHelper.launchReiFromFragment(
                            this,
                            tupleRecyclerModel?.localityPageCriteria,
                            "HP"
                        )
                    else {
                        if ((tupleRecyclerModel?.srpParams.isNullOrEmpty())) return
                        val bundle = viewModel.buildBrowseBundle(sectionName, tupleRecyclerModel?.srpParams)
                        val act = getActivity()
                        act?.let { innerAct ->
                            SRPActivity.Launcher.launch(
                                innerAct,
                                bundle,
                                Intent.FLAG_ACTIVITY_CLEAR_TOP,
                                "HP_PROP_PAGE_TYPE",
                                "SEARCH_RESULT_PAGE"
                            )
                        }
                    }
                }

                is CardSectionWithContentUiModel -> {
                    // Card sections open the result page from a bundle built by
                    // PersonalizeViewModel.
                    val bundle = viewModel.buildCardBundle(it)
                    val act = getActivity()
                    act?.let { innerAct ->
                        SRPActivity.Launcher.launch(
                            innerAct,
                            bundle,
                            Intent.FLAG_ACTIVITY_CLEAR_TOP,
                            "HP_PROP_PAGE_TYPE",
                            "SEARCH_RESULT_PAGE"
                        )
                    }
                }

                is PropertyItemUiModel -> {
                    // A detail intent is built only when "KEY_POSITION" is an Int, and the view
                    // model may also return null; either way nothing opens.
                    val pos: Int? = clickEvent.data["KEY_POSITION"] as? Int
                    val sectionName = clickEvent.data["KEY_SECTION_ID"] as String?
                    val intent: Intent? =
                        if (pos != null) viewModel.createPropertyDetailIntent(
                            it,
                            pos,
                            sectionName
                        ) else null
                    intent?.let(::startActivity)
                }

                is CuratedServicesItemUiModel -> {
                    val curatedParams = clickEvent.data["KEY_DATA"]
                            as? CuratedServicesItemUiModel
                    // The web view has the fixed title "Return to home". Its address is the item's
                    // click URL with source and token query parameters added.
                    val i = Intent(
                        activityToAttached,
                        GenericWebViewActivity::class.java
                    )
                    i.putExtra("webViewTitle", "Return to home")
                    i.putExtra(
                        "WEBVIEW_URL",
                        "https://www.homes-portal.example" + (curatedParams?.clickURL)
                            .plus(
                                "&source=MAND&access-token=" + ValriLix.getEmptyUserProfile()
                            )
                    )
                    startActivity(i)
                }

                is ProjectModel -> {
                    // Offers sections open the offers part of the project; otherwise both the
                    // rental and the non-rental branch open the summary layer with the project's
                    // campaign advertisers.
                    val section = clickEvent.data["KEY_SECTION_ID"]
                    if (section == "OFFERS_SECTION") {
                        openXidProject(
                            it,
                            XidSection.OFFERS,
                            it.campaignAdv
                        )
                    } else {
                        val activePref = viewModel.activePreference?.preference
                        if (activePref == "R") openXidProject(
                            it,
                            XidSection.SUMMARY_LAYER,
                            it.campaignAdv
                        )
                        else {
                            openXidProject(it, XidSection.SUMMARY_LAYER, it.campaignAdv)
                        }

                    }

                }

                is CampaignProjectItem -> {
                    // Same section rule as ProjectModel, but the advertiser ids come from the
                    // campaign item.
                    val section = clickEvent.data["KEY_SECTION_ID"]
                    if (section == "OFFERS_SECTION") {
                        openXidProject(
                            it.projectModel,
                            XidSection.OFFERS,
                            it.advIds
                        )
                    } else {
                        openXidProject(it.projectModel, XidSection.SUMMARY_LAYER, it.advIds)
                    }
                }

                is TopDealerItem -> {
                    // The dealer sheet is shown in the child fragment manager, so it is owned by
                    // this fragment.
                    TopDealerBottomSheet.newInstance(it.dealerBottomSheetRedirectionParams)
                        .show(
                            childFragmentManager,
                            "TAG_TOP_DEALER_BOTTOMSHEET"
                        )
                }

                is ProjectInFocusUiModel -> {
                   // Nothing opens when the item has no project.
                   it.projectModel?.let { projectModel ->
                       openXidProject(
                           projectModel,
                           XidSection.SUMMARY_LAYER,
                           projectModel.campaignAdv
                       )
                   }
                }

                is SRPRedirectingItem -> {
                    val srpRedirectingItem = it
                    // activityToAttached is used directly, with no check for a null activity as in
                    // the branches above.
                    val bundle = viewModel.buildRedirectBundle(srpRedirectingItem)
                    SRPActivity.Launcher.launch(
                        activityToAttached,
                        bundle,
                        Intent.FLAG_ACTIVITY_CLEAR_TOP,
                        "HP_PROP_PAGE_TYPE",
                        "SEARCH_RESULT_PAGE"
                    )
                }

                "LISTINGS_END" -> {
                    // The string value "LISTINGS_END" opens the manage-listings screen.
                    startActivity(
                        Intent(
                            activityToAttached,
                            ManageListings::class.java
                        )
                    )
                }

                "GET_CREDITS" -> {
                    // Opens the React credit sheet in a transparent activity. Values read with
                    // toString() become the text "null" when missing, while the String casts stay
                    // null.
                    val bundle = Bundle()
                    bundle.putString(
                        "key_id",
                        ReactNativeScreen.CREDIT_BTMSHEET.identifier
                    )
                    bundle.putString(
                        "CITY_ID",
                        clickEvent.data?.get("cityId") as String?
                    )
                    bundle.putString(
                        "KEY_BOOST_CREDIT_SPENT",
                        clickEvent.data?.get("KEY_BOOST_CREDIT_SPENT").toString()
                    )
                    bundle.putString(
                        "KEY_RECALL_CREDIT_SPENT",
                        clickEvent.data?.get("KEY_RECALL_CREDIT_SPENT").toString()
                    )
                    bundle.putString(
                        "KEY_RECALL_SUCCESS_COUNT",
                        clickEvent.data?.get("KEY_RECALL_SUCCESS_COUNT").toString()
                    )
                    bundle.putString(
                        "KEY_PAST_EXTEND_DATE",
                        clickEvent.data?.get("KEY_PAST_EXTEND_DATE") as String?
                    )
                    val hostActivity = getActivity()
                    if (hostActivity != null) {
                        TransparentActivityLauncher.startTransparentActivity(hostActivity, bundle)
                    }
                }

                "STOP_EXTENSION" -> {
                    // Opens the React stop-auto-extend sheet with the listing's past, auto and
                    // future extension values; the same rule on missing values applies as in
                    // GET_CREDITS.
                    val bundle = Bundle()
                    bundle.putString(
                        "key_id",
                        ReactNativeScreen.STOP_AUTO_EXTEND_BTMSHEET.identifier
                    )
                    bundle.putString(
                        "KEY_PROP_ID",
                        clickEvent.data?.get("KEY_PROP_ID") as String?
                    )
                    bundle.putString(
                        "KEY_POSTED_DATE",
                        clickEvent.data?.get("KEY_POSTED_DATE") as String?
                    )
                    bundle.putString(
                        "KEY_LEADS",
                        clickEvent.data?.get("KEY_LEADS").toString()
                    )
                    bundle.putString(
                        "KEY_PHOTO_URL",
                        clickEvent.data?.get("KEY_PHOTO_URL") as String?
                    )
                    bundle.putString(
                        "KEY_COMPACT_LABEL",
                        clickEvent.data?.get("KEY_COMPACT_LABEL") as String?
                    )
                    bundle.putString(
                        "KEY_PAST_EXTEND_DATE",
                        clickEvent.data?.get("KEY_PAST_EXTEND_DATE") as String?
                    )
                    bundle.putString(
                        "KEY_PAST_EXTEND_QUANTITY",
                        clickEvent.data?.get("KEY_PAST_EXTEND_QUANTITY").toString()
                    )
                    bundle.putString(
                        "KEY_PAST_BOOST_CREDIT",
                        clickEvent.data?.get("KEY_PAST_BOOST_CREDIT").toString()
                    )
                    bundle.putString(
                        "KEY_AUTO_EXTEND_DATE",
                        clickEvent.data?.get("KEY_AUTO_EXTEND_DATE") as String?
                    )
                    bundle.putString(
                        "KEY_AUTO_EXTEND_QUANTITY",
                        clickEvent.data?.get("KEY_AUTO_EXTEND_QUANTITY").toString()
                    )
                    bundle.putString(
                        "KEY_AUTO_EXTEND_MONTHS",
                        clickEvent.data?.get("KEY_AUTO_EXTEND_MONTHS").toString()
                    )
                    bundle.putString(
                        "KEY_AUTO_BOOST_CREDIT",
                        clickEvent.data?.get("KEY_AUTO_BOOST_CREDIT").toString()
                    )
                    bundle.putString(
                        "KEY_FUTURE_EXTEND_DATE",
                        clickEvent.data?.get("KEY_FUTURE_EXTEND_DATE") as String?
                    )
                    bundle.putString(
                        "KEY_FUTURE_EXTEND_QUANTITY",
                        clickEvent.data?.get("KEY_FUTURE_EXTEND_QUANTITY").toString()
                    )
                    bundle.putString(
                        "KEY_FUTURE_EXTEND_ACTION_DATE",
                        clickEvent.data?.get("KEY_FUTURE_EXTEND_ACTION_DATE") as String?
                    )
                    bundle.putString(
                        "KEY_FUTURE_BOOST_CREDIT",
                        clickEvent.data?.get("KEY_FUTURE_BOOST_CREDIT").toString()
                    )
                    val hostActivity = getActivity()
                    if (hostActivity != null) {
                        TransparentActivityLauncher.startTransparentActivity(hostActivity, bundle)
                    }
                }

                is ListingTuple -> {
                    // A known section id runs its action and returns. EXTEND and REACTIVATE copy
                    // the tuple's pack criteria and show-BOS flag onto the seller listing before
                    // serialising it, UPGRADE and BOOST send it as found, and nothing opens when
                    // the listing is missing. An unknown or missing id falls through to the
                    // position check below.
                    val pos: Int? = clickEvent.data["KEY_POSITION"] as? Int
                    var sectionID: String? = clickEvent.data["KEY_SECTION_ID"] as? String
                    if (sectionID != null) {
                        when(sectionID) {
                            "LISTING_TUPLE" -> {
                                startActivity(viewModel.createManageListingIntent(it))
                                return
                            }
                            "EXTEND" -> {
                                val listingTuple = viewModel.findSellerListing(it.propId)
                                listingTuple?.let { listing ->
                                    listing.packCriteria = it.packCriteria
                                    listing.showBos = it.isShowBos
                                    ManageOptionsNavigator.openManageListing(requireActivity(),toJsonString(listing) ?: "",
                                        "Extend","HP")
                                }
                                return
                            }
                            "UPGRADE" -> {
                                val listingTuple = viewModel.findSellerListing(it.propId)
                                listingTuple?.let { listing ->
                                    ManageOptionsNavigator.openManageListing(requireActivity(),toJsonString(listing) ?: "",
                                        "Upgrade","HP")
                                }
                                return
                            }
                            "DELETE" -> {
                                // Delete opens through the host activity with request code 64, so
                                // the result goes to the activity, followed by the "next"
                                // transition.
                                val intent = Intent(requireActivity(), ManageListingsDeleteListing::class.java)
                                intent.putExtra("KEY_COMING_FROM_NOTIFICATION", false)
                                intent.putExtra("Prop_Id", it.propId)
                                intent.putExtra("ListingType", it.listingCategory)
                                intent.putExtra("prop_pref_", it.propMode)
                                intent.putExtra("ListingPosition", 1)
                                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                                this.getActivity()?.startActivityForResult(intent, 64)
                                AppUtils2.utils.overrideTransition(getActivity(),"next")
                                return
                            }
                            "BOOST" -> {
                                val listingTuple = viewModel.findSellerListing(it.propId)
                                listingTuple?.let { listing ->
                                    ManageOptionsNavigator.openManageListing(requireActivity(),toJsonString(listing) ?: "",
                                        "Boost","HP")
                                }
                                return
                            }
                            "REACTIVATE" -> {
                                val listingTuple = viewModel.findSellerListing(it.propId)
                                listingTuple?.let { listing ->
                                    listing.packCriteria = it.packCriteria
                                    listing.showBos = it.isShowBos
                                    ManageOptionsNavigator.openManageListing(requireActivity(),toJsonString(listing) ?: "",
                                        "Reactivate","HP")
                                }
                                return
                            }
                        }
                    }
                    // Without a position the manage-listing screen opens; with one, the manage
                    // bottom sheet opens for that tuple and its seller listing, which may be null.
                    if (pos == null) {
                        startActivity(viewModel.createManageListingIntent(it))
                    } else {
                        ManageListingBottomSheet.newInstance(
                            it,
                            pos!!,
                            viewModel.findSellerListing(it.propId),
                            "HP"
                        )
                            .show(childFragmentManager, "_manage_listing_bottomsheet")
                    }
                }

                is SellerListingsUiModel -> {
                    val intent = Intent(
                        activityToAttached,
                        ManageListings::class.java
                    )
                    startActivity(intent)
                }

                is SellerBottomSheetData -> {
                    // A missing section id becomes an empty string; the prop id may stay null.
                    val sectionId =
                        clickEvent.data?.get("KEY_SECTION_ID") as? String?
                    val propId = clickEvent.data?.get("KEY_PROP_ID") as? String?
                    SellerBottomSheet.SellerBottomSheetFactory.newInstance(it, sectionId.orEmpty(), propId)
                        .show(childFragmentManager, "_contact_us_bottomsheet")
                }

                is IncompleteFieldItem -> {
                    // Both this and the insights branch below fetch the listing by prop id through
                    // VerifiedListingEditor.
                    VerifiedListingEditor(activityToAttached, it.propId).fetchListing()
                }

                is PropertyInsightsUiModel -> {
                    VerifiedListingEditor(activityToAttached, it.propId).fetchListing()
                }

                is ZoneSuggestionItem -> {
                    // Skipped when the suggestion has no redirection params.
                    if (null != it.redirectionParams) {
                        LocalityZoneHelper.launchReiFromFragment(
                            this,
                            it.redirectionParams,
                            "HP"
                        )
                    }
                }

                is RawLocalityListParams -> {
                    ReactNativeNavigator.openLocalitySrpFromFragment(this, it)
                }

                is ProjectInvestmentItemUiModel -> {
                    // Commercial investment options open the revamped search screen. Locality-list
                    // tuples open the React price-trends screen with the preference mapped as in
                    // viewAllPopularLocalitiesClick. Any other tuple opens the search page from
                    // its params.
                    if (it.tupleId in ProjectInvestmentItemUiModel.PROJECT_INVESTMENT_OPTIONS_COM_LIST) {
                        val i = Intent(activity, SearchResultActivityRevampNp::class.java)
                        i.putExtras(viewModel.buildSrpBundle(it.params))
                        startActivity(i)
                    } else if (it.tupleId in ProjectInvestmentItemUiModel.LOCALITY_LIST_OPENING_TUPLES) {
                        val preference =  if(it.preference == "R") "RENTAL" else {
                            if(it.preference == "S") "RESALE" else it.preference
                        }
                        val bundle = bundleOf(
                            "key_id" to ReactNativeScreen.PRICE_TRENDS.identifier,
                            "startRoute" to "city_page",
                            "preference" to preference,
                            "cityId" to it.cityId,
                            "src_page" to "HP"
                        )
                        // Only the highest-rental-yield tuple adds a sort order, so that list
                        // opens ranked by rental yield.
                        if (it.tupleId == "HIGHEST_RENTAL_YIELD_LOCALITIES")
                            bundle.putString("sortOrder", "TOP_RENTAL_YIELD")
                        val intent = Intent(activity, ReactNativeActivity::class.java)
                        intent.putExtra("launchOptions", bundle)
                        startActivity(intent)
                    } else {
                        LocalityZoneHelper.launchSrpFromFragment(this, it.params)
                    }
                }
            }
        }
    }

    override fun onResume() {
        // Runs before super and passes this as the back handler, so invokeDefaultOnBackPressed is
        // reached while the fragment is resumed.
        reactInstanceManager.onHostResume(requireActivity(), this)
        super.onResume()
        viewModel.onResume()

        // The flag is cleared right after sending, so one data load sends one refresh event; the
        // order moves forward as in onViewCreated.
        if (HomePageUtils.isSectionDataLoaded()) {
            sendEvent("onRefresh", bundleOf("isRefresh" to true, "order" to (HomePageUtils.getRandomIndex() + 1).also {
                HomePageUtils.setRandomIndex(it)
            }))
            HomePageUtils.setSectionDataLoaded(false)
        }
        val fm = getFragmentManager()

        val fragments: MutableList<Fragment>? = fm?.fragments

        // Glide's request-manager fragments are left out so that they do not count as the last
        // fragment.
        val otherFragments: List<Fragment> = fragments?.filter { it !is SupportRequestManagerFragment } ?: run { mutableListOf<Fragment>()}

        // The home tab is restored only when the last remaining fragment is DefaultHpFragment, the
        // host is not ready, the user is logged in and the host feature is off.
        if ((otherFragments.size >0) && otherFragments.last() is DefaultHpFragment && !isHostReady && ValriLix.isUserLoggedIn() && !hasHostFeature()) {
            // Posting to the main looper runs the tab switch after onResume returns, not during
            // it.
            Handler().post {
                showHomeTab()
            }
            clearPendingRefresh()
        }
    }

    override fun onPause() {
        // Pauses the React host before super, mirroring the order in onResume.
        reactInstanceManager.handleHostPause(requireActivity())
        super.onPause()
    }

    override fun onUserLoggedOut() {
        super.onUserLoggedOut()
        // The chat bot session is cleared before the view model resets for logout.
        chatBotManager?.clearSession()
        viewModel.onLogout()
    }

    @Subscribe
    fun onUpgradePlatinumClick(click: UpgradePlatinumClickEvent) {
        // Opens the React manage-options screen with "Upgrade" selected and the upgrade pack on;
        // nothing opens when the listing is not found.
        viewModel.findSellerListing(click.propId)?.let { listing ->
            val map: WritableMap = Arguments.createMap()
            map.putString("key_id", ReactNativeScreen.MANAGE_LISTING_OPTIONS.identifier)
            map.putString("stringData", toJsonString(listing))
            map.putString("selectedManageOptionId", "Upgrade")
            map.putString("isComingFrom", "android")
            map.putBoolean("upgradePack", true)
            ReactNativeNavigator.openReactNativePage(requireActivity(),map)
        }
    }

    @Subscribe
    fun onViewResponseClick(event: ResponseClickEvent) {
        // CLEAR_TOP brings back an existing responses screen and closes any screens above it, and
        // does not stack a new one.
        val intent = Intent(getActivity(), ViewResponsesActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtra("PROPID", event.propId)
        intent.putExtra("LP", "LP")
        intent.putExtra("ID_FILTER", event.filterId)
        startActivity(intent)
    }

    @Subscribe
    fun onOpenVerificationOptionsBottomSheet(event: VerificationBottomSheetEvent) {
        // Stored class "O" always goes to self-verification, whatever option was chosen.
        if (ValriLix.getStoredClass() == "O") {
            DeliveryLauncher.launch(
                context = requireContext(),
                type = DeliveryType.SELF_VERIFICATION,
                extras = bundleOf("Prop_Id" to event.data.propId)
            )
        } else {
            // For other classes, option 1 opens self-verification, option 2 sends a verification
            // request, and any other option does nothing.
            if (event.option == 1) {
                DeliveryLauncher.launch(
                    context = requireContext(),
                    type = DeliveryType.SELF_VERIFICATION,
                    extras = bundleOf("Prop_Id" to event.data.propId)
                )
            }
            if (event.option == 2) {
                // The coroutine runs in lifecycleScope, so it is cancelled if the fragment is
                // destroyed before the request ends.
                lifecycleScope.launch {
                    val gson = toJsonString(
                        VerificationRequest(
                            spid = event.data.propId.substring(1),
                            mobile = ValriLix.getMobileNo()
                        )
                    )
                    try {

                        // The response is not read; a failure after the retries is printed and
                        // logged only.
                        ApiManager.hitSuspendableApi<VerificationResponse>(
                            urlWithFilterId = ApiUrls.getVerificationRequestUrl(),
                            modelClass = VerificationResponse::class.java,
                            tracking = "MV",
                            functionID = 195,
                            params = hashMapOf(Pair("RAW_POST_JSON", gson.orEmpty())),
                            isVerifiedAPI = true,
                            retryCount = 3
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                        AppLog.logDebug(
                            "ChooseVerificationMethodBottomSheet",
                            "Verification request failed"
                        )
                    }
                }
                // The refresh event and the toast run right after the coroutine is launched,
                // before the request has finished.
                ConsumableRefreshEvent().postSticky()
                Toast.makeText(
                    requireContext(),
                    "We shall get back to you shortly",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    @Subscribe
    fun onReviewFormEvent(dataEvent: ReviewFormEvent) {
        // A null value turns seller mode on.
        isSeller = dataEvent.data ?: true
    }

    @Subscribe
    fun onReviewFormEvent(event: WriteReviewEvent) {
        // Tracked before the review form opens; CLEAR_TOP brings back an existing form instance
        // and closes any screens above it.
        sendWriteReviewClickEvent(event.writeReviewFlag)
        val intent = Intent(getActivity() as? Context, ReviewForm::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtra("sourcePage", "HP_ANDROID")
        intent.putExtra("isCampaignFlow", event.writeReviewFlag)
        startActivity(intent)
    }

    @Subscribe
    fun onDeleteListingClicked(event: ListingClickEvent) {
        // The event is marked consumed after the screen opens, so a second delivery of the same
        // event object opens nothing.
        if (event.isConsumed) return
        val mIntent: Intent = Intent(getActivity(), ManageListingsDeleteListing::class.java)
        mIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        mIntent.putExtra("KEY_COMING_FROM_NOTIFICATION", false)
        mIntent.putExtra("Prop_Id", event.propId)
        mIntent.putExtra("ListingType", event.listingType)
        mIntent.putExtra("prop_pref_", event.propPreference)
        mIntent.putExtra("Referer", "HP")
        startActivity(mIntent)
        event.isConsumed = true
    }

    @Subscribe
    fun onNotificationBellClick(v: NotificationBellEvent) {
        openNotifications()
    }

    @Subscribe
    fun openHamburgerMenu(event: HamburgerClickEvent) {
        // The hamburger-clicked preference is set before the menu opens, and the chat bot is
        // collapsed so it does not cover the menu.
        AppUtils.helper.setBooleanPref(
            this.requireContext(),
            "HAMBURGER_CLICKED",
            true
        )
        homeCallback?.openHamburgerMenu()
        chatBotManager?.collapse()
    }

    fun isSeller(): Boolean {
        return isSeller
    }

    fun setSeller(seller: Boolean) {
        this.isSeller = seller
    }

    /** The owner (seller) page is showing while the fragment is in seller mode. */
    fun isCheckOwnerSrpPage(): Boolean = isSeller

    /**
     * Same lookup as sellerListing, on whatever string is passed.
     */
    fun getSellerListing(sectionId: String?): SellerListingsResponse.SellerListing? =
        viewModel.findSellerListing(sectionId)

    fun sendWriteReviewClickEvent(writeReviewFlag: Boolean) {
        // Tracks a click in the "WRITE_A_REVIEW" stage with the source page and the campaign flag
        // as custom data.
        val action = CsAction.ActionBuilder("HP", "CLICK")
            .withStage("WRITE_A_REVIEW")
            .build()
        val trackingModel = TrackingModel2(action).apply {
            customTracking = hashMapOf<String, Any>(
                "sourcePage" to "HP_ANDROID",
                "isCampaignFlow" to writeReviewFlag
            )
        }
        CsTrackingUtils.sendEvent(
            trackingModel,
            RnHomePageFragment::class.java.simpleName
        )
    }

    @Subscribe
    fun onContactClicked(event: ContactClickedEvent) {
        // The view model turns the event data into the summary's input; the current page
        // identifier goes along for tracking.
        val contactedData = viewModel.buildEoiData(event.data)
        EoiActions.router.openEoiSummary(requireActivity(), contactedData, getPageIdentifierModel())
    }

    @Subscribe
    fun openPlotLandPage(plotLandSheetEvent: PlotLandSheetEvent) {
        try {
            // Runs on the UI thread. The host must be a HomePageActivity; the catch covers only
            // exceptions thrown while this method runs.
            UiThreadUtil.runOnUiThread {
                (activity as HomePageActivity).openPlotsLands("DEFAULT_HP", plotLandSheetEvent.data)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun loadPreferenceBasedContent(model: UserPreferenceModel) {
        // Preference changes from the base class go to PersonalizeViewModel, not
        // DefaultHPViewModel.
        viewModel.updatePreference(model)
    }

    override fun buildBottomSheetData(event: BaseCombinationBottomSheetEvent): BottomSheetUiData.PageData2 {
        // Sheet building goes to DefaultHPViewModel, as in getBaseCombinationSheetData.
        return defaultHpViewModel.buildCombinationSheet(event)
    }

    override fun refreshHomeData() = viewModel.refreshData()

    /** The chat bot shows while the page is the one in view and hides otherwise. */
    override fun setLoadingVisible(startLoading: Boolean) {
        if (startLoading) chatBotManager?.showChatBot() else chatBotManager?.hideChatBot(false)
    }

    override fun getCurrentPageIdentifier(): PageIdentifierModel {
        // The identifier PersonalizeViewModel was created with, which is either the argument model
        // or the default.
        return viewModel.pageIdentifierModel
    }

    companion object {
        /**
         * Stores the three values under the argument keys read by onViewCreated and
         * getFPSPerformanceData; null values are stored as null.
         */
        fun newInstance(
            pageIdentifierModel: PageIdentifierModel?,
            screenType: HomePageType?,
            referrer: String? = null
        ): RnHomePageFragment {
            val bundle = Bundle()
            bundle.putSerializable("pageidentifier_model", pageIdentifierModel)
            bundle.putString("CS_TRACKING_REFERRER", referrer)
            bundle.putSerializable("screen_type", screenType)
            val fragment = RnHomePageFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
