/*
 * Runs the personalised home page screen. It builds a fragment-scoped PersonalizeViewModel from
 * the page identifier in its arguments, observes that view model's LiveData in onViewCreated, and
 * turns banner, section, login, empty-state, notification-count and response updates into view
 * changes, navigation and bottom sheets. Section taps reach it as EventBus events through
 * @Subscribe methods, which send each item to an activity, a sheet or a React Native screen. App
 * bar offset changes switch the search bar and toolbar between an expanded and a collapsed look,
 * and each look has two variants chosen by the KEY_SEARCH_FORM_ITEM_CONFIG preference. React root
 * views are mounted once and then only get new app properties, while the teal flow runs through
 * tealLogin, the login observer, makeApiAuthCall and apiListener, which share loginHelper and the
 * view model's teal-clicked flag.
 */
package com.valrilix.app.homepage_v2.personalize_hp

import unnamed.TopDealerBottomSheet
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.airbnb.lottie.LottieAnimationView
import com.android.volley.VolleyError
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.textview.MaterialTextView
import com.valrilix.app.HomePage.HomeCallbacks
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.activity.GenericWebViewActivity
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.activity.OtpPresenter
import com.valrilix.app.bottomSheet.PermissionBottomSheet
import com.valrilix.app.bottomSheet.VoiceSearchBottomSheet
import com.valrilix.app.chatbot.ChatBotManager
import com.valrilix.app.clickstream.CsTrackingUtils
import com.valrilix.app.clickstream.model.CsPayload
import com.valrilix.app.clickstream.model.RecommendationParentModel
import com.valrilix.app.clickstreamsdk.custom_view.NNRelativeLayout
import com.valrilix.app.clickstreamsdk.custom_view.NNTextView
import com.valrilix.app.constants.ListingParamKeys
import com.valrilix.app.dataManager.ApiManager
import com.valrilix.app.datafetcher.DataRequest
import com.valrilix.app.datafetcher.interfaces.DataFetchListener
import com.valrilix.app.extensions.hide
import com.valrilix.app.extensions.isSameAs
import com.valrilix.app.extensions.setVisible
import com.valrilix.app.homepage_v2.BaseHomePageFragment
import com.valrilix.app.homepage_v2.FeatureDiscoveryViewModel
import com.valrilix.app.homepage_v2.HomePageActivity
import com.valrilix.app.homepage_v2.HomePageTheme
import com.valrilix.app.homepage_v2.personalize_hp.HomeStateListener
import com.valrilix.app.homepage_v2.default_hp.event.BannerClickEvent
import com.valrilix.app.homepage_v2.models.PersonalizeHPUiModel
import com.valrilix.app.homepage_v2.models.TealApiResponseModel
import com.valrilix.app.homepage_v2.personalize_hp.adapter.PersonalizeHpAdapter
import com.valrilix.app.homepage_v2.utils.HomePageUtils
import com.valrilix.app.model.ApiBaseResponse
import com.valrilix.app.model.EntityResolved
import com.valrilix.app.model.PageIdentifierModel
import com.valrilix.app.model.SearchRequest
import com.valrilix.app.model.UserPreferenceModel
import com.valrilix.app.nnBase.BaseComponent
import com.valrilix.app.reactnative.ReactNativeManager
import com.valrilix.app.reactnative.nrvOpened
import com.valrilix.app.reactnative.ReactNativeScreen
import com.facebook.react.ReactRootView
import com.valrilix.app.shortlist.mvvm.ShortlistListener
import com.valrilix.app.shortlist.mvvm.ShortlistObserver
import com.valrilix.app.shortlist.mvvm.ShortlistViewModel
import com.valrilix.app.utils.AppLog
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.AppUtils2
import com.valrilix.app.NNRNManager.ReactNativeLauncher
import android.app.ActivityOptions
import android.graphics.Typeface
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.text.HtmlCompat
import com.google.gson.Gson
import com.valrilix.app.activity.ChatbotWebViewActivity
import com.valrilix.app.chatbot.ChatBotUiDataModel
import com.valrilix.app.clickstream.model.CsAction
import com.valrilix.app.clickstream.model.TrackingModel2
import com.valrilix.app.clickstreamsdk.helper.ClickstreamHelper
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.clickstreamsdk.TrackableView2
import com.valrilix.app.constants.ApiUrls
import com.valrilix.app.extensions.gone
import com.valrilix.app.extensions.invisible
import com.valrilix.app.extensions.isNullOrFalse
import com.valrilix.app.fillterform.util.FilterFormHelper
import com.valrilix.app.homepage_v2.bottomsheets.GenericWebViewBottomSheet
import com.valrilix.app.homepage_v2.bottomsheets.HpCampaignBottomSheet
import com.valrilix.app.homepage_v2.models.HpCampaignModel
import com.valrilix.app.homepage_v2.models.WebViewData
import com.valrilix.app.model.ProjectModel
import com.valrilix.app.notification.notificationcenter.NotificationActivity
import com.valrilix.app.reactnative.ReactBridgeUtils
import com.valrilix.app.reactnative.activities.ReactNativeTransparentActivity
import com.valrilix.app.ui.CustomCarouselView
import com.valrilix.app.utils.ScreenTracker
import com.valrilix.app.xid_revamp.model.RawModel.XidInitParams
import com.valrilix.app.xid_revamp.xidutils.XidSection
import kotlinx.android.synthetic.main.personalize_hp_fragment.*
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.valrilix.app.bottomSheet.BottomSheetUiData
import com.valrilix.app.clickstreamsdk.custom_view.NNConstraintLayout
import com.valrilix.app.clickstreamsdk.custom_view.NNLinearLayout
import com.valrilix.app.homepage_v2.default_hp.event.BaseCombinationBottomSheetEvent
import kotlin.jvm.internal.Ref
import android.animation.Animator
import android.annotation.SuppressLint
import android.app.Activity
import android.os.Handler
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.facebook.react.bridge.Arguments
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.valrilix.app.constants.AppConstants
import com.valrilix.app.extensions.isEqualTo
import com.valrilix.app.homepage_v2.default_hp.DefaultHpFragment
import com.valrilix.app.homepage_v2.default_hp.HomePageType
import com.valrilix.app.homepage_v2.default_hp.event.CoworkingItemClickEvent
import com.valrilix.app.homepage_v2.default_hp.event.InsightsClickEvent
import com.valrilix.app.homepage_v2.models.BannerDetail
import com.valrilix.app.homepage_v2.models.HpBaseUiModel
import com.valrilix.app.homepage_v2.models.LocalityItemUiModel
import com.valrilix.app.login_register_flow.datamodels.TrueCallerLoginInputDataModel
import com.valrilix.app.reactnative.activities.TransparentActivityLauncher
import com.valrilix.app.rei.localityzone.LocalityZoneHelper
import com.valrilix.app.suggestion.view.SuggestionDetailActivity
import com.valrilix.app.utils.ViewAnimationHelper
import org.greenrobot.eventbus.Subscribe
import android.content.Context
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.valrilix.app.activity.ManageListingsDeleteListing
import com.valrilix.app.application.FeatureFlagMap
import com.valrilix.app.bottomSheet.BottomSheetBaseFragment
import com.valrilix.app.clickstreamsdk.custom_view.NNImageView
import com.valrilix.app.delivery.DeliveryLauncher
import com.valrilix.app.delivery.DeliveryType
import com.valrilix.app.eoi.EoiActions
import com.valrilix.app.eventbus.ConsumableRefreshEvent
import com.valrilix.app.extensions.visible
import com.valrilix.app.extensions.handleHostPause
import com.valrilix.app.homepage_v2.HomeListenerHolder
import com.valrilix.app.homepage_v2.bottomsheets.ChooseVerificationMethodBottomSheet
import com.valrilix.app.homepage_v2.default_hp.event.ContactClickedEvent
import com.valrilix.app.homepage_v2.default_hp.event.ListingClickEvent
import com.valrilix.app.homepage_v2.default_hp.event.PreferenceSelectedEvent
import com.valrilix.app.homepage_v2.default_hp.event.RecentSearchClickEvent
import com.valrilix.app.homepage_v2.default_hp.event.VerificationOptionsEvent
import com.valrilix.app.homepage_v2.default_hp.event.WriteReviewEvent
import com.valrilix.app.homepage_v2.personalize_hp.event.SellerListingScrollEvent
import com.valrilix.app.model.SearchFacetsServerKeyValue
import com.valrilix.app.model.Suggestions
import com.valrilix.app.npSrpSearch.SearchResultActivityRevampNp
import com.valrilix.app.rei.reviewform.ReviewForm
import com.valrilix.app.srp.listing.FeaturedProjectCallEvent
import com.valrilix.app.srp.listing.SRPActivity
import com.valrilix.app.activity.ManageListings
import com.valrilix.app.extensions.toJsonString
import com.valrilix.app.homepage_v2.VerifiedListingEditor
import com.valrilix.app.homepage_v2.bottomsheets.ManageListingBottomSheet
import com.valrilix.app.homepage_v2.bottomsheets.SellerBottomSheet
import com.valrilix.app.homepage_v2.default_hp.event.SectionItemClickAlternateEvent
import com.valrilix.app.homepage_v2.models.BrowseByItemUiModel
import com.valrilix.app.homepage_v2.models.CampaignProjectItem
import com.valrilix.app.homepage_v2.models.CardSectionWithContentUiModel
import com.valrilix.app.homepage_v2.models.CuratedServicesItemUiModel
import com.valrilix.app.homepage_v2.models.IncompleteFieldItem
import com.valrilix.app.homepage_v2.models.ProjectInFocusUiModel
import com.valrilix.app.homepage_v2.models.ProjectInvestmentItemUiModel
import com.valrilix.app.homepage_v2.models.PropertyInsightsUiModel
import com.valrilix.app.homepage_v2.models.PropertyItemUiModel
import com.valrilix.app.homepage_v2.models.SRPRedirectingItem
import com.valrilix.app.homepage_v2.models.SellerBottomSheetData
import com.valrilix.app.homepage_v2.models.SellerListingsUiModel
import com.valrilix.app.homepage_v2.models.TopDealerItem
import com.valrilix.app.model.BosModel
import com.valrilix.app.model.ListingTuple
import com.valrilix.app.reactnative.activities.BuyOurServicesLauncher
import com.valrilix.app.reactnative.activities.ReactNativeNavigator
import com.valrilix.app.rei.localityzone.models.uimodels.RawLocalityListParams
import com.valrilix.app.rei.rlp.RLPPRTActivity
import com.valrilix.app.suggestion.model.ZoneSuggestionItem
import com.valrilix.app.utils.ManageOptionsNavigator
import androidx.compose.runtime.internal.StabilityInferred
import com.valrilix.app.activity.ViewResponsesActivity
import com.valrilix.app.customviews.ChatbotButton
import com.valrilix.app.extensions.ViewExtensions
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.homepage_v2.BaseCombinationUtil
import com.valrilix.app.homepage_v2.default_hp.event.CampaignSheetEvent
import com.valrilix.app.homepage_v2.default_hp.event.PpfRequestEvent
import com.valrilix.app.homepage_v2.default_hp.event.ProjectShortlistEvent
import com.valrilix.app.homepage_v2.default_hp.event.ResponseClickEvent
import com.valrilix.app.homepage_v2.default_hp.event.SpeechEndEvent
import com.valrilix.app.homepage_v2.default_hp.event.SuggestionCityEvent
import com.valrilix.app.homepage_v2.default_hp.event.UpgradePlatinumClickEvent
import com.valrilix.app.model.SearchResultModel
import com.valrilix.app.model.ShortlistRequest
import com.valrilix.app.notification.PullCampaignNotifier
import com.valrilix.app.ppf_revamp.views.PPFActivityData
import com.valrilix.app.shortlist.mvvm.ShortlistResultType
import com.valrilix.app.shortlist.mvvm.ShortlistTaskStatus
import com.valrilix.app.srp.listing.ToastHiddenEvent
import com.valrilix.app.webinar.event.WebinarClickEvent
import com.valrilix.app.webinar.view.WebinarDetailActivity
import com.facebook.react.bridge.UiThreadUtil
import com.valrilix.app.bottomSheet.VerifiedBottomSheet
import com.valrilix.app.bottomSheet.viewholders.TealBottomSheetFragment
import com.valrilix.app.clickstream.model.FPSPerformanceData
import com.valrilix.app.clickstream.model.PerformanceData
import com.valrilix.app.homepage_v2.default_hp.event.DefaultHpTealEvent
import com.valrilix.app.homepage_v2.default_hp.event.HpClickEvent
import com.valrilix.app.homepage_v2.default_hp.event.LinkClickEvent
import com.valrilix.app.homepage_v2.default_hp.event.LocalityPageEvent
import com.valrilix.app.homepage_v2.default_hp.event.PopularLocalitiesEvent
import com.valrilix.app.homepage_v2.default_hp.event.RemoveRatingNudgeEvent
import com.valrilix.app.homepage_v2.default_hp.event.SettingsOpenEvent
import com.valrilix.app.homepage_v2.default_hp.event.VerificationOptionEvent
import com.valrilix.app.homepage_v2.default_hp.event.VerifiedBottomSheetEvent
import com.valrilix.app.homepage_v2.default_hp.event.EoiManagerClickEvent
import com.valrilix.app.homepage_v2.default_hp.event.RefreshHomepageEvent
import com.valrilix.app.homepage_v2.default_hp.event.ScrollToSectionEvent
import com.valrilix.app.homepage_v2.bottomsheets.SelfVerificationBottomSheet
import com.valrilix.app.model.ProModel
import com.valrilix.app.model.VerifiedMobileNumberEvent
import com.valrilix.app.pd_revamp.event.ReactViewHolderMountedEvent
import com.valrilix.app.ppf.BottomSheets.PpfBlockBottomSheet
import com.valrilix.app.ppf_revamp.event.PermissionDenyEvent
import com.valrilix.app.rei.rlp.RLPLIActivity
import com.valrilix.app.srp.listing.OpenVerifiedSheetEvent
import com.valrilix.app.ui.smoothScrollTo
import com.valrilix.app.utils.ActivityNavigator
import com.valrilix.app.eventbus.DesktopEditBlockEvent
import java.util.Locale
import org.greenrobot.eventbus.ThreadMode


/**
 * The fragment is also the adapter's HomeItemListener and the ShortlistListener passed to
 * ShortlistObserver in onActivityCreated, so item visibility, load-more, scroll and shortlist
 * status callbacks all come back into the overrides further down.
 */
class PersonalizeHpFragment : BaseHomePageFragment(), PersonalizeHpContract.HomeItemListener, ShortlistListener {

    /**
     * Bell animation view, looked up inside the notification bell by setupViews2. It stays null
     * until that method runs, so every use goes through a safe call.
     */
    private var lottieAnimationView: LottieAnimationView? = null


    /**
     * Badge text inside the bell. setupViews2 and updateNotificationIcon look it up, getHeaderText
     * hands it to the count animation, and opening the notification centre hides it.
     */
    private var badgeText: MaterialTextView? = null
    // Text recognised from the user's voice search.
    private var referrer: String? = null

    /**
     * Created by ChatBotManager.attach in onViewCreated. Until then it is null, so chatbot calls
     * from resume, scrolling, loading and login callbacks are skipped.
     */
    private var chatBotManager: ChatBotManager? = null
    private var isClose = false
    internal var isInitialized = false
    /**
     * Permission sheet that opnSettingsPage and closePermissionSheet dismiss; while it is null
     * those dismiss calls do nothing.
     */
    private var bottomSheet: PermissionBottomSheet? = null
    /**
     * The host context when it implements HomeStateListener, otherwise null. Seller listing
     * changes and chatbot visibility are pushed to it.
     */
    private var dataSource: HomeStateListener? = null

    /**
     * Owner of the loading indicator: the hasDataLiveData observer calls finishLoading when data
     * exists and resetLoadingState when it does not.
     */
    internal var baseComponent: BaseComponent? = null

    /**
     * Host callbacks for the filters screen and scroll direction. onAttach casts the context
     * directly, so a host that is not a HomeCallbacks fails with ClassCastException at attach
     * time.
     */
    private var homeActionHandler: HomeCallbacks? = null
    /**
     * Created only by tealLogin, with apiListener as its listener. makeApiAuthCall and apiListener
     * read its stored result, and onVerificationCompleteNewEoi checks isInitialized first because
     * reading a lateinit property before assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var loginHelper: OtpPresenter

// This file shows part 4 of 8 of the PersonalizeHpFragment class; the other parts are in other files.
// This part holds the fragment's banner, card, scrolling, login-result and click-tracking code.
// Members used here that are declared in the other parts:
// PersonalizeHpFragment()
// onTopBannerClick(fragment: PersonalizeHpFragment, bannerSection, landingUrl: String, view: View)
// loadProjectImage(url: String?)
// hasBanner(): Boolean
// getViewModel(): PersonalizeViewModel
// getHeaderText(): MaterialTextView?

    internal var personalizeAdapter: PersonalizeHpAdapter? = null
    /**
     * Voice search sheet whose city list updateDymLocations fills or resets; while null those
     * updates are skipped.
     */
    private var contentView: VoiceSearchBottomSheet? = null
    /**
     * Activity-scoped shortlist view model, set in onActivityCreated only when shortlisting is
     * enabled. Otherwise it stays null, and shortlist requests and retries are skipped through
     * safe calls.
     */
    private var shortlistViewModel: ShortlistViewModel? = null
    private var shortlistObserver: ShortlistObserver? = null
    private var delegate: PersonalizeHpDelegate? = null

    /** Hands the location permission state on to the delegate, when one is set. */
    fun forwardPermissionState(enabled: Boolean) {
        delegate?.onPermissionState(enabled)
    }
    private lateinit var featureDiscovery: FeatureDiscoveryViewModel
    /**
     * Starts as the BASE_COMBINATION_MODEL argument read in onViewCreated. The personalised model
     * observer replaces it with the view model's active preference each time it fires.
     */
    private var userPreferences: UserPreferenceModel? = null
    /**
     * Last token API response, stored by apiListener. Its errorCode and token decide which screen
     * opens next.
     */
    var tealApiResponse: TealApiResponseModel? = null
    /**
     * Section named by the PAGE_SECTION extra of the host activity's intent, read in
     * onViewCreated; null when the intent has no such extra.
     */
    internal var lastSectionId: String? = null
    /**
     * Marks that the sticky-bottom React view has been mounted. mountStickyBottom mounts it on the
     * first call and after that only replaces its app properties.
     */
    private var isRefreshing = false
    /**
     * Mount-once guard for the tags-and-chips React view, used by mountTagsAndChips in the same
     * way.
     */
    private var isTagsMounted = false

    private val screenName = "HOMEPAGE"
    /**
     * Header theme, DARK until bindTopBanner picks one from the banner's header colour.
     * updateNotificationIcon reads it to choose the bell drawable when no banner is set.
     */
    private var theme: HomePageTheme = HomePageTheme.DARK
    /**
     * Shared API manager; makeApiAuthCall uses it to request the teal token.
     */
    private val dataManager: ApiManager = ApiManager.INSTANCE
    /**
     * Every token API response is posted here, paired with its request, before apiListener
     * inspects it. The setter is private, so only this class publishes values.
     */
    var responseData: MutableLiveData<Pair<DataRequest, ApiBaseResponse>> =
        MutableLiveData<Pair<DataRequest, ApiBaseResponse>>()
        private set
    var errorResponse: MutableLiveData<Pair<DataRequest, VolleyError>> =
        MutableLiveData<Pair<DataRequest, VolleyError>>()
        private set
    /**
     * Search request filled from a voice search result in the response observer and handed to the
     * search results screen. The same instance is updated for each result.
     */
    private var searchRequest = SearchRequest()

    /**
     * Listener for the token request sent by makeApiAuthCall. A success is published to
     * responseData and read as a TealApiResponseModel. An UNVERIFIED_USER error opens the
     * verification layer and NO_LOGGEDIN_USER opens login. A non-empty token opens the teal web
     * view. The token check is a separate if, so it runs whatever the error code was.
     */
    private val apiListener = object : DataFetchListener {
        override fun onDataFetched(dataRequest: DataRequest, response: ApiBaseResponse) {
            responseData.value = Pair(dataRequest, response)
            // makeApiAuthCall names TealApiResponseModel as the response class, and this cast
            // relies on that.
            tealApiResponse = response as TealApiResponseModel
            // Unverified user: the teal-clicked flag is cleared so a later login event does not
            // start the auth call again. The EOI layer then opens with type 6, source MAND_TEAL
            // and the login helper's stored result.
            if (tealApiResponse?.errorCode.isSameAs("UNVERIFIED_USER")) {
                viewModel.setTealWidgetClicked(false)
                val bundle = Bundle()
                bundle.putInt("KEY_EOI_TYPE", 6)
                bundle.putString("otpLayerSource", "MAND_TEAL")
                bundle.putString(
                    "KEY_EOI_V2_KNOwLARITY_NUMBER",
                    loginHelper.knowlarityResult
                )
                ActivityNavigator.openEoiLayer(activity, bundle)
            } else if (tealApiResponse?.errorCode.isSameAs("NO_LOGGEDIN_USER")) {
                val bundle = Bundle()
                bundle.putInt("TargetActivity", 7)
                bundle.putString("LOGIN_FOR_MODULE", "MAND_LOGIN_HOME_PAGE")
                bundle.putBoolean("isToVerify", false)
                bundle.putString("CS_TRACKING_REFERRER", "BUY_OUR_SERVICES")
                ActivityNavigator.startLogin(activity, bundle)
            }
            // When the response or its token is null or empty, isNullOrEmpty is true and no web
            // view opens.
            if (!tealApiResponse?.token.isNullOrEmpty()) {
                viewModel.setTealWidgetClicked(false)
                // The teal-clicked flag is cleared before the web view starts, and the token is
                // appended as a query parameter to the teal base address.
                val intent = Intent(activityToAttached, GenericWebViewActivity::class.java)
                intent.putExtra("webViewTitle", "Return to home")
                intent.putExtra(
                    "WEBVIEW_URL",
                    "https://teal.example/?token=" + tealApiResponse?.token
                )
                startActivity(intent)
            }
        }

        // Errors are only published to errorResponse; nothing in this class turns them into UI.
        override fun onDataFetchedError(dataRequest: DataRequest, error: VolleyError) {
            errorResponse.value = Pair(dataRequest, error)
        }
    }

    /**
     * Fallback identifier for the view model factory when the arguments hold no page identifier.
     * It is page HP with variant PERSONALIZED and no sub-variant.
     */
    private val homePageIdentifier = PageIdentifierModel("HP").apply {
        customData[ListingParamKeys.pageVariantKey] = "PERSONALIZED"
        customData.remove(ListingParamKeys.pageSubVariantKey)
    }

    /** The page identifier newInstance put into the arguments, if any. */
    private val pageIdentifierFromArguments: PageIdentifierModel?
        get() = arguments?.getSerializable("pageidentifier_model") as? PageIdentifierModel

    /** Whether a top banner has come for the header. */
    fun hasBanner(): Boolean = getViewModel().bannerLiveData.value != null

    /**
     * Fragment-scoped view model. The factory runs on first access and prefers the identifier
     * stored by newInstance, so the arguments must already be set when anything first reads
     * viewModel.
     */
    private val viewModel: PersonalizeViewModel by viewModels(
        factoryProducer = {
            PersonalizeViewModelFactory(
                ValriLix.getInstance(),
                pageIdentifierFromArguments ?: homePageIdentifier
            )
        })

    /**
     * For each non-null model while the activity is alive, it copies the active preference, shows
     * the image shimmer if the fragment is added, and applies any resolved location to the voice
     * sheet. It then refreshes both React views through their mount-once paths.
     */
    private val observer: Observer<PersonalizeHPUiModel> by lazy {
        Observer<PersonalizeHPUiModel> { value ->
            if (activity?.isDestroyed == false && value != null) {
                userPreferences = viewModel.activePreference
                if (isAdded) {
                    showShimmerPlaceholder()
                }
                value.resolvedLocation?.let { updateDymLocations(it) }
                mountTagsAndChips()
                mountStickyBottom()
            }
        }
    }

    companion object {
        /**
         * Both models are stored as Serializable arguments so they survive recreation. The base
         * combination model may be null.
         */
        // Excerpt: this file shows part of the PersonalizeHpFragment class, the home page
        // fragment's factory and its handling of clicks on home page section items.
        // Members used here, declared elsewhere in the class:
        //   constructor PersonalizeHpFragment()
        //   private fun openXidProject(model: ProjectModel, section: XidSection?, advIds: List<String>?)
        //     (section has a default value)
        //   private val viewModel: PersonalizeViewModel
        fun newInstance(
            pageIdentifierModel: PageIdentifierModel,
            userPreferences: UserPreferenceModel? = null,
        ): PersonalizeHpFragment {
            // The keys written here are read back in onViewCreated: pageidentifier_model with a
            // hard cast, BASE_COMBINATION_MODEL with a safe cast.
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

        /**
         * Chatbot message button id. The message callback set up in onViewCreated opens the
         * chatbot web view only for this id.
         */
        const val KEY_MSG_BUTTON_ID_LETS_BEGIN = "LETS_BEGIN"
        /**
         * Gap in pixels added to the carousel height for the chatbot's bottom margin when the
         * larger keyboard offset is not in effect.
         */
        const val POST_CAROUSEL_MARGIN = 10

    }

    /**
     * Sends a TOP_BANNER FINAL CLICK event carrying the banner model as payload, tagged with the
     * activity's class name. It then passes the landing URL to onBannerClick.
     */
    private fun onTopBannerClick(data: RecommendationParentModel, url: String, view: View) {

        val model = HomePageUtils.trackAndReturn(
            "TOP_BANNER",
            "FINAL",
            "CLICK",
            pageIdentifierModel
        )
        // The banner's entity is copied into its selected properties before the model goes into
        // the payload.
        data.setSelectedProperties(data.getEntity())
        val payload = CsPayload().apply { setBanner(data) }
        model.payload = payload
        CsTrackingUtils.sendEvent(model, this@PersonalizeHpFragment.activity?.javaClass?.simpleName)
        onBannerClick(BannerClickEvent(url))
    }

    /**
     * Shows the shimmer in place of the header image while data loads. When a banner is already
     * known it returns at once, so a loaded banner is never covered again. bindTopBanner later
     * hides the shimmer and shows the image.
     */
    private fun showShimmerPlaceholder() {
        if (hasBanner()) {
            return
        }
        requireView().findViewById<AppCompatImageView>(ViewIds.projectImageShimmerPersonalize).visibility =
            View.VISIBLE
        requireView().findViewById<AppCompatImageView>(ViewIds.projectImage).visibility = View.GONE
    }

    /**
     * On the first call it mounts the TAGS_AND_CHIPS React screen for page HP into its root view.
     * Every later call only sets new app properties on that same root, with isTagsMounted deciding
     * which path runs. onViewCreated and the model observer both call it.
     */
    private fun mountTagsAndChips() {
        val payload = bundleOf(
            "key_id" to ReactNativeScreen.TAGS_AND_CHIPS.identifier,
            "pageName" to "HP",
        )
        AppLog.logStdout("mount toolbar")
        if (!isTagsMounted) {

            ReactNativeLauncher().mountReactView(
                ReactNativeManager.getInstanceManager(),
                requireView().findViewById<ReactRootView>(ViewIds.tagsAndChip),
                payload,
                activityToAttached?.intent
            )
            isTagsMounted = true
        } else {
            requireView().findViewById<ReactRootView>(ViewIds.tagsAndChip).setAppProperties(payload)

        }
    }

    /**
     * Three cases. A near-me search leaves the sheet untouched. Otherwise, a missing did-you-mean
     * list resets the sheet and hides its showing label, and a present list replaces the sheet's
     * city list. For example, nearMeSearch false with dymLocation null takes the reset branch.
     */
    private fun updateDymLocations(resolvedLocation: EntityResolved) {
        val nearMeSearch = resolvedLocation.nearMeSearch
        if (!nearMeSearch && resolvedLocation.dymLocation == null) {
            contentView?.resetViews()
            contentView?.view?.findViewById<TextView>(ViewIds.tvShowing)?.hide()
        } else if (!nearMeSearch) {
            // showCityList gets the list cast to ArrayList, so the resolved list has to be one.
            contentView?.showCityList(resolvedLocation.dymLocation as ArrayList<*>)
            contentView?.view?.findViewById<TextView>(ViewIds.tvShowing)?.hide()
        }
    }

    /**
     * On the first call it mounts the STICKY_BOTTOM React screen with the current random order
     * index and the active city, then only updates its properties. Unlike the tags view, it uses
     * the base fragment's React instance manager.
     */
    private fun mountStickyBottom() {
        val payload = bundleOf(
            "key_id" to ReactNativeScreen.STICKY_BOTTOM.identifier,
            "order" to HomePageUtils.randomIndex,
            "cityId" to viewModel.activePreference?.city
        )

        if (!isRefreshing) {

            ReactNativeLauncher().mountReactView(
                getReactInstanceManager(),
                requireView().findViewById<com.facebook.react.ReactRootView>(ViewIds.reactView),
                payload,
                activityToAttached?.intent
            )
            isRefreshing = true
        } else {
            requireView().findViewById<com.facebook.react.ReactRootView>(ViewIds.reactView)
                .setAppProperties(payload)

        }
    }

    /**
     * Asks a HomePageActivity host to fetch its data again while keeping its product search
     * response; any other host is left alone. The Boolean overload further down reloads through
     * the view model instead.
     */
    private fun refreshData() {
        (requireActivity() as? HomePageActivity)?.run {
            getData(
                ignoreProductSearchResponse = false
            )
        }
    }

    /**
     * Applies the collapsed (true) or expanded (false) search bar look outside the scroll
     * listener; onResume calls it with false when a banner is set. Each mode has an MSE_VERSION
     * variant and a default variant, mirroring the branches in onAppBarOffsetChanged.
     */
    private fun applySearchBarMode(isCollapsed: Boolean) {

        // The header image and the notification icon follow the mode, while the shimmer is always
        // hidden here.
        requireView().findViewById<AppCompatImageView>(ViewIds.projectImage).setVisible(isCollapsed)
        requireView().findViewById<AppCompatImageView>(ViewIds.projectImageShimmerPersonalize)
            .setVisible(false)
        requireView().findViewById<NNRelativeLayout>(ViewIds.notificationIcon).setVisible(isCollapsed)

        if (isCollapsed) {
            val searchButton: NNTextView = requireView().findViewById(ViewIds.searchButton)

            searchButton.gravity = Gravity.LEFT

            // MSE_VERSION gets the p500 search icon and any other value gets the default icon. The
            // same choice is made again in each branch.
            searchButton.setCompoundDrawablesWithIntrinsicBounds(
                null, null, AppUtils.getPreferenceString(
                    ValriLix.getInstance(), "KEY_SEARCH_FORM_ITEM_CONFIG"
                ).let {
                    if (it == "MSE_VERSION") ContextCompat.getDrawable(
                        requireContext(), R.drawable.ic_search_homepage_p500
                    )
                    else ContextCompat.getDrawable(requireContext(), R.drawable.ic_search_homepage)

                }, null
            )

            searchButton.backgroundTintList =
                ContextCompat.getColorStateList(requireContext(), R.color.white)

            val card: CardView = requireView().findViewById(ViewIds.searchButtonRoot)

            card.cardElevation = 8f

            requireView().findViewById<AppCompatImageView>(ViewIds.hamburger)
                .setImageTintList(null)

            val preference = AppUtils
                .getPreferenceString(ValriLix.getInstance(), "KEY_SEARCH_FORM_ITEM_CONFIG")
            // MSE_VERSION collapsed look: the home search style and a white app bar, with the
            // second bell hidden in favour of the first.
            if (preference == "MSE_VERSION") {
                applyHomeSearchStyle()
                requireView().findViewById<AppBarLayout>(ViewIds.appbar)
                    .setBackground(
                        ColorDrawable(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.white
                            )
                        )
                    )
                requireView().findViewById<View>(ViewIds.notificationBellIcon2).visibility =
                    View.GONE
                requireView().findViewById<View>(ViewIds.notificationBellIcon).visibility =
                    View.VISIBLE

            } else {
                // Default collapsed look: transparent scrim, a 48 dp search bar, 20 dp side
                // margins, and a top margin equal to the static map image height.
                requireView().findViewById<CollapsingToolbarLayout>(ViewIds.collapsingToolbar)
                    .setContentScrimColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.transparent
                        )
                    )

                // The card's parent must be a RelativeLayout for this cast. The params are changed
                // and then set back so the next layout pass uses them.
                val params = requireView().findViewById<CardView>(ViewIds.searchButtonRoot).layoutParams as RelativeLayout.LayoutParams
                requireView().findViewById<NNTextView>(ViewIds.searchButton)
                    .setHeight(AppUtils2.dpToPixelsCtx(context, 48))
                requireView().findViewById<CardView>(ViewIds.searchButtonRoot).cardElevation = 8f
                params.marginStart = AppUtils2.dpToPixelsCtx(context, 20)
                params.marginEnd = AppUtils2.dpToPixelsCtx(context, 20)
                params.topMargin =
                    requireContext().resources.getDimensionPixelSize(R.dimen.static_map_image_height)
                requireView().findViewById<NNTextView>(ViewIds.searchButton).background =
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.shape_rectangle_corners_radius_2_0g200_bg
                    )
                requireView().findViewById<CardView>(ViewIds.searchButtonRoot).layoutParams =
                    params

                // The search text sits in a FrameLayout, and its end margin is cleared here; the
                // expanded default look gives it 40 dp.
                val paramsa = requireView().findViewById<NNTextView>(ViewIds.searchButton).layoutParams as FrameLayout.LayoutParams

                paramsa.marginEnd = AppUtils2.dpToPixelsCtx(context, 0)
                requireView().findViewById<NNTextView>(ViewIds.searchButton).layoutParams = paramsa

                requireView().findViewById<CardView>(ViewIds.searchButtonRoot)
                    .setCardBackgroundColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.transparent
                        )
                    )


                requireView().findViewById<View>(ViewIds.notificationBellIcon2).visibility =
                    View.GONE
                requireView().findViewById<View>(ViewIds.notificationBellIcon).visibility =
                    View.VISIBLE

            }
        } else {
            // Expanded look: grey search tint and a tinted hamburger icon.
            val searchButton: NNTextView = requireView().findViewById(ViewIds.searchButton)

            searchButton.backgroundTintList =
                ContextCompat.getColorStateList(requireContext(), R.color.Og200)

            searchButton.setCompoundDrawablesWithIntrinsicBounds(
                null, null, AppUtils.getPreferenceString(
                    ValriLix.getInstance(), "KEY_SEARCH_FORM_ITEM_CONFIG"
                ).let {
                    if (it == "MSE_VERSION") ContextCompat.getDrawable(
                        requireContext(), R.drawable.ic_search_homepage_p500
                    )
                    else ContextCompat.getDrawable(requireContext(), R.drawable.ic_search_homepage)

                }, null
            )


            requireView().findViewById<AppCompatImageView>(ViewIds.hamburger)
                .setImageTintList(
                    ContextCompat.getColorStateList(
                        requireContext(),
                        R.color.Ng500
                    )
                )

            val card: CardView = requireView().findViewById(ViewIds.searchButtonRoot)
            val params = card.layoutParams as RelativeLayout.LayoutParams

            val preference = AppUtils
                .getPreferenceString(ValriLix.getInstance(), "KEY_SEARCH_FORM_ITEM_CONFIG")
            if (preference == "MSE_VERSION") {
                // MSE_VERSION expanded look: toolbar search style, the bell shown with a 2 dp top
                // margin, and card margins of 58 dp start, 50 dp end and 7 dp bottom.
                applyToolbarSearchStyle()
                requireView().findViewById<NNRelativeLayout>(ViewIds.notificationIcon).visibility =
                    View.VISIBLE

                requireView().findViewById<LottieAnimationView>(ViewIds.lottie_animation).setImageResource(R.drawable.ic_notifications_24px_n500)

                val notificationBell: View =
                    requireView().findViewById(ViewIds.notificationBellIcon)
                val bellParams = notificationBell.layoutParams
                if (bellParams is ConstraintLayout.LayoutParams) {
                    bellParams.topMargin = AppUtils2.dpToPixelsCtx(notificationBell.context, 2)
                }
                params.marginStart = AppUtils2.dpToPixelsCtx(context, 58)
                params.marginEnd = AppUtils2.dpToPixelsCtx(context, 50)
                params.topMargin =
                    requireContext().resources.getDimensionPixelSize(R.dimen.small)
                params.bottomMargin = AppUtils2.dpToPixelsCtx(context, 7)

            } else {
                // Default expanded look: white scrim, a flat card with centred text, 12 dp side
                // margins, a 40 dp end margin on the text, the second bell in place of the first,
                // and the your-activity card shown.
                requireView().findViewById<CollapsingToolbarLayout>(ViewIds.collapsingToolbar)
                    .setContentScrimColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.white
                        )
                    )
                requireView().findViewById<NNTextView>(ViewIds.searchButton)
                    .setHeight(AppUtils2.dpToPixelsCtx(context, 48))
                requireView().findViewById<CardView>(ViewIds.searchButtonRoot).cardElevation = 0f
                requireView().findViewById<CardView>(ViewIds.searchButtonRoot).translationZ =
                    0f
                requireView().findViewById<NNTextView>(ViewIds.searchButton).gravity = Gravity.CENTER
                params.marginStart = AppUtils2.dpToPixelsCtx(context, 12)
                params.marginEnd = AppUtils2.dpToPixelsCtx(context, 12)
                params.topMargin =
                    requireContext().resources.getDimensionPixelSize(R.dimen.small_medium_even)

                val paramsa = requireView().findViewById<NNTextView>(ViewIds.searchButton).layoutParams as FrameLayout.LayoutParams
                paramsa.marginEnd = AppUtils2.dpToPixelsCtx(context, 40)
                requireView().findViewById<NNTextView>(ViewIds.searchButton).layoutParams = paramsa

                requireView().findViewById<CardView>(ViewIds.searchButtonRoot)
                    .setCardBackgroundColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.white
                        )
                    )
                requireView().findViewById<View>(ViewIds.notificationBellIcon2).visibility =
                    View.VISIBLE
                requireView().findViewById<View>(ViewIds.notificationBellIcon).visibility =
                    View.GONE
                showYourActivityCard()
            }

            // Only the expanded branch collects its margin changes in params and applies them
            // here; the collapsed branch sets its own.
            card.layoutParams = params
        }
    }
    /**
     * Set in onViewCreated from the arguments. Click handlers and tracking that read it before
     * then would throw UninitializedPropertyAccessException.
     */
    internal lateinit var pageIdentifierModel: PageIdentifierModel
    /**
     * Lazily built observer for the personalised model, given this fragment.
     * getPersonalizeObserver returns it, and onViewCreated registers it with the view lifecycle.
     */
    private val observerLazy = lazy { PersonalizeHpModelObserver(this) }

    /**
     * Cleared whenever data is reloaded through the view model or a base combination is toggled.
     */
    private var baseCombinationShown = false

    /**
     * Records whether the chatbot margin currently includes the larger keyboard offset.
     * onLayoutChanged sets it, and onViewCreated reads it to pick the same margin when the view is
     * rebuilt while this fragment instance lives on.
     */
    private var carouselMarginApplied = false
    /**
     * Fragment-scoped FeatureDiscoveryViewModel created in onViewCreated. showFeatureDiscovery and
     * onToastHide read its pending flag, so neither may run before that.
     */
    private lateinit var featureDiscoveryHelper: FeatureDiscoveryViewModel

    /**
     * Wires the top bar once the view exists: post-property, search, hamburger and pull-to-refresh
     * clicks, the MSE_VERSION styling, and setupViews2's bell, mic and app bar listeners. It also
     * adds a layout listener on the sticky React view that keeps the chatbot margin in step.
     * onViewCreated calls it after all observers are registered.
     */
    private fun setupViews() {
        val helper = AppUtils
        // The login state is read here but its value is not used.
        if (helper.getPrefInt("seller_free_listing_count", 0) == 0) {
            ValriLix.isUserLoggedIn()
        }

        requireView().findViewById<NNTextView>(ViewIds.postPropertyButton).text = getString(R.string.post_property)
        postPropertyContainer.setOnClickListener {
            onPostPropertyClicked(it)
        }

        // MSE_VERSION layout: 9 dp under the sticky React view, 20 dp under the snackbar, a 52 dp
        // rounded search bar with bold Search text, and light backgrounds. The second hamburger
        // becomes the visible one.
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
            // invisible keeps the first hamburger's space in the layout, unlike gone.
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
            searchButton.height = ScreenTracker.dpToPx(context, 48)
            searchButton.background = ContextCompat.getDrawable(requireContext(), R.drawable.shape_rectangle_corners_radius_2_0g200_bg)
        }

        searchButton.setOnClickListener {
            onSearchClicked(it)
        }

        hamburger.setOnClickListener {
            onHamburgerClicked(it)
        }

        // Pull-to-refresh clears the DEEPLINK_HP flag and uses the overload that forces the
        // onboarding refresh event.
        swipe_container.setOnRefreshListener {
            AppUtils.savePrefBoolean(ValriLix.getInstance(), "DEEPLINK_HP", false)
            refreshData(true)
        }

        setupViews2()

        // When a banner is already known, the bell starts with the dark blue icon.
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

        // Only the new and old top edges are passed on; onLayoutChanged uses them to set the
        // chatbot margin.
        reactView.addOnLayoutChangeListener { view, _, top, _, _, _, oldTop, _, _ ->
            onLayoutChanged(view, top, oldTop)
        }
    }

    /**
     * The search view is tagged with the top-nav search-bar identifier before the search form
     * opens, so the click is tracked under that identifier.
     */
    private fun onSearchClicked(it: View) {
        if (searchButton is TrackableView2) {
            (searchButton as TrackableView2).setIdentifier(ClickstreamHelper.prepareIdVal(SectionType.TOP_NAV_BAR, SectionType.SEARCH_BAR))
        }
        FilterFormHelper.openSearchForm(requireActivity())
    }

    /**
     * Non-owners see a red dot on the hamburger until their first tap. Saving HAMBURGER_CLICKED
     * makes bindTopBanner show the plain icon from then on. The chatbot is hidden before the
     * filters open.
     */
    private fun onHamburgerClicked(it: View) {
        if (HomePageUtils.isOwnerUser().not()) {
            hamburger.setImageResource(R.drawable.ic_hamburger_menu)
            AppUtils.savePrefBoolean(requireContext(), "HAMBURGER_CLICKED", true)
        }
        chatBotManager?.hideChatBot()

        homeActionHandler?.showFilters()
    }

    // Moves the chatbot above the carousel; the larger offset applies while the
    // layout is shrunk, e.g. by the keyboard.
    private fun onLayoutChanged(
        it: View,
        top: Int,
        oldTop: Int
    ) {
        // The top stayed put or moved up without reaching the container's height, so the keyboard
        // counts as open. The margin is then 200 plus the carousel height, plus 20 dp in
        // MSE_VERSION. Example: a 150 px carousel in the default mode gives 350. Every other case
        // falls through to carousel height plus 10, which gives 160.
        if (oldTop >= top) {
            val fragmentContainer = activity?.findViewById<FrameLayout>(R.id.fragmentContainer)
            // Closed means the view's top equals the fragment container's height; a missing
            // container counts as not closed.
            val isKeyBoardClosed = fragmentContainer != null && top == fragmentContainer.height
            if (!isKeyBoardClosed) {
                chatBotManager
                    ?.updateBottomMargin(200.plus(activity?.findViewById<CustomCarouselView>(R.id.sellerHpBaseCarousel)?.height ?: 0).plus((if (AppUtils.getPreferenceString(ValriLix.getInstance(), "KEY_SEARCH_FORM_ITEM_CONFIG") == "MSE_VERSION") ScreenTracker.dpToPx(context, 20) else 0)))
                carouselMarginApplied = true
                return
            }
        }
        chatBotManager?.updateBottomMargin((activity?.findViewById<CustomCarouselView>(R.id.sellerHpBaseCarousel)?.height ?: 0).plus(10).plus((if (AppUtils.getPreferenceString(ValriLix.getInstance(), "KEY_SEARCH_FORM_ITEM_CONFIG") == "MSE_VERSION") ScreenTracker.dpToPx(context, 20) else 0)))
        carouselMarginApplied = false
    }

    /**
     * Tags the container with the property-posting identifier before starting the post-property
     * flow.
     */
    private fun onPostPropertyClicked(it: View) {
        if (postPropertyContainer is TrackableView2) {
            (postPropertyContainer as TrackableView2).setIdentifier(ClickstreamHelper.prepareIdVal(SectionType.TOP_NAV_BAR, SectionType.PROPERTY_POSTING))
        }
        postPropertyClick(false, false)
    }

    /**
     * Same handling as the first hamburger, for the hamburger used in MSE_VERSION.
     */
    private fun onHamburgerV2Clicked(it: View) {
        if (HomePageUtils.isOwnerUser().not()) {
            hamburgerV2.setImageResource(R.drawable.ic_hamburger_menu)
            AppUtils.savePrefBoolean(requireContext(), "HAMBURGER_CLICKED", true)
        }
        chatBotManager?.hideChatBot()

        homeActionHandler?.showFilters()
    }

    /**
     * Opens the chatbot page with the page identifier. FLAG_ACTIVITY_SINGLE_TOP reuses the
     * activity when it is already on top instead of stacking another copy.
     */
    private fun openChatbotWebView(list: ChatBotUiDataModel) {
        val intent = Intent(context, ChatbotWebViewActivity::class.java)
        intent.putExtra("WEBVIEW_URL", list.url)
        intent.putExtra("KEY_PAGE_IDENTIFIER_MODEL", pageIdentifierModel)
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(intent)
    }

    /**
     * Runs at most once per pending flag, because the flag is cleared before the transparent React
     * screen starts. The page identifier goes in as a JSON string, and the launch uses a scene
     * transition; the shortlist snackbar's callback is what calls it.
     */
    private fun showFeatureDiscovery() {
        if (featureDiscoveryHelper.isFeatureDiscoveryPending()) {
            featureDiscoveryHelper.setFeatureDiscoveryPending(false)
            val bundle = bundleOf(
                "isLoggedIn" to ValriLix.isUserLoggedIn(),
                "componentId" to "featureDiscovery",
                "key_id" to ReactNativeScreen.NRV.identifier,
                "source" to "HomePage"
            )
            bundle.putSerializable("pageIdentifierModel", Gson().toJson(pageIdentifierModel))
            val intent = Intent(activity, ReactNativeTransparentActivity::class.java)
            intent.putExtra("launchOptions", bundle)
            val options = ActivityOptions.makeSceneTransitionAnimation(activity)
            startActivity(intent, options.toBundle())
        }
    }

    /**
     * Opens the project screen with the active preference's property type, preference and
     * bedrooms, plus the view model's page name. An explicit null section also falls back to
     * SUMMARY_LAYER. Advertiser ids are copied into a new ArrayList only when given.
     */
    private fun openXidProject(
        projectModel: ProjectModel,
        xidSection: XidSection? = XidSection.SUMMARY_LAYER,
        advIds: List<String>? = null
    ) {
        val basePreference = getViewModel().activePreference
        val recentPreference = getViewModel().activePreference
        val bhk = getViewModel().activePreference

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
        xidInitParams.mKeyXIDProjectData = projectModel
        xidInitParams.scrollToSection = xidSection ?: XidSection.SUMMARY_LAYER
        xidInitParams.workflow = projectModel.workflow

        advIds?.let { advertiserIds ->
            xidInitParams.advertiserIds = ArrayList(advertiserIds)
        }

        AppUtils.openXidScreen(xidInitParams)
    }

    /**
     * Shows the web view sheet unless one tagged WEBVIEW_BOTTOMSHEET is already visible.
     * isNullOrFalse is true both when no such sheet exists and when it is not visible, so repeated
     * responses do not stack sheets.
     */
    private fun showWebViewBottomSheet(webViewData: WebViewData) {
        val existingSheet = childFragmentManager.findFragmentByTag("WEBVIEW_BOTTOMSHEET")
        if (existingSheet?.isVisible.isNullOrFalse()) {
            GenericWebViewBottomSheet.newInstance(webViewData)
                .show(childFragmentManager, "WEBVIEW_BOTTOMSHEET")
        }
    }

    /**
     * Same single-sheet guard for campaign sheets, keyed on CAMPAIGN_BOTTOMSHEET.
     */
    private fun showCampaignBottomSheet(hpCampaignModel: HpCampaignModel) {
        val existingSheet =
            childFragmentManager.findFragmentByTag("CAMPAIGN_BOTTOMSHEET")
        if (existingSheet?.isVisible.isNullOrFalse()) {
            HpCampaignBottomSheet.newInstance(hpCampaignModel)
                .show(childFragmentManager, "CAMPAIGN_BOTTOMSHEET")
        }
    }

    /**
     * Opens the notification centre, passing the view model page's referrer.
     */
    private fun openNotifications() {
        val intent = Intent(context, NotificationActivity::class.java)
        intent.putExtra("referrer", getViewModel().pageIdentifierModel.referrer)
        startActivity(intent)
    }

    /**
     * Builds the token request body. Keys whose values are null or empty are dropped, and the rest
     * go out as one JSON string under RAW_POST_JSON. Example: with an empty visitorId, only token
     * and queryUserData appear in the JSON.
     */
    private fun getPostParams(): HashMap<String, String> {
        val postMap = mapOf(
            "token" to ValriLix.getEmptyUserProfile(),
            "queryUserData" to ValriLix.getQueryUserData(),
            "visitorId" to ValriLix.getClientId()
        )
        val filteredPostMap = mutableMapOf<String, String?>().apply {
            postMap.forEach { (key, value) ->
                if (!value.isNullOrEmpty()) {
                    put(key, value)
                }
            }
        }
        return hashMapOf("RAW_POST_JSON" to Gson().toJson(filteredPostMap))
    }

    /**
     * Reloads the page through the view model. The adapter reference is dropped, the load start
     * time is saved for performance tracking, and the pull is tracked. The spinner stops at once,
     * the error bar hides and the image shimmer shows. With onboarding on, React screens get
     * onRefresh when forced or once section data has loaded. The order index rises by one (3
     * becomes 4, and 4 is sent), and the loaded flag is cleared so one load is not announced
     * twice.
     */
    private fun refreshData(isRefreshTrackingRequired: Boolean) {
        personalizeAdapter = null
        baseCombinationShown = false
        getViewModel().loadHomePageData()
        AppUtils.saveLongPref(
            requireContext(), "PERFORMANCE_TRACK_LOAD_TIME", System.currentTimeMillis()
        )
        trackPullToRefresh("PERSONALIZED", getViewModel().pageIdentifierModel)
        swipe_container.isRefreshing = false
        showErrorView(false)
        showShimmerPlaceholder()
        if (HomePageUtils.isOnBoardingEnabled() && (isRefreshTrackingRequired || HomePageUtils.isSectionDataLoaded())) {
            ReactBridgeUtils.sendEvent("onRefresh", bundleOf(
                "isRefresh" to true,
                "order" to HomePageUtils.setRandomIndex(HomePageUtils.getRandomIndex() + 1).let { HomePageUtils.getRandomIndex() }))
            HomePageUtils.setSectionDataLoaded(false)
        }
    }

    /**
     * Sends a home page click with the stage built below; nothing else happens.
     */
    private fun trackPaytmBannerClick() {
        val action = CsAction.ActionBuilder("HP", "CLICK")
            .withStage("REVIEW_PAYTM_BANNER.HP_PAYTM_CASHBACK").build()
        CsTrackingUtils.sendEvent(TrackingModel2(action), PersonalizeHpFragment::class.java.simpleName)
    }

    /**
     * With no stored result in the login helper it sends an OTP. Otherwise it posts the token
     * request with getPostParams, and the answer comes back through apiListener.
     */
    private fun makeApiAuthCall() {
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

    /**
     * Sends a WRITE_A_REVIEW click with the source page and the campaign flag as custom data.
     * onReviewFormEvent calls it before opening the form.
     */
    private fun setReviewFormFlow(isCampaignFlow: Boolean) {
        val action = CsAction.ActionBuilder("HP", "CLICK")
            .withStage("WRITE_A_REVIEW").build()
        val trackingModel = TrackingModel2(action)
        trackingModel.setCustomTracking(hashMapOf<String, Any>("src_page" to "HP_ANDROID", "isCampaignFlow" to isCampaignFlow))
        CsTrackingUtils.sendEvent(trackingModel, PersonalizeHpFragment::class.java.simpleName)
    }
    /**
     * Bell click. The icon goes back to its resting drawable: dark blue with a banner, otherwise
     * chosen by theme (DARK gives the no-notification icon, anything else the standard one). Then
     * the badge is hidden and the notification centre opens. The parameter named theme is the bell
     * container view, not the header theme.
     */
    private fun updateNotificationIcon (
        fragment: PersonalizeHpFragment,
        theme: NNRelativeLayout,
        view: View
    ) {
        if (fragment.hasBanner()) {
            fragment.lottieAnimationView?.setImageDrawable(fragment.context?.let { ContextCompat.getDrawable(it, R.drawable.ic_notification_dark_blue) })
        } else when (fragment.theme) {
            HomePageTheme.DARK -> {
                fragment.lottieAnimationView?.setImageDrawable(fragment.context?.let { ContextCompat.getDrawable(it, R.drawable.ic_no_notification) })
            }

            else -> {
                fragment.lottieAnimationView?.setImageDrawable(fragment.context?.let { ContextCompat.getDrawable(it, R.drawable.ic_notifications_24px) })
            }
        }

        fragment.badgeText = theme.findViewById<MaterialTextView>(R.id.badge_textView)
        fragment.badgeText?.visibility = View.GONE
        fragment.openNotifications()
    }

    // Switches the toolbar and search bar between their collapsed and expanded looks as the app bar scrolls.
    private fun onAppBarOffsetChanged(
        fragment: PersonalizeHpFragment,
        layout: AppBarLayout,
        i: Int
    ) {
        // With a banner, the scroll styling is skipped. MSE_VERSION only lifts the card by 4 and
        // keeps a 7 dp bottom margin.
        if (fragment.hasBanner()) {
            if (AppUtils.getPreferenceString(
                    ValriLix.getInstance(),
                    "KEY_SEARCH_FORM_ITEM_CONFIG"
                ) == "MSE_VERSION"
                ) {
                fragment.requireView().findViewById<CardView>(ViewIds.searchButtonRoot).apply {
                    cardElevation = 4f
                    translationZ = 4f
                }
                val layoutParams =
                    fragment.requireView().findViewById<CardView>(ViewIds.searchButtonRoot)
                        .layoutParams as RelativeLayout.LayoutParams
                layoutParams.bottomMargin = AppUtils2.dpToPixelsCtx(fragment.context, 7)
                fragment.requireView().findViewById<CardView>(ViewIds.searchButtonRoot).layoutParams =
                    layoutParams
            }
            return
        }
        // requireView and requireContext throw IllegalStateException once the view or context is
        // gone; the catch prints any such exception instead of crashing.
        try {
            // Offset 0 is the fully expanded bar: post property shows and pull-to-refresh is
            // enabled, so refreshing only works from the top. Any other offset hides post property
            // and disables refresh, and the bell stays visible only in MSE_VERSION.
            if (i == 0) {
                fragment.requireView()
                    .findViewById<NNConstraintLayout>(ViewIds.postPropertyContainer).visibility =
                    View.VISIBLE
                fragment.requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipe_container)
                    .isEnabled = true
                fragment.requireView().findViewById<NNRelativeLayout>(ViewIds.notificationIcon)
                    .visibility = View.VISIBLE
                if (AppUtils.getPreferenceString(
                        ValriLix.getInstance(),
                        "KEY_SEARCH_FORM_ITEM_CONFIG"
                    ) == "MSE_VERSION"
                ) fragment.requireView().findViewById<LottieAnimationView>(ViewIds.lottie_animation)
                    .setImageResource(R.drawable.ic_notifications_24px_n500)
            } else {
                fragment.requireView()
                    .findViewById<NNConstraintLayout>(ViewIds.postPropertyContainer).visibility =
                    View.GONE
                if (AppUtils.getPreferenceString(
                        ValriLix.getInstance(),
                        "KEY_SEARCH_FORM_ITEM_CONFIG"
                    ) == "MSE_VERSION"
                ) {
                    fragment.requireView().findViewById<NNRelativeLayout>(ViewIds.notificationIcon)
                        .visibility = View.VISIBLE
                    fragment.requireView().findViewById<LottieAnimationView>(ViewIds.lottie_animation)
                        .setImageResource(R.drawable.ic_notifications_24px_n500)
                    (fragment.requireView()
                        .findViewById<View>(ViewIds.notificationBellIcon).layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                        topMargin = AppUtils2.dpToPixelsCtx(
                            fragment.requireView()
                                .findViewById<View>(ViewIds.notificationBellIcon).context,
                            2
                        )
                    }
                } else fragment.requireView()
                    .findViewById<NNRelativeLayout>(ViewIds.notificationIcon).visibility = View.GONE
                fragment.requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipe_container)
                    .isEnabled = false
            }
            // The bar is fully collapsed when the absolute offset equals the scroll range, for
            // example range 300 with offset -300. isActive holds the current look, so each restyle
            // runs once per transition and not on every offset callback.
            if ((kotlin.math.abs(i) - layout.totalScrollRange == 0) && fragment.isActive) {
                fragment.isActive = false
                fragment.requireView().findViewById<NNTextView>(ViewIds.searchButton)
                    .setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        ContextCompat.getDrawable(
                            fragment.requireContext(),
                            if (AppUtils.getPreferenceString(
                                    ValriLix.getInstance(),
                                    "KEY_SEARCH_FORM_ITEM_CONFIG"
                                ) == "MSE_VERSION"
                            ) R.drawable.ic_search_homepage_p500 else R.drawable.ic_search_homepage
                        ),
                        null
                    )
                fragment.requireView().findViewById<NNTextView>(ViewIds.searchButton)
                    .backgroundTintList = ContextCompat.getColorStateList(
                    fragment.requireContext(),
                    if (AppUtils.getPreferenceString(
                            ValriLix.getInstance(),
                            "KEY_SEARCH_FORM_ITEM_CONFIG"
                        ) == "MSE_VERSION"
                    ) R.color.white else R.color.Og200
                )
                fragment.requireView().findViewById<CardView>(ViewIds.searchButtonRoot).apply {
                    cardElevation = 0f
                    translationZ = 0f
                }
                fragment.requireView()
                    .findViewById<CollapsingToolbarLayout>(ViewIds.collapsingToolbar)
                    .setContentScrimColor(
                        ContextCompat.getColor(
                            fragment.requireContext(),
                            R.color.white
                        )
                    )

                val layoutParams =
                    fragment.requireView().findViewById<CardView>(ViewIds.searchButtonRoot)
                        .layoutParams as RelativeLayout.LayoutParams
                // MSE_VERSION collapsed look reuses applyToolbarSearchStyle with 58, 50 and 7 dp
                // margins. The default look centres a 48 dp bar with 12 dp margins and tints the
                // hamburger.
                if (AppUtils.getPreferenceString(
                        ValriLix.getInstance(),
                        "KEY_SEARCH_FORM_ITEM_CONFIG"
                    ) == "MSE_VERSION"
                ) {
                    fragment.applyToolbarSearchStyle()
                    layoutParams.marginStart = AppUtils2.dpToPixelsCtx(fragment.context, 58)
                    if (HomePageUtils.isOwnerUser()) {
                        layoutParams.marginEnd = AppUtils2.dpToPixelsCtx(fragment.context, 50)
                    } else {
                        layoutParams.marginEnd = AppUtils2.dpToPixelsCtx(fragment.context, 50)
                    }
                    layoutParams.bottomMargin = AppUtils2.dpToPixelsCtx(fragment.context, 7)
                } else {
                    fragment.requireView().findViewById<NNTextView>(ViewIds.searchButton).apply {
                        height = AppUtils2.dpToPixelsCtx(fragment.context, 48)
                        gravity = Gravity.CENTER
                    }
                    layoutParams.marginStart = AppUtils2.dpToPixelsCtx(fragment.context, 12)
                    layoutParams.marginEnd = AppUtils2.dpToPixelsCtx(fragment.context, 12)
                    fragment.requireView()
                        .findViewById<AppCompatImageView>(ViewIds.hamburger).imageTintList =
                        ContextCompat.getColorStateList(fragment.requireContext(), R.color.Ng500)
                }

                fragment.requireView().findViewById<CardView>(ViewIds.searchButtonRoot).layoutParams =
                    layoutParams
            } else if ((kotlin.math.abs(i) - layout.totalScrollRange != 0) && fragment.isActive.not()) {
                fragment.isActive = true
                fragment.requireView().findViewById<NNTextView>(ViewIds.searchButton)
                    .setCompoundDrawablesWithIntrinsicBounds(
                        null, null,
                        ContextCompat.getDrawable(
                            fragment.requireContext(),
                            if (AppUtils.getPreferenceString(
                                    ValriLix.getInstance(),
                                    "KEY_SEARCH_FORM_ITEM_CONFIG"
                                ) == "MSE_VERSION"
                            ) R.drawable.ic_search_homepage_p500 else R.drawable.ic_search_homepage
                        ), null
                    )
                fragment.requireView().findViewById<NNTextView>(ViewIds.searchButton).gravity =
                    Gravity.LEFT
                fragment.requireView().findViewById<NNTextView>(ViewIds.searchButton)
                    .backgroundTintList = ContextCompat.getColorStateList(
                    fragment.requireContext(),
                    R.color.white
                )
                fragment.requireView()
                    .findViewById<AppCompatImageView>(ViewIds.hamburger).imageTintList =
                    null
                fragment.requireView()
                    .findViewById<CollapsingToolbarLayout>(ViewIds.collapsingToolbar)
                    .setContentScrimColor(
                        ContextCompat.getColor(
                            fragment.requireContext(),
                            R.color.transparent
                        )
                    )

                val layoutParams =
                    fragment.requireView().findViewById<CardView>(ViewIds.searchButtonRoot)
                        .layoutParams as RelativeLayout.LayoutParams
                if (AppUtils.getPreferenceString(
                        ValriLix.getInstance(),
                        "KEY_SEARCH_FORM_ITEM_CONFIG"
                    ) == "MSE_VERSION"
                ) {
                    fragment.applyHomeSearchStyle()
                } else {
                    fragment.requireView().findViewById<NNTextView>(ViewIds.searchButton).height =
                        AppUtils2.dpToPixelsCtx(fragment.context, 48)
                    fragment.requireView().findViewById<CardView>(ViewIds.searchButtonRoot).apply {
                        cardElevation = 8f
                    }
                    layoutParams.marginStart =
                        AppUtils2.dpToPixelsCtx(fragment.context, 20)
                    layoutParams.marginEnd = AppUtils2.dpToPixelsCtx(fragment.context, 20)
                }
                fragment.requireView().findViewById<CardView>(ViewIds.searchButtonRoot).layoutParams =
                    layoutParams
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Tags the your-activity container as the sticky your-activity section, then opens the base
     * combination sheet with an empty city suggestion.
     */
    private fun onYourActivityClicked(fragment: PersonalizeHpFragment, it: View) {
        fragment.requireView().findViewById<NNLinearLayout>(ViewIds.yourActivityContainer)
            .setIdentifier(ClickstreamHelper.buildIdentifier(SectionType.YOUR_ACTIVITY, SectionType.STICKY))
        fragment.openBaseCombinationBottomSheet(
            BaseCombinationBottomSheetEvent(
                BottomSheetUiData.CitySuggestionData(
                    null,
                    null,
                    null
                )
            )
        )
    }

    /**
     * Collapsed MSE_VERSION look: a 44 dp left-aligned bar with the toolbar text, on a raised P050
     * app bar, with white list and root backgrounds. applyHomeSearchStyle sets the same views back
     * for the expanded look, so a view styled here should also be set there.
     */
    private fun applyToolbarSearchStyle() {
        requireView().findViewById<NNTextView>(ViewIds.searchButton).apply {
            gravity = Gravity.LEFT
            height = AppUtils2.dpToPixelsCtx(this@PersonalizeHpFragment.context, 44)
        }
        requireView().findViewById<AppBarLayout>(ViewIds.appbar).apply {
            elevation = 12f
            translationZ = 32f
            background = ColorDrawable(
                ContextCompat.getColor(requireContext(), R.color.P050)
            )

            setPadding(
                0,
                AppUtils2.dpToPixelsCtx(this@PersonalizeHpFragment.context, 2),
                0,
                AppUtils2.dpToPixelsCtx(this@PersonalizeHpFragment.context, 3)
            )
        }

        requireView().findViewById<CoordinatorLayout>(ViewIds.personalizeHpRootView).apply {
            background = ColorDrawable(ContextCompat.getColor(requireContext(), R.color.white))
        }
        requireView().findViewById<CardView>(ViewIds.searchButtonRoot).apply {
            cardElevation = 8f
            translationZ = 2f
        }
        requireView().findViewById<NNTextView>(ViewIds.searchButton).text =
            resources.getString(R.string.search_toolbar_text_v2)
        requireView().findViewById<CardView>(ViewIds.searchButtonRoot).background =
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.shape_rectangle_corners_radius_8_without_stroke_white_bg
            )
        requireView().findViewById<RecyclerView>(ViewIds.rvPersonalizeHP).background =
            ColorDrawable(ContextCompat.getColor(requireContext(), R.color.white))
        requireView().findViewById<AppCompatImageView>(ViewIds.hamburgerV2)
            .apply {
                imageTintList = ContextCompat.getColorStateList(
                    requireContext(),
                    R.color.Ng500
                )
            }
        (requireView()
            .findViewById<View>(ViewIds.notificationBellIcon).layoutParams as? ConstraintLayout.LayoutParams)?.apply {
            topMargin = AppUtils2.dpToPixelsCtx(
                requireView()
                    .findViewById<View>(ViewIds.notificationBellIcon).context,
                2
            )
        }


        requireView().findViewById<LottieAnimationView>(ViewIds.lottie_animation)
            .setImageResource(R.drawable.ic_notifications_24px_n500)

        requireView().findViewById<CollapsingToolbarLayout>(ViewIds.collapsingToolbar).apply {
            setContentScrimColor(ContextCompat.getColor(requireContext(), R.color.P050))
            background = ColorDrawable(ContextCompat.getColor(requireContext(), R.color.P050))
        }
    }

    /**
     * Expanded MSE_VERSION look: a flat white app bar and a 52 dp bar with bold Search text on a
     * stroked card raised to elevation 18. The card gets 17 dp side margins, 16 dp below and the
     * v2 map image height above, and the list gets the gradient background.
     */
    private fun applyHomeSearchStyle() {
        requireView().findViewById<AppBarLayout>(ViewIds.appbar).apply {
            elevation = 0f
            translationZ = 0f
            setPadding(0, 0, 0, 0)
            background = ColorDrawable(
                ContextCompat.getColor(requireContext(), R.color.white)
            )
        }
        requireView().findViewById<NNTextView>(ViewIds.searchButton).apply {
            height = AppUtils2.dpToPixelsCtx(this@PersonalizeHpFragment.context, 52)
            gravity = Gravity.CENTER_VERTICAL
        }
        requireView().findViewById<CardView>(ViewIds.searchButtonRoot).apply {
            radius = 8f
            cardElevation = 18f
            translationZ = 16f
        }
        requireView().findViewById<AppCompatImageView>(ViewIds.hamburgerV2).apply {
            imageTintList = null
        }
        val layoutParams =
            requireView().findViewById<CardView>(ViewIds.searchButtonRoot).layoutParams as RelativeLayout.LayoutParams
        layoutParams.let {
            it.topMargin = requireContext().resources.getDimensionPixelSize(R.dimen.static_map_image_height_v2)
            it.marginStart = AppUtils2.dpToPixelsCtx(context, 17)
            it.marginEnd = AppUtils2.dpToPixelsCtx(context, 17)
            it.bottomMargin = AppUtils2.dpToPixelsCtx(context, 16)
            requireView().findViewById<CardView>(ViewIds.searchButtonRoot).layoutParams =
                it
        }
        requireView().findViewById<CardView>(ViewIds.searchButtonRoot).background =
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.shape_rectangle_corners_radius_8_stroke_p200_white_bg
            )
        val htmlString =
            "<b>Search </b>" + getString(R.string.hp_search_bar_text)
        requireView().findViewById<NNTextView>(ViewIds.searchButton).text =
            HtmlCompat.fromHtml(htmlString, HtmlCompat.FROM_HTML_OPTION_USE_CSS_COLORS)

        requireView().findViewById<RecyclerView>(ViewIds.rvPersonalizeHP).background =
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.homepage_gradient_recycler
            )
        requireView().findViewById<CoordinatorLayout>(ViewIds.personalizeHpRootView).apply {
            background = ColorDrawable(ContextCompat.getColor(requireContext(), R.color.P050))
        }
        requireView().findViewById<CollapsingToolbarLayout>(ViewIds.collapsingToolbar).apply {
            background = ContextCompat.getDrawable(
                requireContext(),
                R.drawable.personalizehp_search_shadow_bg
            )
        }
        requireView().findViewById<LottieAnimationView>(ViewIds.lottie_animation)
            .setImageResource(R.drawable.ic_notifications_24px_n500)
    }

    /**
     * Loads the header image with a shimmer placeholder and a fallback drawable, but only when the
     * link is non-empty and no banner is set.
     */
    private fun loadProjectImage(
        imageLink: String?
    ) {
        if (!imageLink.isNullOrEmpty() && hasBanner().isNullOrFalse()) {
            ValriLix.getImageLoader().loadImage(context, imageLink, requireView().findViewById<AppCompatImageView>(ViewIds.projectImage),R.drawable.ic_hp_default_image_shimmer, R.drawable.hp_fallaback_image_android, true)
        }
    }
    /**
     * The same instance as featureDiscoveryHelper, assigned right after it in onViewCreated;
     * handleLoginResult reports logins to it.
     */
    private lateinit var featureDiscoveryViewModel: FeatureDiscoveryViewModel

    private var isLoaded = false
    /**
     * Plays the bell animation and writes the count into the badge. The animation file is set, a
     * listener writes the count 10 ms after the animation starts, and the badge is then made
     * visible with a 300 ms delay. The notification-count observer calls this for every update.
     */
    private fun playCountAnimation(hesCount: Int) {
        lottieAnimationView?.apply {
            setAnimation("data.json")
        }
        lottieAnimationView?.addAnimatorListener(object : Animator.AnimatorListener {
            @SuppressLint("UseRequireInsteadOfGet")
            private fun showCountText(
                context: PersonalizeHpFragment,
                hesCount: Int
            ) {
                // An exception from a missing header text view is caught and printed, and the
                // animation carries on.
                try {
                    context.getHeaderText()?.text = hesCount.toString()
                    context.getHeaderText()?.visibility = View.VISIBLE
                    AppUtils.helper.setDelayedVisible(
                        context.getHeaderText(), 300
                    )
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }

            override fun onAnimationStart(animation: Animator) {
                // A Handler created without a looper argument posts to the looper of the thread
                // that runs onAnimationStart.
                Handler().postDelayed({ showCountText(this@PersonalizeHpFragment, hesCount) }, 10)
            }

            override fun onAnimationEnd(animation: Animator) {}

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        lottieAnimationView?.playAnimation()
    }

    /**
     * Shows the your-activity card at wrap-content height, since a collapse may have changed that
     * height. In MSE_VERSION the label is P700. A seller preference shows "N Postings"; another
     * preference shows the action label for resCom_preference plus its first city in bold, so
     * resCom R with preference S looks up R_S. No preference shows the my-properties text. The
     * default mode uses the view model's header title.
     */
    @SuppressLint("SetTextI18n")
    private fun showYourActivityCard() {
        requireView().findViewById<NNLinearLayout>(
            ViewIds.yourActivityContainer
        ).visibility = View.VISIBLE
        requireView().findViewById<NNLinearLayout>(ViewIds.yourActivityContainer)
            .layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        val isMobileToSelf = AppUtils.helper.getStringPreference(
            ValriLix.getInstance(),
            "KEY_SEARCH_FORM_ITEM_CONFIG"
        ) == "MSE_VERSION"
        if (isMobileToSelf) {
            requireView().findViewById<TextView>(ViewIds.yourActivityCollapsed).setTextColor(
                ContextCompat.getColor(
                    requireContext(), R.color.P700
                )
            )
            requireView().findViewById<AppCompatImageView>(
                ViewIds.yourActivityCollapsed_drop_down
            ).setImageResource(R.drawable.ic_arrow_drop_down_p700)
            getViewModel().currentPreference?.let { preference ->
                if (preference.preference == "SELLER") {
                    requireView().findViewById<TextView>(ViewIds.yourActivityCollapsed)
                        .text = preference.propertyCount.toString() + " Postings"
                } else {
                    val defaultCity = "<b>${preference.cityMap.firstOrNull()?.name}</b>"

                    requireView().findViewById<TextView>(
                        ViewIds.yourActivityCollapsed
                    ).text = HtmlCompat.fromHtml(
                        "${
                            AppConstants.LISTING_ACTION_LABELS[preference.resCom + "_" + preference.preference]
                        } in $defaultCity",
                        HtmlCompat.FROM_HTML_OPTION_USE_CSS_COLORS
                    )
                }
            } ?: run {
                requireView().findViewById<TextView>(ViewIds.yourActivityCollapsed)
                    .text = getString(R.string.my_properties)
            }
        } else {
            requireView().findViewById<TextView>(ViewIds.yourActivityCollapsed)
                .text = getViewModel().headerTitle
        }
    }

    /**
     * Swaps in the default home page. The back stack is popped through root_fragment, and the new
     * fragment is added under tag HP with back stack name root_fragment. commitAllowingStateLoss
     * lets the commit go ahead after state has been saved. The load start time is saved even when
     * no fragment manager is attached.
     */
    private fun navigateToHomeFragment() {
        val fragment = DefaultHpFragment.factory.newInstance(
            getViewModel().pageIdentifierModel,
            HomePageType.DEFAULT,
        )

        fragmentManager?.let { manager ->
            manager
                .popBackStack("root_fragment", FragmentManager.POP_BACK_STACK_INCLUSIVE)

            manager.beginTransaction()
                .add(R.id.fragmentContainer, fragment, "HP")
                .addToBackStack("root_fragment")
                .commitAllowingStateLoss()
        }
        AppUtils.helper.saveLongPreference(
            ValriLix.getInstance(),
            "PERFORMANCE_TRACK_LOAD_TIME", System.currentTimeMillis()
        )
    }

    /**
     * Applies the banner from bannerLiveData. A banner sends a SECTION_VIEW event, loads its
     * image, makes the image clickable when a landing URL exists, and sets the header theme and
     * hamburger icons. No banner clears the click and shows the fallback image. Either way the
     * shimmer hides and the image shows.
     */
    internal fun bindTopBanner(bannerModel: BannerDetail?) {
        if (bannerModel != null) {
            val bannerEvent = HomePageUtils.buildClickEvent(
                "TOP_BANNER",
                "FINAL",
                "SECTION_VIEW",
                pageIdentifierModel
            )
            val topBannerSection = HomePageUtils.buildBannerDetailSection(bannerModel)
            bannerEvent.payload = CsPayload().apply {
                setBanner(topBannerSection)
            }
            CsTrackingUtils.sendEvent(bannerEvent, activity?.javaClass?.simpleName)


            val imageUrl: String? = bannerModel.backgroundUrl
            val landingUrl = bannerModel.landingUrl
            val bannerId = bannerModel.bannerId

            loadProjectImage(imageUrl)
            // The click listener is set inside a try block, and any exception is printed.
            if (landingUrl.isNotEmpty()) {
                try {
                    requireView().findViewById<AppCompatImageView>(ViewIds.projectImage)
                        .setOnClickListener {
                            onTopBannerClick(
                                topBannerSection, landingUrl, it
                            )
                        }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // A header colour equal to DARK selects the dark theme and the black-stroke hamburger;
            // any other colour gives LIGHT and the plain icon. In both cases a user who has not
            // tapped the hamburger and is not an owner gets the red-dot icon.
            if (bannerModel.headerColor.isEqualTo(
                    HomePageTheme.DARK.toString()
                )
            ) {
                lottieAnimationView?.apply {
                    setAnimation("data.json")
                }

                theme = HomePageTheme.DARK
                if (AppUtils.helper.getBooleanPreference(
                        context,
                        "HAMBURGER_CLICKED"
                    ) || HomePageUtils.isOwnerUser()
                ) {
                    requireView().findViewById<AppCompatImageView>(ViewIds.hamburger)
                        .setImageResource(R.drawable.ic_hamburger_menu_black_stroke)
                    requireView().findViewById<AppCompatImageView>(ViewIds.hamburgerV2)
                        .setImageResource(R.drawable.ic_hamburger_menu_black_stroke)
                } else {
                    requireView().findViewById<AppCompatImageView>(ViewIds.hamburger)
                        .setImageResource(R.drawable.hamburger_with_red_dot)
                    requireView().findViewById<AppCompatImageView>(ViewIds.hamburgerV2)
                        .setImageResource(R.drawable.hamburger_with_red_dot)
                }
            } else {
                theme = HomePageTheme.LIGHT
                if (AppUtils.helper.getBooleanPreference(
                        context,
                        "HAMBURGER_CLICKED"
                    ) || HomePageUtils.isOwnerUser()
                ) {
                    requireView().findViewById<AppCompatImageView>(ViewIds.hamburger)
                        .setImageResource(R.drawable.ic_hamburger_menu)
                    requireView().findViewById<AppCompatImageView>(ViewIds.hamburgerV2)
                        .setImageResource(R.drawable.ic_hamburger_menu)
                } else {
                    requireView().findViewById<AppCompatImageView>(ViewIds.hamburger)
                        .setImageResource(R.drawable.hamburger_with_red_dot)
                    requireView().findViewById<AppCompatImageView>(ViewIds.hamburgerV2)
                        .setImageResource(R.drawable.hamburger_with_red_dot)
                }
                // In LIGHT, the bell gets the dark blue icon when a banner is set and the
                // animation otherwise.
                if (hasBanner()) {
                    lottieAnimationView?.apply {
                        setImageResource(R.drawable.ic_notification_dark_blue)
                    }
                } else {
                    lottieAnimationView?.apply {
                        setAnimation("data.json")
                    }
                }

            }
        } else {
            requireView().findViewById<AppCompatImageView>(ViewIds.projectImage)
                .setOnClickListener(
                    null
                )
            requireView().findViewById<AppCompatImageView>(ViewIds.projectImage)
                .setImageResource(R.drawable.hp_fallaback_image_android)
        }

        requireView().findViewById<AppCompatImageView>(
            ViewIds.projectImageShimmerPersonalize
        ).visibility = View.GONE
        requireView().findViewById<AppCompatImageView>(ViewIds.projectImage).visibility =
            View.VISIBLE
    }

    /**
     * Shows or hides the sticky your-activity card from the first visible position. With no index
     * (-1), positions above 1 show it and positions 0 or 1 collapse it. With an index such as 3,
     * positions 0 to 3 collapse it unless a banner is set, and positions 4 and up show it. The
     * card is shown only while it is gone or invisible, so repeated callbacks do not redo the
     * layout.
     */
    override fun onItemVisible(position: Int) {
        if (getViewModel().yourActivityIndex == -1) {
            if (position > 1) {
                if (requireView().findViewById<NNLinearLayout>(
                        ViewIds.yourActivityContainer
                    ).getVisibility() == View.GONE || requireView().findViewById<NNLinearLayout>(
                        ViewIds.yourActivityContainer
                    ).getVisibility() == View.INVISIBLE
                ) {
                    showYourActivityCard()
                }
            } else {
                ViewAnimationHelper.collapseAndHideWithListener(
                    requireView().findViewById<NNLinearLayout>(
                        ViewIds.yourActivityContainer
                    ), null
                )
            }
        } else {
            when (position) {
                in 0..getViewModel().yourActivityIndex -> {
                    if (requireView().findViewById<NNLinearLayout>(
                            ViewIds.yourActivityContainer
                        ).getVisibility() == View.VISIBLE && hasBanner().isNullOrFalse()
                    ) {
                        ViewAnimationHelper.collapseAndHideWithListener(
                            requireView().findViewById<NNLinearLayout>(
                                ViewIds.yourActivityContainer
                            ), null
                        )
                    }
                }

                else -> {
                    if (requireView().findViewById<NNLinearLayout>(
                            ViewIds.yourActivityContainer
                        ).getVisibility() == View.GONE || requireView().findViewById<NNLinearLayout>(
                            ViewIds.yourActivityContainer
                        ).getVisibility() == View.INVISIBLE
                    ) {
                        showYourActivityCard()
                    }
                }
            }
        }

        // Reaching the OWNER_DISCOVERABILITY_PACK item sends scrolledToOwnerPackWidget to React;
        // with no current React context nothing is sent.
        if (personalizeAdapter?.items?.getOrNull(position)?.id == "OWNER_DISCOVERABILITY_PACK") {
            val params = Arguments.createMap()
            reactInstanceManager.currentReactContext?.getJSModule(
                DeviceEventManagerModule.RCTDeviceEventEmitter::class.java
            )?.emit("scrolledToOwnerPackWidget", params)
        }
    }

    /**
     * Opens the suggestion screen for a commercial search with request code 321. onActivityResult
     * turns its result into a search for the chosen city.
     */
    @Subscribe
    fun OnCoworkingItemClick(event: CoworkingItemClickEvent) {
        SuggestionDetailActivity.SuggestionDetailLauncher.launch(
            "C", "S", "HP", requireActivity(), 321,
            pageIdentifierModel = getViewModel().pageIdentifierModel
        )
    }

    /**
     * Returns true when the feature flag map holds a value for the key that is not false. A
     * missing key or Boolean false gives false, and any other value gives true.
     */
    fun isFeatureEnabled(key: String?): Boolean {
        val map = ValriLix.getAppConfig().getConfigRepository().getFeatureFlags()
        return map[key] != null && map[key] != false
    }

    /**
     * Asks the view model to send the requests still pending for the next items.
     */
    override fun onLoadMoreItems() {
        AppLog.logDebug(
            BaseComponent.TAG,
            "on load more items"
        )
        getViewModel().refreshPendingRequests()
    }

    /**
     * Returns the first index whose id matches, or -1. For example, ids [A, B, B] searched for B
     * give 1.
     */
    fun indexOfItem(list: List<HpBaseUiModel>, id: String): Int {
        for (i in 0 until list.size) {
            if (list[i].id == id) {
                return i
            }
        }
        return -1
    }

    /**
     * Acts only on RESULT_OK and needs the LOGIN_INPUT_DATA extra, which is cast without a null
     * check. For the shortlisting source, a modify result reopens the login popup with the number
     * as its default. Any other type marks the user logged in for feature discovery and retries
     * the waiting shortlist. Other sources are only logged.
     */
    fun handleLoginResult(resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            val type = data?.getStringExtra("type");
            val loginInput =
                data?.extras?.get("LOGIN_INPUT_DATA") as TrueCallerLoginInputDataModel
            val source = loginInput.source
            when (source) {
                "SOURCE_SHORTLISTING" -> {
                    if (type == "modify") {
                        val bundle = bundleOf().apply {
                            putString("key_id", ReactNativeScreen.NRV.identifier)
                            putString("componentId", "LoginPopup")
                            putString("source", source)
                            putString("type", "shortlist")
                            // The default value is "countryCode-userName" when a country code is
                            // present, so 1 and abc give 1-abc; otherwise it is just the user
                            // name.
                            putString(
                                "defaultValue",
                                if (data!!.getStringExtra(
                                        "countryCode"
                                    ) != null
                                ) (data.getStringExtra("countryCode")
                                    .toString() + "-" + data.getStringExtra(
                                    "userName"
                                )
                                        .toString()) else data.getStringExtra(
                                    "userName"
                                )
                            )
                        }
                        TransparentActivityLauncher.startTransparentActivityFromFragment(
                            this,
                            context,
                            bundle
                        )
                    } else {
                        featureDiscoveryViewModel.onLoginStateChanged(true)
                        shortlistViewModel?.retryPendingShortlist()
                    }
                }

                else -> AppLog.logDebug(
                    "SRPActivity",
                    "Source unhandled"
                )
            }
        }
    }

    /**
     * Smooth-scrolls the list to the top and expands the app bar once scrolling stops. The
     * listener removes itself, so it fires once per call.
     */
    fun scrollToTop() {
        requireView().findViewById<RecyclerView>(
            ViewIds.rvPersonalizeHP
        ).smoothScrollToPosition(0)
        requireView().findViewById<RecyclerView>(
            ViewIds.rvPersonalizeHP
        ).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    requireView().findViewById<AppBarLayout>(ViewIds.appbar)!!
                        .setExpanded(true, true)

                    recyclerView.removeOnScrollListener(this)
                }
            }
        })
    }

    /**
     * Tracks the insight click by section id and opens the locality page only when the item has
     * non-empty locality criteria. KEY_DATA must hold a LocalityItemUiModel, because the cast is
     * unchecked.
     */
    @Subscribe
    fun insightClick(event: InsightsClickEvent) {
        val localityItem = event.data["KEY_DATA"] as LocalityItemUiModel
        val id = event.data["KEY_SECTION_ID"] as String?
        trackInsightClick(id)
        localityItem.localityPageCriteria?.let {
            if (it.isNotEmpty()) {
                LocalityZoneHelper.launchReiFromFragment(
                    this@PersonalizeHpFragment,
                    localityItem.localityPageCriteria, "HP"
                )
            }
        }
    }

    /**
     * Downward scrolls (dy above 0) call onRefresh on the host and, for owners, close the chatbot
     * tooltip. Upward scrolls call onHomeLoaded, and dy 0 does nothing.
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy > 0) {
            homeActionHandler?.onRefresh()
            if (HomePageUtils.isOwnerUser()) {
                chatBotManager?.dismissTooltip(true)
            }
        } else if (dy < 0) {
            homeActionHandler?.onHomeLoaded()
        }
    }

    /**
     * The section name is "<section>.TUPLE.INSIGHTS", so TOP gives TOP.TUPLE.INSIGHTS. A null
     * section gives null.TUPLE.INSIGHTS through string templating.
     */
    fun trackInsightClick(sectionName: String?) {
        val pageIdModel = PageIdentifierModel().apply {
            pageName = "HP"
            this.sectionName = "$sectionName.TUPLE.INSIGHTS"
        }
        val clickEvent = HomePageUtils.buildClickEvent(
            "$sectionName.TUPLE.INSIGHTS",
            "FINAL", "CLICK", pageIdModel
        )
        CsTrackingUtils.sendEvent(clickEvent, PersonalizeHpFragment::class.java.simpleName)
    }

    /**
     * Same pattern as trackInsightClick, with the PROPERTIES suffix.
     */
    fun trackPropertiesClick(sectionName: String) {
        val pageIdModel = PageIdentifierModel().apply {
            pageName = "HP"
            this.sectionName = "$sectionName.TUPLE.PROPERTIES"
        }
        val clickEvent = HomePageUtils.buildClickEvent(
            "$sectionName.TUPLE.PROPERTIES",
            "FINAL", "CLICK", pageIdModel
        )
        CsTrackingUtils.sendEvent(clickEvent, PersonalizeHpFragment::class.java.simpleName)
    }

    /**
     * Tracks the popular-localities view-all button, adding VIEW_ALL_BUTTON under the title key.
     */
    fun trackViewAllLocalities() {
        val pageIdModel = PageIdentifierModel().apply {
            customData[ListingParamKeys.getTitleKey()] = "VIEW_ALL_BUTTON"
            pageName = "HP"
            this.sectionName = "POPULAR_LOCALITIES.VIEW_ALL_BUTTON"
        }
        val clickEvent = HomePageUtils.buildClickEvent(
            "POPULAR_LOCALITIES.VIEW_ALL_BUTTON",
            "FINAL", "CLICK", pageIdModel
        )
        CsTrackingUtils.sendEvent(clickEvent, PersonalizeHpFragment::class.java.simpleName)
    }
    /**
     * Set in onAttach only when the host implements HomeListenerHolder; while null, the
     * recent-activity request does nothing.
     */
    private var homeCallbacks: HomeListenerHolder? = null

    /**
     * Inflates the layout without attaching it, since the fragment manager adds it, and registers
     * the root for render tracing.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val root = inflater.inflate(R.layout.personalize_hp_fragment, container, false)
        registerPageRenderTrace(root?.findViewById<CoordinatorLayout>(R.id.personalizeHpRootView))
        return root
    }

    /**
     * Cleared when the login LiveData delivers a user id.
     */
    private var isLoginInProgress = false

    private fun setLoginInProgress(inProgress: Boolean) {
        isLoginInProgress = inProgress
    }

    /** The offline bar shows when asked and the device is offline; it hides otherwise. */
    private fun showErrorView(show: Boolean) {
        toggleSnackbar(show, getViewModel().activePreference)
    }

    /** A page with no sections shows the error bar. */
    private fun handleEmptyState() {
        showErrorView(getViewModel().getEmptyStateLiveData().value == true)
    }

    /** The mic button takes the tap without acting on it. */
    private fun onViewClickNoop(view: View) = Unit

    /**
     * Wires the bell, mic and your-activity views and the app bar offset listener. onResume runs
     * it again, so badgeText and lottieAnimationView are looked up afresh each time.
     */
    fun setupViews2() {
        val notificationBellIconView =
            if (HomePageUtils.isOwnerUser()) {
                requireView().findViewById<View>(ViewIds.notificationBellIcon)
                    .findViewById<NNRelativeLayout>(R.id.notificationIcon)
            } else {
                requireView().findViewById<View>(ViewIds.notificationBellIcon)
                    .findViewById<NNRelativeLayout>(R.id.notificationIcon)
            }

        // Tags the bell for click tracking when the view supports it.
        if (notificationBellIconView is TrackableView2) {
            notificationBellIconView.setIdentifier(SectionType.NOTIFICATION_BELL.sectionName)
        }
        badgeText = notificationBellIconView.findViewById(R.id.badge_textView)
        lottieAnimationView = notificationBellIconView.findViewById(R.id.lottie_animation)
        notificationBellIconView.setOnClickListener {
            updateNotificationIcon(this, notificationBellIconView, it)
        }

        requireView().findViewById<NNImageView>(ViewIds.micButton).setOnClickListener {
            onViewClickNoop(it)
        }

        // Every offset change goes to onAppBarOffsetChanged, which restyles the bar at its
        // expanded and collapsed edges.
        requireView().findViewById<AppBarLayout>(ViewIds.appbar)
            .addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { app, offset ->
                onAppBarOffsetChanged(
                    this,
                    app,
                    offset
                )
            })
        // In MSE_VERSION the your-activity container gets a P050 background with 5 dp top and 7 dp
        // bottom padding.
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
     * The shortlist view model comes from the activity's store, so fragments of the same activity
     * share it. The observer uses this fragment as both lifecycle owner and listener.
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
     * Result handling: 64 or 23 with RESULT_OK refreshes the selected preference. 321 with
     * RESULT_OK opens a commercial search in the first suggested city. 6000 goes to
     * handleLoginResult, and because that check is a separate if it runs after the when.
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

            requestCode == 321 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val srpBundle = Bundle()
                    val request = SearchRequest().apply {
                        // setSearchCity gets null when the result carries no suggestions.
                        setSearchCity(data?.getParcelableArrayListExtra<Suggestions>(
                            "KEY_SUGGESTIONS"
                        )?.firstOrNull()?.city)
                        resCom = "C"
                        preference = "L"
                        setSearchPropertyType("93")
                    }
                    srpBundle.putSerializable("KEY_INTENT_REQUEST", request)
                    srpBundle.putString("KEY_INTENT_RES_COM", "C")
                    srpBundle.putString("KEY_INTENT_PREFERENCE", "L")
                    SRPActivity.launch(
                        activity = requireActivity(),
                        intentBundle = srpBundle
                    )
                }
            }
        }
        if (requestCode == 6000) {
            handleLoginResult(resultCode, data)
        }
    }

    /**
     * For a known entity, and only when the user is logged in or shortlisting needs no login,
     * React gets the new shortlist state, read from the feature flags with the entity id as key.
     * The adapter is notified in every case, even with a null id.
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
     * Casts the host to HomeCallbacks without a check, then picks up the optional
     * HomeListenerHolder and HomeStateListener roles.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        homeActionHandler = context as HomeCallbacks
        if (context is HomeListenerHolder) {
            homeCallbacks = context
        }
        dataSource = context as? HomeStateListener
    }

    /**
     * React views are unmounted, and the React host is told the activity is destroyed, before the
     * base class tears down the view.
     */
    override fun onDestroyView() {
        getViewModel().unmountReactView()
        getReactInstanceManager().onHostDestroy(requireActivity())
        super.onDestroyView()
    }

    /**
     * The React host is paused before the base pause runs.
     */
    override fun onPause() {
        getReactInstanceManager().handleHostPause(requireActivity())
        super.onPause()
    }

    /**
     * The React host resumes first, so the refresh events sent below reach running React screens.
     */
    override fun onResume() {
        getReactInstanceManager().onHostResume(requireActivity(), null)
        super.onResume()
        // Explore mode is handled once: the flag is cleared and a forced refresh runs.
        if(HomePageUtils.isExploreModeEnabled()){
            HomePageUtils.setExploreModeEnabled(false)
            refreshData(true)
        }
        // A logged-out user with loaded sections gets onRefresh with the order index raised by
        // one, and then the loaded flag is cleared.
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
        // With a banner, the bar takes its expanded look and the tags row hides. Without one, the
        // tags show and bindTopBanner runs with the current value, so a null value gives the
        // fallback image.
        if (hasBanner())
        {
            applySearchBarMode(false)
            requireView().findViewById<FrameLayout>(ViewIds.reactTagsAndChip).gone()
        }else
        {
            requireView().findViewById<FrameLayout>(ViewIds.reactTagsAndChip).visible()
            bindTopBanner(getViewModel().bannerLiveData.value)
        }

        getViewModel().onScreenResumed()

        // The chatbot shows for stored classes A, B or P, ignoring case, or for owners when the
        // chatbot view is missing or not visible.
        if ("A".equals(ValriLix.getStoredClass(), true) ||
            "B".equals(ValriLix.getStoredClass(), true) ||
            "P".equals(ValriLix.getStoredClass(), true) ||
            (HomePageUtils.isOwnerUser() && AppUtils2.getChatBot()?.visibility.isNullOrFalse())
        ) {
            chatBotManager?.showChatBot()
        }

        setupViews2()
        getViewModel().chatBotLiveData.value?.let {
            dataSource?.onChatBotVisibilityChanged(it)
        }
    }

    /**
     * A visible seller listing is sent to the host together with its matching seller listing from
     * the view model; otherwise both are cleared. The view model hears about the listing either
     * way.
     */
    @Subscribe
    fun onListingsScrolled(event: SellerListingScrollEvent) {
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

    /**
     * A null item asks the host for recent activity. Otherwise the view model fills the bundle and
     * reports whether it is a project search: a project search opens SRPActivity, and any other
     * search opens the search results screen with the view model's extras.
     */
    @Subscribe
    fun onRecentCardItemClick(event: RecentSearchClickEvent) {
        if (event.data == null) {
            homeCallbacks?.onRecentActivityRequested()
            return
        }

        val bundle = Bundle()
        val isProject = getViewModel().putRecentSearchExtras(event.data, bundle)
        val searchRequest = bundle.getSerializable("KEY_INTENT_REQUEST") as? SearchRequest
        if (searchRequest != null) {
            val mode = searchRequest.map["Mode"]
            // A Mode other than R or P sorts by Newest First. R, P or no Mode at all removes any
            // sortby value.
            if (mode != null && mode != "R" && mode != "P") {
                searchRequest.searchSortedBy = SearchFacetsServerKeyValue.SORT_BY.ids["Newest First"]
            } else {
                searchRequest.map.remove("sortby")
            }
        }

        if (isProject) {
            activity?.let {
                SRPActivity.launch(
                    activity = it,
                    intentBundle = bundle,
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                )
            }
        } else {
            val intent = Intent(activity, SearchResultActivityRevampNp::class.java)
            getViewModel().putRecentSearchIntentExtras(intent, event.data)
            startActivity(intent)
        }
    }

    /**
     * The sticky event is removed first, so it is handled only once, even when a subscriber
     * registers later. The host then reloads and the feed refreshes.
     */
    @Subscribe(sticky = true)
    fun onRefreshDataEvent(refreshEvent: ConsumableRefreshEvent) {
        refreshEvent.removeSticky()
        refreshData()
        getViewModel().refreshFeed()
    }

    /**
     * The consumed flag lets only the first handler act when several subscribers receive the same
     * event.
     */
    @Subscribe
    fun onDeleteListingClicked(event: ListingClickEvent) {
        if (event.isConsumed) { return }
        Intent(activity, ManageListingsDeleteListing::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            putExtra("KEY_COMING_FROM_NOTIFICATION", false)
            putExtra("Prop_Id", event.propId)
            putExtra("ListingType", event.listingType)
            putExtra("prop_pref_", event.propPreference)
            putExtra("Referer", "HP")
        }.also {
            startActivity(it)
            event.isConsumed = true
        }
    }

    /**
     * Opens the EOI summary that the view model builds for the tapped item.
     */
    @Subscribe
    fun onContactClicked(event: ContactClickedEvent) {
        EoiActions.openEoiSummary(
            requireActivity(),
            getViewModel().buildEoiData(event.data),
            pageIdentifierModel
        )
    }

    @Subscribe
    fun onFeaturedProjectCallButtonClicked(featuredProjectCallEvent: FeaturedProjectCallEvent) {
        EoiActions.openEoiSummary(requireActivity(),getViewModel().buildEoiData(featuredProjectCallEvent.featuredProject.projectModel),pageIdentifierModel)
    }

    /**
     * After the view model applies the new preference, host loading stops, and the base
     * combination sheet is dismissed if it is a BottomSheetDialogFragment. The seller listing is
     * cleared, and the host reloads.
     */
    @Subscribe
    fun onBaseCombinationToggle(event: PreferenceSelectedEvent) {
        getViewModel().handleBaseCombinationToggle(event)
        baseCombinationShown = false
        notifyHostLoading(false)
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

    /**
     * A PLOTS_LANDS sheet is dismissed and the host opens plots and lands. Any other sheet is
     * dismissed only when the view model handled the Done click.
     */
    override fun onBottomSheetFooterClick(
        view: View,
        data: BottomSheetUiData.BaseData,
        sheet: BottomSheetBaseFragment
    ) {
        if ((data as? BottomSheetUiData.PageData2)?.category == BottomSheetUiData.SheetSource.PLOTS_LANDS){
            sheet.dismiss()
            (activity as? HomePageActivity)?.openPlotsLands("PERSONALIZED_HP", data)
        }else if (getViewModel().handleDoneClick(view,data)) {
            sheet.dismiss()
        }
    }

    /**
     * Stored class O opens self verification for the listing; any other user picks a method in a
     * sheet.
     */
    @Subscribe
    fun onOpenVerificationOptionsBottomSheet(event: VerificationOptionsEvent) {
        if (ValriLix.getStoredClass() == "O") {
            DeliveryLauncher.launch(requireContext(), DeliveryType.SELF_VERIFICATION, bundleOf("Prop_Id" to event.listing.getPropId()))
        } else {
            ChooseVerificationMethodBottomSheet.newInstance(event.listing, event.position)
                .show(childFragmentManager, "ChooseVerificationMethodBottomSheet")
        }
    }

    @Subscribe
    fun onReviewFormEvent(event: WriteReviewEvent) {
        setReviewFormFlow(event.writeReviewFlag)
        val intent = Intent(activity, ReviewForm::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            putExtra("sourcePage", "HP_ANDROID")
            putExtra("isCampaignFlow", event.writeReviewFlag)
        }
        startActivity(intent)
    }

    /**
     * Routes a section item tap by the type or value of KEY_DATA. The first matching branch wins,
     * and an item that matches none does nothing.
     */
    @Subscribe
    fun onSectionItemClick(event: SectionItemClickAlternateEvent) {
        val item = event.data["KEY_DATA"]
        when {
            item is BrowseByItemUiModel -> {
                // Browse items: LOCALITIES_BY_BUDGET opens the locality list with preference
                // params, INVEST_COM opens the search results screen, and any other section opens
                // SRPActivity with its params and sort.
                val sectionId = event.data["KEY_SECTION_ID"] as String?

                if (sectionId == "LOCALITIES_BY_BUDGET") {
                    ReactNativeNavigator.openLocalityList(
                        requireActivity(),
                        item.params,
                        null,
                        item.title,
                        item.localityListSubTitle,
                        true,
                        "HOME_PAGE",
                        HomePageUtils.buildPreferenceParams(viewModel.activePreference, "LOCALITIES_BY_BUDGET"),
                        item.bhk
                    )
                } else if(sectionId == "INVEST_COM"){
                    val intent = Intent(activity, SearchResultActivityRevampNp::class.java)
                    intent.putExtras(viewModel.buildSrpBundle( params = item.params))
                    startActivity(intent)
                } else {
                    val bundle = viewModel.buildBrowseBundle(
                        sectionId = sectionId,
                        params = item.params,
                        sortBy = item.sortByParamValue,
                    )
                    activity?.let {
                        SRPActivity.launch(
                            it,
                            bundle,
                            Intent.FLAG_ACTIVITY_CLEAR_TOP,
                            "HP_PROP_PAGE_TYPE",
                            "SEARCH_RESULT_PAGE",
                        )
                    }
                }
            }
            item is LocalityItemUiModel -> {
                // Locality criteria take priority over search params; with neither, nothing opens.
                val sectionId = event.data["KEY_SECTION_ID"] as String?
                if (!item.localityPageCriteria.isNullOrEmpty()) {
                    LocalityZoneHelper.launchReiFromFragment(
                        this,
                        item.localityPageCriteria,
                        "HP",
                    )
                } else if (!item.srpParams.isNullOrEmpty()) {
                    val bundle = viewModel.buildBrowseBundle(
                        sectionId = sectionId,
                        params = item.srpParams,
                    )
                    activity?.let {
                        SRPActivity.launch(
                            it,
                            bundle,
                            Intent.FLAG_ACTIVITY_CLEAR_TOP,
                            "HP_PROP_PAGE_TYPE",
                            "SEARCH_RESULT_PAGE",
                        )
                    }
                }
            }
            item is CardSectionWithContentUiModel -> {
                val bundle = viewModel.buildCardBundle(item)
                activity?.let {
                    SRPActivity.launch(
                        it,
                        bundle,
                        Intent.FLAG_ACTIVITY_CLEAR_TOP,
                        "HP_PROP_PAGE_TYPE",
                        "SEARCH_RESULT_PAGE",
                    )
                }
            }
            item is PropertyItemUiModel -> {
                // A property opens only when the event carries an Int position.
                val position = event.data["KEY_POSITION"] as? Int
                val sectionId = event.data["KEY_SECTION_ID"] as String?
                if (position != null) {
                    startActivity(
                        viewModel.createPropertyDetailIntent(item, position, sectionId),
                    )
                }
            }
            item is CuratedServicesItemUiModel -> {
                // With the BOS landing page enabled, the click URL becomes the referrer section of
                // the services flow. Otherwise it is appended to a fixed site address and opened
                // in a web view.
                if (AppUtils.helper.isBosLandingPageEnabled()) {
                    val bosModel = BosModel()
                    bosModel.referrer = "HP"
                    bosModel.referrerSection = item.clickURL
                    bosModel.flow = "bos_landingPage"
                    activity?.let { BuyOurServicesLauncher.launch(it, bosModel) }
                } else {
                    val servicesItem = event.data["KEY_DATA"] as? CuratedServicesItemUiModel
                    val intent = Intent(activityToAttached, GenericWebViewActivity::class.java)
                    intent.putExtra("webViewTitle", "Return to home")
                    intent.putExtra("WEBVIEW_URL", "https://www.property-portal.example" + servicesItem?.clickURL)
                    startActivity(intent)
                }
            }

            item is ProjectModel -> {
                // OFFERS_SECTION opens the project's offers part. For a rent preference the item's
                // workflow is set to UNPAID_PURER2M before opening, so the passed model itself is
                // changed.
                val sectionId = event.data["KEY_SECTION_ID"] as? String
                if (sectionId == "OFFERS_SECTION") {
                    openXidProject(item, XidSection.OFFERS, item.campaignAdv)
                } else {
                    if (viewModel.activePreference?.preference == "R") {
                        item.workflow = "UNPAID_PURER2M"
                        openXidProject(item, advIds = item.campaignAdv)
                    } else {
                        openXidProject(item, advIds = item.campaignAdv)
                    }
                }
            }

            item is CampaignProjectItem -> {
                val sectionId = event.data["KEY_SECTION_ID"] as? String
                if (sectionId == "OFFERS_SECTION") {
                    openXidProject(
                        item.projectModel,
                        XidSection.OFFERS,
                        item.advIds
                    )
                } else {
                    openXidProject(item.projectModel, advIds = item.advIds)
                }
            }

            item is TopDealerItem -> {
                TopDealerBottomSheet.newInstance(item.dealerBottomSheetRedirectionParams)
                    .show(childFragmentManager, "TAG_TOP_DEALER_BOTTOMSHEET")
            }

            item is ProjectInFocusUiModel -> {
                item.projectModel?.let {
                    openXidProject(it, XidSection.SUMMARY_LAYER, it.campaignAdv)
                }
            }

            item is SRPRedirectingItem -> {
                val bundle = viewModel.buildRedirectBundle(item)
                SRPActivity.launch(
                    activityToAttached,
                    bundle,
                    Intent.FLAG_ACTIVITY_CLEAR_TOP,
                    "HP_PROP_PAGE_TYPE",
                    "SEARCH_RESULT_PAGE",
                )
            }

            // String markers: LISTINGS_END opens ManageListings.
            item == "LISTINGS_END" -> startActivity(Intent(activityToAttached, ManageListings::class.java))

            // Copies the extension details into a React sheet bundle. Values read with toString
            // turn a missing entry into the text "null", while values cast as String stay null.
            item == "STOP_EXTENSION" -> {
                val bundle = Bundle().apply {
                    putString(
                        "key_id",
                        ReactNativeScreen.STOP_AUTO_EXTEND_BTMSHEET.identifier
                    )
                    putString("KEY_PROP_ID", event.data["KEY_PROP_ID"] as String?)
                    putString("KEY_POSTED_DATE", event.data["KEY_POSTED_DATE"] as String?)
                    putString("KEY_LEADS", event.data["KEY_LEADS"].toString())
                    putString("KEY_PHOTO_URL", event.data["KEY_PHOTO_URL"] as String?)
                    putString("KEY_COMPACT_LABEL", event.data["KEY_COMPACT_LABEL"] as String?)

                    putString("KEY_PAST_EXTEND_DATE", event.data["KEY_PAST_EXTEND_DATE"] as String?)
                    putString("KEY_PAST_EXTEND_QUANTITY", event.data["KEY_PAST_EXTEND_QUANTITY"].toString())
                    putString("KEY_PAST_BOOST_CREDIT", event.data["KEY_PAST_BOOST_CREDIT"].toString())

                    putString("KEY_AUTO_EXTEND_DATE", event.data["KEY_AUTO_EXTEND_DATE"] as String?)
                    putString("KEY_AUTO_EXTEND_QUANTITY",event.data["KEY_AUTO_EXTEND_QUANTITY"].toString())
                    putString("KEY_AUTO_EXTEND_MONTHS",event.data["KEY_AUTO_EXTEND_MONTHS"].toString())
                    putString("KEY_AUTO_BOOST_CREDIT", event.data["KEY_AUTO_BOOST_CREDIT"].toString())

                    putString("KEY_FUTURE_EXTEND_DATE", event.data["KEY_FUTURE_EXTEND_DATE"] as String?)
                    putString("KEY_FUTURE_EXTEND_QUANTITY", event.data["KEY_FUTURE_EXTEND_QUANTITY"].toString())
                    putString("KEY_FUTURE_EXTEND_ACTION_DATE", event.data["KEY_FUTURE_EXTEND_ACTION_DATE"] as String?)
                    putString("KEY_FUTURE_BOOST_CREDIT", event.data["KEY_FUTURE_BOOST_CREDIT"].toString())

                }
                activity?.let { TransparentActivityLauncher.startTransparentActivity(it, bundle) }
            }
            // Credit sheet bundle built the same way, with the city taken from the cityId entry.
            item == "GET_CREDITS" -> {
                val bundle = Bundle().apply {
                    putString(
                        "key_id",
                        ReactNativeScreen.CREDIT_BTMSHEET.identifier
                    )
                    putString("CITY_ID", event.data["cityId"] as String?)
                    putString("KEY_BOOST_CREDIT_SPENT", event.data["KEY_BOOST_CREDIT_SPENT"].toString())
                    putString("KEY_RECALL_CREDIT_SPENT", event.data["KEY_RECALL_CREDIT_SPENT"].toString())
                    putString("KEY_RECALL_SUCCESS_COUNT", event.data["KEY_RECALL_SUCCESS_COUNT"].toString())
                    putString("KEY_PAST_EXTEND_DATE", event.data["KEY_PAST_EXTEND_DATE"] as String?)
                }
                activity?.let { TransparentActivityLauncher.startTransparentActivity(it, bundle) }
            }

            // A listing tuple's section id picks the action. LISTING_TUPLE opens manage listing.
            // REACTIVATE, BOOST, UPGRADE and EXTEND open manage options for the matching seller
            // listing with that label, and do nothing when no listing matches. DELETE starts
            // deletion. Each of these returns. Any other id falls through: without a position
            // manage listing opens, and with one the manage sheet does.
            item is ListingTuple -> {
                val position = event.data["KEY_POSITION"] as? Int
                val sectionId = event.data["KEY_SECTION_ID"] as? String
                val destination = sectionId

                when (destination) {
                    "LISTING_TUPLE" -> {
                        startActivity(viewModel.createManageListingIntent(item))
                        return
                    }

                    "REACTIVATE" -> {
                        // REACTIVATE and EXTEND first copy the tuple's pack criteria and BOS flag
                        // onto the stored listing.
                        viewModel.findSellerListing(item.propId)?.let { listing ->
                            listing.packCriteria = item.packCriteria
                            listing.isShowBos = item.isShowBos
                            ManageOptionsNavigator.openManageListing(
                                requireActivity(),
                                listing.toJsonString().orEmpty(),
                                "Reactivate",
                                "HP"
                            )
                        }
                        return
                    }

                    "BOOST" -> {
                        val propId = item.propId
                        viewModel.findSellerListing(propId)?.let { listing ->
                            ManageOptionsNavigator.openManageListing(
                                requireActivity(),
                                listing.toJsonString().orEmpty(),
                                "Boost",
                                "HP"
                            )
                        }
                        return
                    }

                    "UPGRADE" -> {
                        val propId = item.propId
                        viewModel.findSellerListing(propId)?.let { listing ->
                            ManageOptionsNavigator.openManageListing(
                                requireActivity(),
                                listing.toJsonString().orEmpty(),
                                "Upgrade",
                                "HP"
                            )
                        }
                        return
                    }

                    "DELETE" -> {
                        val intent = Intent(
                            requireActivity(),
                            ManageListingsDeleteListing::class.java
                        ).apply {
                            putExtra("KEY_COMING_FROM_NOTIFICATION", false)
                            putExtra("Prop_Id", item.propId)
                            putExtra("ListingType", item.listingCategory)
                            putExtra("prop_pref_", item.propMode)
                            putExtra("ListingPosition", 1)
                            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        }
                        // Started from the activity with request code 64, one of the codes
                        // onActivityResult handles as a preference refresh.
                        activity?.startActivityForResult(intent, 64)
                        AppUtils2.utils.overrideTransition(activity, "next")
                        return
                    }

                    "EXTEND" -> {
                        val propId = item.propId
                        viewModel.findSellerListing(propId)?.let { listing ->
                            listing.packCriteria = item.packCriteria
                            listing.isShowBos = item.isShowBos
                            ManageOptionsNavigator.openManageListing(
                                requireActivity(),
                                listing.toJsonString().orEmpty(),
                                "Extend",
                                "HP"
                            )
                        }
                        return
                    }
                }

                if (position == null) {
                    startActivity(viewModel.createManageListingIntent(item))
                } else {
                    ManageListingBottomSheet.newInstance(
                        item,
                        position,
                        viewModel.findSellerListing(item.propId),
                        "HP",
                    ).show(childFragmentManager, "_manage_listing_bottomsheet")
                }
            }

            item is SellerListingsUiModel -> {
                val intent = Intent(activityToAttached, ManageListings::class.java)
                startActivity(intent)
            }

            item is SellerListingsUiModel -> {
                val intent = Intent(activityToAttached, ManageListings::class.java)
                startActivity(intent)
            }

            // The sheet type is the section id, or empty when there is none.
            item is SellerBottomSheetData -> {
                val sectionId = event.data["KEY_SECTION_ID"] as? String
                SellerBottomSheet.newInstance(
                    item,
                    sheetType = sectionId.orEmpty(),
                    propId = event.data["KEY_PROP_ID"] as? String,
                ).show(childFragmentManager, "_contact_us_bottomsheet")
            }

            // Incomplete fields and property insights both fetch the listing for editing by its
            // prop id.
            item is IncompleteFieldItem -> {
                val verfiedListingEditor = VerifiedListingEditor(
                    activity = activityToAttached,
                    propId = item.propId
                )
                verfiedListingEditor.fetchListing()
            }

            item is PropertyInsightsUiModel -> {
                val verfiedListingEditor = VerifiedListingEditor(
                    activity = activityToAttached,
                    propId = item.propId
                )
                verfiedListingEditor.fetchListing()
            }

            item is ZoneSuggestionItem -> {
                item.redirectionParams?.let { redirectionParams ->
                    LocalityZoneHelper.launchReiFromFragment(
                        this,
                        redirectionParams,
                        "HP",
                    )
                }
            }

            // Opens the locality search screen from the raw params.
            item is RawLocalityListParams -> ReactNativeNavigator.openLocalitySrpFromFragment(this, item)

            // Tuples in the commercial list open search results. Locality-list tuples open price
            // trends for the city, with R mapped to RENTAL and S to RESALE. All other tuples open
            // a search through the locality helper.
            item is ProjectInvestmentItemUiModel -> {
                if (ProjectInvestmentItemUiModel.PROJECT_INVESTMENT_OPTIONS_COM_LIST.contains(item.tupleId)) {
                    val intent = Intent(getActivity(), SearchResultActivityRevampNp::class.java)
                    intent.putExtras(viewModel.buildSrpBundle(params = item.params))
                    startActivity(intent)
                } else if (ProjectInvestmentItemUiModel.LOCALITY_LIST_OPENING_TUPLES.contains(item.tupleId)) {
                    var preference = item.preference
                    if (item.preference == "R") {
                        preference = "RENTAL"
                    } else if (item.preference == "S") {
                        preference = "RESALE"
                    }
                    val launchOptions =bundleOf(Pair("key_id", ReactNativeScreen.PRICE_TRENDS.identifier)
                        , Pair("startRoute", "city_page"),
                        Pair("preference", preference),
                        Pair("cityId", item.cityId),
                        Pair("src_page","HP"))
                    // The highest-rental-yield tuple also asks for TOP_RENTAL_YIELD sorting.
                    if (item.tupleId == "HIGHEST_RENTAL_YIELD_LOCALITIES") {
                        launchOptions.putString("sortOrder", "TOP_RENTAL_YIELD")
                    }
                    val intent = Intent(getActivity(), RLPPRTActivity::class.java)
                    intent.putExtra("launchOptions", launchOptions)
                    startActivity(intent)
                } else {
                    LocalityZoneHelper.launchSrpFromFragment(this, item.params)
                }
            }
        }
    }

    private var materialTextView: MaterialTextView? = null
    /**
     * Voice sheet used by the city suggestion and search result handlers; while null they skip
     * their sheet updates.
     */
    private var voiceBottomSheet: VoiceSearchBottomSheet? = null
    /**
     * Opens post property for the selected listing; propMode S and any other mode pass opposite
     * pairs of flags.
     */
    @Subscribe
    fun onSellLeaseCardClick(ppfRequestEvent: PpfRequestEvent){
        val data = PPFActivityData(viewModel.getSelectedListing()?.propId,
            false,
            "",
            viewModel.getSelectedListing()?.resCom,
            null)
        if (viewModel.getSelectedListing()?.propMode == "S")
            AppUtils.openPostPropertyFlow(requireActivity(), data, false, true)
        else
            AppUtils.openPostPropertyFlow(requireActivity(), data, true, false)
    }

    /**
     * A null request means nothing is sent. Otherwise the request is processed, and the campaign
     * notifier gets the new state, which is the opposite of the event's current one: true becomes
     * false.
     */
    @Subscribe
    fun onShortlistClick(shortlistEvent: ProjectShortlistEvent){
        val req = viewModel.createShortlistRequest(shortlistEvent.isShortlisted,
            shortlistEvent.projectItem
        )
        if (req != null) {
            shortlistViewModel?.processShortlistRequest(req)
            PullCampaignNotifier.updateShortlist(context, req.id, !shortlistEvent.isShortlisted)
        }
    }

    /**
     * LOGIN_REQUIRED opens the login layer with SOURCE_SHORTLISTING, the same source
     * handleLoginResult matches to retry the shortlist. Any other status shows the shortlist
     * snackbar, whose callback runs showFeatureDiscovery.
     */
    override fun onShortlistTaskStatusChanges(
        status: Pair<ShortlistRequest, Boolean>,
        status1: ShortlistTaskStatus,
    ) {
       if (status1.getStatusCode() == ShortlistResultType.LOGIN_REQUIRED) {
           openNrvLayer("SOURCE_SHORTLISTING")

       }else{
           AppUtils.showShortlistSnackbar(activity,status.first,
               AppConstants.REQUEST_TIMEOUT_MILLIS
           ){
               showFeatureDiscovery()
           }
       }
    }

    /*
    * Stores the recognised speech text and passes it on to the view model
    * when this fragment is the one shown in the container.*/

    @Subscribe
    fun onSpeechEnd(speechEndEvent: SpeechEndEvent){
        // Acts only when this fragment is the one in fragmentContainer; with another fragment
        // there, or none, nothing changes.
        requireActivity().supportFragmentManager.findFragmentById(R.id.fragmentContainer).let {
            when(it){
                is PersonalizeHpFragment -> {
                    referrer = speechEndEvent.query
                    viewModel.updateLocation(speechEndEvent.query)
                }
            }
        }
    }

    /* Shows the selected city in the voice search sheet and resolves it
    together with the recognised text.*/
    @Subscribe
    fun onSuggestionCityClick(suggestionCityEvent: SuggestionCityEvent){
        // Needs the voice sheet. Its city list and view-more link are hidden, its container gets a
        // fixed 1100 px height, and the spoken text is joined to the city. Example: "two bhk" and
        // CityA give "two bhk, CityA", which is resolved with the city id. A null referrer gives
        // "null, CityA".
        voiceBottomSheet?.also {
            ViewExtensions.hide(it.requireView().findViewById<RecyclerView>(ViewIds.rv_city_list))
            (it.requireView().findViewById<ConstraintLayout>(ViewIds.constraintLayout)).layoutParams.height = 1100
            ViewExtensions.hide(it.requireView().findViewById<NNTextView>(ViewIds.tvViewMore))
            ViewExtensions.show(it.requireView().findViewById<TextView>(ViewIds.tvShowing))
            (it.requireView().findViewById<TextView>(ViewIds.tvListening)).text = "${referrer}, ${suggestionCityEvent.cityName}"
            viewModel.resolveSpokenLocation(
                "${referrer}, ${suggestionCityEvent.cityName}",
                suggestionCityEvent.cityId
            )
        }
    }

    /**
     * Same feature discovery launch as showFeatureDiscovery, using the base fragment's page
     * identifier, with the flag cleared before launch.
     */
    @Subscribe
    fun onToastHide(event: ToastHiddenEvent) {
        if (featureDiscoveryHelper.isFeatureDiscoveryPending()) {
            featureDiscoveryHelper.setFeatureDiscoveryPending(false)
            val bundle = bundleOf(
                "componentId" to "featureDiscovery",
                "key_id" to ReactNativeScreen.NRV.identifier,
                "source" to "HomePage",
                "isLoggedIn" to ValriLix.isUserLoggedIn()
            ).apply {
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

    /**
     * Opens the React manage-options screen on Upgrade with the upgrade-pack flag, but only when a
     * seller listing matches the prop id.
     */
    @Subscribe
    fun onUpgradePlatinumClick(event: UpgradePlatinumClickEvent) {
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
     * After the base logout handling, the chatbot is reset and the home page reloads.
     */
    override fun onUserLoggedOut() {
        super.onUserLoggedOut()
        chatBotManager?.resetChatBot()
        viewModel.reloadHomePage()
    }

    /**
     * Order matters here. The page identifier is set first, since tracking and clicks need it.
     * Observers are registered before loadInitialData, then setupViews wires the views and
     * refreshData asks the host for data.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        lastSectionId = requireActivity().intent.getStringExtra("PAGE_SECTION")

        // newInstance always stores this argument, so the cast relies on the fragment being
        // created through it. The page type is forced to PERSONALIZED and the type key is dropped
        // before the model is stored, in this fragment's own field and in the base fragment's.
        pageIdentifierModel =
            (arguments?.getSerializable("pageidentifier_model") as PageIdentifierModel)
                .apply {
                    customData[ListingParamKeys.getPageTypeKey()] = "PERSONALIZED"
                    customData.remove(ListingParamKeys.getTypeKey())
                }
        setPageIdentifierModel(pageIdentifierModel)

        // A missing or differently typed argument leaves userPreferences null.
        userPreferences = arguments?.getSerializable("BASE_COMBINATION_MODEL")
            as? UserPreferenceModel

        // Hides the chatbot while the NRV screen is open and shows it again once it closes; the
        // value is read from nrvOpened itself.
        nrvOpened.observe(viewLifecycleOwner) { t ->
            chatBotManager?.let {
                if (nrvOpened.value.isTrue()) {
                    it.hideChatBot(false)
                } else {
                    it.showChatBot()
                }

            }
        }

        // The function reference opens the chatbot page for direct taps, and the message callback
        // opens it only for the LETS_BEGIN button.
        chatBotManager = ChatBotManager
            .attach(
                requireView().findViewById<ChatbotButton>(ViewIds.chatbotButton), activityToAttached.window, lifecycle,
                ::openChatbotWebView
            ) { botUiModel, msgId ->
                if (msgId == KEY_MSG_BUTTON_ID_LETS_BEGIN) {
                    openChatbotWebView(botUiModel)
                }
            }


        // Same margin formula as onLayoutChanged: carousel height plus 200 when the keyboard
        // offset was last in effect, otherwise plus 10, with 20 dp more in MSE_VERSION.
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

        (requireView().findViewById<NNTextView>(ViewIds.postPropertyButton)).setTextColor(resources.getColor(R.color.P500))

        lottieAnimationView?.setAnimation("data.json")

        // Banners are ignored while the city check finds no usable city.
        viewModel
            .bannerLiveData
            .observe(
                viewLifecycleOwner
            ) { bannerDetail ->
                if (isCityMissing()) {
                    return@observe
                }

                bindTopBanner(bannerDetail)
            }

        viewModel
            .getPersonalizeLiveData()
            .observe(
                viewLifecycleOwner,
                getPersonalizeObserver()
            )

        viewModel
            .hasDataLiveData
            .observe(
                viewLifecycleOwner,
            ) {
                if (it) {
                    baseComponent?.finishLoading()
                } else {
                    baseComponent?.resetLoadingState()
                }
            }

        // Any emission shows the error bar; the emitted value is not read.
        viewModel
            .errorLiveData
            .observe(
                viewLifecycleOwner
            ) {
                showErrorView(true)
            }

        // A pair whose first value is true switches to no preference; otherwise the view model
        // switches to the pair's second value.
        viewModel
            .userPreferenceLiveData
            .observe(
                viewLifecycleOwner
            ) {
                if (it.first) {
                    viewModel
                        .switchPreference(null)
                } else {
                    viewModel.switchPreference(it.second)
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

        // Login updates. A non-null user id from take() clears the in-progress flag. A non-empty
        // id refreshes user data and fetches data; if a teal click is pending, it first shows the
        // widget, clears the flag, stops chatbot auto-open and calls makeApiAuthCall. An empty id
        // redraws the list, removes the seller section and stops host loading. The tags row then
        // shows unless the city is missing.
        viewModel
            .getLoginLiveData()
            .observe(
                viewLifecycleOwner
            ) { v ->
                v?.take()?.let { userId ->
                    setLoginInProgress(false)

                    if (userId.isNotEmpty()) {
                        viewModel
                            .refreshUserData()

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

                            makeApiAuthCall()
                        }
                        viewModel
                            .fetchData()
                    } else {
                        personalizeAdapter?.notifyDataSetChanged()

                        viewModel
                            .removeSellerSection()

                        notifyHostLoading(
                            false
                        )
                    }

                    if (isCityMissing().isNullOrFalse()) {
                        // With a usable city, the permission state is passed on as enabled.
                        forwardPermissionState(
                            true
                        )
                        ViewExtensions.show(requireView().findViewById<FrameLayout>(ViewIds.reactTagsAndChip))
                    } else {
                        ViewExtensions.hide(requireView().findViewById<FrameLayout>(ViewIds.reactTagsAndChip))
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
                playCountAnimation(it)
            }

        // Campaign and web view responses always open their sheets. Resolved locations and voice
        // search results are used only while the fragment tagged HP is added and visible.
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
                        showCampaignBottomSheet(response)
                    }
                    is WebViewData -> {
                        showWebViewBottomSheet(response)
                    }

                    is EntityResolved -> {
                        if (fragment?.isAdded.isTrue() && fragment?.isVisible.isTrue()) {
                            updateDymLocations(response)
                        }
                    }
                    is SearchResultModel -> if(fragment?.isAdded.isTrue() && fragment?.isVisible.isTrue()){
                        // The shared searchRequest is updated from the result, and without params
                        // the bundle falls back to R and S. The voice sheet closes, the spoken
                        // text is tracked as VOICE_SHOWING_RESULT, and the search results open.
                        val params = response.getSearchResultParams()

                        searchRequest
                            .updateSearchRequestFromSearchParams(params)


                        val extras = Bundle().also {
                            it.putSerializable("KEY_INTENT_REQUEST", searchRequest)
                            if (params != null) {
                                it.putString("KEY_INTENT_RES_COM", params.resCom)
                                it.putString("KEY_INTENT_PREFERENCE", params.preference)
                            } else {
                                it.putString("KEY_INTENT_RES_COM", "R")
                                it.putString("KEY_INTENT_PREFERENCE", "S")
                            }
                        }

                        voiceBottomSheet?.dismiss()

                        AppUtils
                            .trackEvent(
                            PageIdentifierModel(pageIdentifierModel).apply {
                                sectionName = SectionType.VOICE_SHOWING_RESULT.name
                                customData["text"] = referrer
                            }, "SECTION_VIEW", VoiceSearchBottomSheet::class.java.simpleName
                        )

                        SRPActivity.launch(requireActivity(),extras)
                    }
                }
            }

        // Non-null chatbot data is passed on to the host.
        viewModel.chatBotLiveData.observe(viewLifecycleOwner) {
            it?.let { data -> dataSource?.onChatBotVisibilityChanged(data) }
        }

        // Created only after the observers are registered; both feature discovery fields point at
        // this one fragment-scoped instance.
        featureDiscoveryHelper = ViewModelProvider(this)[FeatureDiscoveryViewModel::class.java]
        featureDiscoveryViewModel = featureDiscoveryHelper
        viewModel.loadInitialData()
        setupViews()
        refreshData()
        // A base combination passed in the arguments is tracked as an ADD on HP.
        userPreferences?.let {
            BaseCombinationUtil.trackCombination(
                it, viewModel.getCombinationName(it), "HP", "ADD"
            )
        }

        mountTagsAndChips()
        if (hasBanner().not()) {
            ViewExtensions.show(requireView().findViewById<FrameLayout>(ViewIds.reactTagsAndChip))
        } else {
            ViewExtensions.hide(requireView().findViewById<FrameLayout>(ViewIds.reactTagsAndChip))
        }

        // Here the sticky-bottom view is mounted only when onboarding is on.
        if (HomePageUtils.isOnBoardingEnabled())
            mountStickyBottom()
    }

    /**
     * Opens the responses screen for the listing with its filter id.
     */
    @Subscribe
    fun onViewResponseClick(event: ResponseClickEvent) {
        Intent(
            activity,
            ViewResponsesActivity::class.java
        ).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            putExtra("PROPID", event.propId)
            putExtra("LP", "LP")
            putExtra("ID_FILTER", event.filterId)
        }.let(::startActivity)
    }

    /**
     * Consumed events are skipped, and the event is marked consumed after the launch so other
     * subscribers leave it alone.
     */
    @Subscribe
    fun onWebinarTupleClick(
        event: WebinarClickEvent,
    ) {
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
                    event.webinar
                )
            }
        )
        event.isConsumed = true


    }

    /**
     * Clears the home page cache and sends the banner click; no sheet is opened here.
     */
    @Subscribe
    fun openCampaignBottomSheet(event: CampaignSheetEvent) {
        viewModel.clearHomePageCache()
        trackPaytmBannerClick()
    }




    /**
     * Wraps the viewModels delegate, so getViewModel and viewModel return the same instance.
     */
    private val viewModelLazy = lazy {
        viewModel
    }
    private var responseLiveData: MutableLiveData<Pair<DataRequest, ApiBaseResponse>> = MutableLiveData()
    private var errorLiveData: MutableLiveData<Pair<DataRequest, VolleyError>> = MutableLiveData()
    @JvmName("personalizeViewModel")
    private fun getViewModel(): PersonalizeViewModel = viewModelLazy.value
    /**
     * Gives other classes in the module the same view model instance.
     */
    internal fun viewModelOf(): PersonalizeViewModel = getViewModel()

    private fun getPersonalizeObserver(): Observer<PersonalizeHPUiModel> = observerLazy.value

    /**
     * Builds the teal sheet from the event's texts, items, image and button, and shows it through
     * a new child transaction.
     */
    @Subscribe
    fun openTealBottomsheet(bottomSheetEvent: DefaultHpTealEvent) {
        val bottomSheet = TealBottomSheetFragment.create(
            bottomSheetEvent.heading, bottomSheetEvent.subHeading, bottomSheetEvent.bottomSheetItem, bottomSheetEvent.imageUrl, bottomSheetEvent.buttonText, bottomSheetEvent.caption
        )
        bottomSheet.show(childFragmentManager.beginTransaction(), "teal_bottomsheet")
    }

    @Subscribe
    fun openVerifiedBottomSheet(verifiedSheet: VerifiedBottomSheetEvent) {
        val bs = VerifiedBottomSheet.create()
        bs.show(childFragmentManager,"")
    }

    /**
     * Dismisses the permission sheet, if there is one, before opening settings.
     */
    @Subscribe
    fun opnSettingsPage(values: SettingsOpenEvent?) {
        bottomSheet?.dismiss()
        ActivityNavigator.startSettingsActivity(requireActivity())
    }

    /**
     * Tracks the properties click, using an empty name for a null section, and opens SRPActivity
     * only when the item has search params.
     */
    @Subscribe
    fun propertyClick(event: LocalityPageEvent) {
        val itemUiModel = event.data["KEY_DATA"] as LocalityItemUiModel
        val sectionId = event.data["KEY_SECTION_ID"] as String?
        trackPropertiesClick(sectionId.orEmpty())
        if (!itemUiModel.srpParams.isNullOrEmpty()) {
            val bundleParams = getViewModel().getParams(sectionId, itemUiModel.srpParams)
            (activity as? Activity)?.let {
                SRPActivity.launch(it, bundleParams, Intent.FLAG_ACTIVITY_CLEAR_TOP,
                    "HP_PROP_PAGE_TYPE", "SEARCH_RESULT_PAGE")
            }
        }
    }

    /**
     * Removes the first APP_RATING_NUDGE item from the current model and pushes the model to the
     * adapter; without a nudge the list stays as it is.
     */
    @Subscribe
    fun removeAppRatingNudgeEvent(value: RemoveRatingNudgeEvent) {
        getViewModel().getPersonalizeLiveData().value?.let { uiModel ->
            val nudge = uiModel.list.firstOrNull { it.id == "APP_RATING_NUDGE" }
            uiModel.list = LocalityZoneHelper.updateList(uiModel.list, uiModel.list - listOfNotNull(nudge))
            this.personalizeAdapter?.updateModel(uiModel)
        }
    }

    /**
     * Scrolls to the first adapter item with the section id. An unknown id (index -1), a null id
     * or a missing adapter leaves the list alone.
     */
    @Subscribe
    fun scrollToSection(value: ScrollToSectionEvent) {
        val currentId = value.sectionId
        currentId?.let { id ->
            personalizeAdapter?.items?.indexOfFirst { id == it.id }?.let { scrollPosition ->
                if (scrollPosition >= 0) {
                    val recyclerView = requireView().findViewById<RecyclerView>(R.id.rvPersonalizeHP)
                    recyclerView.smoothScrollTo(scrollPosition)
                }
            }
        }
    }

    /**
     * Shows the desktop edit-block sheet only when asked, but marks the event consumed in both
     * cases so later subscribers skip it.
     */
    @Subscribe
    fun showEditBlockBottomSheet(editBlockEvent: DesktopEditBlockEvent) {
        if (editBlockEvent.isConsumed) return
        if (editBlockEvent.isShow) {
            Bundle().apply {
                putString("intent_data", "PPF_DESKTOP_EDIT_BLOCK")
                putString(
                    "EDITABLE_ERROR_MESSAGE",
                    editBlockEvent.errorMsg
                )
            }.also { bundle ->
                PpfBlockBottomSheet.newInstance(bundle).show(
                    requireFragmentManager(),
                    "PPF_DESKTOP_EDIT_BLOCK"
                )
            }
        }
        editBlockEvent.isConsumed = true
    }

    /**
     * Starts the teal flow: the clicked flag is set and a new login helper is built with
     * apiListener. A logged-in user, or one with query data, gets an OTP. Anyone else goes to
     * login with target 10, and the login observer later calls makeApiAuthCall because the flag is
     * still set.
     */
    @Subscribe
    fun tealLogin(value: HpClickEvent) {
        this.getViewModel().setTealWidgetClicked(true)
        loginHelper = OtpPresenter(requireActivity(), apiListener)
        if (ValriLix.isUserLoggedIn() || ValriLix.getQueryUserData().isNotEmpty()) {
            loginHelper.sendOtp()
        } else {
            val bundle = Bundle().apply {
                putInt("TargetActivity", 10)
                putString("LOGIN_FOR_MODULE", "MAND_LOGIN_HOME_PAGE")
                putBoolean("isToVerify", false)
                putString("CS_TRACKING_REFERRER", "BUY_OUR_SERVICES")
            }
            ActivityNavigator.startLogin(activity, bundle)
        }
    }

    /**
     * Tracks the view-all tap, then opens locality insights for the city, with R mapped to RENTAL,
     * S to RESALE and any other preference passed as it is.
     */
    @Subscribe
    fun viewAllPopularLocalitiesClick(value: PopularLocalitiesEvent) {
        trackViewAllLocalities()
            val cityId = value.data["cityId"] as String?
            val preference = value.data["preference"] as String?
            val rlpType = if (preference == "R") "RENTAL" else {
                if (preference == "S") "RESALE" else preference
            }
            val launchOptions = bundleOf(
                "key_id" to ReactNativeScreen.LOCALITY_INSIGHTS.identifier,
                "startRoute" to "city_page",
                "preference" to rlpType,
                "cityId" to cityId,
                "src_page" to "HP"
            )
            val intent = Intent(activity, RLPLIActivity::class.java)
            intent.putExtra("launchOptions", launchOptions)
            startActivity(intent)
    }

    /**
     * When the list can still scroll up, it scrolls to the top; when it is already at the top, the
     * activity finishes.
     */
    override fun refreshHomeData() {
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.rvPersonalizeHP)
        if (recyclerView.canScrollVertically(-1)) {
            scrollToTop()
        } else {
            activity?.finish()
        }
    }

    // True when the city check applies and the active preference has no usable city.
    internal fun isCityMissing(): Boolean {
        // Applies only with the city check on, where a null city or INVALID counts as missing.
        // Example: city INVALID gives true, a city id gives false, and the check switched off
        // gives false.
        if (HomePageUtils.isCityCheckEnabled()) {
            if (getViewModel().activePreference?.city != null) {
                if (getViewModel().activePreference?.city != "INVALID") {
                    return false
                }
            }
            return true
        }
        return false
    }

    /**
     * The count animation writes into this badge view.
     */
    fun getHeaderText(): MaterialTextView? = badgeText
    fun getUserPreferences() = getViewModel().getUserPreferences()

    /**
     * Every call first lets the view model drop a seller section that stands alone, then shows or
     * hides the chatbot to match the loading state.
     */
    override fun setLoadingVisible(visible: Boolean) {
        getViewModel().removeSellerSectionIfOnly()
        if (visible) {
            chatBotManager?.showChatBot()
        } else {
            chatBotManager?.hideChatBot(false)
        }
    }

    /**
     * Compares in lower case with Locale.ROOT, so the device language cannot change the result.
     * SELLER gives true, and a null preference gives false.
     */
    fun isSellerPreference(): Boolean {
        val preference = getViewModel().getSelectedPreference()?.preference?.lowercase(Locale.ROOT)
        return preference == "seller"
    }

    fun getSellerListing(sectionId: String?) = getViewModel().findSellerListing(sectionId)

    /** The owner (seller) page is showing when the selected preference is the seller one. */
    fun isCheckOwnerSrpPage(): Boolean = isSellerPreference()

    override fun loadPreferenceBasedContent(preference: UserPreferenceModel) {
        getViewModel().loadPreferenceContent(preference)
    }

    override fun onIndexSelected(index: Int) {
        getViewModel().onCardVisible(index)
    }

    /**
     * Same verified sheet as the VerifiedBottomSheetEvent handler, opened for
     * OpenVerifiedSheetEvent.
     */
    @Subscribe
    fun openVerifiedBottomSheet(event: OpenVerifiedSheetEvent) {
        val bs = VerifiedBottomSheet.create()
        bs.show(childFragmentManager,"")
    }

    override fun buildBottomSheetData(event: BaseCombinationBottomSheetEvent): BottomSheetUiData.PageData2 {
        return getViewModel().buildCombinationSheet(event)
    }

    @Subscribe
    fun EOIManagerEventClick(value : EoiManagerClickEvent){
        getViewModel()
        // Reaching this handler always raises a NullPointerException.
        throw NullPointerException()
    }

    @Subscribe
    fun closePermissionSheet(event: PermissionDenyEvent) {
        bottomSheet?.dismiss()
    }

    /**
     * Asks the view model for web view data for the link; the response observer shows WebViewData
     * results in a sheet.
     */
    @Subscribe
    fun fetchWebviewData(event: LinkClickEvent) {
        getViewModel().fetchWebViewData(event.link)
    }

    override fun getCurrentPageIdentifier(): PageIdentifierModel {
        return getViewModel().getPageIdentifier()
    }

    /**
     * Uses the root view for render timing; with no view the root passed is null.
     */
    protected override fun getFragPerformanceData(): PerformanceData {
        return PerformanceData(false, view?.findViewById<CoordinatorLayout>(R.id.personalizeHpRootView))
    }
    protected fun getFPSPerformanceData(): FPSPerformanceData? {
        return FPSPerformanceData(false, "HP", entityType = "PERSONALIZED")
    }
    override fun onAllShortlistPropProjChanges(value: List<ProModel>) {}
    /**
     * A tap outside the sheet just dismisses it.
     */
    override fun onOutsideBottomSheetClick(data: BottomSheetUiData.BaseData, bottomSheetBaseFragment: BottomSheetBaseFragment) {
        bottomSheetBaseFragment.dismiss()
    }

    override fun onShortlistCsTracking(data: TrackingModel2) {
        CsTrackingUtils.sendEvent(data, PersonalizeHpFragment::class.java.simpleName)
    }

    /**
     * Delivered on the main thread because the auth call that follows may touch UI state. Only a
     * teal card's tap sets up the login helper the auth call reads; before one, there is nothing to do.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVerificationCompleteNewEoi(event: VerifiedMobileNumberEvent?) {
        if (::loginHelper.isInitialized) makeApiAuthCall()
    }

    @Subscribe
    fun onVerificationOptionChosen(event: VerificationOptionEvent) {
        SelfVerificationBottomSheet
        // Reaching this handler always raises a NullPointerException.
        throw NullPointerException()
    }

    /**
     * Passes the mounted React view to the view model, which onDestroyView asks to unmount React
     * views.
     */
    @Subscribe
    fun reactViewHolderMounted(value:ReactViewHolderMountedEvent){
        getViewModel().addReactView(value.view)
    }

    /**
     * EventBus delivers this on the posting thread by default, so the refresh is moved to the UI
     * thread.
     */
    @Subscribe
    fun refreshHomepage(event: RefreshHomepageEvent) {
        UiThreadUtil.runOnUiThread {
            this.getViewModel().refreshData()
        }
    }

}
