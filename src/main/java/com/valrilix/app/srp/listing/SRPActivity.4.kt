package com.valrilix.app.srp.listing

import android.content.Intent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.constants.ListingParamKeys
import com.valrilix.app.extensions.hide
import com.valrilix.app.extensions.isNullOrFalse
import com.valrilix.app.extensions.setVisible
import com.valrilix.app.extensions.show
import com.valrilix.app.fragment.ErrorFragment
import com.valrilix.app.homepage_v2.utils.HomePageUtils
import com.valrilix.app.mvp.base.BaseActivity
import com.valrilix.app.model.BocBannerResponseModel
import com.valrilix.app.model.ProjectModel
import com.valrilix.app.model.SearchRequest
import com.valrilix.app.nnBase.WrapContentLinearLayoutManager
import com.valrilix.app.reactnative.ReactNativeScreen
import com.valrilix.app.reactnative.activities.ReactNativeTransparentActivity
import com.valrilix.app.reactnative.activities.TransparentActivityLauncher
import com.valrilix.app.shortlist.mvvm.ShortlistListener
import com.valrilix.app.shortlist.mvvm.ShortlistObserver
import com.valrilix.app.shortlist.mvvm.ShortlistViewModel
import com.valrilix.app.bottomSheet.BottomSheetListener
import com.valrilix.app.bottomSheet.ReactNativeBottomSheet
import com.valrilix.app.customviews.mastersrptuple.IndexCallback
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.DisplayUtils
import com.valrilix.app.utils.OneShotValue
import kotlinx.android.synthetic.main.activity_srp.*

/*
 * This file holds the class SRPActivity: the view setup, the click
 * handlers and the live-data observers used when the search screen opens.
 */
class SRPActivity : BaseActivity(), BottomSheetListener, ShortlistListener,
    ErrorFragment.ErrorListener, IndexCallback {
    private lateinit var presenter: SrpViewModel
    private lateinit var shortlistViewModel: ShortlistViewModel
    private lateinit var shortlistPresenter: ShortlistObserver
    private lateinit var groupHeaderShortlistKey: String
    private var isAppBarCollapsed: Boolean = false
    lateinit var bottomSheet: ReactNativeBottomSheet

    private var isMseVersion = false
    private var currentPage = 1

    private fun initView() {
        presenter = ViewModelProviders.of(this).get(SrpViewModel::class.java)
        presenter.updateSrpWidgetConfig()
        // The banner is fetched only for agent users with the "BOC_WIDGET" preference on, which
        // defaults to true, and only when the search is commercial ("C").
        if (HomePageUtils.isAgentUser() && AppUtils.helper.getBooleanPreferenceWithDefault(
                this,
                "BOC_WIDGET",
                true
            )
        ) {
            if (intent.extras?.get("KEY_INTENT_RES_COM") == "C")
                presenter.fetchBocBanner()
        }

            intent.extras?.get("KEY_INTENT_PREFERENCE")?.let { preference ->
                presenter.sendSearchTracking(
                    preference as String,
                    intent.extras?.get("KEY_INTENT_REQUEST") as SearchRequest?
                )
            }
            // A "KEY_FD_SRP" extra restarts the listing from page 1 with the repository expanded.
            if (intent.extras?.get("KEY_FD_SRP") != null) {
                presenter.srpRepository?.setExpanded(true)
                resetSearchState()
                currentPage = 1
            }

            // Only a Boolean true counts here; a string "true" or a missing extra leaves the old
            // layout.
            isMseVersion = intent.extras?.get("checkNewSrp") == true

        val request = intent.extras?.getSerializable("KEY_INTENT_REQUEST") as? SearchRequest
        // For a null request this goes through toBoolean() on a null string, which is false,
        // before isNullOrFalse() is applied.
        val groupingPageFlag = request?.isGroupingPage().toBoolean().isNullOrFalse()
        // The v2 toolbar layout needs all three: the "MSE_VERSION" config, the checkNewSrp extra
        // and the grouping flag.
        if (AppUtils.helper.getPreferenceString(
                ValriLix.instance,
                "KEY_SEARCH_FORM_ITEM_CONFIG"
            ) == "MSE_VERSION" && isMseVersion && groupingPageFlag
        ) {
            toolbar.visibility = View.GONE
            toolbar_v2.visibility = View.VISIBLE
            srpBottomBar.hide()
            // The -100dp end margin and the +100dp end padding cancel out, so the row reaches
            // under the right edge while its last item can still scroll fully into view.
            rvQuickFilterOrConfigs.layoutParams = (rvQuickFilterOrConfigs.layoutParams as ConstraintLayout.LayoutParams).also {
                it.marginEnd = DisplayUtils.dpToPixelsCtx(this, -100)
            }
            rvQuickFilterOrConfigs.setPadding(
                rvQuickFilterOrConfigs.paddingLeft,
                rvQuickFilterOrConfigs.paddingTop,
                DisplayUtils.dpToPixelsCtx(rvQuickFilterOrConfigs.context, 100),
                rvQuickFilterOrConfigs.paddingBottom
            )
        }else{
            toolbar.visibility = View.VISIBLE
            toolbar_v2.visibility = View.GONE
            srpBottomBar.show()
        }
        // The search id comes from the page referrer and is set before presenter.init reads the
        // extras.
        presenter.srpRepository?.setSearchId(pageIdentifierModel?.referrer)
        handleIntentExtras(intent.extras)
        presenter.init(intent.extras, pageIdentifierModel)
        updateToolbarTextAppearance(R.style.semibold_list_header)

        gotIt.setOnClickListener {
            dismissBocWidget(it)
        }
        bossCross.setOnClickListener {
            dismissBossBanner(it)
        }
        bossActionButton.setOnClickListener {
            openBocLanding(it)
        }
        back_srp.setOnClickListener {
            handleBackClick(it)
        }
        srp_search.setOnClickListener {
            openFilterFormOrExit(it)
        }
        shortlist.setOnClickListener {
            openShortlist(it)
        }
        share.setOnClickListener {
            shareListing(it)
        }

        collapse_filter.setOnClickListener {
            openFilters(it)
        }

        llSort.setOnClickListener {
            onRefreshClick(it)
        }

        llFilter.setOnClickListener {
            onHeadClick(it)
        }
        rvSrpResult.layoutManager = WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvSrpResult.addOnScrollListener(scrollListener)

        presenter.bocBannerLiveData?.observe(this, object : Observer<BocBannerResponseModel> {
            override fun onChanged(it: BocBannerResponseModel?) {
                it?.let { bocBannerResponseModel ->
                    when (bocBannerResponseModel.data?.firstOrNull()?.eoiLimit?.subId) {
                        null -> {
                            bocSnack.setVisible(false)
                            top_section.setVisible(true)
                        }
                        else -> {
                            bocSnack.setVisible(true)
                            top_section.setVisible(false)
                        }
                    }
                }
            }
        })

        presenter.searchStateLiveData.observe(this, object : Observer<SrpUiState> {
            override fun onChanged(it: SrpUiState) {
                onSortedItemSelected(it)
            }
        })
        presenter.projectLiveData.observe(this, object : Observer<ProjectModel> {
            // Choosing a project hands off to onProjectSelected and then closes this screen, so a
            // new project value never leaves the results list behind.
            override fun onChanged(t: ProjectModel) {
                onProjectSelected(t)
                finish()
            }
        })
        presenter.srpStateLiveData.observe(this, object : Observer<OneShotValue<NetworkState>> {
            override fun onChanged(state: OneShotValue<NetworkState>) {
                // Each OneShotValue hands its state out once, so a redelivery of the same wrapper,
                // for example on rotation, repeats none of the progress, shimmer or error handling
                // below.
                state.takeOnce()?.let { state ->
                    if (state != NetworkState.success())
                        getNnBaseHelper()?.dismissProgress()

                    if (state.status == LoadStatus.RUNNING) {
                        shimmerRoot.startShimmer()
                        getChatBotManager()?.setBotEnabled(false)
                    } else {
                        shimmerRoot.stopShimmer()
                        getChatBotManager()?.resumeBot()
                    }

                    if (state.status == LoadStatus.SUCCESS) {
                        srpViewModel.nudgeTypes?.let { rvQuickFilterOrConfigsSection.setCustomData(
                            mapOf(
                                ListingParamKeys.preSelectedNudgeKey to it
                            )
                        ) }
                    }

                    shimmerRoot.setVisible(state.status == LoadStatus.RUNNING)
                    rvSrpResult.setVisible(state.status == LoadStatus.SUCCESS)
                    // The quick-filter row shows only on SUCCESS with an empty grouping state, and
                    // is hidden when the config is not "MSE_VERSION", nothing is loaded yet and
                    // grouping data exists.
                    rvQuickFilterOrConfigsSection.setVisible(
                        state.status == LoadStatus.SUCCESS
                                && !(AppUtils.helper.getPreferenceString(
                            ValriLix.instance,
                            "KEY_SEARCH_FORM_ITEM_CONFIG"
                        ) != "MSE_VERSION"
                                        && !loaded
                                        && srpViewModel.hasGroupingData())
                                && srpViewModel.isEmptyGroupingState()
                    )
                    // The bottom bar is set here only while the config is not "MSE_VERSION" and
                    // nothing is loaded, and then it stays hidden when grouping data exists or the
                    // screen was opened with "KEY_FD_SRP".
                    if (AppUtils.helper.getPreferenceString(
                            ValriLix.instance,
                            "KEY_SEARCH_FORM_ITEM_CONFIG"
                        ) != "MSE_VERSION"
                                    && !loaded
                                    ) {
                        srpBottomBar.setVisible(state.status == LoadStatus.SUCCESS && !srpViewModel.hasGroupingData() && intent?.extras?.get("KEY_FD_SRP") == null)
                    }

                    srpViewModel.hasGroupingData()
                    appBarLayout.setVisible(state.status == LoadStatus.SUCCESS)
                    error_layout.setVisible(state.status == LoadStatus.FAILED)
                    if (state.status == LoadStatus.FAILED) {
                        forwardFragmentEvent(state.errorType)
                    }
                    if (state.status == LoadStatus.SUCCESS)
                        forwardRefresh()

                    invalidateOptionsMenu()
                }
            }
        })
        presenter.searchResultsStateLiveData.observe(
            this,
            object : Observer<OneShotValue<NetworkState>> {
                override fun onChanged(state: OneShotValue<NetworkState>) {
                    // This result state is passed to searchHelper in every case, but only FAILED
                    // shows the retry snackbar, whose action refreshes the properties through this
                    // activity.
                    state.takeOnce()?.let { state ->
                        if (state != NetworkState.success())
                            getNnBaseHelper()?.dismissProgress()
                        searchHelper?.networkState = state
                        if (state.status == LoadStatus.FAILED) {
                            AppUtils.helper.showRetrySnackbar(
                                srpRootView,
                                getString(state.errorType.titleResource),
                                -1,
                                "Retry",
                                retryListener = RefreshPropertiesAction(this@SRPActivity)
                            )
                        }
                    }
                }
            })

        // Each section observer forwards its one-shot state to its own adapter or fragment, and
        // when that target is null the state is consumed and dropped.
        presenter.r2mStateLiveData.observe(this, object : Observer<OneShotValue<NetworkState>> {
            override fun onChanged(state: OneShotValue<NetworkState>) {
                state.takeOnce()?.let { r2mAdapter?.bindNetworkState(it) }
            }
        })

        presenter.topStateLiveData.observe(this, object : Observer<OneShotValue<NetworkState>> {
            override fun onChanged(state: OneShotValue<NetworkState>) {
                state.takeOnce()?.let { topFragment?.bindNetworkState(it) }
            }
        })

        presenter.assuredLiveData.observe(this, object : Observer<OneShotValue<NetworkState>> {
            override fun onChanged(state: OneShotValue<NetworkState>) {
                state.takeOnce()?.let { gridFragment?.bindNetworkState(it) }
            }
        })

        presenter.rentLiveData.observe(this, object : Observer<OneShotValue<NetworkState>> {
            override fun onChanged(state: OneShotValue<NetworkState>) {
                state.takeOnce()?.let { npsrpAdapter?.bindNetworkState(it) }
            }
        })
        presenter.crossSellState.observe(this, object : Observer<OneShotValue<NetworkState>> {
            override fun onChanged(state: OneShotValue<NetworkState>) {
                state.takeOnce()?.let { mapFragment?.bindNetworkState(it) }
            }
        })
        presenter.rentalYieldLiveData.observe(this, object : Observer<OneShotValue<NetworkState>> {
            override fun onChanged(state: OneShotValue<NetworkState>) {
                state.takeOnce()?.let { footerFragment?.bindNetworkState(it) }
            }
        })

        presenter.popularStateLiveData.observe(this, object : Observer<OneShotValue<NetworkState>> {
            override fun onChanged(state: OneShotValue<NetworkState>) {
                state.takeOnce()?.let { popularAdapter?.bindNetworkState(it) }
            }
        })
        // All observers are registered before the search is refreshed, so the first states it
        // posts reach them.
        presenter.refreshSearch()

        shortlistViewModel = ViewModelProviders.of(this).get(ShortlistViewModel::class.java)
        shortlistPresenter = ShortlistObserver()
        shortlistPresenter.observeShortlistOrdered(shortlistViewModel, this, this)
        // The count badge is hidden at zero, while its text is still updated for every count.
        shortlistViewModel.getShortlistCount()?.observe(
            this, object : Observer<Long> {
                override fun onChanged(count: Long) {
                    shortlist_count.setVisible(count > 0)
                    shortlist_count.text = count.toString()
                }
            }
        )
        // Residential searches with a preference other than "S" may open the fraud revamp layer
        if (intent.extras?.get("KEY_INTENT_RES_COM") == "R" || intent.extras?.get(
                "res_com"
            ) == "R") {
            // The fraud-revamp layer opens for residential searches whose preference is not "S",
            // when the remote flag is on or the search came from a deeplink or direct search;
            // otherwise this returns early.
            if (intent.extras?.get("KEY_INTENT_PREFERENCE") != "S") {
                if (AppUtils.helper.getBooleanPreference(
                        this,
                        "shouldEnableFraudRevampInterimLayer"
                    ) || intent.extras?.get(
                        "DEEPLINK_AND_DIRECT_SEARCH"
                    ) == true) {

                    var launchOptions = bundleOf(
                        "key_id" to ReactNativeScreen.FRAUD_REVAMP.identifier,
                        "preference" to intent.extras?.get("KEY_INTENT_PREFERENCE")
                    )
                    // This Intent is built but not launched; TransparentActivityLauncher starts
                    // the screen from the same launchOptions bundle.
                    val intent = Intent(this, ReactNativeTransparentActivity::class.java)
                    intent.putExtra("launchOptions", launchOptions)
                    TransparentActivityLauncher.startTransparentActivity(this, launchOptions)
                }else return
            }
        }


    }
}
