package com.valrilix.app.homepage_v2.personalize_hp

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.textview.MaterialTextView
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.bottomSheet.BottomSheetUiData
import com.valrilix.app.chatbot.ChatBotManager
import com.valrilix.app.clickstreamsdk.custom_view.NNConstraintLayout
import com.valrilix.app.clickstreamsdk.custom_view.NNLinearLayout
import com.valrilix.app.clickstreamsdk.custom_view.NNRelativeLayout
import com.valrilix.app.clickstreamsdk.custom_view.NNTextView
import com.valrilix.app.clickstreamsdk.helper.ClickstreamHelper
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.extensions.isNullOrFalse
import com.valrilix.app.homepage_v2.BaseHomePageFragment
import com.valrilix.app.homepage_v2.HomePageTheme
import com.valrilix.app.homepage_v2.default_hp.event.BaseCombinationBottomSheetEvent
import com.valrilix.app.homepage_v2.utils.HomePageUtils
import com.valrilix.app.model.PageIdentifierModel
import com.valrilix.app.model.UserPreferenceModel
import com.valrilix.app.shortlist.mvvm.ShortlistListener
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.AppUtils2
import kotlin.jvm.internal.Ref

class PersonalizeHpFragment : BaseHomePageFragment(), PersonalizeHpListeners.HomeListener, ShortlistListener {

    /**
     * Arguments are passed through the Bundle so they survive the fragment being recreated. The
     * user preference may be null and is then stored as null under its key.
     */
    companion object Factory {
        fun newInstance(
            pageIdentifierModel: PageIdentifierModel,
            userPreferenceModel: UserPreferenceModel? = null
        ): PersonalizeHpFragment {
            val bundle = Bundle()
            bundle.putSerializable("pageidentifier_model", pageIdentifierModel)
            bundle.putSerializable("BASE_COMBINATION_MODEL", userPreferenceModel)
            val fragment = PersonalizeHpFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
    private var lottieAnimationView: LottieAnimationView? = null
    private var badgeText: MaterialTextView? = null
    private var chatBotManager: ChatBotManager? = null
    private var theme: HomePageTheme? = null
    private val pageIdentifierModel: PageIdentifierModel
    private val observerLazy: Lazy<*>

    /**
     * Picks the bell icon from the banner state and the theme: a banner wins over the theme, and
     * DARK gets its own icon. The badge is then hidden before notifications are opened, so the
     * count does not linger on return.
     */
    private fun updateNotificationIcon (
        fragment: PersonalizeHpFragment,
        theme: Ref.ObjectRef<NNRelativeLayout>,
        view: View
    ) {
        if (fragment.hasBanner()) {
            // If the fragment is detached, context is null and the drawable becomes null, which
            // clears the icon instead of crashing.
            fragment.lottieAnimationView?.setImageDrawable(fragment.context?.let { ContextCompat.getDrawable(it, R.drawable.ic_notification_dark_blue) })
        } else when (fragment.theme) {
            HomePageTheme.DARK -> {
                fragment.lottieAnimationView?.setImageDrawable(fragment.context?.let { ContextCompat.getDrawable(it, R.drawable.ic_no_notification) })
            }

            else -> {
                fragment.lottieAnimationView?.setImageDrawable(fragment.context?.let { ContextCompat.getDrawable(it, R.drawable.ic_notifications_24px) })
            }
        }

        // The badge lives inside the notification container passed in by reference, not in the
        // fragment root, so it is looked up from that container.
        fragment.badgeText = theme.element.findViewById<MaterialTextView>(R.id.badge_textView)
        fragment.badgeText?.visibility = View.GONE
        fragment.openNotifications()
    }

    // Switches the toolbar and search bar between their collapsed and expanded looks as the app bar scrolls.
    private fun onAppBarOffsetChanged(
        fragment: PersonalizeHpFragment,
        layout: AppBarLayout,
        i: Int
    ) {
        // With a banner present the collapse styling is skipped entirely. Only the search card's
        // elevation and bottom margin are set, on every offset, so the card keeps the same look
        // whatever the scroll position.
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
        // Every lookup uses requireView(), which throws if the view is gone. Offset callbacks can
        // still arrive then, and the catch keeps such a callback from crashing the app.
        try {
            // An offset of 0 means fully expanded. Only then is pull-to-refresh enabled; any
            // scroll disables it so the refresh gesture does not compete with collapsing the app
            // bar.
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
                // In the MSE_VERSION layout the notification bell stays visible while scrolled and
                // is nudged 2dp down. Other layouts hide it until the bar is back at offset 0.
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
            // isActive latches the collapsed/expanded state so the heavy restyling below runs once
            // per transition, not on every offset callback. The app bar is fully collapsed only
            // when |offset| equals totalScrollRange; offsets are zero or negative, e.g. -180 with
            // a range of 180.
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
                // Collapsed, the search field becomes white in MSE_VERSION and Og200 otherwise.
                // Expanded always resets it to white.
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

                // The layout params are read once, changed in place and assigned back. Reassigning
                // them is what requests a new layout, so the margin edits take effect.
                val layoutParams =
                    fragment.requireView().findViewById<CardView>(ViewIds.searchButtonRoot)
                        .layoutParams as RelativeLayout.LayoutParams
                if (AppUtils.getPreferenceString(
                        ValriLix.getInstance(),
                        "KEY_SEARCH_FORM_ITEM_CONFIG"
                    ) == "MSE_VERSION"
                ) {
                    // applyToolbarSearchStyle runs before the margins are set. It only changes
                    // views and the app bar, and leaves the search card's layout params alone.
                    fragment.applyToolbarSearchStyle()
                    layoutParams.marginStart = AppUtils2.dpToPixelsCtx(fragment.context, 58)
                    // Both branches set the same 50dp end margin, so owner and non-owner users get
                    // the same collapsed layout.
                    if (HomePageUtils.isOwnerUser()) {
                        layoutParams.marginEnd = AppUtils2.dpToPixelsCtx(fragment.context, 50)
                    } else {
                        layoutParams.marginEnd = AppUtils2.dpToPixelsCtx(fragment.context, 50)
                    }
                    layoutParams.bottomMargin = AppUtils2.dpToPixelsCtx(fragment.context, 7)
                } else {
                    // The non-MSE collapsed bar centres a 48dp search field with 12dp side margins
                    // and tints the hamburger. The expanding branch clears that tint again by
                    // setting it to null.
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
                // Expanding always left-aligns the search text. The non-MSE collapsed branch had
                // centred it.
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
                    // applyHomeSearchStyle sets and reassigns the card's own layout params. The
                    // reassignment below then reapplies the params fetched earlier, whose fields
                    // were written through the same object.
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
     * Tags the container with the YOUR_ACTIVITY/STICKY identifier before opening the sheet, so the
     * click carries that section identity. The city suggestion data is all null, which opens the
     * sheet with no preselection.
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
     * Collapsed look for the MSE_VERSION layout: a flat-coloured, raised app bar with a compact
     * 44dp left-aligned search field and tinted icons. applyHomeSearchStyle undoes these settings.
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

            // Pads the app bar 2dp at the top and 3dp at the bottom around the compact search
            // field. The expanded style resets the padding to zero.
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
     * Expanded look for the MSE_VERSION layout: a flat white app bar and a taller 52dp search card
     * that sits below the static map image height.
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
            // The top margin reuses static_map_image_height_v2, so the search card starts just
            // below an area of that height.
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
        // Bolds the leading word "Search" followed by the localized hint.
        // FROM_HTML_OPTION_USE_CSS_COLORS lets CSS colour names in the string resource take
        // effect.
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

    private fun loadProjectImage(
        imageLink: String?
    ) {
        // The image loads only when a link is present and there is no banner. isNullOrFalse treats
        // a null hasBanner() result as no banner. A shimmer placeholder and a fallback image are
        // supplied for loading and failure.
        if (!imageLink.isNullOrEmpty() && hasBanner().isNullOrFalse()) {
            ValriLix.getImageLoader().loadImage(context, imageLink, requireView().findViewById<AppCompatImageView>(ViewIds.projectImage),R.drawable.ic_hp_default_image_shimmer, R.drawable.hp_fallaback_image_android, true)
        }
    }
}
