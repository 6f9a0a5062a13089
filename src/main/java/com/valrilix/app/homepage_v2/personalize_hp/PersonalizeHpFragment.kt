package com.valrilix.app.homepage_v2.personalize_hp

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
import com.valrilix.app.reactnative.ReactNativeScreen
import com.valrilix.app.reactnative.ReactRootView
import com.valrilix.app.shortlist.mvvm.ShortlistListener
import com.valrilix.app.shortlist.mvvm.ShortlistObserver
import com.valrilix.app.shortlist.mvvm.ShortlistViewModel
import com.valrilix.app.utils.AppLog
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.AppUtils2
import com.valrilix.app.utils.AuthNavigationUtils
import ReactApp.android._99acres.src.main.java.com.valrilix.app.NNRNManager.ReactNativeLauncher

/**
 * Home page variant for the personalized layout. It mounts React Native views for tags and chips
 * and for the sticky bottom bar, and it handles responses from the teal widget API.
 */
class PersonalizeHpFragment : BaseHomePageFragment(), PersonalizeHpContract.HomeItemListener, ShortlistListener {

    private var lottieAnimationView: LottieAnimationView? = null
    private var badgeText: MaterialTextView? = null
    private var referrer: String? = null
    private var chatBotManager: ChatBotManager? = null
    private var isClose = false
    private var isInitialized = false
    private var bottomSheet: PermissionBottomSheet? = null
    private var dataSource: HomeStateListener? = null
    private var baseComponent: BaseComponent? = null
    private var homeActionHandler: HomeCallbacks? = null
    private lateinit var loginHelper: OtpPresenter
    private var personalizeAdapter: PersonalizeHpAdapter? = null
    private lateinit var contentView: VoiceSearchBottomSheet
    private var shortlistViewModel: ShortlistViewModel? = null
    private var shortlistObserver: ShortlistObserver? = null
    private var delegate: PersonalizeHpDelegate? = null
    private lateinit var featureDiscovery: FeatureDiscoveryViewModel
    private var userPreferences: UserPreferenceModel? = null
    var tealApiResponse: TealApiResponseModel? = null
    private var lastSectionId: String? = null
    private var isRefreshing = false
    private var isTagsMounted = false

    private val screenName = "HOMEPAGE"
    private var theme: HomePageTheme = HomePageTheme.DARK
    private val dataManager: ApiManager = ApiManager
    var responseData: MutableLiveData<Pair<DataRequest, ApiBaseResponse>> =
        MutableLiveData<Pair<DataRequest, ApiBaseResponse>>()
        private set
    var errorResponse: MutableLiveData<Pair<DataRequest, VolleyError>> =
        MutableLiveData<Pair<DataRequest, VolleyError>>()
        private set
    private var searchRequest = SearchRequest()

    private val apiListener = object : DataFetchListener {
        override fun onDataFetched(dataRequest: DataRequest, response: ApiBaseResponse) {
            responseData.value = Pair(dataRequest, response)
            // The cast fails with a ClassCastException if this listener is ever given a response
            // of another type. Only teal requests are expected to be routed here.
            tealApiResponse = response as TealApiResponseModel
            // An unverified user gets the OTP sheet and a user who is not logged in gets the login
            // screen. Any other error code falls through to the token check below.
            if (tealApiResponse?.errorCode.isSameAs("UNVERIFIED_USER")) {
                viewModel.setTealWidgetClicked(false)
                val bundle = Bundle()
                bundle.putInt("KEY_EOI_TYPE", 6)
                bundle.putString("otpLayerSource", "MAND_TEAL")
                bundle.putString(
                    "KEY_EOI_V2_KNOwLARITY_NUMBER",
                    loginHelper.knowlarityResult
                )
                AuthNavigationUtils.showOtpBottomSheet(activity, bundle)
            } else if (tealApiResponse?.errorCode.isSameAs("NO_LOGGEDIN_USER")) {
                val bundle = Bundle()
                bundle.putInt("TargetActivity", 7)
                bundle.putString("LOGIN_FOR_MODULE", "MAND_LOGIN_HOME_PAGE")
                bundle.putBoolean("isToVerify", false)
                bundle.putString("CS_TRACKING_REFERRER", "BUY_OUR_SERVICES")
                AuthNavigationUtils.startLogin(activity, bundle)
            }
            // This check runs even after one of the auth branches above. A response that carries
            // both an error code and a token opens the web view as well.
            if (!tealApiResponse?.token.isNullOrEmpty()) {
                // The clicked flag is reset before navigating, so returning to the home page does
                // not act on the earlier tap again.
                viewModel.setTealWidgetClicked(false)
                val intent = Intent(attachedActivity, GenericWebViewActivity::class.java)
                intent.putExtra("webViewTitle", "Return to home")
                intent.putExtra(
                    "WEBVIEW_URL",
                    "https://teal.example/?token=" + tealApiResponse?.token
                )
                startActivity(intent)
            }
        }

        override fun onDataFetchedError(dataRequest: DataRequest, error: VolleyError) {
            // Errors are only published to errorResponse. The UI is not reset here, and the teal
            // clicked flag stays set.
            errorResponse.value = Pair(dataRequest, error)
        }
    }

    /**
     * This is the fallback identifier used when the arguments hold none. It forces the
     * PERSONALIZED variant and clears any sub-variant.
     */
    private val homePageIdentifier = PageIdentifierModel("HP").apply {
        customData[ListingParamKeys.pageVariantKey] = "PERSONALIZED"
        customData.remove(ListingParamKeys.pageSubVariantKey)
    }

    /**
     * The factory reads the arguments, so the view model must not be created before the arguments
     * are set by newInstance.
     */
    private val viewModel: PersonalizeViewModel by viewModels(
        factoryProducer = {
            PersonalizeViewModelFactory(
                ValriLix.getInstance(),
                pageIdentifierFromArguments ?: homePageIdentifier
            )
        })

    /**
     * This observer is lazy so the same instance is reused, which lets it be removed or re-added
     * without creating duplicates.
     */
    private val observer: Observer<PersonalizeHPUiModel> by lazy {
        Observer<PersonalizeHPUiModel> { value ->
            if (activity?.isDestroyed == false && value != null) {
                userPreferences = viewModel.activePreference
                // The shimmer step is guarded by isAdded because showShimmerPlaceholder calls
                // requireView(), which throws when the fragment is detached.
                if (isAdded) {
                    showShimmerPlaceholder()
                }
                value.resolvedLocation?.let { updateDymLocations(it) }
                // The tags view is mounted on the first emission. Later emissions only push new
                // props to it.
                mountTagsAndChips()
                mountStickyBottom()
            }
        }
    }

    companion object {
        /**
         * The user preference may be null. It is still written under its key, so readers must
         * accept a null value.
         */
        fun newInstance(
            pageIdentifierModel: PageIdentifierModel,
            userPreferenceModel: UserPreferenceModel? = null
        ): PersonalizeHpFragment {
            return PersonalizeHpFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("pageidentifier_model", pageIdentifierModel)
                    putSerializable("BASE_COMBINATION_MODEL", userPreferenceModel)
                }
            }
        }
    }

    private fun onTopBannerClick(data: RecommendationParentModel, url: String, view: View) {

        val model = HomePageUtils.trackAndReturn(
            "TOP_BANNER",
            "FINAL",
            "CLICK",
            pageIdentifierModel
        )
        // The banner's current entity is copied into selectedProperties before tracking, so the
        // click event records what was shown.
        data.selectedProperties = data.getEntity()
        val payload = CsPayload().apply { banner = data }
        model.payload = payload
        CsTrackingUtils.sendEvent(model, this@PersonalizeHpFragment.activity?.javaClass?.simpleName)
        onBannerClick(BannerClickEvent(url))
    }

    private fun showShimmerPlaceholder() {
        // Once a real banner exists, the shimmer is not shown again, so the loaded image is not
        // replaced on a refresh.
        if (hasBanner()) {
            return
        }
        requireView().findViewById<AppCompatImageView>(ViewIds.projectImageShimmerPersonalize).visibility =
            View.VISIBLE
        requireView().findViewById<AppCompatImageView>(ViewIds.projectImage).visibility = View.GONE
    }

    private fun mountTagsAndChips() {
        val payload = bundleOf(
            "key_id" to ReactNativeScreen.TAGS_AND_CHIPS.identifier,
            "pageName" to "HP",
        )
        AppLog.logStdout("mount toolbar")
        // A React root can only be mounted once. Any later call updates its app properties
        // instead.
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

    private fun updateDymLocations(resolvedLocation: EntityResolved) {
        val nearMeSearch = resolvedLocation.nearMeSearch
        // With no near-me search and no suggested locations, the sheet is reset. A near-me search
        // leaves the sheet untouched.
        if (!nearMeSearch && resolvedLocation.getDymLocation() == null) {
            contentView.resetViews()
            contentView.view?.findViewById<TextView>(ViewIds.tvShowing)?.hide()
        } else if (!nearMeSearch) {
            // This cast assumes getDymLocation returns an ArrayList, and it throws if another List
            // type is returned.
            contentView.showCityList(resolvedLocation.getDymLocation() as ArrayList<*>)
            contentView.view?.findViewById<TextView>(ViewIds.tvShowing)?.hide()
        }
    }

    /**
     * The order prop comes from HomePageUtils.randomIndex, and the city prop is the active
     * preference city, which may be null.
     */
    private fun mountStickyBottom() {
        val payload = bundleOf(
            "key_id" to ReactNativeScreen.STICKY_BOTTOM.identifier,
            "order" to HomePageUtils.randomIndex,
            "cityId" to viewModel.activePreference?.city
        )

        // Despite its name, isRefreshing only marks that the sticky bottom view has already been
        // mounted. The first call mounts it and later calls update its props.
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

    private fun refreshData() {
        (requireActivity() as? HomePageActivity)?.run {
            getData(
                ignoreProductSearchResponse = false
            )
        }
    }

    /**
     * isCollapsed true means the app bar is collapsed. That mode shows the logo and notification
     * icon and styles the search bar as a floating card. The false mode switches to the
     * toolbar-inline style.
     */
    private fun applySearchBarMode(isCollapsed: Boolean) {

        requireView().findViewById<AppCompatImageView>(ViewIds.projectImage).setVisible(isCollapsed)
        // The shimmer is always hidden here, whichever mode is applied.
        requireView().findViewById<AppCompatImageView>(ViewIds.projectImageShimmerPersonalize)
            .setVisible(false)
        requireView().findViewById<NNRelativeLayout>(ViewIds.notificationIcon).setVisible(isCollapsed)

        if (isCollapsed) {
            val searchButton: NNTextView = requireView().findViewById(ViewIds.searchButton)

            searchButton.gravity = Gravity.LEFT

            searchButton.setCompoundDrawablesWithIntrinsicBounds(
                null, null, AppUtils.getPreferenceString(
                    ValriLix.getInstance(), "KEY_SEARCH_FORM_ITEM_CONFIG"
                ).let {
                    // The MSE_VERSION preference switches the search icon and the layout branch
                    // below. Any other value, including null, uses the default style.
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
                requireView().findViewById<CollapsingToolbarLayout>(ViewIds.collapsingToolbar)
                    .setContentScrimColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.transparent
                        )
                    )

                // These layout params are mutated and then assigned back, because changing the
                // fields alone does not trigger a relayout.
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

                // The cast assumes the search button's parent is a FrameLayout. The margin end is
                // reset to 0 here, against the 40dp set in the expanded default branch.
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


                // Only one of the two bell icons is visible at a time. Collapsed mode shows
                // notificationBellIcon, and the default expanded mode shows notificationBellIcon2.
                requireView().findViewById<View>(ViewIds.notificationBellIcon2).visibility =
                    View.GONE
                requireView().findViewById<View>(ViewIds.notificationBellIcon).visibility =
                    View.VISIBLE

            }
        } else {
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
            // This is a RelativeLayout cast on the card's params. The changes are applied once,
            // when the params are assigned back at the end of this branch.
            val params = card.layoutParams as RelativeLayout.LayoutParams

            val preference = AppUtils
                .getPreferenceString(ValriLix.getInstance(), "KEY_SEARCH_FORM_ITEM_CONFIG")
            if (preference == "MSE_VERSION") {
                applyToolbarSearchStyle()
                requireView().findViewById<NNRelativeLayout>(ViewIds.notificationIcon).visibility =
                    View.VISIBLE

                requireView().findViewById<LottieAnimationView>(ViewIds.lottie_animation).setImageResource(R.drawable.ic_notifications_24px_n500)

                val notificationBell: View =
                    requireView().findViewById(ViewIds.notificationBellIcon)
                val bellParams = notificationBell.layoutParams
                // The margin is applied only if the bell sits in a ConstraintLayout. Other parent
                // types are left unchanged.
                if (bellParams is ConstraintLayout.LayoutParams) {
                    bellParams.topMargin = AppUtils2.dpToPixelsCtx(notificationBell.context, 2)
                }
                // In toolbar-inline mode the card is inset by 58dp at the start and 50dp at the
                // end, which leaves room for the hamburger and the bell.
                params.marginStart = AppUtils2.dpToPixelsCtx(context, 58)
                params.marginEnd = AppUtils2.dpToPixelsCtx(context, 50)
                params.topMargin =
                    requireContext().resources.getDimensionPixelSize(R.dimen.small)
                params.bottomMargin = AppUtils2.dpToPixelsCtx(context, 7)

            } else {
                requireView().findViewById<CollapsingToolbarLayout>(ViewIds.collapsingToolbar)
                    .setContentScrimColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.white
                        )
                    )
                requireView().findViewById<NNTextView>(ViewIds.searchButton)
                    .setHeight(AppUtils2.dpToPixelsCtx(context, 48))
                // Elevation and translationZ are both zeroed so no shadow remains while the search
                // sits flat in the expanded toolbar.
                requireView().findViewById<CardView>(ViewIds.searchButtonRoot).cardElevation = 0f
                requireView().findViewById<CardView>(ViewIds.searchButtonRoot).translationZ =
                    0f
                requireView().findViewById<NNTextView>(ViewIds.searchButton).gravity = Gravity.CENTER
                params.marginStart = AppUtils2.dpToPixelsCtx(context, 12)
                params.marginEnd = AppUtils2.dpToPixelsCtx(context, 12)
                params.topMargin =
                    requireContext().resources.getDimensionPixelSize(R.dimen.small_medium_even)

                val paramsa = requireView().findViewById<NNTextView>(ViewIds.searchButton).layoutParams as FrameLayout.LayoutParams
                // The 40dp end margin keeps the text clear of the bell shown on the right in this
                // mode.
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
                // The activity card is shown only in the expanded, non-MSE layout.
                showYourActivityCard()
            }

            card.layoutParams = params
        }
    }
}
