package com.valrilix.app.srp.listing

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.ViewIds
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.bottomSheet.BottomSheetListener
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.customviews.mastersrptuple.IndexCallback
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.fragment.ErrorFragment
import com.valrilix.app.login_register_flow.datamodels.TrueCallerLoginInputDataModel
import com.valrilix.app.model.NewSrpQuickFilter
import com.valrilix.app.mvp.base.BaseActivity
import com.valrilix.app.reactnative.ReactBridgeUtils
import com.valrilix.app.reactnative.ReactNativeScreen
import com.valrilix.app.reactnative.activities.TransparentActivityLauncher
import com.valrilix.app.shortlist.mvvm.ShortlistListener
import com.valrilix.app.srp.SrpAdapter
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.AppUtils2
import com.valrilix.app.utils.SpacingItemDecoration2

/**
 * Screen for search results. It feeds one results list from a dispatcher over many SrpAdapter
 * sections and shows a horizontal quick-filter strip above it.
 */
class SRPActivity : BaseActivity(), BottomSheetListener,
    ShortlistListener, ErrorFragment.ErrorListener, IndexCallback {

    private var viewModel: SrpViewModel? = null
    private var listAdapter: SrpAdapterDispatcher? = null
    private var newLaunchAdapter: SrpAdapter? = null
    private var comInvestmentAdapter: SrpAdapter? = null
    private var r2mAdapter: SrpAdapter? = null
    private var npSrpAdapter: SrpAdapter? = null
    private var coworkingAdapter: SrpAdapter? = null
    private var crossSellAdapter: SrpAdapter? = null
    private var popularAdapter: SrpAdapter? = null
    private var inDemandAdapter: SrpAdapter? = null
    private var srpListItem: SrpAdapter? = null
    private var rentalYieldAdapter: SrpAdapter? = null
    private var isMseVersion = false

    private fun onPropertyAlertResult(resultCode: Int, resultData: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            // The cast has no "?". If the result carries no extras or no "LOGIN_INPUT_DATA" entry,
            // it throws instead of yielding null, so every caller's result must include that
            // entry.
            val loginInputDataModel =
                resultData?.extras?.get("LOGIN_INPUT_DATA") as TrueCallerLoginInputDataModel
            val dataModel = loginInputDataModel.source

            if (resultData?.getStringExtra("type") == "modify") {
                val data = bundleOf()
                data.putString("key_id", ReactNativeScreen.NRV.identifier)
                data.putString("componentId", "propertyAlertPopup")
                data.putString("source", dataModel)

                // The "!!" is safe only because the cast above already ruled out a null result.
                if (resultData!!.getStringExtra("countryCode") != null) {
                    // The default value is built as "countryCode-userName", e.g. "91-9876543210".
                    // Without a country code only the user name is sent.
                    data.putString(
                        "defaultValue",
                        "${resultData?.getStringExtra("countryCode")}-${resultData?.getStringExtra("userName")}"
                    )
                } else {
                    data.putString("defaultValue", resultData?.getStringExtra("userName"))
                }
                TransparentActivityLauncher.startTransparentActivity(this, data)
            } else {
                // The last four numbers are passed through to showToast unchanged. Their meaning
                // depends on that helper.
                AppUtils.helper.showToast(
                    ValriLix.getInstance(),
                    "Property Alerts enabled",
                    1,
                    87,
                    0,
                    80
                )
                val data = bundleOf()
                data.putString("source", "SOURCE_PROPERTY_ALERT")
                ReactBridgeUtils.sendEvent("onSuccessfullLogin", data)
            }

        } else {
            // A cancelled or failed result also needs "LOGIN_INPUT_DATA", or the cast fails. The
            // source it holds is passed back so the React side can close the sheet it opened.
            val loginInputDataModel =
                resultData?.extras?.get("LOGIN_INPUT_DATA") as TrueCallerLoginInputDataModel
            val dataModel = loginInputDataModel.source
            val data = bundleOf()
            data.putString("source", dataModel)
            ReactBridgeUtils.sendEvent("onPropertyAlertSheetClose", data)
        }
    }

    // ---------------- QUICK FILTERS ----------------
    private fun setupQuickFilters() {
        val rv = findViewById<RecyclerView>(ViewIds.rvQuickFilterOrConfigs)

        rv.layoutManager = LinearLayoutManager(
            this,
            RecyclerView.HORIZONTAL,
            false
        )
        rv.setHasFixedSize(true)
        // The compact layout needs both the stored search-form preference and the isMseVersion
        // flag. If either is false, the plain spacing branch below runs.
        if (AppUtils.helper.getPreferenceString(
                ValriLix.getInstance(),
                "KEY_SEARCH_FORM_ITEM_CONFIG"
            ) == "MSE_VERSION" && isMseVersion
        ) {
            addAppBarOffsetSecondListener()
            val add10 = AppUtils2.utils.dpToPixelsCtx(this, 10)
            val add8 = AppUtils2.utils.dpToPixelsCtx(this, 8)

            rv.layoutParams = (rv.layoutParams as ConstraintLayout.LayoutParams).apply {
                topMargin = add10
                bottomMargin = add8
                // Zero start margin keeps the strip flush with the parent's start edge. The top
                // and bottom margins are 10dp and 8dp in pixels.
                marginStart = AppUtils2.utils.dpToPixelsCtx(this@SRPActivity, 0)
            }
            rv.addItemDecoration(SpacingItemDecoration2(8))
            rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    // Scroll events are ignored while isStateFlag is set, so the app bar state is
                    // not toggled during that state.
                    if (!isStateFlag) {
                        val layoutManager =
                            recyclerView.layoutManager as LinearLayoutManager

                        // The second header is collapsed only while the first chip is in view.
                        // Scrolling the strip past item 0 expands it, and scrolling back to the
                        // start collapses it again.
                        onNrvVisibilityChanged(
                            expanded = if (layoutManager.findFirstVisibleItemPosition() == 0) {
                                false
                            } else {
                                true
                            },
                            animate = true
                        )
                    }
                }
            })
        } else {
            rv.addItemDecoration(SpacingItemDecoration2(5))
        }

        // Grouping pages take their chips from getGroupingQuickFilters. If that list is null or
        // empty, no adapter is set and the strip stays empty.
        if (viewModel?.isGroupingPage.isTrue()) {
            val filters = viewModel?.getGroupingQuickFilters()
            if (!filters.isNullOrEmpty()) {
                val adapter = QuickFilterAdapter(
                    filters,
                    object : QuickFilterAdapter.QuickFilterListener {
                        override fun onSortNudge() {
                            onResetRequested()
                            getPresenter()?.trackSearchEvent(SectionType.SORT_NUDGE.sectionName.name)
                        }

                        override fun onFilterSelected(filter: NewSrpQuickFilter) {
                            onQuickFilterSelected(filter)
                        }

                        override fun onFilterToggled(
                            filter: NewSrpQuickFilter,
                            selected: Boolean
                        ) {
                            getPresenter()?.applyQuickFilter(filter, selected)
                        }

                        override fun onUnhideRequested(filter: NewSrpQuickFilter) {
                            this@SRPActivity.openUnhideActivity()
                        }
                    }
                )

                rv.adapter = adapter
            }
        } else {
            // On non-grouping pages the strip is filled only in the empty-grouping state.
            // Otherwise it keeps no adapter.
            if (viewModel!!.isEmptyGroupingState) {
                val filters = viewModel!!.quickFilters
                filters?.let { it ->
                    it.forEach {
                        // The tick starts visible if any selected chip carries a sort-by
                        // parameter. This loop never hides it.
                        if (viewModel?.hasSortByParam(it).isTrue() && it.isSelected) {
                            findViewById<ImageView>(ViewIds.ivTick).visibility = View.VISIBLE
                        }
                    }
                }

                val adapter = QuickFilterAdapter(
                    filters,
                    object : QuickFilterAdapter.QuickFilterListener {
                        override fun onSortNudge() {
                            onResetRequested()
                            getPresenter()?.trackSearchEvent(SectionType.SORT_NUDGE.sectionName.name)

                        }

                        override fun onFilterSelected(filter: NewSrpQuickFilter) {
                            onQuickFilterSelected(filter)
                        }

                        override fun onFilterToggled(
                            filter: NewSrpQuickFilter,
                            selected: Boolean
                        ) {
                            // Only sort-by chips drive the tick. Other chips leave it as it is,
                            // and every toggle is still applied through the presenter.
                            if (getPresenter()?.hasSortByParam(filter).isTrue()) {
                                if (selected) {
                                    findViewById<ImageView>(ViewIds.ivTick).visibility = View.VISIBLE
                                } else {
                                    findViewById<ImageView>(ViewIds.ivTick).visibility = View.GONE
                                }
                            }
                            getPresenter()?.applyQuickFilter(filter, selected)
                        }

                        override fun onUnhideRequested(filter: NewSrpQuickFilter) {
                            this@SRPActivity.openUnhideActivity()
                        }
                    }
                )

                rv.adapter = adapter
            }
        }
    }

    // ---------------- WIDGETS ----------------
    private fun setupWidgets() {
        // Grouping pages and launches carrying "KEY_FD_SRP" use a dispatcher with no section
        // adapters. Every other launch builds one adapter per widget tag below.
        if ((viewModel?.isGroupingPage.isTrue()) || (intent?.extras
                ?.getString("KEY_FD_SRP") != null)
        ) {
            listAdapter = SrpAdapterDispatcher()
        } else {
            r2mAdapter = SrpAdapter(
                "SRP_PAGE", viewModel?.intentResCom,
                viewModel?.intentPreference,
                viewModel?.searchRequest?.propertyType
            )
            npSrpAdapter = SrpAdapter(
                "NPSRP_WIDGET_TAG",
                viewModel?.intentResCom,
                viewModel?.intentPreference,
                viewModel?.searchRequest?.propertyType
            )
            coworkingAdapter = SrpAdapter(
                "COWORKING_WIDGET_TAG",
                viewModel?.intentResCom,
                viewModel?.intentPreference,
                viewModel?.searchRequest?.propertyType
            )
            crossSellAdapter = SrpAdapter(
                "NPSRP_CROSSSELL_WIDGET_TAG",
                viewModel?.intentResCom,
                viewModel?.intentPreference,
                viewModel?.searchRequest?.propertyType
            )
            popularAdapter = SrpAdapter(
                "POPULAR_WIDGET_TAG", viewModel?.intentResCom,
                viewModel?.intentPreference,
                viewModel?.searchRequest?.propertyType
            )
            // r2mAdapter is assigned a second time here. The "SRP_PAGE" instance created above is
            // replaced and never reaches the dispatcher.
            r2mAdapter = SrpAdapter(
                "R2M_WIDGET_TAG", viewModel?.intentResCom,
                viewModel?.intentPreference,
                viewModel?.searchRequest?.propertyType
            )
            newLaunchAdapter = SrpAdapter(
                "NEW_LAUNCH_WIDGET_TAG",
                viewModel?.intentResCom, viewModel?.intentPreference,
                viewModel?.searchRequest?.propertyType
            )
            comInvestmentAdapter = SrpAdapter(
                "COM_INVESTMENT_WIDGET_TAG", viewModel?.intentResCom,
                viewModel?.intentPreference,
                viewModel?.searchRequest?.propertyType
            )
            inDemandAdapter = SrpAdapter(
                "IN_DEMAND_WIDGET_TAG", viewModel?.intentResCom,
                viewModel?.intentPreference,
                viewModel?.searchRequest?.propertyType
            )
            srpListItem = SrpAdapter(
                "ASSURED_RETURN_WIDGET_TAG", viewModel?.intentResCom,
                viewModel?.intentPreference,
                viewModel?.searchRequest?.propertyType
            )

            rentalYieldAdapter = SrpAdapter(
                "RENTAL_YIELD_WIDGET_TAG", viewModel?.intentResCom,
                viewModel?.intentPreference,
                viewModel?.searchRequest?.propertyType
            )
            // The dispatcher receives the adapters in this positional order, so any reordering has
            // to match SrpAdapterDispatcher's parameter list.
            listAdapter = SrpAdapterDispatcher(
                npSrpAdapter, crossSellAdapter, popularAdapter,
                r2mAdapter, newLaunchAdapter, comInvestmentAdapter, inDemandAdapter,  srpListItem, rentalYieldAdapter, coworkingAdapter,
                pageIdentifierModel = viewModel?.pageIdentifier,
            )
        }
        // Quick filters are set up after the adapters exist and before the results list gets its
        // adapter.
        setupQuickFilters()
        findViewById<RecyclerView>(ViewIds.rvSrpResult).adapter = listAdapter

        val util = AppUtils.helper
        // Load time is reported against the stored "PERFORMANCE_TRACK_LOAD_TIME" preference, so it
        // is measured from that saved value.
        util.trackPageLoadTime(
            "SRP",
            pageIdentifierModel,
        SRPActivity::class.simpleName,
        util.getLongPreference(
            this, "PERFORMANCE_TRACK_LOAD_TIME"
        ))
    }

    /**
     * Opens the dealer layer in a transparent host, scoped to the current search's cities and
     * localities.
     */
    private fun openDealerLayer() {
        val cityID: String?
        val state = viewModel?.searchStateLiveData?.value
        var filters = (state as SrpUiState?)?.searchParams
        val localityIds = filters?.localityIds
        val eoiLocality: Boolean
        // With no localities selected, viewModel.localityId is sent and the request is marked as
        // an EOI locality. Otherwise the localities go as a comma list, e.g. [12, 34] becomes
        // "12,34".
        if (localityIds.isNullOrEmpty()) {
            cityID = viewModel?.localityId
            eoiLocality = true
        } else {
            cityID = localityIds?.joinToString(",")
            eoiLocality = false
        }

        val extras = intent?.extras
        val referrer: String?
        if (extras != null && extras["KEY_FD_SRP"] != null) {
            referrer = "SRP"
        } else {
            referrer = pageIdentifierModel?.referrer
        }

        val data = Bundle()
        data.putString("key_id", ReactNativeScreen.DEALER_LAYER.identifier)
        // toString on a missing value gives the text "null", not an absent key. resComFlag and
        // preference below behave the same way.
        data.putString("profileId", intent?.extras?.get("profileId").toString())
        data.putString("CityID", filters?.cityIds?.joinToString(","))
        // The "LocalityID" key receives the cityID local, which holds locality ids, not city ids.
        data.putString("LocalityID", cityID)

        data.putString("resComFlag", filters?.resCom.toString())
        data.putString("preference", filters?.preference.toString())
        data.putString("referrer", referrer)
        data.putString("page", "SRP")
        data.putBoolean("EOI_Locality", eoiLocality)
        data.putBoolean("visible", true)
        data.putBoolean("transparentStatusBar", true)
        data.putString("dealer_layer", "dealer_layer")
        data.putBoolean("dealerSrp", true)

        TransparentActivityLauncher.startTransparentActivity(this, data)
    }
}
