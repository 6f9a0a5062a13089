/*
 * Shows a paged list of property search results, lets the user shortlist them, and sends login
 * results back to React screens. onCreate builds the two view models, the views, the adapter and
 * the LiveData observers, in that order, then asks SearchViewModel for the first page. Each
 * emitted list either replaces or extends the adapter's rows, depending on shouldReload. Retry and
 * the scroll listener both fetch further pages through reloadSearch. Shortlist toggles build a
 * request through SearchViewModel and pass it to ShortlistViewModel, whose status callbacks show
 * toasts or open a login layer; login results return through onActivityResult.
 */
package com.valrilix.app.search.views

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.VolleyError
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.application.FeatureFlagMap
import com.valrilix.app.clickstream.model.TrackingModel2
import com.valrilix.app.constants.AppConstants
import com.valrilix.app.eoi.EoiActions
import com.valrilix.app.interfaces.ImageToggleListener
import com.valrilix.app.login_register_flow.datamodels.TrueCallerLoginInputDataModel
import com.valrilix.app.model.EOIPropertyData
import com.valrilix.app.model.ProModel
import com.valrilix.app.model.PropertiesModel
import com.valrilix.app.model.ShortlistRequest
import com.valrilix.app.mvp.base.BaseActivity
import com.valrilix.app.nnBase.AdapterListener
import com.valrilix.app.nnBase.BaseComponent
import com.valrilix.app.nnBase.ItemClickListener
import com.valrilix.app.nnBase.WrapContentLinearLayoutManager
import com.valrilix.app.notification.PullCampaignNotifier
import com.valrilix.app.reactnative.ReactBridgeUtils
import com.valrilix.app.reactnative.ReactNativeScreen
import com.valrilix.app.reactnative.activities.TransparentActivityLauncher
import com.valrilix.app.shortlist.mvvm.ShortlistListener
import com.valrilix.app.shortlist.mvvm.ShortlistObserver
import com.valrilix.app.shortlist.mvvm.ShortlistResultType
import com.valrilix.app.shortlist.mvvm.ShortlistTaskStatus
import com.valrilix.app.shortlist.mvvm.ShortlistViewModel
import com.valrilix.app.search.viewmodels.SearchViewModel
import com.valrilix.app.srp.ListItem
import com.valrilix.app.srp.SearchResultAdapter
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.Logger2
import com.valrilix.app.utils.ShortlistUtils
import com.valrilix.app.utils.StringUtils

class PropertySearchLandingActivity : BaseActivity(),
    AdapterListener,
    ItemClickListener<PropertiesModel>,
    ImageToggleListener,
    View.OnClickListener,
    ShortlistListener {
    /**
     * Created in initView. Its loading state is reset whenever a non-null result list or an error
     * arrives.
     */
    private var pagingListener: BaseComponent? = null
    /**
     * Set first in onCreate. Every other method dereferences it with !!, so calling them before
     * onCreate throws.
     */
    private var searchViewModel: SearchViewModel? = null
    private var resultsRecycler: RecyclerView? = null
    /**
     * Built in setupResultsAdapter with this activity as both item click and property action
     * listener. It must exist before observeViewModels runs.
     */
    private var resultsAdapter: SearchResultAdapter? = null
    /**
     * Holds the observer that feeds shortlist task results into the ShortlistListener callbacks
     * below.
     */
    private var shortlistPresenter: ShortlistObserver? = null
    private var shortlistViewModel: ShortlistViewModel? = null

    private fun observeViewModels() {

        // Each observer is bound to this activity's lifecycle. The progress row is hidden on every
        // emission, including null, but only a non-null list resets paging and updates the rows.
        searchViewModel!!.searchResultProperties.observe(this,
            Observer<List<PropertiesModel>?> { propertiesList: List<PropertiesModel>? ->
                resultsAdapter!!.hideProgress()
                if (propertiesList != null) {
                    pagingListener!!.resetLoadingState()
                    updateResults(propertiesList)
                    // Runs only after the list has been applied to the adapter.
                    searchViewModel!!.markResultsShown()
                }
            })

        // Both a null and a non-null error reset paging and hide progress. Whether the zero-result
        // view appears depends only on shouldReload.
        searchViewModel!!.errorLiveData.observe(this, Observer<VolleyError?> { error ->
            pagingListener!!.resetLoadingState()
            resultsAdapter!!.hideProgress()
            showZeroResultState(error)
        })

        // A null value is ignored, so the progress view keeps whatever state it had.
        searchViewModel!!.loadingLiveData.observe(this, Observer { loading ->
            if (loading != null) {
                if (loading) showProgressView()
                else hideProgressView()
            }
        })
        searchViewModel!!.pageIdentifierLiveData.observe(this, Observer { pageIdentifierModel ->
            if (pageIdentifierModel != null) {
                // Keeps the latest non-null page identifier, which the call and query handlers
                // pass to the EOI summary.
                this.pageIdentifierModel = pageIdentifierModel
            }
        })
    }

    /**
     * Changes views only while shouldReload is true. An error while appending a page therefore
     * leaves the shown results in place.
     */
    private fun showZeroResultState(error: VolleyError?) {
        if (searchViewModel!!.shouldReload) {
            val actionBar = supportActionBar
            actionBar?.setTitle(searchViewModel!!.resultCountText)
            findViewById<View>(R.id.zeroResult).visibility = View.VISIBLE
            findViewById<View>(R.id.toptextview2).visibility = View.GONE
            val refineSearchFabButton: FloatingActionButton =
                findViewById(R.id.fab_filter)
            // Both the plain filter button and the labelled one are hidden, so no refine entry
            // point remains on the empty screen.
            refineSearchFabButton.hide()
            findViewById<LinearLayout>(R.id.fab_with_text).visibility = View.GONE
        }
    }

    private fun setupResultsAdapter() {
        resultsAdapter = SearchResultAdapter(this, this, "Notification")
        resultsAdapter?.setItemClickListener(this)
        resultsAdapter?.setPropertyActionListener(this)
        // The campaign tracking params are read from the view model only once, when the adapter is
        // built.
        resultsAdapter?.setCampaignTrackingInfo(searchViewModel!!.getPageIdentifierParams())
        resultsRecycler!!.adapter = resultsAdapter
    }

    private fun initShortlistPresenter() {
        // ViewModelProviders.of(this) returns the same instance across configuration changes for
        // this activity.
        shortlistViewModel = ViewModelProviders.of(this).get(ShortlistViewModel::class.java)
        shortlistPresenter = ShortlistObserver()
        // This activity is both the lifecycle owner and the listener, so shortlist statuses arrive
        // in onShortlistTaskStatusChanges and onAllShortlistStatusesUpdated.
        shortlistPresenter?.observeShortlistOrdered(shortlistViewModel!!, this, this)
    }

    private fun initSearchViewModel() {
        searchViewModel = ViewModelProviders.of(this).get(SearchViewModel::class.java)
        // Runs on every onCreate, including after recreation, with the launching intent's extras,
        // which may be null.
        searchViewModel!!.restoreFromBundle(intent.extras)
    }

    private fun reloadSearch() {
        // The adapter is cleared before the next page is requested only when the results are to
        // be replaced. Both retry and the paging listener come through here.
        if (searchViewModel!!.shouldReload) {
            resultsAdapter!!.clearResults()
        }
        searchViewModel!!.loadNextPage()
    }

    private fun updateResults(searchResults: List<PropertiesModel>) {
        val actionBar = supportActionBar
        // The title is refreshed for every non-null list, whether it replaces or extends the rows.
        actionBar?.setTitle(searchViewModel!!.resultCountText)
        // When shouldReload is true, the list is replaced and the view scrolls back to the top,
        // but only if there is something to scroll to. Otherwise the items are appended to the shown ones.
        if (searchViewModel!!.shouldReload) {
            // For example, a first page of 20 items replaces any rows and scrolls to the top,
            // while a later page of 20 with shouldReload false is appended, giving 40 rows.
            resultsAdapter!!.submitList(searchResults)
            if (!StringUtils.isListEmpty(searchResults)) {
                resultsRecycler!!.smoothScrollToPosition(0)
            }
        } else {
            resultsAdapter!!.appendItems(searchResults)
        }
    }

    override fun onItemClick(model: PropertiesModel?, position: Int, extra: String?) {
        // The model may be null, in which case a null id is tracked.
        searchViewModel!!.trackClick("TUPLE", model?.spid, position)
        // The detail intent receives every property id currently in the adapter, not just the
        // tapped one.
        val detailIntent = searchViewModel!!.createPropertyDetailIntent(model, position, resultsAdapter!!.getPropertyIds())
        // Request code 19 has no branch of its own in onActivityResult. Its result is only passed
        // on to onRefineSearchResult.
        startActivityForResult(detailIntent, 19)
    }

    fun onPropertyCallTapped(model: EOIPropertyData, position: Int) {
        // Tracked as a call tap and then opens the same EOI summary as the other call and query
        // handlers.
        searchViewModel!!.trackClick("CALL", model.propertyID, position)
        EoiActions.openEoiSummary(this, model, pageIdentifierModel);
    }

    fun onPropertyCallClicked(eoiPropertyData: EOIPropertyData, position: Int) {
        searchViewModel!!.trackClick("CALL", eoiPropertyData.propertyID, position)
        EoiActions.openEoiSummary(this, eoiPropertyData, pageIdentifierModel);
    }

    fun onPropertyQueryClicked(model: EOIPropertyData, position: Int) {
        // Only the tracking label differs from the call handlers. The same EOI summary is opened.
        searchViewModel!!.trackClick("QUERY", model.propertyID, position)
        EoiActions.openEoiSummary(this, model, pageIdentifierModel);
    }

    /**
     * The value argument is not read. This path always builds the request with false, and
     * onImageUpdated builds it with true.
     */
    override fun onImageToggled(position: Int, imageView: ImageView, value: Boolean) {
        val propertiesModel: ListItem? = resultsAdapter!!.getItem(position)
        val shortListRequest: ShortlistRequest? =
            searchViewModel!!.buildShortlistRequest(propertiesModel as? PropertiesModel, false)
        if (shortListRequest != null) {
            shortlistViewModel!!.processShortlistRequest(shortListRequest)
            val item = resultsAdapter!!.getItem(position)
            val model = item as? PropertiesModel
            // The campaign notifier is told about the same property and flag as the shortlist
            // request.
            PullCampaignNotifier.updateShortlist(this, model?.propId, false)
        }
    }

    override fun onImageUpdated(position: Int, imageView: ImageView, identifier: Boolean) {
        val propertiesModel = resultsAdapter!!.getItem(position)
        val shortlistRequest: ShortlistRequest? =
            searchViewModel!!.buildShortlistRequest(propertiesModel as? PropertiesModel, true)
        if (shortlistRequest != null) {
            shortlistViewModel!!.processShortlistRequest(shortlistRequest)
            val item = resultsAdapter!!.getItem(position)
            val model = item as? PropertiesModel
            PullCampaignNotifier.updateShortlist(this, model?.propId, true)
        }
    }

    override fun onRetry() {
        // Retry from the adapter follows the same path as scrolling for more.
        reloadSearch()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

        // Request code 6000 carries a login result. Every result, including this one, is then also
        // passed to onRefineSearchResult.
        if (6000 == requestCode) {
            handleLoginResult(resultCode, intent);
        }

        searchViewModel!!.onRefineSearchResult(requestCode, resultCode, intent)
    }

    private fun handleLoginResult(resultCode: Int, intent: Intent?) {
        // Any result other than RESULT_OK, including a cancelled login, closes the property alert
        // sheet on the React side and stops here.
        if (resultCode != RESULT_OK) {
            ReactBridgeUtils.sendEvent("onPropertyAlertSheetClose", bundleOf(Pair("source", "SOURCE_PROPERTY_ALERT")))
            return
        }
        val type = intent?.getStringExtra("type")
        // On RESULT_OK the intent must carry a TrueCallerLoginInputDataModel under
        // LOGIN_INPUT_DATA. The cast has no null fallback, so a missing extra throws.
        val loginInput = intent?.extras?.get("LOGIN_INPUT_DATA") as TrueCallerLoginInputDataModel
        val source = loginInput.source
        if (source == "SOURCE_PROPERTY_ALERT") {
            // Any type other than "modify", including a missing one, counts as a completed login
            // and goes to the else branch.
            if (type == "modify") {
                val bundle = bundleOf()
                bundle.putString("key_id", ReactNativeScreen.NRV.identifier)
                bundle.putString("componentId", "propertyAlertPopup")
                bundle.putString("source", source)
                if (intent?.getStringExtra("countryCode") != null) {
                    // A country code of 44 and userName x give the default value "44-x". Without a
                    // country code, the userName alone is used.
                    val defaultValue = intent?.getStringExtra("countryCode") + "-" + intent?.getStringExtra("userName")
                    bundle.putString("defaultValue", defaultValue)
                } else {
                    bundle.putString("defaultValue", intent?.getStringExtra("userName"))
                }
                // Reopens the React property alert popup, prefilled with the default value.
                TransparentActivityLauncher.startTransparentActivity(this, bundle)
            } else {
                AppUtils.showCustomToast(ValriLix.getInstance(), "Property Alerts enabled",
                    Toast.LENGTH_LONG, Gravity.BOTTOM or Gravity.FILL_HORIZONTAL, 0, 80);
                // The React side is told that the login succeeded for the property alert source.
                ReactBridgeUtils.sendEvent("onSuccessfullLogin", bundleOf(Pair("source", "SOURCE_PROPERTY_ALERT")))
            }
        } else if (source == "SOURCE_SHORTLISTING") {
            if (type == "modify") {
                val bundle = bundleOf()
                bundle.putString("key_id", ReactNativeScreen.NRV.identifier)
                bundle.putString("componentId", "LoginPopup")
                bundle.putString("source", source)
                // Differs from the property alert branch by the LoginPopup component and the extra
                // "shortlist" type.
                bundle.putString("type", "shortlist")
                if (intent?.getStringExtra("countryCode") != null) {
                    val defaultValue = intent?.getStringExtra("countryCode") + "-" + intent?.getStringExtra("userName")
                    bundle.putString("defaultValue", defaultValue)
                } else {
                    bundle.putString("defaultValue", intent?.getStringExtra("userName"))
                }
                TransparentActivityLauncher.startTransparentActivity(this, bundle)
            } else {
                // After a successful login, the shortlist request that needed login is retried.
                shortlistViewModel!!.retryPendingShortlist()
            }
        } else Logger2.logDebug("SRPActivity", "Source unhandled")
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // The icon button and the labelled button start the same refine search. Its result,
            // request code 100, reaches the view model through onRefineSearchResult.
            R.id.fab_filter, R.id.fab_with_text -> {
                searchViewModel!!.trackClick("FAB_BUTTON")
                startActivityForResult(searchViewModel!!.createRefineSearchIntent(), 100)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.search_results_and_navigation)
        initSearchViewModel()
        initShortlistPresenter()
        initView()
        setupResultsAdapter()
        observeViewModels()
        // Runs last, so the first results reach an adapter and observers that already exist.
        searchViewModel!!.fetchSearchPage()
    }

    private fun initView() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        val params = findViewById<Toolbar>(ViewIds.toolbar).layoutParams as AppBarLayout.LayoutParams
        // Clearing the scroll flags keeps the toolbar fixed while the list scrolls.
        params.scrollFlags = 0
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_nn_back)
        findViewById<View>(R.id.recyclerViewQuickFilter).visibility = View.GONE
        resultsRecycler = findViewById(R.id.searchResultsList)
        val layoutManager = WrapContentLinearLayoutManager(applicationContext, RecyclerView.VERTICAL, false)
        resultsRecycler!!.setLayoutManager(layoutManager)
        // The listener calls back into this activity, so paging always goes through reloadSearch.
        pagingListener = PropertySearchLandingActivity.PagingScrollListener(layoutManager, this, findViewById(R.id.rootLayoutSrp))
        resultsRecycler!!.addOnScrollListener(pagingListener!!)
        findViewById<FloatingActionButton>(R.id.fab_filter).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.fab_with_text).setOnClickListener(this)
        findViewById<FloatingActionButton>(ViewIds.fab_filter).setImageResource(R.drawable.ic_filter)
        // Needs searchViewModel, so initSearchViewModel must run before initView.
        searchViewModel!!.trackNotificationOpen()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The activity finishes, and the item is still passed to the superclass.
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onShortlistTaskStatusChanges(request: Pair<ShortlistRequest, Boolean>, status: ShortlistTaskStatus) {
        if (status.statusCode == ShortlistResultType.LOGIN_REQUIRED) {
            // The source string matches the shortlisting branch of handleLoginResult, which
            // retries the pending shortlist after login.
            openNrvLayer("SOURCE_SHORTLISTING")
        } else {
            val shortlistMessage = ShortlistUtils.getShortlistErrorMessage(request)
            // A valid error message is shown as a short toast. Otherwise the request is treated as
            // successful and a shortlist confirmation is shown.
            if (StringUtils.isValidMessage(shortlistMessage)) {
                AppUtils.showToast(this, shortlistMessage, Toast.LENGTH_SHORT)
            } else AppUtils
                .showShortlistConfirmation(this, request.first, AppConstants.SHORTLIST_TOAST_DURATION)
        }
    }

    override fun onAllShortlistStatusesUpdated(map: FeatureFlagMap, s: String) {
        // Both arguments are ignored. The adapter is redrawn so shortlist icons reflect the
        // updated statuses.
        resultsAdapter!!.refresh();
    }

    override fun onShortlistCsTracking(model: TrackingModel2) {
    }

    override fun onAllShortlistPropProjChanges(proModels: List<ProModel>) {
    }

    // Scroll listener that reloads the search results when more are requested.
    private class PagingScrollListener constructor(
        layoutManager: WrapContentLinearLayoutManager?,
        private val activity: PropertySearchLandingActivity,
        viewRoot: View,
    ) : BaseComponent(layoutManager, viewRoot, activity) {
        /**
         * Scroll direction changes do nothing here. Only the load-more signal is used.
         */
        override fun onScrolledDown() {}
        override fun onScrolledUp() {}
        /**
         * Loading more goes through reloadSearch, which keeps the shown results unless they are
         * to be replaced.
         */
        override fun onLoadMore() {
            activity.reloadSearch()
        }
    }
}
