package com.valrilix.app.srp.listing

import android.content.Intent
import android.view.Menu
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.facebook.react.ReactInstanceManager
import com.google.android.material.appbar.AppBarLayout
import com.nineoldandroids.animation.ValueAnimator
import com.valrilix.app.R
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.bottomSheet.BottomSheetListener
import com.valrilix.app.bottomSheet.ReactNativeBottomSheet
import com.valrilix.app.chatbot.ChatBotManager
import com.valrilix.app.clickstreamsdk.custom_view.NNCardView
import com.valrilix.app.customviews.mastersrptuple.IndexCallback
import com.valrilix.app.customviews.newSrpTuple.SRPProjectGroupTuple
import com.valrilix.app.extensions.hide
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.extensions.showIf
import com.valrilix.app.fragment.ErrorFragment
import com.valrilix.app.login_register_flow.datamodels.TrueCallerLoginInputDataModel
import com.valrilix.app.model.EOIPropertyData
import com.valrilix.app.model.PropertiesModel
import com.valrilix.app.mvp.base.BaseActivity
import com.valrilix.app.nnBase.BaseComponent
import com.valrilix.app.notification.PullCampaignNotifier
import com.valrilix.app.reactnative.ReactNativeManager
import com.valrilix.app.reactnative.ReactNativeScreen
import com.valrilix.app.reactnative.activities.TransparentActivityLauncher
import com.valrilix.app.shortlist.mvvm.ShortlistListener
import com.valrilix.app.shortlist.mvvm.ShortlistObserver
import com.valrilix.app.shortlist.mvvm.ShortlistViewModel
import com.valrilix.app.srp.SrpAdapter
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.AppUtils2
import com.valrilix.app.utils.permission.PermissionManager

class SRPActivity : BaseActivity(), BottomSheetListener, ShortlistListener, ErrorFragment.ErrorListener, IndexCallback {

   
    lateinit var bottomSheet: ReactNativeBottomSheet
    private var permissionManager: PermissionManager? = null
    private var presenter: SrpViewModel? = null
    private var listAdapter: SrpAdapterDispatcher? = null
    private var properyAdapter: SrpAdapter? = null
    private var autoRecommendationAdapter: SrpAdapter? = null
    private var similarAdapter: SrpAdapter? = null
    private var relatedTransactionsAdapter: SrpAdapter? = null
    private var pinnedPropertyAdapter: SrpAdapter? = null
    private var quickFilterAdapter: SrpAdapter? = null
    private var propertyStatusAdapter: SrpAdapter? = null
    private var propertyGroupListAdapter: SrpAdapter? = null
    private var propertyGroupDetailsAdapter: SrpAdapter? = null
    private var qualificationRecommendationAdapter: SrpAdapter? = null
    private var isGroupingPage = false
    private var isTakenFromFilter = false
    private var shortlistViewModel: ShortlistViewModel? = null
    private var shortlistPresenter: ShortlistObserver? = null
    private var smoothScroller: LinearSmoothScroller? = null
    private var isFilterApplied = false
    private var isAppBarCollapsed = false
    private var isMseVersion = false
    private var chatBotManager: ChatBotManager? = null
    private var eOIPropertyData: EOIPropertyData? = null
    private var nnBaseHelper: BaseComponent? = null
    private var currentPage = 1
    private val reactInstanceManager: ReactInstanceManager? = ReactNativeManager.getReactInstanceManager()

    private fun animateFilterPanel(from: Float, to: Float) {
        ValueAnimator.ofFloat(from, to).apply {
            // setDuration returns the animator itself, so the nested apply still configures and
            // starts that same animator.
            setDuration(500).apply {
                addUpdateListener(::updateFilterPanelX)
                addListener(NoOpAnimatorListener())
                start()
            }
        }
    }

    private fun updateFilterPanelX(animation: ValueAnimator) {
        val x = animation.animatedValue as Float

        val collapse_filter = findViewById<ConstraintLayout>(R.id.collapse_filter)
        collapse_filter.x = x

        val shadow = findViewById<View>(R.id.shadow)
        // The shadow follows the panel at a fixed 66 dp offset, so on every animation frame both
        // views move together.
        val shadowOffset  = AppUtils2.utils.dpToPx(this,66).toFloat()
        shadow.x = x + shadowOffset
    }

    private val openFromFdKey = "openFromFd"
    private val idKey = "id"
    private fun findSuperUserProperty(): PropertiesModel? {
        // This scans the current search state in list order and returns the first match. It
        // returns null when there is no presenter, no state, or no item qualifies.
        presenter?.getSearchStateLiveData()?.value?.getItems()?.forEach { item ->
            if(item.getType() == 3
                || item.getType() == 11
                || item.getType() == 54
            ) {
                // A PropertyCardItem only qualifies while it is not enabled and its profile
                // carries a superUser.
                if(item is PropertyCardItem && (item as PropertyCardItem).isEnabled.not()){
                    if((item as PropertyCardItem).properties?.profile?.superUser!=null ) {
                        return@findSuperUserProperty (item as PropertyCardItem).properties
                    }
                }
                // A PropertyDetailScreen qualifies as soon as its property is non-null, with no
                // superUser check.
                if(item is PropertyDetailScreen && (item as PropertyDetailScreen).property!=null){
                    return@findSuperUserProperty (item as PropertyDetailScreen).property
                }

            }
        }
        return null
    }





    private fun bindSrpContent() {
        val srpSearchText = findViewById<TextView>(R.id.srp_searched_text)
        // The MSE layout is used only when the stored search form config is "MSE_VERSION" and this
        // screen's isMseVersion flag is also set. The same two-part test recurs below.
        if(AppUtils.helper.getPreferenceString(ValriLix.getInstance(), "KEY_SEARCH_FORM_ITEM_CONFIG").equals("MSE_VERSION") && isMseVersion){
            srpSearchText.text = presenter?.getSearchLocationLabel()
            shortlistViewModel?.refreshShortlist()
        }
        // A featured-dealer search gets its own header card, so none of the grouping page setup
        // below runs for it.
        if(intent?.extras?.get("KEY_FD_SRP") != null) {
            updateFeaturedDealerCard()
        } else {
            // This local value shadows the isGroupingPage field. The views here follow the
            // presenter's answer, and a null presenter counts as false.
            val isGroupingPage = presenter?.isGroupingPage().isTrue
            val projectImage = findViewById<AppCompatImageView>(R.id.projectImage)
            projectImage.showIf(isGroupingPage)
            val projectDetailSection = findViewById<CardView>(R.id.projectDetailSection)
            projectDetailSection.showIf(isGroupingPage)
            projectDetailSection.radius =
                applicationContext.resources.getDimensionPixelSize(R.dimen.extra_small_even).toFloat()
            findViewById<RelativeLayout>(R.id.top_section)
                .setBackgroundColor(applicationContext.resources.getColor(R.color.white))
            findViewById<RecyclerView>(R.id.rvQuickFilterOrConfigs)
                .setBackgroundColor(applicationContext.resources.getColor(R.color.white))
            if(AppUtils.helper.getPreferenceString(ValriLix.getInstance(),
                    "KEY_SEARCH_FORM_ITEM_CONFIG").equals("MSE_VERSION") && isMseVersion){
                if(presenter?.hasLocalityPageCriteria().isTrue)
                    findViewById<NNCardView>(R.id.rvQuickFilterOrConfigsSection).cardElevation = 0f
                else
                    findViewById<NNCardView>(R.id.rvQuickFilterOrConfigsSection).cardElevation = 5f
            }else{
                findViewById<NNCardView>(R.id.rvQuickFilterOrConfigsSection).cardElevation = 5f
            }
            findViewById<TextView>(R.id.fd_srp_results_count).hide()
            // The grouping page shows a project image under a gradient, so the toolbar icon and
            // text turn white there and stay black otherwise.
            updateToolbarNavigationIconColor(if (isGroupingPage) R.color.white else R.color.black)
            updateToolbarTextColor(if (isGroupingPage) R.color.white else R.color.black)
            findViewById<View>(R.id.gradientView)
                .showIf(isGroupingPage)
            // The project header is filled only when the presenter returns a section. Without one,
            // the image and card keep their visibility but stay unbound.
            val sectionState = presenter?.bocBanner()
            sectionState?.let { section ->
                ValriLix.getImageLoader().loadImage(
                    section.getCtaText(),
                    projectImage
                )
                findViewById<SRPProjectGroupTuple>(R.id.projectDetail).shouldShowConfigurations =
                    false
                findViewById<SRPProjectGroupTuple>(R.id.projectDetail).setExpanded(false)
                findViewById<SRPProjectGroupTuple>(R.id.projectDetail).bindViewDetail(true) { project ->
                    onProjectSelected(project)
                }
                findViewById<SRPProjectGroupTuple>(R.id.projectDetail).setTvProjectNameTextColor(
                    R.color.P500
                )
                findViewById<SRPProjectGroupTuple>(R.id.projectDetail).bind(section)
                findViewById<SRPProjectGroupTuple>(R.id.projectDetail).bindShortlist(true) { project ->
                    val request =
                        getPresenter().buildShortlistRequest(project, getTag2(this@SRPActivity))
                    getMShortlistViewModel()?.submitShortlist(request)
                    PullCampaignNotifier.updateShortlist(
                        this@SRPActivity, request.getID(),
                        request.getTask() == 1
                    )
                }
            }
        }
    }





    private fun refreshQuickFilters() {
        val recyclerView = findViewById<RecyclerView>(R.id.rvQuickFilterOrConfigs)
        val adapter = recyclerView.adapter
        if (adapter is QuickFilterActions) {
            (adapter as QuickFilterActions).notifyDataSetChanged()
        }
    }
    private fun getScrollListener(): BaseComponent {
        val srp_results = findViewById<RecyclerView>(R.id.rvSrpResult)
        // The listener is created once, from the layout manager the results list has at that
        // moment, and reused on every later call.
        if (nnBaseHelper == null) {
            val layoutManager = srp_results.layoutManager
            nnBaseHelper = CarouselScrollListener(this,layoutManager)
        }
        return nnBaseHelper!!
    }

    private fun updateSearchIcon(menu: Menu?) {
        val menuItem = menu?.findItem(R.id.search_menuitem)
        menuItem?.setIcon(
            when {
                // The grey icon is used only on a plain SRP, which means no grouping page and no
                // featured-dealer extra. Both of those have dark headers and get the white icon.
                !presenter?.isGroupingPage().isTrue && intent.extras?.get("KEY_FD_SRP") == null -> R.drawable.ic_search_vector_grey
                else -> R.drawable.ic_search_vector_white
            }
        )
    }

    // Adjusts the quick filter bar's background and elevation as the app bar scrolls.
    private fun updateQuickFilterElevation(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // Fully collapsed is detected by |verticalOffset| equal to totalScrollRange, since
        // AppBarLayout reports the offset as zero or negative. With a range of 180 px, an offset
        // of -180 counts as collapsed and -179 as mid-scroll.
        if (Math.abs(verticalOffset) == appBarLayout.totalScrollRange) {
            // In the collapsed state the featured-dealer key is read with getString, so only a
            // String extra skips the white background. The other branches use get and react to a
            // value of any type.
            if (intent.extras?.getString("KEY_FD_SRP") == null) {
                findViewById<RecyclerView>(R.id.rvQuickFilterOrConfigs)
                    .setBackgroundColor(applicationContext.resources.getColor(R.color.white))
            }
            if (AppUtils.helper.getPreferenceString(ValriLix.getInstance(),
                    "KEY_SEARCH_FORM_ITEM_CONFIG").equals("MSE_VERSION") && isMseVersion
                && presenter?.hasLocalityPageCriteria().isTrue) {
                findViewById<NNCardView>(R.id.rvQuickFilterOrConfigsSection).cardElevation = 0f
                // Returning here keeps the elevation at 0. Without it, the line after the if would
                // reset the card to 5.
                return
            }
            findViewById<NNCardView>(R.id.rvQuickFilterOrConfigsSection).cardElevation = 5f
        } else if (verticalOffset == 0) {
            // In the expanded state a featured-dealer search paints both the list and its card
            // Ng300 with no elevation, so the header blends into the featured dealer section.
            if (intent.extras?.get("KEY_FD_SRP") != null) {
                findViewById<RecyclerView>(R.id.rvQuickFilterOrConfigs)
                    .setBackgroundColor(applicationContext.resources.getColor(R.color.Ng300))
                findViewById<NNCardView>(R.id.rvQuickFilterOrConfigsSection)
                    .setCardBackgroundColor(applicationContext.resources.getColor(R.color.Ng300))
                findViewById<NNCardView>(R.id.rvQuickFilterOrConfigsSection).cardElevation = 0f
            } else {
                findViewById<RecyclerView>(R.id.rvQuickFilterOrConfigs)
                    .setBackgroundColor(applicationContext.resources.getColor(R.color.white))
                if (AppUtils.helper.getPreferenceString(ValriLix.getInstance(),
                        "KEY_SEARCH_FORM_ITEM_CONFIG").equals("MSE_VERSION") && isMseVersion
                    && presenter?.hasLocalityPageCriteria().isTrue) {
                    findViewById<NNCardView>(R.id.rvQuickFilterOrConfigsSection).cardElevation = 0f
                    return
                }
                findViewById<NNCardView>(R.id.rvQuickFilterOrConfigsSection).cardElevation = 5f
            }
        } else {
            if (intent.extras?.get("KEY_FD_SRP") != null) {
                findViewById<RecyclerView>(R.id.rvQuickFilterOrConfigs)
                    .setBackgroundColor(applicationContext.resources.getColor(R.color.Ng300))
                findViewById<NNCardView>(R.id.rvQuickFilterOrConfigsSection).cardElevation = 5f
            } else {
                findViewById<RecyclerView>(R.id.rvQuickFilterOrConfigs)
                    .setBackgroundColor(applicationContext.resources.getColor(R.color.white))
                // Unlike the collapsed and expanded branches, this mid-scroll check requires
                // isMseVersion to be false before dropping the elevation to 0.
                if (AppUtils.helper.getPreferenceString(ValriLix.getInstance(),
                        "KEY_SEARCH_FORM_ITEM_CONFIG").equals("MSE_VERSION") && !isMseVersion
                    && presenter?.hasLocalityPageCriteria().isTrue) {
                    findViewById<NNCardView>(R.id.rvQuickFilterOrConfigsSection).cardElevation = 0f
                    return
                }
                findViewById<NNCardView>(R.id.rvQuickFilterOrConfigsSection).cardElevation = 5f
            }
        }
    }

    // Tracks whether the app bar is fully collapsed and updates the quick filters accordingly.
    private fun updateCollapsedState(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // This uses the same collapse test as updateQuickFilterElevation, so both listeners agree
        // on which of the three states the bar is in: collapsed, expanded or between.
        if (Math.abs(verticalOffset) == appBarLayout.totalScrollRange) {
            isAppBarCollapsed = true
            updateQuickFilterVisibility(true, false)
        } else if (verticalOffset == 0) {
            isAppBarCollapsed = false
        } else {
            isAppBarCollapsed = false
            updateQuickFilterVisibility(false, false)
        }
    }

    private fun showErrorFragment(type: ErrorFragment.ErrorType) {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.error_layout_container, ErrorFragment.newInstance(type))
        // commitAllowingStateLoss lets the error screen be shown even after the activity has saved
        // its state. The transaction may then be lost if the state is restored.
        fragmentTransaction.commitAllowingStateLoss()
    }

    private fun updateFilterCount() {
        val srp_results = findViewById<RecyclerView>(R.id.rvSrpResult)
        // The list jumps back to the top whenever the filter count changes, because the results
        // now belong to a new filter set.
        srp_results.scrollToPosition(0)
        val filterCount = findViewById<TextView>(R.id.filterCount)
        // The layout type value is shown as the filter count badge, and the badge is hidden when
        // the value is 0. The !! throws if presenter is null.
        filterCount.showIf(presenter?.getLayoutType()!! > 0)
        filterCount.text = presenter?.getLayoutType().toString()
        if(AppUtils.helper.getPreferenceString(ValriLix.getInstance(),
                "KEY_SEARCH_FORM_ITEM_CONFIG").equals("MSE_VERSION") && isMseVersion){
            if(intent.extras?.get("KEY_FD_SRP") == null)
                refreshFilterHeader()
            // MSE screens carry a second filter_count badge that mirrors the same value.
            findViewById<TextView>(R.id.filter_count).showIf(presenter?.getLayoutType()!! > 0)
            findViewById<TextView>(R.id.filter_count).text = presenter?.getLayoutType().toString()
        }
    }
    private val backToFdDataKey = "backToFdData"
    private val groupHeaderShortlistKey = "GROUP_HEADER_SHORTLIST"


    // Function to handle result data intent and process it
    private fun handleLoginResult2(resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK) {
            val resultData = data?.getStringExtra("type")
            // The cast to TrueCallerLoginInputDataModel is not a safe cast. A successful result
            // without LOGIN_INPUT_DATA throws here, even on the plain-success path.
            val trueCallerData = data?.extras?.get("LOGIN_INPUT_DATA") as TrueCallerLoginInputDataModel
            val source = trueCallerData.getSource()
            if (resultData == "modify") {
                // Show login popup if resultData is "modify"
                val bundle = bundleOf(
                    "key_id" to ReactNativeScreen.NRV.getIdentifier(),
                    "componentId" to "LoginPopup",
                    "source" to source,
                    "type" to "shortlist",
                    if (data?.getStringExtra("countryCode") != null) {
                        "defaultValue" to data?.getStringExtra("countryCode") +
                            "-" + data?.getStringExtra("userName")
                    } else {
                        "defaultValue" to data?.getStringExtra("userName")
                    }
                )
                TransparentActivityLauncher
                    .startTransparentActivity(this@SRPActivity, bundle)
            } else {
                // Any successful result other than "modify" is treated as a completed login, and
                // the pending shortlist continues.
                shortlistViewModel?.onLoginSuccess()
            }
        }
    }
}
