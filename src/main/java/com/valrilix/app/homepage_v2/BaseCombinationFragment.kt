/*
 * Drives one bottom-sheet step in which the user picks a city, a listing preference and a use
 * type, or taps a ready-made combination card. Fragment arguments feed a HomepageViewModel whose
 * sheetData holds the current choices. Chip listeners, the city-search result and location
 * detection all write back into sheetData, and then updateCitySection re-syncs the views from it.
 * Location detection runs in this order: permission request, then a tracker, then
 * viewModel.detectCurrentCity, whose outcome arrives through loadingLiveData. viewModel is
 * assigned in onViewCreated, and most methods dereference it with !!, so they must run after that
 * point.
 */
package com.valrilix.app.homepage_v2

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.chip.Chip
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.bottomSheet.BottomSheetUiData
import com.valrilix.app.bottomSheet.event.FooterClickEvent
import com.valrilix.app.clickstream.CsTrackingUtils
import com.valrilix.app.clickstreamsdk.TrackableCustomView
import com.valrilix.app.clickstreamsdk.custom_view.NNTextView
import com.valrilix.app.clickstreamsdk.helper.ClickstreamHelper
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.customviews.ChipAction
import com.valrilix.app.customviews.ChipGroupView
import com.valrilix.app.customviews.FilterOption
import com.valrilix.app.extensions.ViewExtensions
import com.valrilix.app.fillterform.models.GroupFilterUiValue
import com.valrilix.app.fillterform.views.FilterFormSuggestionView
import com.valrilix.app.homepage_v2.default_hp.event.PreferenceSelectedEvent
import com.valrilix.app.homepage_v2.models.BaseCombinationUiModel
import com.valrilix.app.homepage_v2.models.PopularCityItem
import com.valrilix.app.homepage_v2.utils.HomePageUtils
import com.valrilix.app.interfaces.ActivityLifecycleHandler
import com.valrilix.app.model.PageIdentifierModel
import com.valrilix.app.model.Suggestions
import com.valrilix.app.mvp.base.BaseMvpFragment
import com.valrilix.app.searchCityOrLocalityOrSociety.SearchCityOrLocalityOrSocietyActivity
import com.valrilix.app.utils.ListenerFactory
import com.valrilix.app.utils.LocationTracker
import com.valrilix.app.utils.permission.PermissionManager
import com.valrilix.app.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class BaseCombinationFragment : BaseMvpFragment() {
    /**
     * Created in onCreate. requestLocationPermission dereferences it with !!, so it must not run
     * before onCreate.
     */
    private var permissionManager: PermissionManager? = null
    /**
     * Stays null until location permission is granted and a tracker is built. Until then, every
     * lifecycle and activity-result forward to it is skipped.
     */
    private var locationHelper: ActivityLifecycleHandler? = null
    /**
     * Read from the "card_type" argument. The value "EXPLORE_CARD_PLOT_LANDS_EXPANDED" switches
     * setupSections to the plot/land layout.
     */
    private var cardType: String? = null
    /**
     * onActivityResult treats a result as a city pick only when it carries this code together with
     * RESULT_OK.
     */
    private val cityRequestCode = 123
    private var viewModel: HomepageViewModel? = null

    /**
     * Records the tapped card's position in sheetData.count, then posts a PreferenceSelectedEvent
     * for the card's preference with isCombinationSelected set.
     */
    private fun selectCombination(sheetData: BottomSheetUiData.CitySuggestionData, index: Int, item: BaseCombinationUiModel, view: View) {
        sheetData.count = index
        PreferenceSelectedEvent(item.userPreferenceModel, index, isCombinationSelected = true).post()
    }

    /**
     * Emits one SECTION_VIEW event for the basic-detail layer, tagged with this class's canonical
     * name. onViewCreated calls it each time the view is created.
     */
    private fun trackBasicDetailView() {
        CsTrackingUtils.sendEvent(
            HomePageUtils.buildClickEvent(SectionType.BASIC_DETAIL_LAYER.name, "FINAL", "SECTION_VIEW", pageIdentifierModel),
            BaseCombinationFragment::class.java.canonicalName
        )
    }

    /**
     * Picks one of two layouts based only on sheetData.selectedCity. When it is null, the "Where?"
     * prompt shows along with either the popular-city chips or the location-detect link. When it
     * is set, only the selected-city chip shows. Call it after every change to selectedCity.
     */
    private fun updateCitySection() {
        val selected = viewModel!!.sheetData.selectedCity
        if (selected == null) {
            requireView().findViewById<Chip>(ViewIds.selectedCity).visibility = View.GONE

            requireView().findViewById<FilterFormSuggestionView>(ViewIds.citySelection).visibility = View.VISIBLE
            val tv = requireView().findViewById<FilterFormSuggestionView>(ViewIds.citySelection).getCachedView(ViewIds.suggestionText) as AppCompatTextView
            // The placeholder is rewritten every time the section falls back to the empty state.
            tv.text = "Where?"

            // open search on tap
            requireView().findViewById<FilterFormSuggestionView>(ViewIds.citySelection).setOnClickListener { view ->
                openCitySearchFromSuggestion(view)
            }

            // show popular cities if available
            val popular = viewModel!!.sheetData.popularCities
            // The popular-city chips and the location-detect link are mutually exclusive: a
            // non-empty popular list hides the link, and a null or empty list shows it.
            if (popular != null && popular.isNotEmpty()) {
                requireView().findViewById<NNTextView>(ViewIds.locationDetect).visibility = View.GONE
                requireView().findViewById<ChipGroupView>(ViewIds.superCityLocality).visibility = View.VISIBLE
            } else {
                requireView().findViewById<NNTextView>(ViewIds.locationDetect).visibility = View.VISIBLE
                requireView().findViewById<ChipGroupView>(ViewIds.superCityLocality).visibility = View.GONE
            }
        } else {
            // show chip and hide suggestion / chip group
            val chip = requireView().findViewById<Chip>(ViewIds.selectedCity)
            chip.visibility = View.VISIBLE
            chip.isSelected = true
            // Having a city clears any error left by footer validation or by a failed detection.
            requireView().findViewById<TextView>(ViewIds.cityErrorMessage).visibility = View.GONE
            chip.text = viewModel!!.sheetData.selectedCity?.title
            // Both the close icon and the chip body reopen the search instead of clearing the
            // city. The replacement city arrives through onActivityResult.
            chip.setOnCloseIconClickListener { v ->
                openCitySearchFromClose(v)
            }
            chip.setOnClickListener { v ->
                openCitySearchFromChip(v)
            }

            requireView().findViewById<ChipGroupView>(ViewIds.superCityLocality).visibility = View.GONE
            requireView().findViewById<FilterFormSuggestionView>(ViewIds.citySelection).visibility = View.GONE
            // The listener is removed so the hidden suggestion view cannot start another search.
            requireView().findViewById<FilterFormSuggestionView>(ViewIds.citySelection).setOnClickListener(null)

            // hide location detect
            requireView().findViewById<NNTextView>(ViewIds.locationDetect).visibility = View.GONE
        }
    }

    /**
     * Builds the combination cards and the city, preference and use chip sections. It also wires
     * the listeners that mutate sheetData. onViewCreated is its only caller.
     */
    private fun setupSections() {
        // People Exploring Section
        val combinations = viewModel!!.sheetData.combinations
        // A null or empty combination list hides the whole exploring container, so no empty cards
        // are inflated.
        if (combinations == null || combinations.isEmpty()) {
            requireView().findViewById<LinearLayout>(ViewIds.llExploringContainer).visibility = View.GONE
        } else {
            renderCombinationCards(viewModel!!.sheetData)
        }

        requireView().findViewById<NNTextView>(ViewIds.locationDetect).setOnClickListener {
            onLocationDetectClick(it)
        }
        // City Selection Section
        updateCitySection()

        // Popular-city chips are populated only when the options list is non-null.
        val popularCityList = viewModel!!.popularCityOptions
        if (popularCityList != null) {
            requireView().findViewById<ChipGroupView>(ViewIds.superCityLocality).setItems("superCityLocality", popularCityList, object : ChipGroupView.ChipSelectionListener {
                override fun onChipSelectionChanged(
                    view: View,
                    itemId: Int,
                    filterOptionList: List<FilterOption>,
                    action: ChipAction,
                    isChecked: Boolean,
                    section: String?,
                    position: Int
                ) {
                    // itemId indexes sheetData.popularCities, so that list must line up with
                    // popularCityOptions. If popularCities is null, selectedCity becomes null and
                    // the empty state is shown again.
                    viewModel!!.sheetData.selectedCity = viewModel!!.sheetData.popularCities?.get(itemId)
                    requireView().findViewById<TextView>(ViewIds.cityErrorMessage).visibility = View.GONE
                    updateCitySection()
                }
            })
        }

        // Residential Use Section
        var resList = viewModel!!.residentialUseOptions
        // The plot/land card hides the preference and exploring sections, retitles the use
        // heading, and feeds residentialOptions instead of residentialUseOptions into the use
        // chips.
        if (cardType == "EXPLORE_CARD_PLOT_LANDS_EXPANDED") {
            ViewExtensions.hide(requireView().findViewById<ChipGroupView>(ViewIds.prefChipGroup))
            ViewExtensions.hide(requireView().findViewById<TextView>(ViewIds.prefHeading))
            ViewExtensions.hide(requireView().findViewById<LinearLayout>(ViewIds.llExploringContainer))
            requireView().findViewById<TextView>(ViewIds.resComHeading).text = "Type of Plot/Land "
            resList = viewModel!!.residentialOptions
        } else {
            // Preference Section
            requireView().findViewById<ChipGroupView>(ViewIds.prefChipGroup).setItems("pref", viewModel!!.listingTypeOptions, object : ChipGroupView.ChipSelectionListener {
                override fun onChipSelectionChanged(
                    view: View,
                    itemId: Int,
                    filterOptionList: List<FilterOption>,
                    action: ChipAction,
                    isChecked: Boolean,
                    section: String?,
                    position: Int
                ) {
                    // Only a checked CHIP action counts here; unchecking, or any other action,
                    // leaves sheetData untouched.
                    if (action != ChipAction.CHIP || !isChecked) return
                    val selected = filterOptionList[itemId] as GroupFilterUiValue
                    // Choosing "P" removes the "Commercial use" chip from the use group and
                    // stashes it in viewModel.commercialDropdown. Any other choice passes the
                    // stash back to addItem and clears it, so the chip can be restored after a
                    // later switch away from "P".
                    val isPlot = selected.serverId == "P"
                    if (isPlot) {
                        viewModel!!.commercialDropdown = requireView().findViewById<ChipGroupView>(ViewIds.resComChipGroup).removeItemByLabel("Commercial use")
                    } else {
                        requireView().findViewById<ChipGroupView>(ViewIds.resComChipGroup).addItem(viewModel!!.commercialDropdown)
                        viewModel!!.commercialDropdown = null
                    }
                    // With an underscore, the part chosen depends on the current cityId. For
                    // example, serverId "A_B" yields cityName "A" when cityId is "R", and "B"
                    // otherwise. Without an underscore, the whole serverId is stored.
                    if (selected.serverId.contains("_")) {
                        if (viewModel!!.sheetData.cityId == "R")
                            viewModel!!.sheetData.cityName = selected.serverId.split("_")[0]
                        else
                            viewModel!!.sheetData.cityName = selected.serverId.split("_")[1]
                    } else viewModel!!.sheetData.cityName = selected.serverId
                }
            })
        }

        // Unlike the preference listener, this one reacts to any checked change regardless of
        // ChipAction.
        requireView().findViewById<ChipGroupView>(ViewIds.resComChipGroup).setItems("rescom", resList, object : ChipGroupView.ChipSelectionListener {
            override fun onChipSelectionChanged(
                view: View,
                itemId: Int,
                filterOptionList: List<FilterOption>,
                action: ChipAction,
                isChecked: Boolean,
                section: String?,
                position: Int
            ) {
                if (!isChecked) return
                val selected = filterOptionList[itemId] as GroupFilterUiValue
                // Mirrors the commercial logic in the other direction. Choosing "C" pulls "PG/
                // Co-living" out of the preference group into coLivingDropdown, and any other
                // choice puts it back.
                val isColiving = selected.serverId == "C"
                if (isColiving) {
                    viewModel!!.coLivingDropdown = requireView().findViewById<ChipGroupView>(ViewIds.prefChipGroup).removeItemByLabel("PG/ Co-living")
                } else {
                    requireView().findViewById<ChipGroupView>(ViewIds.prefChipGroup).addItem(viewModel!!.coLivingDropdown)
                    viewModel!!.coLivingDropdown = null
                }

                // The preference listener reads cityId to choose a split part, so the order in
                // which the two groups are tapped changes the resulting cityName.
                viewModel!!.sheetData.cityId = selected.serverId
                // cityName is rewritten only while it holds "L" or "R". For example, cityName "L"
                // plus a "R" pick gives "R", a "X" pick gives "L", and a cityName of "X" is left
                // alone.
                if ((viewModel!!.sheetData.cityName == "L") || (viewModel!!.sheetData.cityName == "R")) {
                    if (selected.serverId == "R")
                        viewModel!!.sheetData.cityName = "R"
                    else
                        viewModel!!.sheetData.cityName = "L"
                }
            }
        })
    }

    /**
     * Tags a trackable view with the location-detection identifier before the permission request
     * begins.
     */
    private fun onLocationDetectClick(view: View) {
        (view as? TrackableCustomView)?.let {
            it.identifier = ClickstreamHelper.buildIdentifier(SectionType.BASIC_DETAIL_LAYER, SectionType.LOCATION_DETECTION)
        }
        requestLocationPermission()
    }

    /**
     * Clears the container first, so repeated calls replace the cards instead of appending
     * duplicates.
     */
    private fun renderCombinationCards(sheetData: BottomSheetUiData.CitySuggestionData) {
        // Clear container
        requireView().findViewById<LinearLayout>(ViewIds.llContainer).removeAllViews()

        sheetData.combinations?.forEachIndexed { index, item ->
            val inflater = LayoutInflater.from(context)
            // Inflated without attaching, so the title and image are set before the card is added
            // to the container.
            val cardView = inflater.inflate(R.layout.base_combination_item, requireView().findViewById(ViewIds.llContainer), false)
            if (cardView is CardView) {
                cardView.cardElevation = 0f
            }

            (cardView as? TrackableCustomView)?.let {
                // The clickstream attributes carry the item's preference model and its index in
                // the list.
                it.customData = HomePageUtils.buildUserAttributes(item.userPreferenceModel, index)
                it.identifier = ClickstreamHelper.buildIdentifier(SectionType.BASIC_DETAIL_LAYER, SectionType.ACTIVITY)
            }

            item.image?.let {
                cardView.findViewById<ImageView>(R.id.ivImage).setImageResource(it)
            }

            cardView.findViewById<TextView>(R.id.tvTitle).findViewById<TextView>(ViewIds.tvTitle).text = item.title

            requireView().findViewById<LinearLayout>(ViewIds.llContainer).addView(cardView)
            // The background is set only while the fragment still has a context; otherwise the
            // inflated default is kept.
            cardView.background = context?.let { ContextCompat.getDrawable(it, R.drawable.shape_rectangle_corners_radius_8_white_bg) }
            // Each listener captures its own index and item, so a tap reports the card's position
            // in sheetData.combinations.
            cardView.setOnClickListener {
                selectCombination(sheetData, index, item, it)
            }
        }
    }

    /**
     * Every result is forwarded to locationHelper regardless of request code, before the
     * city-search handling.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // forward to helper for location flows
        locationHelper?.onActivityResult(resultCode, data)

        if (requestCode == cityRequestCode && resultCode == Activity.RESULT_OK) {
            // The "intent_data" extra must be a Suggestions. Anything else leaves selectedCity
            // unchanged, but the section is still refreshed.
            data?.extras?.getSerializable("intent_data")
                ?.let { it as? Suggestions }
                ?.let { sug ->
                    viewModel!!.sheetData.selectedCity = PopularCityItem(sug.name, null, sug.city, null)
                }
            updateCitySection()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        permissionManager = PermissionManager.create(this)
        // pageIdentifierModel is an inherited property. It is passed on to click tracking and to
        // every city-search launch.
        pageIdentifierModel = arguments?.getSerializable("KEY_PAGE_IDENTIFIER_MODEL") as? PageIdentifierModel
        arguments?.let {
            cardType = it.getSerializable("card_type")?.toString()
        }
    }

    /**
     * Footer validation shows the city error only while no city is chosen. Events reach this
     * method only between the register call in onStart and the unregister call in onStop.
     */
    @Subscribe
    fun onFooterBottomButtonClicked(event: FooterClickEvent) {
        if (viewModel!!.sheetData.selectedCity == null) {
            requireView().findViewById<TextView>(ViewIds.cityErrorMessage).text = requireView().findViewById<TextView>(ViewIds.cityErrorMessage).context.getString(R.string.city_error_message)
            requireView().findViewById<TextView>(ViewIds.cityErrorMessage).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(ViewIds.cityErrorMessage).visibility = View.GONE
        }
    }

    override fun onPause() {
        super.onPause()
        locationHelper?.onPause()
    }

    override fun onResume() {
        super.onResume()
        locationHelper?.onResume()
    }

    override fun onStart() {
        super.onStart()
        // Registering here and unregistering in onStop keeps footer events from touching the view
        // while the fragment is stopped.
        EventBus.getInstance().register(this)
        locationHelper?.onStart()
    }

    override fun onStop() {
        super.onStop()
        EventBus.getInstance().unregister(this)
        locationHelper?.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // fragment_data may be null. The factory receives it together with the application
        // instance.
        val fragmentData = arguments?.getSerializable("fragment_data") as BottomSheetUiData.CitySuggestionData?
        viewModel = ViewModelProviders.of(this, HomepageViewModelFactory(ValriLix.getInstance(), fragmentData)).get(HomepageViewModel::class.java)

        // The observer is tied to viewLifecycleOwner, so it stops once the view is destroyed and
        // cannot call requireView on a missing view.
        viewModel!!.loadingLiveData.observe(viewLifecycleOwner, object : Observer<Boolean> {
            // Despite its name, the flag is a Boolean. true refreshes the city section and hides
            // the error, and false shows the location-detection error text.
            override fun onChanged(selectedCity: Boolean) {
                if (selectedCity) {
                    updateCitySection()
                    requireView().findViewById<TextView>(ViewIds.cityErrorMessage).visibility = View.GONE
                } else {
                    requireView().findViewById<TextView>(ViewIds.cityErrorMessage).text = requireView().findViewById<TextView>(ViewIds.cityErrorMessage).context.getString(R.string.detech_location_error)
                    requireView().findViewById<TextView>(ViewIds.cityErrorMessage).visibility = View.VISIBLE
                }
            }
        })

        // Tracking and section setup come after viewModel is assigned, because setupSections
        // dereferences it.
        trackBasicDetailView()
        setupSections()
    }

    /**
     * Launches the city search with cityRequestCode so the pick comes back to onActivityResult. It
     * does nothing when the fragment is detached.
     */
    private fun openCitySearchFromChip(view: View?) {
        activity?.let {
            SearchCityOrLocalityOrSocietyActivity.startForFragment(it, this, cityRequestCode, pageIdentifierModel)
        }
    }

    /**
     * Reached from the selected chip's close icon, and behaves like the chip-body path.
     */
    private fun openCitySearchFromClose(view: View?) {
        activity?.let {
            SearchCityOrLocalityOrSocietyActivity.startForFragment(it, this, cityRequestCode, pageIdentifierModel)
        }
    }

    /**
     * Reached from the empty-state suggestion view. The launch and result path are the same.
     */
    private fun openCitySearchFromSuggestion(view: View?) {
        activity?.let {
            SearchCityOrLocalityOrSocietyActivity.startForFragment(it, this, cityRequestCode, pageIdentifierModel)
        }
    }

    /**
     * Asks for fine location. A denial does nothing. A grant builds a tracker, starts it, and
     * keeps it in locationHelper so lifecycle and activity-result callbacks reach it.
     */
    private fun requestLocationPermission() {
        permissionManager!!.addPermissions(Manifest.permission.ACCESS_FINE_LOCATION).requestWithBooleanCallback { isGranted ->
            if (isGranted) {
                val helper = ListenerFactory.create(activity, object : LocationTracker.LocationReceiver {
                    override fun onLocationUpdated(location: Location) {
                        // Only an actual location is handed to the view model. Its result surfaces
                        // through loadingLiveData, not through a return value.
                        viewModel!!.detectCurrentCity(location)
                        locationHelper?.onLocationResolved()
                    }

                    // Choosing a location type also marks the helper as resolved, but nothing is
                    // sent to the view model.
                    override fun onLocationTypeChosen(locationType: String) {
                        locationHelper?.onLocationResolved()
                    }
                })
                helper.start()
                locationHelper = helper
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.base_combination_fragment, container, false)
        return view
    }

    companion object {
        /**
         * All three values go into the arguments under the keys that onCreate and onViewCreated
         * read back, so they are available again when the system recreates the fragment.
         */
        fun newInstance(
            fragmentData: BottomSheetUiData.CitySuggestionData?,
            pageIdentifierModel: PageIdentifierModel? = null,
            cardType: String? = null
        ): BaseCombinationFragment {
            val fragment = BaseCombinationFragment()
            val args = Bundle()
            args.putSerializable("KEY_PAGE_IDENTIFIER_MODEL", pageIdentifierModel)
            args.putSerializable("fragment_data", fragmentData)
            args.putSerializable("card_type", cardType)
            fragment.setArguments(args)
            return fragment
        }
    }
}
