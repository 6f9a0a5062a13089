/*
 * Shows a search and filter form whose state lives in FilterFormViewModel, and runs in one of two
 * modes chosen by the FORM_TYPE extra through FilterFormHelper.isFlatFilter. In flat filter mode
 * the finished SearchRequest goes back to the caller through setResult. In search form mode it
 * launches SRPActivity, or first asks about coworking. LiveData from the view model drives the
 * RecyclerView adapter, the search button's count text, the interim layer sheet and the voice
 * search results. User actions reach the activity as EventBus events, received only between
 * onStart and onStop, and as BottomSheetListener callbacks, and most of them are forwarded to the
 * view model. The view model is created in onCreate only when FORM_TYPE is present, and the
 * Launcher companion writes the extras that onCreate reads.
 */
package com.valrilix.app.fillterform.views

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.bottomSheet.BottomSheetBaseFragment
import com.valrilix.app.bottomSheet.BottomSheetListener
import com.valrilix.app.bottomSheet.BottomSheetUiData
import com.valrilix.app.bottomSheet.BottomSheetUiData.FooterClickId
import com.valrilix.app.bottomSheet.BottomSheetUiData.FooterButtonsData
import com.valrilix.app.bottomSheet.BottomSheetUiData.SheetType
import com.valrilix.app.bottomSheet.CoworkingSuggestionSheet
import com.valrilix.app.bottomSheet.CustomFooterBottomSheetWithHeader
import com.valrilix.app.bottomSheet.InterimLayerBottomSheet
import com.valrilix.app.bottomSheet.PermissionBottomSheet
import com.valrilix.app.bottomSheet.SearchBottomSheet
import com.valrilix.app.bottomSheet.VerifiedBottomSheet
import com.valrilix.app.bottomSheet.VoiceSearchBottomSheet
import com.valrilix.app.clickstream.CsTrackingUtils
import com.valrilix.app.clickstreamsdk.custom_view.NNButton
import com.valrilix.app.clickstreamsdk.custom_view.NNLinearLayout
import com.valrilix.app.clickstreamsdk.custom_view.NNTextView
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.constants.ListingParamKeys
import com.valrilix.app.customviews.ChipAction
import com.valrilix.app.customviews.ChipGroupView
import com.valrilix.app.customviews.ChipGroupWithHeaderView
import com.valrilix.app.customviews.FilterOption
import com.valrilix.app.eventbus.EventBusProvider
import com.valrilix.app.eventbus.ScreenStateEvent
import com.valrilix.app.eventbus.VisibilityChangedEvent
import com.valrilix.app.extensions.gone
import com.valrilix.app.extensions.hideKeyboard
import com.valrilix.app.extensions.isSameAs
import com.valrilix.app.extensions.visible
import com.valrilix.app.extensions.visibleIf
import com.valrilix.app.fillterform.FilterFormViewModel
import com.valrilix.app.fillterform.FilterFormViewModelFactory
import com.valrilix.app.fillterform.event.AppliedFilterItemClickEvent
import com.valrilix.app.fillterform.event.ApprovedAuthorityEvent
import com.valrilix.app.fillterform.event.AreaUnitClickEvent
import com.valrilix.app.fillterform.event.ChipSelectedEvent
import com.valrilix.app.fillterform.event.FilterChangedEvent
import com.valrilix.app.fillterform.event.FilterFormChangedEvent
import com.valrilix.app.fillterform.event.FilterMoreEvent
import com.valrilix.app.fillterform.event.GroupEvent
import com.valrilix.app.fillterform.event.GroupFilterHelperTextClickEvent
import com.valrilix.app.fillterform.event.LoadMoreClickEvent
import com.valrilix.app.fillterform.event.NearMeClickEvent
import com.valrilix.app.fillterform.event.NotOrNotOnlyPlotLandSelectedEvent
import com.valrilix.app.fillterform.event.OnlyPlotLandSelectedEvent
import com.valrilix.app.fillterform.event.SearchEvent2
import com.valrilix.app.fillterform.models.FilterFormUIData
import com.valrilix.app.fillterform.models.GroupFilterUI
import com.valrilix.app.fillterform.models.SearchInterimLayer
import com.valrilix.app.fillterform.util.FilterFormHelper
import com.valrilix.app.homepage_v2.default_hp.event.SettingsOpenEvent
import com.valrilix.app.homepage_v2.default_hp.event.SpeechEndEvent
import com.valrilix.app.homepage_v2.default_hp.event.SuggestionCityEvent
import com.valrilix.app.interfaces.ActivityLifecycleHandler
import com.valrilix.app.model.EntityResolved
import com.valrilix.app.suggestion.model.DYMSuggestionItem
import com.valrilix.app.model.PageIdentifierModel
import com.valrilix.app.model.PropertiesSearchResultModel
import com.valrilix.app.model.SearchParamsModel
import com.valrilix.app.model.SearchRequest
import com.valrilix.app.model.SearchResultModel
import com.valrilix.app.model.Suggestions
import com.valrilix.app.model.ViewTrackingData
import com.valrilix.app.mvp.base.BaseActivity
import com.valrilix.app.ppf_revamp.event.PermissionDenyEvent
import com.valrilix.app.ppf_revamp.views.helpBottomSheets.AuthorityApprovedBottomSheet
import com.valrilix.app.reactnative.ReactBridgeUtils
import com.valrilix.app.srp.listing.SRPActivity
import com.valrilix.app.suggestion.view.SuggestionDetailActivity
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.ListenerFactory
import com.valrilix.app.utils.LocationTracker
import com.valrilix.app.utils.OneShotValue
import com.valrilix.app.utils.ScreenTracker
import com.valrilix.app.utils.permission.PermissionManager
import com.valrilix.app.xid_revamp.event.ConfigurationEvent
import com.valrilix.app.xid_revamp.model.UiModel.XidPropertyConfigurationModel
import com.valrilix.app.xid_revamp.model.UiModel.XidPropertyConfigurationSubTypeModel
import com.valrilix.app.xid_revamp.view.XidSheetFactories
import com.valrilix.app.xid_revamp.xidutils.XidHelper
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener
import org.greenrobot.eventbus.Subscribe
import java.util.ArrayList
import java.util.HashMap

/**
 * Serves as the BottomSheetListener for every sheet it opens, so sheet dismissals and footer
 * clicks all return here and go on to the view model; its chip selection callback has an empty
 * body.
 */
class FilterFormActivity : BaseActivity(), ChipGroupView.ChipSelectionListener, BottomSheetListener {
    /**
     * Written only in the search result observer for SearchResultModel responses and then sent to
     * SRPActivity; returnSearchResult builds a separate local request of the same name.
     */
    private var searchRequest: SearchRequest = SearchRequest()
    /**
     * Holds the FORM_TYPE extra; it picks flat filter or search form behaviour throughout and is
     * passed on to SRPActivity, SuggestionDetailActivity and the interim layer observer.
     */
    private var pageSource: String? = null
    private lateinit var viewModel: FilterFormViewModel
    private var adapter: FilterFormAdapter? = null
    /**
     * Keeps the location session that was started last, so the location listeners can stop it
     * after the first update or once a location type is chosen.
     */
    private var locationSession: ActivityLifecycleHandler? = null
    private lateinit var bottomSheet: PermissionBottomSheet
    /**
     * Set by onSpeechEnd; reused when a suggested city refines the spoken query and when near-me
     * suggestions are fetched.
     */
    private var speechText: String? = null
    /**
     * The same tag is used to show the area unit sheet and to find it again for dismissal in
     * areaUnitSelectionChange.
     */
    private val areaUnitSheetTag = "AREA_UNIT_BOTTOM_SHEET"
    private lateinit var localitySheet: VoiceSearchBottomSheet
    /**
     * Read from KEY_FACETS in onCreate and handed to the view model factory.
     */
    private var facets: HashMap<String, List<PropertiesSearchResultModel.Facet>>? = null
    private val logTag = "FilterFormActivity"

    private lateinit var permissionManager: PermissionManager
    private val screenName = "FilterFormActivity"
    /**
     * Used as the RecyclerView item view cache size when the view model reports no filter count.
     */
    private val viewCacheSize = 20

    /**
     * The view model handles every result first; a near-me search also sets the search dirty flag,
     * and only then does a successful result open SuggestionDetailActivity in near-me mode.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

        // Clears any city error shown earlier, whatever screen is returning the result.
        showFormError(false)
        viewModel.onActivityResult(resultCode, requestCode, intent)
        if (viewModel.isSearchDirty()) {
            // Cleared before the result code is checked, so a cancelled result also ends the
            // pending near-me flow.
            viewModel.updateSearchDirty(false)
            if (resultCode == Activity.RESULT_OK) {
                viewModel.rescom?.let {
                    val requestList = viewModel.getSuggestions() as ArrayList<Suggestions>?
                    viewModel.preference?.let { pref ->
                        SuggestionDetailActivity.launch(
                            it,
                            pref, pageSource, this,
                            viewModel.requestCode, requestList, pageIdentifierModel, nearMe = true
                        )
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                    }
                }
            }
        }
    }

    /**
     * Called from the cross icon and the toolbar home button; the caller receives RESULT_CANCELED
     * with an empty intent.
     */
    private fun cancelAndFinish() {
        setResult(Activity.RESULT_CANCELED, Intent())
        finish()
    }

    /**
     * Flat filter exit: packs the current request under KEY_INTENT_REQUEST and finishes with
     * RESULT_OK, after rewriting locality data first for lat-long searches.
     */
    private fun returnSearchResult() {
        val intent = Intent()

        val searchRequest: SearchRequest? = viewModel.buildSearchRequest()

        if (viewModel.isLatLongSearch()) {
            applyLocalityExclusion(searchRequest)

        }
        val bundle = Bundle()

        bundle.putSerializable("KEY_INTENT_REQUEST", searchRequest)

        intent.putExtras(bundle)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Lists the serverIds of LOCALITIES group values that are missing from the request's
     * locality_array and writes them, comma separated, to excludeLocality. Example: values "12",
     * "34" and "56" with locality_array "12,56" give "34". It returns with the request unchanged
     * when there is no LOCALITIES group filter.
     */
    private fun applyLocalityExclusion(searchRequest: SearchRequest?) {
        val filterUI = viewModel.filtersList()?.firstOrNull {
            it.filterName == "LOCALITIES"
        } as? GroupFilterUI ?: return

        val exclude: String
        val localityArray = searchRequest?.map?.get("locality_array")
        // A missing locality_array becomes an empty string, so every group value is then excluded.
        val retainedVal = localityArray ?: ""
        var build = ""
        filterUI.groupFilterValues?.forEach {
            // This is a substring test on the whole locality_array text, not a match against each
            // separate id.
            if (!retainedVal.contains(it.serverId)) {
                if (build.isNotEmpty()) {
                    build += ","
                }
                build += it.serverId
            }
        }
        exclude = build

        // An empty list leaves whatever excludeLocality already holds.
        if (exclude.isNotEmpty()) {
            searchRequest?.excludeLocality = exclude
        }

        // Runs whether or not an exclusion was set: the request drops locality and city and
        // becomes a locality search of type LS.
        searchRequest?.map?.remove("locality_array")
        searchRequest?.map?.remove("city")
        searchRequest?.map?.put("search_type", "LS")
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * A sheet closed with back reports its tag and data to the view model so the matching filter
     * can update.
     */
    override fun onBackPressed(data: BottomSheetUiData.BaseData, tag: String?) {
        viewModel.onBottomSheetDismissed(tag, data)
    }

    override fun onBottomSheetFooterClick(
        view: View,
        data: BottomSheetUiData.BaseData,
        dialogFragment: BottomSheetBaseFragment
    ) {
        // The sheet is dismissed at once, but the button's action runs 400 ms later on this
        // thread's Handler, after the dismissal has started.
        dialogFragment.dismiss()
        Handler().postDelayed({
            handleSheetButtonClick(view, data)
        }, 400)

    }

    override fun onOutsideBottomSheetClick(
        data: BottomSheetUiData.BaseData,
        dialogFragment: BottomSheetBaseFragment
    ) {
        // The view model is notified before dismissal, using the sheet's own tag.
        viewModel.onBottomSheetDismissed(dialogFragment.tag, data)
        dialogFragment.dismiss()
    }

    /**
     * Every footer click goes to the view model first. Yes and No come from the coworking sheet
     * and launch SRP with or without coworking; the two switch buttons come from the property type
     * sheet and only re-read rescom to move the tab indicator.
     */
    private fun handleSheetButtonClick(view: View, data: BottomSheetUiData.BaseData) {
        viewModel.onBottomSheetAction(view.id, data)
        when (view.id) {
            R.id.YesButton -> {
                openCoworkingSearch(true)
            }
            R.id.NoButton -> {
                openCoworkingSearch(false)
            }
            R.id.switch_to_commercial_prop,
            R.id.switch_to_residentail_prop -> {
                updateTabSelection()
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.filter_form_activity)
        // Paired with the SearchFormOnPause event sent in onDestroy.
        ReactBridgeUtils.sendEvent("SearchFormOnFocus", null)

        // Created up front because both near-me flows request location permission through it.
        permissionManager = PermissionManager.create(this)

        val resCom = intent.extras?.getString("RES_COM")
        val preference = intent.extras?.getString("PREFERENCE")
        pageSource = intent.extras?.getString("FORM_TYPE")
        // as? gives null when the extra is missing or is not a HashMap; the element types are not
        // checked.
        facets = intent.extras?.getSerializable("KEY_FACETS") as? HashMap<String, List<PropertiesSearchResultModel.Facet>>

        // Flat filter mode shows the title, clear-all, cross icon and commercial heading, hides
        // the rescom tabs and binds the clear and cross actions.
        if (FilterFormHelper.isFlatFilter(pageSource)) {
            findViewById<View>(ViewIds.lineDivider).visibility = View.VISIBLE
            supportActionBar?.setDisplayShowTitleEnabled(false)
            supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_black_back)
            findViewById<NNTextView>(ViewIds.tv_clear_all).visibility = View.VISIBLE
            findViewById<TextView>(ViewIds.tv_title).visibility = View.VISIBLE
            findViewById<ImageView>(ViewIds.cross_image).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(ViewIds.tabs).visibility = View.GONE
            findViewById<AppCompatTextView>(ViewIds.tvCommPropTypeHeading).visible()

            bindClearAllListener()
            bindCrossListener()

        } else {
            // Search form mode: the settings link opens the system settings, and the toolbar, tabs
            // and tab click handlers are set up.
            findViewById<TextView>(ViewIds.action_settings).setOnClickListener {
                startActivityForResult(Intent(Settings.ACTION_SETTINGS), 0)
            }
            setupToolbar(true, R.drawable.ic_black_back)
            findViewById<View>(ViewIds.lineDivider).visibility = View.VISIBLE
            findViewById<NNTextView>(ViewIds.tv_clear_all).visibility = View.GONE
            findViewById<TextView>(ViewIds.tv_title).visibility = View.GONE
            findViewById<ImageView>(ViewIds.cross_image).visibility = View.GONE
            findViewById<ConstraintLayout>(ViewIds.tabs).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(ViewIds.tvCommPropTypeHeading).gone()

            findViewById<AppCompatTextView>(ViewIds.tvTabRes).setOnClickListener { onResidentialTabClick(it) }
            // tapping voice search does nothing here
            findViewById<NNLinearLayout>(ViewIds.voiceSearch).setOnClickListener { }
            findViewById<AppCompatTextView>(ViewIds.tvTabCom).setOnClickListener { onCommercialTabClick(it) }
        }

        // Only when the stored KEY_SEARCH_FORM_ITEM_CONFIG preference equals MSE_VERSION are the
        // tab padding and the divider margins tightened; every dp value is converted to pixels
        // with dpToPixelsCtx.
        if (AppUtils.helper.getPreferenceString(
                ValriLix.getAppContext(),
                "KEY_SEARCH_FORM_ITEM_CONFIG"
            ) == "MSE_VERSION"
        ) {
            findViewById<AppCompatTextView>(ViewIds.tvTabCom)
                .setPadding(
                    ScreenTracker.utils.dpToPixelsCtx(this, 4),
                    0,
                    ScreenTracker.utils.dpToPixelsCtx(this, 4),
                    0
                )

            findViewById<AppCompatTextView>(ViewIds.tvTabRes)
                .setPadding(
                    ScreenTracker.utils.dpToPixelsCtx(this, 4),
                    0,
                    ScreenTracker.utils.dpToPixelsCtx(this, 4),
                    0
                )

            findViewById<View>(ViewIds.lineDivider)
                .setPadding(
                    ScreenTracker.utils.dpToPixelsCtx(this, 20),
                    0,
                    ScreenTracker.utils.dpToPixelsCtx(this, 20),
                    0
                )

            // The existing layout params are changed and then assigned back, so the view requests
            // a layout with the new margins.
            var params = findViewById<AppCompatTextView>(ViewIds.tvTabCom).layoutParams
                    as ConstraintLayout.LayoutParams
            params.marginStart = ScreenTracker.utils.dpToPixelsCtx(this, 12)
            findViewById<AppCompatTextView>(ViewIds.tvTabCom).layoutParams = params

            params = findViewById<View>(ViewIds.lineDivider).layoutParams
                    as ConstraintLayout.LayoutParams
            params.marginStart = ScreenTracker.utils.dpToPixelsCtx(this, 16)
            params.marginEnd = ScreenTracker.utils.dpToPixelsCtx(this, 16)
            findViewById<View>(ViewIds.lineDivider).layoutParams = params
        }


        // Sets the default button text before the first count arrives.
        updateSearchButtonText()


        // The view model and every observer are set up only when FORM_TYPE is present.
        // ViewModelProviders returns the same instance after a configuration change, so the
        // factory's arguments matter only on first creation.
        pageSource?.let {
            viewModel = ViewModelProviders.of(
                this, FilterFormViewModelFactory(
                    application,
                    it,
                    pageIdentifierModel,
                    intent?.extras?.getSerializable(
                        "SEARCH_PARAMS"
                    ) as? SearchParamsModel,
                    facets
                )
            ).get(FilterFormViewModel::class.java)

            viewModel.getFormLiveData().observe(this, createFilterFormObserver())
            // Counts arrive wrapped in OneShotValue; a value already taken, for example one
            // delivered again after rotation, gives null and is ignored.
            viewModel.countLiveData.observe(this, Observer<OneShotValue<Int>> {
                val count = it.takeOnce() ?: return@Observer
                // Zero or lat-long gives the default text. Any other count gives a formatted total
                // and enables the button: 1234 becomes "See all" plus formatCount(1234) plus
                // "Properties".
                if (count == 0 || viewModel.isLatLongSearch()) {
                    updateSearchButtonText()
                    if (viewModel.shouldShowLatLongCount()) {
                        // The value assigned is the negation of a condition that was just found
                        // true, so the button is disabled and the zero-results snackbar is shown.
                        findViewById<NNButton>(ViewIds.buttonSearch).isEnabled =
                            !viewModel.shouldShowLatLongCount()

                        val brandId = viewModel.buildSearchRequest()?.brandId

                        // This text is set only when the built request has no brandId; otherwise
                        // the snackbar keeps its current text.
                        if (brandId.isNullOrEmpty()) {
                            findViewById<NNTextView>(ViewIds.form_zrp_snackbar).text =
                                "Sorry, no results obtained. Please search for Commercial, co working office spaces to explore Co working"

                        }

                        findViewById<NNTextView>(ViewIds.form_zrp_snackbar).visibility =
                            View.VISIBLE

                        // The snackbar is hidden again after 1000 ms.
                        findViewById<NNTextView>(ViewIds.form_zrp_snackbar).postDelayed({
                            findViewById<NNTextView>(ViewIds.form_zrp_snackbar).visibility =
                                View.GONE
                        }, 1000)
                    }

                } else {
                    findViewById<NNButton>(ViewIds.buttonSearch).text =
                        "See all ${ScreenTracker.utils.formatCount(count)} Properties"
                    findViewById<NNButton>(ViewIds.buttonSearch).isEnabled = true
                    findViewById<NNTextView>(ViewIds.form_zrp_snackbar).visibility = View.GONE
                }

            })
            // Uses the page source as the screen name for the interim layer sheet data.
            viewModel.interimLayerLiveData.observe(
                this,
                InterimLayerObserver(it, this)
            )

            // shouldRefresh comes from KEY_INTERIM_LAYER and defaults to true when the intent has
            // no extras.
            viewModel.setupView(
                resCom, preference,
                shouldRefresh = intent?.extras?.getBoolean("KEY_INTERIM_LAYER") ?: true
            )
            // Reads rescom as setupView left it, so the indicator starts under the right tab.
            updateTabSelection()

            findViewById<NNButton>(ViewIds.buttonSearch).setOnClickListener { onSearchButtonClick(it) }
            // With no item animator, adapter updates change rows without animation.
            findViewById<RecyclerView>(ViewIds.rv_filter_form).itemAnimator = null
        }

        // The pair's second value decides the path: EntityResolved updates the voice locality
        // sheet, SearchResultModel opens SRP, and any other value is ignored.
        viewModel.getSearchResultLiveData().observe(this, Observer { result ->
            val response = result.second
            if (response is EntityResolved) {
                handleEntityResolved(response)
            } else if (response is SearchResultModel) {
                val searchResultParams = response.searchResultParams
                // Updates the activity's searchRequest field from the server's search parameters.
                searchRequest.updateSearchRequestFromSearchParams(searchResultParams)
                val bundle = Bundle()
                bundle.putSerializable("KEY_INTENT_REQUEST", searchRequest)
                // Residential "R" and preference "S" are the fallbacks when the response carries
                // no search parameters.
                if (searchResultParams != null) {
                    bundle.putString("KEY_INTENT_RES_COM", searchResultParams.resCom)
                    bundle.putString("KEY_INTENT_PREFERENCE", searchResultParams.preference)
                } else {
                    bundle.putString("KEY_INTENT_RES_COM", "R")
                    bundle.putString("KEY_INTENT_PREFERENCE", "S")
                }
                // The voice sheet is closed, a VOICE_SHOWING_RESULT section view with the spoken
                // text is tracked, and then SRP opens.
                localitySheet.dismiss()
                val model = PageIdentifierModel(pageIdentifierModel)
                model.sectionName = SectionType.VOICE_SHOWING_RESULT.name
                model.customData.put("text", speechText)
                AppUtils.helper.sendTrackingEvent(
                    model,
                    "SECTION_VIEW",
                    VoiceSearchBottomSheet::class.java.simpleName
                )
                SRPActivity.launch(this, bundle)
            }
        })

        // The extra is text: "true" in any case gives true, while any other value or a missing
        // extra gives false.
        viewModel.updateFormModified(intent.extras?.getString("KEY_INCLUDE_COWORKING_TOGGLE_FILTER")
                ?.toBoolean() ?: false)

        // While the keyboard is up the search button is hidden, and every change is also posted as
        // a VisibilityChangedEvent.
        KeyboardVisibilityEvent.setEventListener(
            this, this,
            object : KeyboardVisibilityEventListener {
                override fun onVisibilityChanged(isKeyboardVisible: Boolean) {
                    VisibilityChangedEvent(isKeyboardVisible).post()
                    findViewById<NNButton>(ViewIds.buttonSearch).visibleIf(!isKeyboardVisible)
                }
            }
        )
        CsTrackingUtils.sendEvent(viewModel.getPageViewModel(), FilterFormActivity::class.java.simpleName)
    }

    /**
     * Flat filter mode reads "See all Properties" and search form mode reads "Search"; both the
     * count observer and chip removal fall back to this.
     */
    private fun updateSearchButtonText() {
        if (FilterFormHelper.isFlatFilter(pageSource))
            findViewById<NNButton>(ViewIds.buttonSearch).text = "See all Properties"
        else findViewById<NNButton>(ViewIds.buttonSearch).text = "Search"
    }


    /**
     * Sheets hidden by swiping report to the view model just as back and outside clicks do.
     */
    override fun onBottomSheetHidden(data: BottomSheetUiData.BaseData, tag: String?) {
        viewModel.onBottomSheetDismissed(tag, data)

    }

    /**
     * Acts only when commercial is active; tapping the active tab, or any other rescom value,
     * changes nothing.
     */
    private fun onResidentialTabClick(v: View?) {
        if (viewModel.rescom == "C") {
            viewModel.switchRescom("R")
            updateTabSelection()
        }
    }

    /**
     * Mirror of the residential handler: it switches only from "R" to "C".
     */
    private fun onCommercialTabClick(v: View?) {
        if (viewModel.rescom == "R") {
            viewModel.switchRescom("C")
            updateTabSelection()
        }
    }

    /**
     * The keyboard is hidden first, which also brings the search button back through the keyboard
     * listener.
     */
    private fun onSearchButtonClick(view: View) {
        view.hideKeyboard()

        performSearch()
    }

    /**
     * An empty city blocks the search, except for lat-long searches; the city suggestion row then
     * shows an error and the list scrolls to its top.
     */
    private fun performSearch() {

        val cityInfo: CharSequence? = viewModel.city

        if (cityInfo.isNullOrEmpty()) {
            if (!viewModel.isLatLongSearch()) {
                showFormError(true)
                findViewById<RecyclerView>(ViewIds.rv_filter_form).smoothScrollToPosition(0)
                return
            }
        }
        // Flat filter mode never launches SRP; it returns the request to the caller.
        if (FilterFormHelper.isFlatFilter(pageSource)) {
            returnSearchResult()
        } else
            with(Bundle()) {
                // A lat-long search is tracked with the extra flag and sends a rewritten request:
                // city, locality and keyword are dropped, search_type becomes LS and moduleName is
                // added.
                if (viewModel.isLatLongSearch()) {
                    CsTrackingUtils.sendEvent(
                        viewModel.getSearchClickModel(
                            "SEARCH",
                            true
                        ), FilterFormActivity::class.java.simpleName
                    )
                    val request = viewModel.buildSearchRequest()?.also {
                        it.map.remove("city")
                        it.map.remove("locality_array")
                        it.map.remove("keyword")

                        it.map.put("search_type", "LS")
                        it.map.put(
                            "moduleName",
                            "ANDROID_SRP"
                        )

                        // Keeps only suggestions whose eType matches "Landmark" according to
                        // isSameAs.
                        val landmarkSuggestionUiList = viewModel.getSuggestions()?.filter {

                            it.eType.isSameAs("Landmark")
                        }

                        // A landmark name without "Near me" gives a poiLabel of that name minus
                        // its first 13 characters, so the name must be at least 13 characters
                        // long. A null landmark or name makes the comparison false, so a near-me
                        // or missing landmark falls to the first Landmark suggestion, or to
                        // removing poiLabel when there is none.
                        if (viewModel.landmarkSuggestion?.name?.contains("Near me") == false) {
                            it.map.put(
                                "poiLabel",
                                viewModel.landmarkSuggestion?.name?.substring(13)
                            )
                        } else if (landmarkSuggestionUiList.isNullOrEmpty()) {
                            it.map.remove("poiLabel")
                        } else {
                            it.map.put("poiLabel", landmarkSuggestionUiList[0].name)
                        }
                    }
                    // The rewritten request, which is null if buildSearchRequest returned null.
                    putSerializable("KEY_INTENT_REQUEST", request)
                } else {
                    CsTrackingUtils.sendEvent(
                        viewModel.getSearchClickModel(
                            "SEARCH"
                        ), FilterFormActivity::class.java.simpleName
                    )
                    putSerializable("KEY_INTENT_REQUEST", viewModel.buildSearchRequest())
                }
                putString("KEY_INTENT_RES_COM", viewModel.rescom)
                putString("KEY_INTENT_PREFERENCE", viewModel.preference)
                putString("KEY_PAGE_SOURCE", pageSource)

                val appConfig = ValriLix.getInstance().getAppConfig()
                // When the PREFERENCE filter's server value starts with "L", the office space
                // subtype starts with "91" and coworking is enabled in the app config, the
                // coworking sheet is shown and SRP is not launched; the Yes/No answer comes back
                // through onBottomSheetFooterClick to openCoworkingSearch.
                val pref =
                    viewModel.getFilter("PREFERENCE")?.second
                val subtype =
                    viewModel.getFilter("OFFICE_SPACE_SUB_TYPES")?.second

                if (pref != null && subtype != null) {
                    if (pref.getServerValue()?.startsWith("L") == true
                        && subtype.getServerValue()?.startsWith("91") == true
                        && appConfig.getCoworkingConfig().isEnabled()
                    ) {
                        val footerData = FooterButtonsData(
                            footerViewId = R.layout.coworking_bottomsheet_buttons,
                            footerClickIds = listOf(
                                FooterClickId(R.id.YesButton),
                                FooterClickId(R.id.NoButton)
                            )
                        )
                        CoworkingSuggestionSheet.newInstance(footerData).show(supportFragmentManager, "COWORKING")
                        return
                    }
                }

                // For searches that are not lat-long, the request put earlier is replaced by a
                // newly built one; the lat-long request keeps its rewrites.
                if (!viewModel.isLatLongSearch()) {
                    putSerializable("KEY_INTENT_REQUEST", viewModel.buildSearchRequest())
                }


                // Inside with, this is the bundle holding the extras; SRP starts for request code
                // 99 with FLAG_ACTIVITY_CLEAR_TOP.
                SRPActivity.launchForResult(
                    activity = this@FilterFormActivity,
                    intentBundle = this,
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP,
                    eoiPush = true,
                    requestCode = 99

                )
            }
    }

    /**
     * Builds the observer that renders the form. takeOnce's value, null if it was already taken,
     * goes to the adapter in every case.
     */
    private fun createFilterFormObserver(): Observer<OneShotValue<FilterFormUIData?>> {
        return Observer {
            val result = it.takeOnce()

            // The cache holds one view per filter, so rows are not rebound while scrolling; with
            // no count, 20 is used.
            findViewById<RecyclerView>(ViewIds.rv_filter_form).setItemViewCacheSize(
                viewModel.getFilterCount() ?: viewCacheSize
            )

            // The adapter and layout manager are created once, on the first emission, and reused
            // after that.
            if (adapter == null) {
                adapter = FilterFormAdapter()
                findViewById<RecyclerView>(ViewIds.rv_filter_form).layoutManager =
                    LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
                findViewById<RecyclerView>(ViewIds.rv_filter_form).adapter = adapter
            }
            // The commercial heading shows only when the view model returns a non-empty text.
            val errorMsg = viewModel.getCommercialHeading()
            findViewById<AppCompatTextView>(ViewIds.tvCommPropTypeHeading).visibleIf(!errorMsg.isNullOrEmpty())
            findViewById<AppCompatTextView>(ViewIds.tvCommPropTypeHeading).text = errorMsg

            // The listener is rebuilt on every emission so rows see the current rescom and
            // preference; page source defaults to "SF".
            adapter?.let {
                it.setListener(FilterFormPageInfo(
                        viewModel.rescom,
                        viewModel.preference, pageSource ?: "SF"
                    ))
            }
            adapter?.submitFormData(
                result
            )
        }
    }

    /**
     * The cross icon exists only in flat filter mode and leaves with RESULT_CANCELED.
     */
    private fun bindCrossListener() {
        findViewById<ImageView>(ViewIds.cross_image).setOnClickListener { cancelAndFinish() }

    }

    private fun bindClearAllListener() {
        // Clear all asks the view model to rebuild the form, and the new form arrives through the
        // form observer.
        findViewById<NNTextView>(ViewIds.tv_clear_all).setOnClickListener {
            viewModel.refreshForm()
        }
    }

    /**
     * Treats "C" as commercial and every other value as residential. It clones the tab
     * constraints, pins the indicator's start and end to the selected tab, applies them, and marks
     * the selection with a semibold typeface.
     */
    private fun updateTabSelection() {
        val selectedTab = findViewById<AppCompatTextView>(
            if (viewModel.rescom == "C") ViewIds.tvTabCom else ViewIds.tvTabRes
        )
        val unselectedTab = findViewById<AppCompatTextView>(
            if (viewModel.rescom == "C") ViewIds.tvTabRes else ViewIds.tvTabCom
        )
        val set = ConstraintSet()
        set.clone(findViewById<ConstraintLayout>(ViewIds.tabs))

        set.connect(
            findViewById<View>(ViewIds.indicator).id, ConstraintSet.START,
            selectedTab.id, ConstraintSet.START, 0
        )

        set.connect(
            findViewById<View>(ViewIds.indicator).id, ConstraintSet.END,
            selectedTab.id, ConstraintSet.END, 0
        )

        set.applyTo(findViewById<ConstraintLayout>(ViewIds.tabs))

        selectedTab.typeface = ValriLix.getInstance().getFontProvider().openSansSemibold
        unselectedTab.typeface = ValriLix.getInstance().getFontProvider().getRegularTypeface()
    }

    /**
     * Locality and society open a searchable list with a Done button. Property and industry types
     * open a sheet with a header; outside flat filter mode that sheet also offers a switch to the
     * other category, tracked as a resCom change. Other sheet types open nothing.
     */
    private fun showGroupFilterSheet(
        sheetType: SheetType,
        baseFilterUiList: List<FilterOption>
    ) {


        when (sheetType) {
            SheetType.LOCALITY, SheetType.SOCIETY -> {
                val footerData = FooterButtonsData(
                    footerViewId = R.layout.bottom_sheet_footer_with_button,
                    footerClickIds = listOf(FooterClickId(R.id.buttonDone))
                )
                val sheetData = BottomSheetUiData.listSheet(
                    footerData, sheetType,
                    baseFilterUiList
                )
                // This sheet is shown with an empty tag, so the dismissal callbacks report an
                // empty tag for it.
                SearchBottomSheet.newInstance(sheetData).show(supportFragmentManager, "")
            }
            SheetType.PROPERTY_TYPE, SheetType.INDUSTRY_TYPES -> {
                val footerData = if (FilterFormHelper.isFlatFilter(pageSource)) {
                    FooterButtonsData(
                        footerViewId = R.layout.bottom_sheet_footer_with_button,
                        footerClickIds = listOf(
                            FooterClickId(R.id.buttonDone)
                        )
                    )
                } else {
                    // Residential forms offer a switch to commercial ("C") and all others a switch
                    // to residential ("R"); handleSheetButtonClick handles both switch ids.
                    if (viewModel.rescom == "R") {
                        FooterButtonsData(
                            footerViewId = R.layout.bottom_sheet_footer_with_button_commercial_label,
                            footerClickIds = listOf(
                                FooterClickId(R.id.buttonDone),
                                FooterClickId(
                                    R.id.switch_to_commercial_prop, ViewTrackingData(
                                        SectionType.RES_PREFERENCE_CHANGE.sectionName,
                                        mapOf(ListingParamKeys.getResComKey() to "C")
                                    )
                                )
                            )
                        )
                    } else {
                        FooterButtonsData(
                            footerViewId = R.layout.bottom_sheet_footer_with_button_residential_label,
                            footerClickIds = listOf(
                                FooterClickId(R.id.buttonDone),
                                FooterClickId(
                                    R.id.switch_to_residentail_prop, ViewTrackingData(
                                        SectionType.RES_PREFERENCE_CHANGE.sectionName,
                                        mapOf(ListingParamKeys.getResComKey() to "R")
                                    )
                                )
                            )
                        )
                    }
                }
                val sheetData =
                    BottomSheetUiData.listSheet(
                        footerData, sheetType,
                        baseFilterUiList, viewModel.rescom
                    )
                // Only the tag differs between the two types, so dismissal callbacks can tell the
                // sheets apart.
                if (sheetType == SheetType.PROPERTY_TYPE)
                    CustomFooterBottomSheetWithHeader.newInstance(sheetData)
                        .show(
                            supportFragmentManager,
                            "TAG_PROP_TYPE_BOTTOMSHEET"
                        )
                else
                    CustomFooterBottomSheetWithHeader.newInstance(sheetData)
                        .show(
                            supportFragmentManager,
                            "TAG_INDUSTRY_TYPES_BOTTOMSHEET"
                        )
            }

            else -> {

            }
        }
    }

    /**
     * getSuggestionFilter returns the city suggestion row as (index, item); the flag is set on the
     * item and that position is redrawn, and a null pair changes nothing.
     */
    private fun showFormError(show: Boolean) {
        val pair = viewModel.getSuggestionFilter()  //pair(index, uiItem)

        if (pair != null) {
            pair.second?.shouldShowError = show
            adapter?.notifyItemChangedAt(pair.first)
        }
    }

    override fun onChipSelectionChanged(
        view: View,
        position: Int,
        filterList: List<FilterOption>,
        action: ChipAction,
        selected: Boolean,
        filterId: String?,
        filterIndex: Int
    ) {
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home also cancels, and super still runs afterwards.
        if (item.itemId == android.R.id.home) {
            cancelAndFinish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        // Registered in onStart and unregistered in onStop, so events posted while the activity is
        // stopped never reach its handlers.
        EventBusProvider.getInstance().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBusProvider.getInstance().unregister(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Tells the React bridge that the form lost focus and posts a DESTROYED screen state for
        // other listeners.
        ReactBridgeUtils.sendEvent("SearchFormOnPause", null)
        ScreenStateEvent(
            "DESTROYED",
            FilterFormActivity::class.java.simpleName
        ).post()
    }

    @Subscribe
    fun onNearMeClick(event: NearMeClickEvent) {
        // Marks a near-me search as pending before permission is asked; onActivityResult and
        // LocationResultListener both clear it.
        viewModel.updateSearchDirty(true)
        requestNearMeLocation()
    }

    @Subscribe
    fun updateForm(event: FilterFormChangedEvent) {
        // Any form change recounts, and the new count reaches countLiveData.
        viewModel.refreshCount()
    }

    @Subscribe
    fun onAppliedFilterItemClicked(event: AppliedFilterItemClickEvent) {
        viewModel.notifyFiltersChanged(event.deletedView)
    }

    /**
     * Asks for fine and coarse location. When granted, allow is tracked and a location session is
     * started and kept. When denied, deny is tracked and a banner is shown for three seconds with
     * a link to this app's settings page.
     */
    private fun requestNearMeLocation() {
        permissionManager
            .addPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .requestWithBooleanCallback { granted ->
                if (granted) {
                    CsTrackingUtils.sendEvent(
                        viewModel.getClickModel("SEARCH_FORM.LOCATION_ALLOW"),
                        this::class.java.simpleName
                    )
                    val session = ListenerFactory.create(
                        this,
                        LocationResultListener(this)
                    )
                    session.start()
                    locationSession = session
                } else {
                    CsTrackingUtils.sendEvent(
                        viewModel.getClickModel("SEARCH_FORM.LOCATION_DENY"),
                        this::class.java.simpleName
                    )
                    findViewById<ConstraintLayout>(ViewIds.permissionDenied).visible()
                    try {
                        //open the app setting screen
                        findViewById<TextView>(ViewIds.action_settings).setOnClickListener {
                            // A "package:" URI with this app's package name opens the system
                            // details page for this app.
                            startActivityForResult(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                                data = Uri.parse("package:" + packageName)
                            }, 0)
                        }
                    } catch (e: Exception) {
                        //..if that fails go to default settings
                        findViewById<TextView>(ViewIds.action_settings).setOnClickListener {
                            startActivityForResult(Intent(Settings.ACTION_SETTINGS), 0)
                        }
                    }

                    // Looks the banner up again when the delay ends and hides it only if it is
                    // still found.
                    findViewById<ConstraintLayout>(ViewIds.permissionDenied).postDelayed(
                        {
                            val permissionView: ConstraintLayout? = findViewById(ViewIds.permissionDenied)
                            permissionView?.gone()
                        },
                        3000
                    )
                }
            }
    }

    /**
     * Near-me results need a fresh location, so permission is asked and NearMeLocationListener
     * refetches suggestions. Results with no "did you mean" locations reset the voice sheet, and
     * otherwise the suggested cities are listed.
     */
    private fun handleEntityResolved(entityResolved: EntityResolved) {
        val nearMeSearch = entityResolved.nearMeSearch

        // update bottom sheet if needed
        if (!nearMeSearch && entityResolved.dymLocation == null) {
            localitySheet.resetViews()
            localitySheet.requireView().findViewById<TextView>(ViewIds.tvShowing).gone()
        } else if (nearMeSearch) {
            //need to refetch location after getting permission.
            //so show permission request sheet if needed
            permissionManager
                .addPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .requestWithBooleanCallback {
                    if (it) {
                        val session = ListenerFactory.create(
                            this,
                            NearMeLocationListener(
                                this
                            )
                        )
                        session.start()
                        locationSession = session
                    } else {
                        // When permission is denied a snackbar appears whose action opens the app
                        // settings through OpenSettingsAction.
                        AppUtils.helper.showPermissionSnackbar(
                            findViewById<ConstraintLayout>(ViewIds.srpRootView),
                            getString(R.string.call_permission_alert_dialog_title), 0,
                            getString(R.string.settings),
                            retryGoAction = OpenSettingsAction(this)
                        )
                    }
                }
        } else {
            localitySheet.showCityList(entityResolved.dymLocation as ArrayList<DYMSuggestionItem>?)
            localitySheet.requireView().findViewById<TextView>(ViewIds.tvShowing).gone()
        }
    }

    /**
     * A chosen city hides the city list and the view more link, fixes the container height at 1100
     * pixels and shows the refined query. Spoken text "Baner" and city "Pune" give "Baner, Pune",
     * which is fetched again with that city's id.
     */
    @Subscribe
    fun onSuggestionCityClick(event: SuggestionCityEvent) {
        localitySheet.requireView().findViewById<RecyclerView>(ViewIds.rv_city_list).gone()
        localitySheet.requireView().findViewById<ConstraintLayout>(ViewIds.constraintLayout).layoutParams.height =
            1100
        localitySheet.requireView().findViewById<NNTextView>(ViewIds.tvViewMore).gone()

        localitySheet.requireView().findViewById<TextView>(ViewIds.tvShowing).visible()
        localitySheet.requireView().findViewById<TextView>(ViewIds.tvListening).text =
            "$speechText, ${event.cityName}"

        //refresh locality
        viewModel.fetchSuggestions("$speechText, ${event.cityName}", event.cityId)
    }


    @Subscribe
    fun opnSettingsPage(event: SettingsOpenEvent) {
        // Dismisses bottomSheet and opens this app's settings screen.
        bottomSheet.dismiss()
        AppUtils.helper.openAppSettings(this)
    }


    /**
     * Receives the location for the form's near-me search. The first update is stored,
     * SuggestionDetailActivity opens in near-me mode, the pending flag is cleared and the session
     * stops. Choosing a location type also stops the session.
     */
    private inner class LocationResultListener(private val activity: Activity) :
        LocationTracker.LocationReceiver {
        override fun onLocationTypeChosen(locationType: String) {
            locationSession?.stop()
        }

        override fun onLocationUpdated(location: Location) {
            viewModel.updateLocation(location)
            viewModel.rescom?.let {
                val requestList = viewModel.getSuggestions() as ArrayList<Suggestions>?
                viewModel.preference?.let { pref ->
                    SuggestionDetailActivity.launch(
                        it,
                        pref, pageSource, activity,
                        viewModel.requestCode, requestList, pageIdentifierModel, nearMe = true
                    )
                    activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                }
            }

            viewModel.updateSearchDirty(false)
            locationSession?.stop()
        }
    }

    /**
     * Receives the location for the voice near-me flow: the first update is stored and the spoken
     * text is searched again as a near-me query before the session stops.
     */
    private inner class NearMeLocationListener(private val activity: Activity) :
        LocationTracker.LocationReceiver {
        override fun onLocationTypeChosen(locationType: String) {
            locationSession?.stop()
        }

        override fun onLocationUpdated(location: Location) {
            viewModel.updateLocation(location)
            viewModel.fetchSuggestions(speechText, isNearMe = true)
            locationSession?.stop()
        }
    }

    /**
     * A function object, so it can be passed as the snackbar's retry action and invoked later.
     */
    private inner class OpenSettingsAction(private val activity: Activity) : () -> Unit {
        override fun invoke() {
            AppUtils.helper.openAppSettings(activity)
        }
    }

    @Subscribe
    fun onGroupFilterItemClick(event: GroupEvent) {
        // Forwards a group filter choice by its name and value.
        viewModel.onFilterSelected(event.name, event.value)
    }

    @Subscribe
    fun onToggleFilterItemClick(event: FilterChangedEvent) {
        viewModel.onToggleChanged(event.filterField)
    }


    @Subscribe
    fun onLoadMoreCLicked(event: LoadMoreClickEvent) {
        viewModel.expandMoreFilters()
    }

    @Subscribe
    fun onGroupFilterHelperTextClick(event: GroupFilterHelperTextClickEvent) {
        // The view model changes category, and the tabs are redrawn to match.
        viewModel.onSwitchPropertyCategory(event.rescom)
        updateTabSelection()
    }

    @Subscribe
    fun onGroupFilterMoreItemClick(event: FilterMoreEvent) {
        // The first value of the result says whether a sheet is wanted and the second names its
        // type; a wanted sheet with no type returns silently, and when no sheet is wanted a
        // ChipGroupWithHeaderView expands in place.
        val selectedCityTriple = viewModel.getBottomSheetType(event.key)
        if (selectedCityTriple.first) {
            showGroupFilterSheet(selectedCityTriple.second ?: return, event.value)
        } else if (event.view is ChipGroupWithHeaderView) {
            event.view.expand()
        }
    }

    @Subscribe
    fun handleNotOrNotOnlyPlotLandSelected(event: NotOrNotOnlyPlotLandSelectedEvent) {
        // Plot land and non-plot choices only tell the view model which filter set to show.
        viewModel.showNonPlotFilters(event.isSelected)
    }

    @Subscribe
    fun handleOnlyPlotLandSelected(event: OnlyPlotLandSelectedEvent) {
        viewModel.showPlotFilters(event.type)
    }

    /**
     * Removes suggestions whose id matches the chip, or, for CHIP_LABEL_FOR_KEY chips, whose name
     * matches the chip's value. It stores the list, resets the button text once no city is left,
     * and tracks the click.
     */
    @Subscribe
    fun SearchTupleRemoveEvent(event: ChipSelectedEvent) {

        val items = viewModel.getSuggestions()
        // A null suggestion list skips removal and null is passed to updateSuggestions.
        items?.removeAll { item ->
            event.selectedTouple.id == item.suggestionId ||
                (event.selectedTouple.id == "CHIP_LABEL_FOR_KEY"
                    && event.selectedTouple.value == item.name)
        }


        viewModel.updateSuggestions(items)
        if (viewModel.city.isNullOrEmpty()) {
            updateSearchButtonText()
        }
        CsTrackingUtils.sendEvent(
            viewModel.getActionClickModel("SEARCH_FORM.CATEGORY"),
            FilterFormActivity::class.java.simpleName
        )
    }

    @Subscribe
    fun closePermissionSheet(event: PermissionDenyEvent) {
        // Closes bottomSheet when a permission denial is posted.
        bottomSheet.dismiss()
    }

    @Subscribe
    fun areaUnitClick(event: AreaUnitClickEvent) {
        // Turns each area option into a subtype model of its label and its id as text; null data
        // gives an empty sheet.
        val list = arrayListOf<XidPropertyConfigurationModel>()
        event.data?.forEach {
            list.add(
                XidPropertyConfigurationSubTypeModel(
                    it.label,
                    it.id.toString()
                )
            )
        }

        // Shown under areaUnitSheetTag so that areaUnitSelectionChange can find and dismiss it.
        XidSheetFactories.AreaUnitSheetFactory.newInstance(
            event.areaUnitFilter?.id,
            list,
            "Area unit", SectionType.INVALID
        ).show(supportFragmentManager, areaUnitSheetTag)
    }

    @Subscribe
    fun areaUnitSelectionChange(event: ConfigurationEvent) {
        // The area unit sheet, if it is still attached, is dismissed before the choice is applied.
        val localDialogFragment: Fragment? = supportFragmentManager.findFragmentByTag(areaUnitSheetTag)
        if (localDialogFragment != null) {
            XidHelper.dismissSheet(localDialogFragment)
        }

        // The selected configId is parsed as an Int and matched against the area unit ids; no
        // match gives null, which is still passed to updateAreaUnit.
        val unit = viewModel.getAreaUnits()?.firstOrNull { it.id == event.configId?.toInt() }
        viewModel.updateAreaUnit(unit)
    }

    @Subscribe
    fun onSpeechEnd(event: SpeechEndEvent) {
        // Kept for the later city and near-me refinements of the same spoken query.
        speechText = event.query
        viewModel.fetchSuggestions(event.query)
    }

    @Subscribe
    fun openSuggestionDetailActivity(event: SearchEvent2) {
        // Nothing opens while rescom or preference is null. Lat-long searches send only the
        // landmark suggestion, tagged "Landmark" unless its name is "Near me" in any case, with
        // the near-me flag set; other searches send every current suggestion.
        viewModel.rescom?.let {
            val suggestions = viewModel.getSuggestions()
            if (viewModel.isLatLongSearch()) {
                val requestList: ArrayList<Suggestions> = ArrayList()
                if (viewModel.landmarkSuggestion != null) {
                    if (viewModel.landmarkSuggestion?.name != null && !viewModel.landmarkSuggestion?.name.equals(
                            "Near me", ignoreCase = true)
                    ) {
                        viewModel.landmarkSuggestion?.eType = "Landmark"
                    }
                    requestList.add(viewModel.landmarkSuggestion!!)
                }

                val propertyType = viewModel.getPropertyTypeValue()
                viewModel.preference?.let { pref ->
                    SuggestionDetailActivity.launch(
                        it,
                        pref, pageSource, this,
                        viewModel.requestCode, requestList, pageIdentifierModel, propertyType, true
                    )
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                }
            } else {
                val requestList = suggestions as ArrayList<Suggestions>?
                val propertyType = viewModel.getPropertyTypeValue()
                viewModel.preference?.let { pref ->
                    SuggestionDetailActivity.launch(
                        it,
                        pref, pageSource, this,
                        viewModel.requestCode, requestList, pageIdentifierModel, propertyType,
                    )
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                }
            }
        }
        // Tracked for every query except "Default".
        if (event.query != "Default") {
            CsTrackingUtils.sendEvent(
                viewModel.getFilterClickModel(event.query),
                FilterFormActivity::class.java.simpleName
            )
        }
    }

    /**
     * Reached from the coworking sheet's Yes and No buttons. It sets includeCoworking as "true" or
     * "false" text and also sends the choice under KEY_FILTER_FORM_INCLUDE_COWORKING_TOGGLE,
     * launching SRP for request code 99.
     */
    fun openCoworkingSearch(isIncluded: Boolean) {
        viewModel.buildSearchRequest()?.let {
            it.includeCoworking = isIncluded.toString()
        }
        SRPActivity.launchForResult(this,
            Bundle().apply {
                putSerializable("KEY_INTENT_REQUEST", viewModel.buildSearchRequest())
                putString("KEY_INTENT_RES_COM", viewModel.rescom)
                putString("KEY_INTENT_PREFERENCE", viewModel.preference)
                putString("KEY_PAGE_SOURCE", pageSource)
                putString("KEY_FILTER_FORM_INCLUDE_COWORKING_TOGGLE", isIncluded.toString())
            },
            Intent.FLAG_ACTIVITY_CLEAR_TOP,
            eoiPush = true,
            requestCode = 99
        )
    }

    /**
     * Consumes each interim layer value once; when shouldOpen is set it builds a sheet with apply
     * and not now buttons from the last form data and suggestions.
     */
    private inner class InterimLayerObserver(
        val screenName: String,
        private val activity: FilterFormActivity
    ) : Observer<OneShotValue<SearchInterimLayer>> {
        override fun onChanged(it: OneShotValue<SearchInterimLayer>) {
            it.takeOnce()?.let { dynamicScreenData ->
                if (dynamicScreenData.shouldOpen) {
                    val footerData = FooterButtonsData(
                        footerViewId = R.layout.interim_layer_footer_view,
                        footerClickIds = listOf(
                            FooterClickId(
                                R.id.doneAction,
                                ViewTrackingData(
                                    SectionType.APPLY.sectionName
                                )
                            ),
                            FooterClickId(
                                R.id.cancelAction,
                                ViewTrackingData(
                                    SectionType.NOT_NOW.sectionName
                                )
                            )
                        )
                    )
                    val sheetData = FilterFormHelper.buildLastSearchUiData(
                        dynamicScreenData.filterFormData, footerData, screenName,
                        dynamicScreenData.suggestions, activity.viewModel.rescom, activity.viewModel.preference
                    )
                    // showNow adds the fragment at once rather than later, so the next line can
                    // reach its dialog.
                    InterimLayerBottomSheet.newInstance(sheetData).also { sheet ->
                        sheet.showNow(activity.supportFragmentManager, "TAG_INTERIM_LAYER_FRAGMENT")
                        // The interim layer sheet cannot be dismissed by a touch outside it.
                        // The dialog exists once the sheet has been shown.
                        sheet.dialog?.setCanceledOnTouchOutside(false)
                    }
                }

            }
        }
    }

    @Subscribe
    fun onFilterInfoClick(event: ApprovedAuthorityEvent) {
        // VERIFIED_ONLY and APPROVED_BY_AUTHORITY each open their own info sheet, and other types
        // open nothing.
        val type = event.infoType
        if (type == "VERIFIED_ONLY") {
            VerifiedBottomSheet.create()
                .show(supportFragmentManager, "verified_properties_bottom_sheet")
        } else if (type == "APPROVED_BY_AUTHORITY") {
            // The authority list is copied from the event's bundle; when it is missing, an empty
            // Bundle is stored under "list".
            val list = event.bundle?.getSerializable("list") ?: bundleOf()
            val bundle = bundleOf("list" to list)
            val approvedByAuthoritySheet = AuthorityApprovedBottomSheet.create(bundle)
            approvedByAuthoritySheet.show(supportFragmentManager, "approved_by_authorities_bottom_sheet")
        }
    }

    /**
     * start packs the extras that onCreate reads, including RES_COM, PREFERENCE, FORM_TYPE,
     * SEARCH_PARAMS, KEY_INTERIM_LAYER, KEY_INCLUDE_COWORKING_TOGGLE_FILTER and KEY_FACETS. A null
     * requestCode starts the form without expecting a result, and a null activity launches
     * nothing.
     */
    companion object Launcher {

        fun start(
            activity: Activity?,
            resCom: String?,
            preference: String?,
            formType: String?,
            requestCode: Int?,
            page: String?,
            includeCoworkingFilterData: String? = "false",
            searchRequest: SearchParamsModel? = null,
            facets: HashMap<String, List<PropertiesSearchResultModel.Facet>>? = null,
            etrackingReferrerUrl: String? = null,
            referralSection: String? = null,
            shouldShowInterimLayer: Boolean = true
        ) {
            val intent = Intent(activity, FilterFormActivity::class.java)
            intent.putExtras(Bundle().apply {
                putString("RES_COM", resCom)
                putString("page", page)
                putString("CS_TRACKING_REFERRER", etrackingReferrerUrl)
                putString("REFERRER_SECTION", referralSection)
                putString("PREFERENCE", preference)
                putString("FORM_TYPE", formType)
                putSerializable("SEARCH_PARAMS", searchRequest)
                // Read in onCreate as shouldRefresh for setupView, with true as the default here.
                putBoolean("KEY_INTERIM_LAYER", shouldShowInterimLayer)
                // Passed as text; only "true" in any case turns on the form modified flag in
                // onCreate.
                putString("KEY_INCLUDE_COWORKING_TOGGLE_FILTER", includeCoworkingFilterData)
                putSerializable("KEY_FACETS", facets)
            })

            if (requestCode == null) {
                activity?.startActivity(intent)
            } else {
                activity?.startActivityForResult(intent, requestCode)
            }
        }

    }
}
