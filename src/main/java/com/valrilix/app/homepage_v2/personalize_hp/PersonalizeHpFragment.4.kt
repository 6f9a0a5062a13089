package com.valrilix.app.homepage_v2.personalize_hp

import android.animation.Animator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.facebook.react.bridge.Arguments
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.google.android.material.appbar.AppBarLayout
import com.valrilix.app.HomePage.HomeCallbacks
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.chatbot.ChatBotManager
import com.valrilix.app.clickstream.CsTrackingUtils
import com.valrilix.app.clickstream.model.CsPayload
import com.valrilix.app.clickstreamsdk.custom_view.NNLinearLayout
import com.valrilix.app.constants.AppConstants
import com.valrilix.app.constants.ListingParamKeys
import com.valrilix.app.extensions.StringExtensions
import com.valrilix.app.extensions.isNullOrFalse
import com.valrilix.app.homepage_v2.BaseHomePageFragment
import com.valrilix.app.homepage_v2.FeatureDiscoveryViewModel
import com.valrilix.app.homepage_v2.HomePageTheme
import com.valrilix.app.homepage_v2.default_hp.DefaultHpFragment
import com.valrilix.app.homepage_v2.default_hp.HomePageType
import com.valrilix.app.homepage_v2.default_hp.event.CoworkingItemClickEvent
import com.valrilix.app.homepage_v2.default_hp.event.InsightsClickEvent
import com.valrilix.app.homepage_v2.models.BannerDetail
import com.valrilix.app.homepage_v2.models.HpBaseUiModel
import com.valrilix.app.homepage_v2.models.LocalityItemUiModel
import com.valrilix.app.homepage_v2.models.TealApiResponseModel
import com.valrilix.app.homepage_v2.personalize_hp.adapter.PersonalizeHpAdapter
import com.valrilix.app.homepage_v2.utils.HomePageUtils
import com.valrilix.app.login_register_flow.datamodels.TrueCallerLoginInputDataModel
import com.valrilix.app.model.PageIdentifierModel
import com.valrilix.app.model.UserPreferenceModel
import com.valrilix.app.nnBase.BaseComponent
import com.valrilix.app.reactnative.ReactNativeScreen
import com.valrilix.app.reactnative.activities.TransparentActivityLauncher
import com.valrilix.app.rei.localityzone.LocalityZoneHelper
import com.valrilix.app.shortlist.mvvm.ShortlistListener
import com.valrilix.app.shortlist.mvvm.ShortlistViewModel
import com.valrilix.app.suggestion.view.SuggestionDetailActivity
import com.valrilix.app.utils.AppLog
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.ViewAnimationHelper
import org.greenrobot.eventbus.Subscribe

// This file shows part 4 of 8 of the PersonalizeHpFragment class; the other parts are in other files.
// This part holds the fragment's banner, card, scrolling, login-result and click-tracking code.
// Members used here that are declared in the other parts:
// PersonalizeHpFragment()
// onTopBannerClick(fragment: PersonalizeHpFragment, bannerSection, landingUrl: String, view: View)
// loadProjectImage(url: String?)
// hasBanner(): Boolean
// getViewModel(): PersonalizeViewModel
// getHeaderText(): MaterialTextView?
class PersonalizeHpFragment : BaseHomePageFragment(),
    PersonalizeHpScrollListener.HomeItemListener, ShortlistListener {

    private var personalizeAdapter: PersonalizeHpAdapter? = null
    private var shortlistViewModel: ShortlistViewModel? = null
    private lateinit var featureDiscoveryViewModel: FeatureDiscoveryViewModel

    private var tealApiResponse: TealApiResponseModel? = null
    private var theme: HomePageTheme? = null
    private var lottieAnimationView: LottieAnimationView? = null
    private var chatBotManager: ChatBotManager? = null
    private var isLoaded = false
    private lateinit var homeActionHandler: HomeCallbacks
    private val homePageIdentifier: PageIdentifierModel

    companion object Factory {
        fun newInstance(
            pageIdentifierModel: PageIdentifierModel?,
            baseCombinationModel: UserPreferenceModel? = null
        ): PersonalizeHpFragment {
            val args = Bundle().apply {
                putSerializable("pageidentifier_model", pageIdentifierModel)
                putSerializable(
                    "BASE_COMBINATION_MODEL", baseCombinationModel
                )
            }
            return PersonalizeHpFragment().apply {
                arguments = args
            }
        }
    }


    /**
     * Loads the same "data.json" Lottie asset that the dark banner theme uses, registers a start
     * listener, then starts playback through the single-letter call at the end.
     */
    private fun playCountAnimation(hesCount: Int) {
        lottieAnimationView?.apply {
            setAnimation("data.json")
        }
        lottieAnimationView?.m(object : Animator.AnimatorListener {
            @SuppressLint("UseRequireInsteadOfGet")
            private fun showCountText(
                context: PersonalizeHpFragment,
                hesCount: Int
            ) {
                // Any exception from the header view is caught and printed, so a missing header
                // never stops the animation.
                try {
                    context.getHeaderText()?.text = hesCount.toString()
                    context.getHeaderText()?.visibility = View.VISIBLE
                    // The count text is set and made visible first, then handed to a
                    // delayed-visibility helper with 300 ms.
                    AppUtils.helper.setDelayedVisible(
                        context.getHeaderText(), 300
                    )
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }

            override fun onAnimationStart(animation: Animator) {
                // The count text is shown 10 ms after the animation starts, not at its end. The
                // handler is bound to the thread that runs this callback.
                Handler().postDelayed({ showCountText(this@PersonalizeHpFragment, hesCount) }, 10)
            }

            override fun onAnimationEnd(animation: Animator) {}

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        lottieAnimationView?.A()
    }

    @SuppressLint("SetTextI18n")
    private fun showYourActivityCard() {
        // The card is forced to wrap its content because a collapse animation may have left its
        // height changed. Without this reset the card could reappear with the wrong size.
        requireView().findViewById<NNLinearLayout>(
            ViewIds.yourActivityContainer
        ).visibility = View.VISIBLE
        requireView().findViewById<NNLinearLayout>(ViewIds.yourActivityContainer)
            .layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Only the exact stored value "MSE_VERSION" turns on the colored, preference-based label.
        // Any other or missing value falls back to the header title.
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
                    // If cityMap is empty, firstOrNull() gives null and the label reads "null" in
                    // bold.
                    val defaultCity = "<b>${preference.cityMap.firstOrNull()?.name}</b>"

                    // The label key is resCom + "_" + preference, for example "R_BUYER". A key
                    // missing from LISTING_ACTION_LABELS puts "null" before " in".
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
                // With no current preference the label falls back to the "my properties" string.
                requireView().findViewById<TextView>(ViewIds.yourActivityCollapsed)
                    .text = getString(R.string.my_properties)
            }
        } else {
            requireView().findViewById<TextView>(ViewIds.yourActivityCollapsed)
                .text = getViewModel().headerTitle
        }
    }

    private fun navigateToHomeFragment() {
        val fragment = DefaultHpFragment.factory.newInstance(
            getViewModel().pageIdentifierModel,
            HomePageType.DEFAULT,
        )

        // The old "root_fragment" entry is popped inclusively before the default page is added
        // under the same name. This keeps only one root entry on the back stack.
        fragmentManager?.let { manager ->
            manager
                .popBackStack("root_fragment", FragmentManager.POP_BACK_STACK_INCLUSIVE)

            manager.beginTransaction()
                .add(R.id.fragmentContainer, fragment, "HP")
                .addToBackStack("root_fragment")
                .commitAllowingStateLoss()
        }
        // The current time is stored as the start point for measuring how long the new page takes
        // to load.
        AppUtils.helper.saveLongPreference(
            ValriLix.getInstance(),
            "PERFORMANCE_TRACK_LOAD_TIME", System.currentTimeMillis()
        )
    }

    /**
     * Sends a section-view event for the banner, then applies the banner image, its click target
     * and the header theme. A null banner shows the fallback image and clears the click handler.
     * In both cases the shimmer is hidden and the image is shown.
     */
    private fun bindTopBanner(bannerModel: BannerDetail?) {
        if (bannerModel != null) {
            val bannerEvent = HomePageUtils.buildClickEvent(
                "TOP_BANNER",
                "FINAL",
                "SECTION_VIEW",
                pageIdentifierModel
            )
            val topBannerSection = HomePageUtils.buildBannerDetailSection(bannerModel)
            bannerEvent.payload = CsPayload().apply {
                banner = topBannerSection
            }
            CsTrackingUtils.sendEvent(bannerEvent, activity?.javaClass?.simpleName)


            val imageUrl: String? = bannerModel.backgroundUrl
            val landingUrl = bannerModel.landingUrl
            val bannerId = bannerModel.bannerId

            loadProjectImage(imageUrl)
            // An empty landingUrl leaves no click listener. Any listener set by an earlier bind is
            // not cleared in that case.
            if (landingUrl.isNotEmpty()) {
                try {
                    requireView().findViewById<AppCompatImageView>(ViewIds.projectImage)
                        .setOnClickListener {
                            onTopBannerClick(
                                this, topBannerSection, landingUrl, it
                            )
                        }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // The header goes DARK only when headerColor matches HomePageTheme.DARK as a string.
            // Every other value, including null, gives LIGHT.
            if (StringExtensions.isEqualTo(
                    bannerModel.headerColor, HomePageTheme.DARK.toString()
                )
            ) {
                lottieAnimationView?.apply {
                    setAnimation("data.json")
                }

                theme = HomePageTheme.DARK
                // The red-dot hamburger icon shows only until the hamburger has been clicked, and
                // never for owner users.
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
                // In the light theme, a banner swaps the notification animation for a static
                // dark-blue icon.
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
     * With no activity index (-1), the activity card shows once position passes 1 and collapses at
     * positions 0 and 1. Otherwise it collapses from 0 up to and including yourActivityIndex, and
     * shows beyond it.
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
                    // The card is collapsed only while it is visible and no banner is shown.
                    if (requireView().findViewById<NNLinearLayout>(
                            ViewIds.yourActivityContainer
                        ).getVisibility() == View.VISIBLE && isNullOrFalse(
                            hasBanner()
                        )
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

        // getOrNull keeps an out-of-range position from throwing. React Native is notified only
        // when the owner-pack widget itself comes into view.
        if (personalizeAdapter?.items?.getOrNull(position)?.id == "OWNER_DISCOVERABILITY_PACK") {
            val params = Arguments.createMap()
            // If no React context is running yet, the emit is skipped without error.
            reactInstanceManager.currentReactContext?.getJSModule(
                DeviceEventManagerModule.RCTDeviceEventEmitter::class.java
            )?.emit("scrolledToOwnerPackWidget", params)
        }
    }

    @Subscribe
    fun OnCoworkingItemClick(event: CoworkingItemClickEvent) {
        // The request code 321 identifies this launch when the result comes back.
        SuggestionDetailActivity.startForResult(
            "C", "S", "HP", requireActivity(), 321,
            pageIdentifierModel = getViewModel().pageIdentifierModel
        )
    }

    fun isFeatureEnabled(key: String?): Boolean {
        val map = ValriLix.getAppConfig().getConfigRepository().getFeatureFlags()
        // A flag counts as enabled when it is present and not false, so any non-boolean value also
        // enables it. A null key or a missing key returns false.
        return map[key] != null && map[key] != false
    }

    override fun onLoadMoreItems() {
        AppLog.logDebug(
            BaseComponent.TAG,
            "on load more items"
        )
        getViewModel().refreshPendingRequests()
    }

    /**
     * Returns the index of the first item with a matching id, or -1 if none matches.
     */
    fun indexOfItem(list: List<HpBaseUiModel>, id: String): Int {
        for (i in 0 until list.size) {
            if (list[i].id == id) {
                return i
            }
        }
        return -1
    }

    fun handleLoginResult(resultCode: Int, data: Intent?) {
        // Results other than RESULT_OK are ignored.
        if (resultCode == Activity.RESULT_OK) {
            val type = data?.getStringExtra("type");
            // The unchecked cast throws if data is null or the extra is missing.
            val loginInput =
                data?.extras?.get("LOGIN_INPUT_DATA") as TrueCallerLoginInputDataModel
            val source = loginInput.source
            when (source) {
                "SOURCE_SHORTLISTING" -> {
                    // A "modify" result reopens the React Native login popup. Its default value is
                    // "countryCode-userName" when a country code is present, otherwise just
                    // userName.
                    if (type == "modify") {
                        val bundle = bundleOf().apply {
                            putString("key_id", ReactNativeScreen.NRV.identifier)
                            putString("componentId", "LoginPopup")
                            putString("source", source)
                            putString("type", "shortlist")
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
                        // Login state is updated first, then the pending shortlist is retried.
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

    fun scrollToTop() {
        requireView().findViewById<RecyclerView>(
            ViewIds.rvPersonalizeHP
        ).smoothScrollToPosition(0)
        // The listener removes itself at the first idle state, so repeated calls do not pile up
        // listeners. The app bar is expanded once scrolling has settled at the top.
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

    @Subscribe
    fun insightClick(event: InsightsClickEvent) {
        // The cast throws if KEY_DATA is missing or holds another type.
        val localityItem = event.data["KEY_DATA"] as LocalityItemUiModel
        val id = event.data["KEY_SECTION_ID"] as String?
        trackInsightClick(id)
        // REI is launched only when locality criteria are present and non-empty. The click is
        // tracked in any case.
        localityItem.localityPageCriteria?.let {
            if (it.isNotEmpty()) {
                LocalityZoneHelper.launchReiFromFragment(
                    this@PersonalizeHpFragment,
                    localityItem.localityPageCriteria, "HP"
                )
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Scrolling down (dy > 0) calls onRefresh and, for owner users, dismisses the chatbot
        // tooltip. Scrolling up calls onHomeLoaded. dy 0 does nothing.
        if (dy > 0) {
            homeActionHandler.onRefresh()
            if (HomePageUtils.isOwnerUser()) {
                chatBotManager?.dismissTooltip(true)
            }
        } else if (dy < 0) {
            homeActionHandler.onHomeLoaded()
        }
    }

    fun trackInsightClick(sectionName: String?) {
        val pageIdModel = PageIdentifierModel().apply {
            pageName = "HP"
            // A null section name produces "null.TUPLE.INSIGHTS".
            this.sectionName = "$sectionName.TUPLE.INSIGHTS"
        }
        val clickEvent = HomePageUtils.buildClickEvent(
            "$sectionName.TUPLE.INSIGHTS",
            "FINAL", "CLICK", pageIdModel
        )
        CsTrackingUtils.sendEvent(clickEvent, PersonalizeHpFragment::class.java.simpleName)
    }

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

    fun trackViewAllLocalities() {
        val pageIdModel = PageIdentifierModel().apply {
            customData[ListingParamKeys.titleKey] = "VIEW_ALL_BUTTON"
            pageName = "HP"
            this.sectionName = "POPULAR_LOCALITIES.VIEW_ALL_BUTTON"
        }
        val clickEvent = HomePageUtils.buildClickEvent(
            "POPULAR_LOCALITIES.VIEW_ALL_BUTTON",
            "FINAL", "CLICK", pageIdModel
        )
        CsTrackingUtils.sendEvent(clickEvent, PersonalizeHpFragment::class.java.simpleName)
    }
}
