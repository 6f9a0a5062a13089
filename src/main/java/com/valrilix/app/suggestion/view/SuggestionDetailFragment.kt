/*
 * Hosts the search-form suggestion screen. It shows recent searches, recommended localities,
 * project results, zone results, did-you-mean choices and autosuggest results, and forwards the
 * user's choice. Arguments from newInstance become a SearchFormProperty that seeds a
 * fragment-scoped SuggestionDetailViewModel. Each LiveData it exposes is observed through a
 * one-shot wrapper, and a non-null takeOnce() result is bound to its own section of the layout.
 * Event-bus subscriptions live only between onStart and onStop. Location lookup starts only when
 * no city is selected and the suggestion list is empty, and only after permission is granted.
 */
package com.valrilix.app.suggestion.view

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Typeface
import android.location.Location
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.activity.GenericWebViewActivity
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.bottomSheet.event.FragmentClickEvent
import com.valrilix.app.clickstream.CsTrackingUtils
import com.valrilix.app.clickstreamsdk.custom_view.NNButton
import com.valrilix.app.clickstreamsdk.custom_view.NNLinearLayout
import com.valrilix.app.clickstreamsdk.helper.EventType
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.constants.ApiUrls
import com.valrilix.app.customviews.ChipAction
import com.valrilix.app.customviews.ChipGroupView
import com.valrilix.app.customviews.FilterOption
import com.valrilix.app.customviews.HeaderCustomView
import com.valrilix.app.customviews.chipInputView.chiplib.ChipInputImpl
import com.valrilix.app.eventbus.EventBus
import com.valrilix.app.extensions.hide
import com.valrilix.app.extensions.setVisible
import com.valrilix.app.extensions.show
import com.valrilix.app.homepage_v2.default_hp.event.SectionItemClickAlternateEvent
import com.valrilix.app.interfaces.ActivityLifecycleHandler
import com.valrilix.app.model.Autosuggestor
import com.valrilix.app.model.PageIdentifierModel
import com.valrilix.app.model.Suggestions
import com.valrilix.app.model.ViewTrackingData
import com.valrilix.app.mvp.base.BaseMvpFragment
import com.valrilix.app.rei.localityzone.LocalityZoneHelper
import com.valrilix.app.suggestion.ProjectClickEvent
import com.valrilix.app.suggestion.SuggestionDetailViewModel
import com.valrilix.app.suggestion.SuggestionDismissEvent
import com.valrilix.app.suggestion.SuggestionViewModelFactory
import com.valrilix.app.suggestion.model.DYMSuggestionItem
import com.valrilix.app.suggestion.model.ProjectSectionUiModel
import com.valrilix.app.suggestion.model.SearchFormProperty
import com.valrilix.app.suggestion.model.SuggestionUiModel
import com.valrilix.app.suggestion.model.ZoneSuggestionItem
import com.valrilix.app.suggestion.model.ZoneSuggestions
import com.valrilix.app.ui.ListDividerDecoration
import com.valrilix.app.utils.AppLog
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.AppUtils2
import com.valrilix.app.utils.ListenerFactory
import com.valrilix.app.utils.LocationTracker
import com.valrilix.app.utils.OneShotValue
import com.valrilix.app.utils.SpacingItemDecoration2
import com.valrilix.app.utils.permission.PermissionManager
import com.valrilix.app.viewbinder.ViewBinderAdapter
import com.valrilix.app.viewbinder.createAdapterFromArray
import com.valrilix.app.xid_revamp.event.ConfigurationEvent
import com.valrilix.app.xid_revamp.model.RawModel.XidInitParams
import com.valrilix.app.xid_revamp.model.UiModel.XidPropertyConfigurationSubTypeModel
import com.valrilix.app.xid_revamp.view.UnitOptionBottomSheet

import org.greenrobot.eventbus.Subscribe

/**
 * Concrete subclasses supply the result section, selection handling, empty state and post-location
 * behaviour through the abstract methods. This class owns view lookup, observer wiring, event-bus
 * handling and the bottom-sheet and location flows.
 */
abstract class SuggestionDetailFragment : BaseMvpFragment() {
    /**
     * Used only as the tag for debug logging of autosuggest payloads.
     */
    private val pageTag: String = "SUGGESTION_DETAIL_PAGE"
    /**
     * Fragment-manager tag under which the did-you-mean bottom sheet is shown in
     * childFragmentManager.
     */
    private val dymSheetTag: String = "TAG_DYM_BOTTOM_SHEET"
    /**
     * Stays null until onActivityCreated, so every access in this class goes through a safe call.
     */
    protected var viewModel: SuggestionDetailViewModel? = null
        private set
    protected var suggestionAdapter: SearchSuggestionAdapter? = null
        private set
    private var projectAdapter: SuggestionAdapter? = null
    private var zoneAdapter: ViewBinderAdapter? = null
    private lateinit var permissionManager: PermissionManager
    /**
     * Null until location permission is granted in requestLocationPermission. Until then the
     * lifecycle forwarding in onStart, onStop, onResume, onPause and onActivityResult does
     * nothing.
     */
    private var lifecycleCallbacks: ActivityLifecycleHandler? = null
    /**
     * Backing store for findView, keyed by view id. It is cleared in onDestroyView so it never
     * holds views from a destroyed hierarchy.
     */
    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    /**
     * Lazy observers keep one instance per fragment. Re-observing after a view is recreated
     * therefore reuses the same object instead of allocating a new one.
     */
    private val suggestionObserver: Observer<OneShotValue<SuggestionUiModel>> by lazy {
        SuggestionObserver()
    }
    private val autosuggestObserver: Observer<OneShotValue<Autosuggestor>> by lazy {
        AutosuggestObserver()
    }
    private val dymObserver: Observer<OneShotValue<List<DYMSuggestionItem>>> by lazy {
        DymObserver()
    }
    private val projectObserver: Observer<OneShotValue<ProjectSectionUiModel>> by lazy {
        ProjectObserver()
    }
    private val zoneObserver: Observer<OneShotValue<ZoneSuggestions>> by lazy {
        ZoneObserver()
    }

    companion object {
        /**
         * Spacing value passed to SpacingItemDecoration2 for the zone list. The project list uses
         * 5 instead.
         */
        private const val ITEM_SPACING = 8

        fun newInstance(
            rescom: String?,
            resSubType: String?,
            source: String?,
            suggestions: ArrayList<Suggestions>? = null,
            projectName: String? = null,
            buttonText: String? = null,
            pageIdentifierModel: PageIdentifierModel?,
            prefType: String? = null,
            isNearMe: Boolean = false
        ): SuggestionDetailFragment {
            // The stored search-form configuration picks the concrete subclass. Exactly
            // "MSE_VERSION" gives SearchSuggestionFragment, and any other value, including a
            // missing one, gives SuggestionDetailFragment2.
            val fragment = when (AppUtils.getPreferenceString(
                ValriLix.getInstance(),
                "KEY_SEARCH_FORM_ITEM_CONFIG"
            )) {
                "MSE_VERSION" -> SearchSuggestionFragment()
                else -> SuggestionDetailFragment2()
            }
            // These keys are read back in buildSearchFormProperty and onActivityCreated.
            // projectName is stored under countKey and later passed to setProjectName, while
            // buttonText goes under "page".
            val args = Bundle().apply {
                putString(SuggestionDetailActivity.resComKey, rescom)
                putString(SuggestionDetailActivity.preferenceKey, resSubType)
                putString(SuggestionDetailActivity.propTypeKey, prefType)
                putParcelableArrayList(SuggestionDetailActivity.suggestionsKey, suggestions)
                putString(SuggestionDetailActivity.sourceKey, source)
                putBoolean(SuggestionDetailActivity.nearMeKey, isNearMe)
                putString(SuggestionDetailActivity.countKey, projectName)
                putString("page", buttonText)
                putSerializable("KEY_PAGE_IDENTIFIER_MODEL", pageIdentifierModel)
            }
            fragment.arguments = args
            return fragment
        }
    }


    // --------------- DYM suggestions handling ---------------

    private inner class DymObserver : Observer<OneShotValue<List<DYMSuggestionItem>>> {
        override fun onChanged(dymEvent: OneShotValue<List<DYMSuggestionItem>>) {
            // The items are shown only when takeOnce() returns a non-null list.
            dymEvent.takeOnce()?.let { dymItems ->
                showDymSuggestions(dymItems)
            }
        }
    }

    /**
     * A null or empty list falls to the subclass empty state. Exactly one item is chosen straight
     * away, with no sheet. Two or more open the selection sheet.
     */
    private fun showDymSuggestions(dymItems: List<DYMSuggestionItem>?) {
        if (dymItems.isNullOrEmpty()) {
            showEmptyState()
            return
        }
        // With a single candidate the sheet is skipped. Its cityId goes through the same path a
        // sheet click would take, by calling onDYMItemClicked directly.
        if (dymItems.size == 1) {
            onDYMItemClicked(ConfigurationEvent(dymItems[0].cityId, null, null))
            return
        }
        // The view event is sent only when the sheet is actually about to be shown, never for the
        // empty or single-item cases.
        CsTrackingUtils.sendEvent(viewModel?.buildDymViewEvent(), javaClass.simpleName)
        // Each did-you-mean item becomes a configuration option carrying its label and cityId. The
        // cast relies on toMutableList producing an ArrayList, which newInstance requires.
        val dymItemModels =
            dymItems.map { item ->
                XidPropertyConfigurationSubTypeModel(
                    item.entityLabel,
                    item.cityId
                )
            }.toMutableList() as ArrayList<XidPropertyConfigurationSubTypeModel>
        // The sheet subtitle embeds the view model's lastQuery. A null view model makes that
        // format argument null.
        UnitOptionBottomSheet
            .newInstance(
                dymItemModels,
                null,
                resources.getString(R.string.dym_layer_header),
                SectionType.DYM_LAYER,
                actionType = SectionType.TUPLE,
                actionLabel = resources.getString(
                    R.string.dym_layer_sub_header,
                    viewModel?.lastQuery
                )
            )
            .show(childFragmentManager, dymSheetTag)
    }

    // --------------- Event bus callbacks ---------------

    @Subscribe
    fun onDYMItemClicked(event: ConfigurationEvent) {
        // The event's name is looked up as a cityId among the view model's did-you-mean items. A
        // miss leaves the state untouched and posts nothing.
        val dymItem = viewModel?.findDymItemByCityId(event.name)
        if (dymItem != null) {
            // The matched city is added as a new Suggestions entry before posting. This puts it in
            // searchFormProperty.suggestions for the dismiss event.
            viewModel?.addSuggestion(
                Suggestions(
                    dymItem.entityLabel,
                    dymItem.cityId,
                    null,
                    null,
                    false
                )
            )
            // Posting with lastQuery lets postSuggestions also add the typed text as a custom
            // suggestion before dismissing.
            postSuggestions(viewModel?.lastQuery)
        }
    }

    @Subscribe
    fun onProjectTupleClicked(event: ProjectClickEvent) {
        val model = event.project
        // The project id, rescom and the whole project model go to the XID screen. The two unused
        // slots are passed as null.
        val initParams = XidInitParams(
            this.activity,
            model.projId,
            model.projRescom,
            null,
            null
        )
        initParams.mKeyXIDProjectData = model
        AppUtils.openXidScreen(initParams)
    }

    override fun onStart() {
        super.onStart()
        // Subscribing in onStart and unsubscribing in onStop limits every @Subscribe handler here
        // to events posted while the fragment is started.
        EventBus.getInstance().register(this)
        lifecycleCallbacks?.onStart()
    }

    override fun onStop() {
        super.onStop()
        lifecycleCallbacks?.onStop()
        // The location listener is stopped before the bus unregistration, mirroring the start
        // order in onStart.
        EventBus.getInstance().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        lifecycleCallbacks?.onResume()
    }

    override fun onPause() {
        super.onPause()
        lifecycleCallbacks?.onPause()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only resultCode and data are forwarded to the location listener. requestCode is not
        // passed on.
        lifecycleCallbacks?.onActivityResult(resultCode, data)
    }

    // --------------- View handling ---------------

    abstract fun setupResultSection()

    abstract fun onSuggestionSelected(name: String?, id: String?)

    /**
     * Must run after onAttach, because it reads appContext for the divider drawable.
     */
    private fun setupSuggestionList() {
        suggestionAdapter = SearchSuggestionAdapter(false)
        // Starts the autosuggest list empty. Results arrive later through AutosuggestObserver via
        // updateSuggestions.
        suggestionAdapter?.submitList(null)
        findView<RecyclerView>(ViewIds.rv_suggestions_list)!!.setAdapter(suggestionAdapter)
        val dividerItemDecoration = ListDividerDecoration(
            ContextCompat.getDrawable(appContext, R.drawable.item_divider)
        )
        findView<RecyclerView>(ViewIds.rv_suggestions_list)!!.addItemDecoration(dividerItemDecoration)
    }

    /**
     * Runs only for the search-results source. It reveals the guide link and reserves 100 dp below
     * the scroll view so the link has room.
     */
    private fun setupBuyerGuides() {
        findView<TextView>(ViewIds.buyerGuides)!!.visibility = View.VISIBLE
        val params = findView<NestedScrollView>(ViewIds.scroll_view)!!.layoutParams
        if (params is ViewGroup.MarginLayoutParams) {
            // Converts 100 dp to pixels with rounding. For example, density 2.0 gives 100 * 2.0 +
            // 0.5 = 200.5, which truncates to 200 px.
            params.bottomMargin =
                (100 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
        }
        val spannableString =
            SpannableString("New to buying? Read Buyer’s Guide")
        // Index 15 is the first character after "New to buying? ", so bold and the link colour
        // cover only "Read Buyer’s Guide".
        spannableString.setSpan(StyleSpan(Typeface.BOLD), 15, spannableString.length, 0)
        spannableString.setSpan(
            ForegroundColorSpan(
                AppUtils.getColorById(
                    R.color.hyperlink_color
                )
            ), 15, spannableString.length, 0
        )
        findView<TextView>(ViewIds.buyerGuides)!!.text = spannableString
        // Opens the home-loan page in the generic web view, passing the URL as the "WEBVIEW_URL"
        // extra.
        findView<TextView>(ViewIds.buyerGuides)!!.setOnClickListener {
            val intent = Intent(activity, GenericWebViewActivity::class.java)
            intent.putExtra("WEBVIEW_URL", ApiUrls.getHomeLoanUrl())
            startActivity(intent)
        }
    }

    /**
     * Switches between the autosuggest list and the widget container. Showing the list also hides
     * the buyer guide link and the error message. Hiding the list leaves those two untouched.
     */
    fun setListVisible(visible: Boolean) {
        if (visible) {
            // The subclass hook runs before the list becomes visible, so it can prepare the
            // results first.
            prepareResults()
            findView<RecyclerView>(ViewIds.rv_suggestions_list)!!.visibility = View.VISIBLE
            findView<TextView>(ViewIds.buyerGuides)!!.visibility = View.GONE
            findView<TextView>(ViewIds.suggestions_error_msg)!!.visibility = View.GONE
            findView<LinearLayout>(ViewIds.ll_widget_container)!!.visibility = View.GONE
        } else {
            findView<RecyclerView>(ViewIds.rv_suggestions_list)!!.visibility = View.GONE
            findView<LinearLayout>(ViewIds.ll_widget_container)!!.visibility = View.VISIBLE
        }
    }

    abstract fun prepareResults()

    // --------------- Fragment lifecycle ---------------

    private fun buildSearchFormProperty() = with(requireArguments()) {
        // Maps the newInstance arguments onto the view model's input. requireArguments throws if
        // the fragment was created without arguments.
        SearchFormProperty(
            resCom = getString(SuggestionDetailActivity.resComKey),
            preference = getString(SuggestionDetailActivity.preferenceKey),
            propType = getString(SuggestionDetailActivity.propTypeKey),
            suggestions = getParcelableArrayList<Suggestions>(SuggestionDetailActivity.suggestionsKey),
            source = getString(SuggestionDetailActivity.sourceKey),
        )
    }

    /**
     * The view model is created here, not in onCreate, so viewLifecycleOwner already exists when
     * the LiveData observers are registered.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A missing or wrongly typed identifier becomes null through the safe cast rather than
        // throwing.
        val pageIdentifierModel =
            arguments?.getSerializable("KEY_PAGE_IDENTIFIER_MODEL") as? PageIdentifierModel
        val factory = SuggestionViewModelFactory(
            searchFormProperty = buildSearchFormProperty(),
            pageIdentifierModel = pageIdentifierModel
        )
        // Scoping the view model to this fragment keeps it, and its search state, across
        // configuration changes. The factory arguments matter only on first creation.
        val tempViewModel = ViewModelProviders.of(this, factory)
            .get(SuggestionDetailViewModel::class.java)
        viewModel = tempViewModel.apply {
            setProjectName(arguments?.getString(SuggestionDetailActivity.countKey))
            // Every observer is tied to viewLifecycleOwner, so they detach when the view is
            // destroyed and stop touching findView results.
            chipLiveData?.observe(viewLifecycleOwner, suggestionObserver)
            autosuggestLiveData?.observe(viewLifecycleOwner, autosuggestObserver)
            dymLiveData?.observe(viewLifecycleOwner, dymObserver)
            projectLiveData?.observe(viewLifecycleOwner, projectObserver)
            zoneLiveDataPublic?.observe(viewLifecycleOwner, zoneObserver)
            // The recommendation section is visible whenever any wrapper arrives, even one already
            // consumed. Only a fresh value is bound.
            suggestionsLiveData?.observe(viewLifecycleOwner) { uiModelEvent ->
                findView<LinearLayout>(ViewIds.recommendationSection)?.setVisible(uiModelEvent != null)
                uiModelEvent?.takeOnce()?.let {
                    // Bind recommendation section
                    bindLocalitySuggestions(it)
                }
            }
        }
        // The subclass result section and the suggestion list are set up before any location or
        // skip-button handling touches the views.
        setupResultSection()
        setupSuggestionList()
        // Location is requested only when no city is selected and the view model reports no
        // suggestions. Otherwise nothing is requested.
        when {
            viewModel?.selectedCity != null -> {
                // Do nothing because we have a selected city
            }
            viewModel?.isSuggestionsEmpty() == true -> {
                requestLocationPermission()
            }
        }
        // Only this source gets the Skip button, a hidden Next button and the buyer guide link.
        // Other sources keep the layout's defaults.
        if (viewModel?.searchFormProperty?.source == "SearchResultActivity") {
            findView<TextView>(ViewIds.buttonSkip)!!.text = viewModel?.skipButtonText
            findView<TextView>(ViewIds.buttonSkip)!!.visibility = View.VISIBLE
            findView<TextView>(ViewIds.buttonSkip)!!.setOnClickListener {
                FragmentClickEvent(it).post()
            }
            findView<NNButton>(ViewIds.buttonNext)!!.visibility = View.GONE
            setupBuyerGuides()
        }
        // Runs last so the minimum height applies to the fully configured root frame.
        adjustMinimumHeight()
    }

    /**
     * Relies on permissionManager, created in onCreate, which runs before onActivityCreated.
     */
    private fun requestLocationPermission() {
        permissionManager
            .addPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
            .requestWithBooleanCallback { granted: Boolean ->
                if (!granted) return@requestWithBooleanCallback

                // Location tracking starts only after a grant. The returned handler is kept so the
                // lifecycle callbacks and LocationCallback2 can later stop updates.
                lifecycleCallbacks =
                    ListenerFactory.create(activity, LocationCallback2()).apply {
                        start()
                    }
            }
    }

    abstract fun onLocationResolved()

    abstract fun showEmptyState()

    /**
     * Uses the window token of the passed view. A missing InputMethodManager silently skips
     * hiding.
     */
    private fun hideKeyboard(currentFocus: View) {
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(currentFocus.windowToken, 0)
    }

    /**
     * Appends the given text as a custom suggestion, then broadcasts the full suggestion list
     * through SuggestionDismissEvent. In MSE mode an empty string is not added.
     */
    private fun postSuggestions(selectedSuggestion: String?) {
        val intent = Intent()
        // The same configuration key as newInstance decides the branch. Outside MSE mode the text
        // is added unconditionally.
        if (AppUtils.getPreferenceString(
                ValriLix.getInstance(),
                "KEY_SEARCH_FORM_ITEM_CONFIG"
            ) == "MSE_VERSION"
        ) {
            if (selectedSuggestion.toString() != "") {
                viewModel?.addCustomSuggestion(selectedSuggestion)
            }
        } else {
            viewModel?.addCustomSuggestion(selectedSuggestion)
        }
        intent.putParcelableArrayListExtra(
            "KEY_SUGGESTIONS",
            viewModel?.searchFormProperty?.suggestions
        )
        // The event carries searchFormProperty.suggestions after the addition above, or null if
        // there is no view model.
        SuggestionDismissEvent(viewModel?.searchFormProperty?.suggestions).post()
    }

    // --------------- Listeners / observers ---------------

    private inner class AutosuggestObserver : Observer<OneShotValue<Autosuggestor>> {
        /**
         * The payload is logged before takeOnce, so repeated deliveries are logged even when
         * nothing is bound.
         */
        override fun onChanged(autosuggestOneShot: OneShotValue<Autosuggestor>) {
            AppLog.logDebug(pageTag, autosuggestOneShot.toString())
            // Only a fresh autosuggestor with a non-empty suggest list updates the list. Empty or
            // null results leave the current list and its visibility unchanged.
            autosuggestOneShot.takeOnce()?.let { autosuggestor ->
                autosuggestor.suggest?.let { suggestions ->
                    if (suggestions.isNotEmpty()) {
                        // The current text of the chip input's edit box is passed along with the
                        // suggestions as the query.
                        val query = findView<ChipInputImpl>(ViewIds.chip_input_view)!!
                            .getEditBoxView()
                            ?.text
                            .toString()
                        suggestionAdapter?.updateSuggestions(autosuggestor.suggest, query)
                        // Revealing the list also calls prepareResults and hides the widget
                        // container.
                        setListVisible(true)
                    }
                }
            }
        }
    }

    private inner class SuggestionObserver : Observer<OneShotValue<SuggestionUiModel>> {
        override fun onChanged(model: OneShotValue<SuggestionUiModel>) {
            // Recent searches are rebound only for a fresh value. A consumed wrapper changes
            // nothing.
            model.takeOnce()?.let { uiModel ->
                bindRecentSearches(uiModel)
            }
        }
    }

    private inner class ProjectObserver : Observer<OneShotValue<ProjectSectionUiModel>> {
        override fun onChanged(projectUiEvent: OneShotValue<ProjectSectionUiModel>) {
            // A consumed or null value reaches bindProjectSection as null, which hides the project
            // section.
            bindProjectSection(projectUiEvent.takeOnce())
        }
    }

    // --------------- LOCATION CALLBACK ---------------

    inner class LocationCallback2 : LocationTracker.LocationReceiver {
        /**
         * The first location fix is handed to the view model and further updates are stopped, so
         * the subclass's onLocationResolved runs once per fix received before stopping.
         */
        override fun onLocationUpdated(cLocation: Location) {
            viewModel?.onLocationChanged(cLocation)
            // Safe-call: if the listener is somehow absent, updates are simply not stopped here.
            lifecycleCallbacks?.stopLocationUpdates()
            onLocationResolved()
        }

        /**
         * Choosing a locality type only stops updates. Neither the view model nor
         * onLocationResolved is notified.
         */
        override fun onLocationTypeChosen(locality: String) {
            lifecycleCallbacks?.stopLocationUpdates()
        }
    }

    // --------------- Recent Search Section ---------------

    private fun bindRecentSearches(model: SuggestionUiModel) {
        // Null or empty group data hides the whole recent-search section and skips all chip setup.
        if (model.groupData.isNullOrEmpty()) {
            findView<LinearLayout>(ViewIds.recentSearchSuggestionsSection)!!.visibility = View.GONE
            return
        }
        findView<LinearLayout>(ViewIds.recentSearchSuggestionsSection)!!.visibility = View.VISIBLE
        findView<HeaderCustomView>(ViewIds.recent_searched_header)!!.setHeader(model.heading)
        // Every chip is marked selected before binding.
        model.groupData.forEach { it.isSelected = true }
        // MSE mode uses white stroked chips and recolours both section headers. Other modes use
        // grey chips and keep the header colours.
        if (AppUtils.getPreferenceString(
                ValriLix.getInstance(),
                "KEY_SEARCH_FORM_ITEM_CONFIG"
            ) == "MSE_VERSION"
        ) {
            findView<ChipGroupView>(ViewIds.recent_searched)!!
                .setCustomChipLayout(R.layout.chip_with_ng300_stroke_white_bg)
            findView<HeaderCustomView>(ViewIds.recent_searched_header)!!.setCustomTextColor(R.color.Ng600)
            findView<HeaderCustomView>(ViewIds.locality_suggestion_header)!!.setCustomTextColor(R.color.Ng600)
        } else {
            findView<ChipGroupView>(ViewIds.recent_searched)!!.setCustomChipLayout(R.layout.chip_with_grey_bg)
        }
        // Tracking data is set before the items, with the first entry's identifier name as the
        // group id, or an empty string when there is none.
        findView<ChipGroupView>(ViewIds.recent_searched)!!.setTrackingData(
            model.chipTrackingData,
            EventType.CLICK
        )
        // The first tracking entry is cast to ViewTrackingData. A non-empty list whose first
        // element is another type throws ClassCastException here.
        findView<ChipGroupView>(ViewIds.recent_searched)!!.setItems(
            if (model.chipTrackingData.isEmpty()) {
                ""
            } else {
                (model.chipTrackingData.first() as ViewTrackingData).identifier.name ?: ""
            },
            model.groupData,
            object : ChipGroupView.ChipSelectionListener {
                override fun onChipSelectionChanged(
                    chipView: View,
                    selectedIndex: Int,
                    selectedItems: List<FilterOption>,
                    action: ChipAction,
                    isSelected: Boolean,
                    clickText: String?,
                    clickType: Int
                ) {
                    // selectedIndex indexes model.suggestions directly, so only CHIP actions with an
                    // index inside model.suggestions are handled. This assumes suggestions and
                    // groupData line up one to one.
                    if (action == ChipAction.CHIP && selectedIndex > -1 && selectedIndex < model.suggestions.size) {
                        onSuggestionSelected(
                            model.suggestions[selectedIndex].name,
                            model.suggestions[selectedIndex].suggestionId
                        )
                    }
                }
            })
        // Line limit and multi-select are applied after the items are set.
        val uiProperties = model.uiProperties
        findView<ChipGroupView>(ViewIds.recent_searched)!!.setMaxLines(uiProperties.maxLines)
        findView<ChipGroupView>(ViewIds.recent_searched)!!.setMultiSelected(uiProperties.isMultipleSelectable)
    }

    /**
     * Keeps the root frame at least the screen height minus 100 dp as converted by dpToPx. For
     * example, if that conversion yields 300 px, a 1920 px screen gives 1620.
     */
    private fun adjustMinimumHeight() {
        val screenHeight = resources.displayMetrics.heightPixels
        // Safe calls make this a no-op when the root frame is absent.
        findView<FrameLayout>(ViewIds.framelayout_root)?.minimumHeight =
            screenHeight - AppUtils2.dpToPx(context, 100)
        findView<FrameLayout>(ViewIds.framelayout_root)?.requestLayout()
    }

    // --------------- Recommendation / locality section ---------------

    private fun bindLocalitySuggestions(model: SuggestionUiModel?) {
        // Unlike the recent-search section, a null model or empty groupData returns without hiding
        // anything. Visibility here is driven by the suggestionsLiveData observer.
        val groupData = model?.groupData
        if (model == null || groupData.isNullOrEmpty()) {
            return
        }
        findView<HeaderCustomView>(ViewIds.locality_suggestion_header)!!.setHeader(model.heading)
        findView<ChipGroupView>(ViewIds.locality_suggestion)!!
            .setMultiSelected(model.uiProperties.isMultipleSelectable)
        findView<ChipGroupView>(ViewIds.locality_suggestion)!!.setMaxLines(model.uiProperties.maxLines)
        // Every locality chip is marked selected before binding, as in the recent-search section.
        model.groupData.forEach { it.isSelected = true }
        if (AppUtils.getPreferenceString(
                ValriLix.getInstance(),
                "KEY_SEARCH_FORM_ITEM_CONFIG"
            ) == "MSE_VERSION"
        ) {
            findView<ChipGroupView>(ViewIds.locality_suggestion)!!
                .setCustomChipLayout(R.layout.chip_with_ng300_stroke_white_bg)
            // The trending icon appears only in MSE mode, when the heading contains "Popular
            // Localities". Outside MSE mode the icon is left untouched.
            if (model.heading?.contains("Popular Localities") == true) {
                findView<ImageView>(ViewIds.trending_icon)?.show()
            } else {
                findView<ImageView>(ViewIds.trending_icon)?.hide()
            }
        } else {
            findView<ChipGroupView>(ViewIds.locality_suggestion)!!.setCustomChipLayout(R.layout.chip_with_grey_bg)
        }
        findView<ChipGroupView>(ViewIds.locality_suggestion)!!.setTrackingData(
            model.chipTrackingData,
            EventType.CLICK
        )
        findView<ChipGroupView>(ViewIds.locality_suggestion)!!.setItems(
            if (model.chipTrackingData.isEmpty()) {
                ""
            } else {
                (model.chipTrackingData.first() as ViewTrackingData).identifier.name ?: ""
            },
            model.groupData,
            object : ChipGroupView.ChipSelectionListener {
                // The keyboard is hidden on any chip interaction, before the action is handled.
                override fun onChipSelectionChanged(
                    chipView: View,
                    index: Int,
                    originalItemList: List<FilterOption>,
                    chipAction: ChipAction,
                    isSelected: Boolean,
                    clickText: String?,
                    clickType: Int
                ) {
                    // Hide keyboard
                    AppUtils.hideKeyboard(appContext, activity?.currentFocus)
                    when (chipAction) {
                        // A CHIP tap selects the suggestion at the same index, assuming
                        // suggestions and groupData line up, and ignores out-of-range indices.
                        ChipAction.CHIP -> if (index > -1 && index < model.suggestions.size) {
                            val suggestion = model.suggestions[index]
                            onSuggestionSelected(suggestion.name, suggestion.suggestionId)
                        }
                        // The MORE action clears every chip from the locality group.
                        ChipAction.MORE -> {
                            clearLocalityChips()
                        }
                        else -> {}
                    }
                }
            })
    }

    private fun clearLocalityChips() {
        findView<ChipGroupView>(ViewIds.locality_suggestion)!!.clearChips()
    }

    // --------------- Project section ---------------

    private fun bindProjectSection(model: ProjectSectionUiModel?) {
        // A non-null model shows the section and sets its header. A null model falls through to
        // hiding it and emptying the adapter.
        if (model != null) {
            findView<NNLinearLayout>(ViewIds.projectResultSection)!!.visibility = View.VISIBLE
            findView<HeaderCustomView>(ViewIds.projectResultSectionHeader)!!.setHeader(model.heading)
            val projectResultSectionList = findView<RecyclerView>(ViewIds.projectResultSectionList)!!
            // The adapter and spacing decoration are attached only when the RecyclerView has no
            // adapter, so repeated binds don't stack decorations.
            if (projectResultSectionList.adapter == null) {
                projectAdapter = SuggestionAdapter()
                val itemDecoration = SpacingItemDecoration2(5)
                projectResultSectionList.adapter = projectAdapter
                projectResultSectionList.addItemDecoration(itemDecoration)
                projectResultSectionList.setHasFixedSize(true)
            }
            val adapter = projectAdapter
            if (adapter != null) {
                // The early return skips the hide step below. Only a null model or a null adapter
                // reaches it.
                adapter.submitList(model.list)
                return
            }
        }
        // An empty list is submitted so stale projects don't remain when the section is shown
        // again.
        findView<NNLinearLayout>(ViewIds.projectResultSection)!!.visibility = View.GONE
        projectAdapter?.submitList(arrayListOf())
    }

    // --------------- Zone / REI section ---------------
    private inner class ZoneObserver : Observer<OneShotValue<ZoneSuggestions>> {
        /**
         * A consumed wrapper passes null, which hides the zone section.
         */
        override fun onChanged(value: OneShotValue<ZoneSuggestions>) {
            val zones = value.takeOnce()
            bindZoneSuggestions(zones)
        }
    }

    private fun bindZoneSuggestions(zoneSuggestions: ZoneSuggestions?) {
        // Null, or no zone items, hides the section without touching the adapter's current list.
        if (zoneSuggestions == null || zoneSuggestions.zoneItems.isEmpty()) {
            findView<NNLinearLayout>(ViewIds.reiSection)?.hide()
            return
        }
        val reiSection = findView<NNLinearLayout>(ViewIds.reiSection)!!
        reiSection.show()
        // The section's tracking object is copied onto the container here and onto each item
        // below.
        reiSection.setCustomData(zoneSuggestions.trackingCustomObj)
        findView<HeaderCustomView>(ViewIds.reiSectionHeader)!!.setHeader(zoneSuggestions.heading)
        findView<RecyclerView>(ViewIds.reiSectionList)?.show()
        // The adapter is created once and attached once per RecyclerView, so the ITEM_SPACING
        // decoration is added only once per list.
        val reiSectionList = findView<RecyclerView>(ViewIds.reiSectionList)!!
        if (reiSectionList.adapter == null) {
            if (zoneAdapter == null) {
                zoneAdapter = createAdapterFromArray(ZoneSuggestionBinder(SuggestionViewType.REGULAR))
            }
            reiSectionList.apply {
                adapter = zoneAdapter
                addItemDecoration(SpacingItemDecoration2(ITEM_SPACING))
            }
        }
        // checkNotNull throws IllegalStateException when zoneAdapter is null.
        checkNotNull(zoneAdapter).submitList(
            (zoneSuggestions.zoneItems?.onEach {
                it.trackingCustomObj = zoneSuggestions.trackingCustomObj
            })
        )
    }

    @Subscribe
    fun onSectionItemClicked(event: SectionItemClickAlternateEvent) {
        // Already-consumed events are ignored, so only one subscriber acts on a given click.
        if (event.isConsumed) {
            return
        }
        // Only a ZoneSuggestionItem with non-null redirection params opens the zone screen. Other
        // payloads do nothing.
        val result = event.data["KEY_DATA"]
        if (result is ZoneSuggestionItem) {
            val redirectionParams = result.redirectionParams
            if (redirectionParams != null) {
                // The keyboard is hidden using the root view's window token before the zone screen
                // is launched.
                hideKeyboard(findView<NNLinearLayout>(ViewIds.root_view)!!)
                LocalityZoneHelper.launchReiFromFragment(
                    this,
                    redirectionParams,
                    "SEARCH_FORM")
            }
        }
        // Any unconsumed event is marked consumed here, whether or not it carried a zone item.
        event.isConsumed = true
    }

    // --------------- misc ---------------

    fun updateNextSkipButtons(currentPageLevel: Int, isPropertyAvailable: Boolean) {
        // Acts only for the search-results source. Level 1 with a property shows Next and hides
        // Skip. Level 0 shows Skip and hides Next. Any other combination leaves both buttons as
        // they are.
        when (viewModel?.searchFormProperty?.source) {
            "SearchResultActivity" -> if (currentPageLevel == 1 && isPropertyAvailable) {
                findView<NNButton>(ViewIds.buttonNext)!!.visibility = View.VISIBLE
                findView<TextView>(ViewIds.buttonSkip)!!.visibility = View.GONE
            } else if (currentPageLevel == 0) {
                findView<TextView>(ViewIds.buttonSkip)!!.visibility = View.VISIBLE
                findView<NNButton>(ViewIds.buttonNext)!!.visibility = View.GONE
            }
        }
    }

    /**
     * Set in onAttach. Reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var appContext: Context

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the cache together with the view keeps findView from returning views of the
        // destroyed hierarchy.
        viewCache.clear()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stores the attaching context, which setupSuggestionList and the keyboard-hiding calls
        // read.
        appContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created in onCreate so it exists before onActivityCreated calls
        // requestLocationPermission.
        permissionManager = PermissionManager.create(this)
    }

    fun onSearchSubmitted(query: CharSequence?) {
        // Surrounding whitespace is trimmed before the view model sees the query. For example, "
        // Pune " becomes "Pune".
        val derivedQuery = query?.trim()
        // A true result stops here without posting. False, or null when there is no view model,
        // goes on to postSuggestions.
        val lastQuery = viewModel?.onQueryChanged(derivedQuery)
        if (lastQuery == true) {
            // The empty state is shown only when the trimmed query and the current suggestion list
            // are both empty. Otherwise only the keyboard is hidden.
            if (derivedQuery.isNullOrEmpty() && viewModel?.searchFormProperty?.suggestions.isNullOrEmpty()) {
                showEmptyState()
                return
            }
            AppUtils.hideKeyboard(appContext, activity?.currentFocus)
            return
        }
        // The trimmed query is added as a custom suggestion and the suggestion list is posted
        // through SuggestionDismissEvent.
        postSuggestions(derivedQuery.toString())
    }

    fun trackView(view: String?) {
        // Builds the view model's zero-results event and sends it under the runtime subclass's
        // simple name.
        val viewData = viewModel?.buildZeroResultsEvent()
        CsTrackingUtils.sendEvent(viewData, this::class.java.simpleName)
    }

    /**
     * Views are cached per id for the life of the fragment's view and the cache is cleared in
     * onDestroyView, so after the view is recreated lookups find the new views. A miss (no view
     * yet, or no such id) returns null and caches nothing, so a
     * later call retries the lookup.
     */
    fun <T : View> findView(id: Int): T? {
        // A cached entry is returned without checking that it still belongs to the current view.
        val cachedView = viewCache[id]
        return if (cachedView == null) {
            val foundView = view?.findViewById<T>(id)
            if (foundView != null) {
                viewCache[id] = foundView
            }
            foundView
        } else {
            // Because of type erasure this cast is unchecked at runtime. A wrong T shows up as a
            // ClassCastException where the caller uses the result, not here.
            @Suppress("UNCHECKED_CAST")
            (cachedView as T?)
        }
    }
}
