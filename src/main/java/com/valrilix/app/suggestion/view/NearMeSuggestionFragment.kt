/*
 * Shows a distance picker for a near-me or landmark location search: a slider with four steps
 * (values 0, 2, 4 and 6, meaning 1, 3, 5 and 10 km), a tappable label under each step, and a chip
 * naming the place. onViewCreated reads the first suggestion in the arguments to preselect a
 * distance and to choose between a landmark chip, which carries its own coordinates, and a generic
 * "Near me" chip. If no coordinates are known, it blocks touches and requests the device location,
 * and the callbacks fill landmarkLat and landmarkLong. The location helper made at that point
 * receives the fragment's lifecycle and activity-result calls. When Next is pressed and the source
 * is not SearchResultActivity, the choice is tracked, built into text such as "in 5 km from Park"
 * and posted as a LandmarkDismissEvent with the view model's suggestions.
 */
package com.valrilix.app.suggestion.view

import android.Manifest
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.slider.Slider
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.bottomSheet.event.FragmentClickEvent
import com.valrilix.app.clickstream.CsTrackingUtils
import com.valrilix.app.clickstreamsdk.custom_view.NNButton
import com.valrilix.app.clickstreamsdk.custom_view.NNLinearLayout
import com.valrilix.app.eventbus.EventBus
import com.valrilix.app.extensions.isEqualTo
import com.valrilix.app.extensions.ViewExtensions
import com.valrilix.app.fillterform.event.LandmarkEvent
import com.valrilix.app.fillterform.views.FilterFormSuggestionView
import com.valrilix.app.interfaces.ActivityLifecycleHandler
import com.valrilix.app.model.PageIdentifierModel
import com.valrilix.app.model.Suggestions
import com.valrilix.app.mvp.base.BaseMvpFragment
import com.valrilix.app.suggestion.LandmarkDismissEvent
import com.valrilix.app.suggestion.SuggestionDetailViewModel
import com.valrilix.app.suggestion.SuggestionViewModelFactory
import com.valrilix.app.suggestion.model.SearchFormProperty
import com.valrilix.app.utils.ListenerFactory
import com.valrilix.app.utils.LocationTracker
import com.valrilix.app.utils.permission.PermissionManager
import org.greenrobot.eventbus.Subscribe
import java.util.ArrayList

class NearMeSuggestionFragment : BaseMvpFragment() {

    /**
     * Set in onAttach; boldDistanceLabel reads it, so calling that before attach throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var context: Context

    /**
     * Null until the location permission is granted in requestLocation; the lifecycle overrides
     * and onActivityResult forward to it only once it exists.
     */
    private var locationHelper: ActivityLifecycleHandler? = null

    /**
     * Created in onActivityCreated, which runs after onViewCreated, so the listeners set there
     * read it through safe calls when they fire.
     */
    private var viewModel: SuggestionDetailViewModel? = null

    private lateinit var permissionManager: PermissionManager

    /**
     * Coordinates as text, taken from a landmark suggestion in onViewCreated or from a location
     * fix through the setters; while either is null, onViewCreated asks for the device location.
     */
    private var landmarkLat: String? = null
    private var landmarkLong: String? = null

    /**
     * Kilometres parsed from a preset suggestion name; it stays 0 when the name has no " km ", and
     * 0 matches no branch of the preselect when blocks.
     */
    private var distanceKm: Int = 0


    /**
     * Maps a slider value to kilometres: 6 gives 10, 4 gives 5, 2 gives 3, and 0, null or any
     * other value gives 1. The slider value 4.0 is passed as 4 and returns 5.
     */
    private fun distanceToKm(value: Int?): Int {
        return when (value ?: return 1) {
            6 -> 10
            4 -> 5
            2 -> 3
            else -> 1
        }
    }

    /**
     * Writes the built text onto the view model's suggestions and posts it with the chosen
     * distance. With no suggestions, a custom one is added and the current coordinates are stamped
     * onto it; with existing suggestions only the first one's name changes.
     */
    private fun postSuggestionSelected(selectedLocation: String) {
        val data = Intent()
        // A null view model or a null list counts as empty here and takes the else branch.
        if ((viewModel?.searchFormProperty?.suggestions?.size ?: 0) > 0) {
            viewModel?.searchFormProperty?.suggestions?.getOrNull(0)?.name = selectedLocation
        } else {
            viewModel?.addCustomSuggestion(selectedLocation)
            viewModel?.searchFormProperty?.suggestions?.getOrNull(0)?.apply {
                this.landmarkLat = this@NearMeSuggestionFragment.landmarkLat
                this.landmarkLong = this@NearMeSuggestionFragment.landmarkLong
            }
        }

        data.putParcelableArrayListExtra(
            "KEY_SUGGESTIONS", viewModel?.searchFormProperty?.suggestions
        )
        val suggestions = viewModel?.searchFormProperty?.suggestions
        // The distance is read from the slider at post time, so the event reflects the slider's
        // current step and not distanceKm.
        val distanceSlider = requireView().findViewById<Slider>(ViewIds.discreteSlider)

        LandmarkDismissEvent(
            suggestions,
            distanceToKm(distanceSlider?.value?.toInt()),
            landmarkLat,
            landmarkLong
        ).post()
    }

    /**
     * Bolds the label for the given slider value and resets the other three to plain text from
     * string resources, so only one label is highlighted at a time. Value 0 is 1 km, 2 is 3 km, 4
     * is 5 km, and 6 or any other value falls to the 10 km branch.
     */
    fun highlightDistance(distance: Int) {
        when (distance) {
            0 -> {
                // The label's current text is restyled instead of a resource being reloaded, so
                // whatever the label shows keeps its wording and gains the style.
                requireView().findViewById<TextView>(ViewIds.distanceView1)?.apply {
                    text = boldDistanceLabel(text.toString())
                }
                requireView().findViewById<TextView>(ViewIds.distanceView)?.text =
                    getString(R.string.three_km)
                requireView().findViewById<TextView>(ViewIds.distanceView5)?.text =
                    getString(R.string.five_km)
                requireView().findViewById<TextView>(ViewIds.distanceView10)?.text =
                    getString(R.string.ten_km)
            }
            2 -> {
                requireView().findViewById<TextView>(ViewIds.distanceView)?.apply {
                    text = boldDistanceLabel(text.toString())
                }
                requireView().findViewById<TextView>(ViewIds.distanceView1)?.text =
                    getString(R.string.one_km)
                requireView().findViewById<TextView>(ViewIds.distanceView5)?.text =
                    getString(R.string.five_km)
                requireView().findViewById<TextView>(ViewIds.distanceView10)?.text =
                    getString(R.string.ten_km)
            }
            4 -> {
                requireView().findViewById<TextView>(ViewIds.distanceView5)?.apply {
                    text = boldDistanceLabel(text.toString())
                }
                requireView().findViewById<TextView>(ViewIds.distanceView1)?.text =
                    getString(R.string.one_km)
                requireView().findViewById<TextView>(ViewIds.distanceView)?.text =
                    getString(R.string.three_km)
                requireView().findViewById<TextView>(ViewIds.distanceView10)?.text =
                    getString(R.string.ten_km)
            }
            else -> {
                requireView().findViewById<TextView>(ViewIds.distanceView10)?.apply {
                    text = boldDistanceLabel(text.toString())
                }
                requireView().findViewById<TextView>(ViewIds.distanceView1)?.text =
                    getString(R.string.one_km)
                requireView().findViewById<TextView>(ViewIds.distanceView)?.text =
                    getString(R.string.three_km)
                requireView().findViewById<TextView>(ViewIds.distanceView5)?.text =
                    getString(R.string.five_km)
            }
        }
    }

    /**
     * Returns the text with every character enlarged to 1.2 times, given the style of the bundled
     * bold font, and coloured P500; if that font cannot be loaded, tf is null and style 0 is used.
     */
    private fun boldDistanceLabel(
        string: String?
    ): SpannableString {
        val spcenter = SpannableString(string)

        val tf = ResourcesCompat.getFont(
            context, R.font.open_sans_bold
        )

        // Spans are applied only to a non-null string; the same object is returned either way.
        if (string != null) {
            val strStart = 0
            val strEnd = string.length

            // enlarge, bold and colour the whole text
            spcenter.setSpan(
                RelativeSizeSpan(1.2f),
                strStart, strEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            spcenter.setSpan(
                StyleSpan(tf?.style ?: 0), strStart,
                strEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            spcenter.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.P500)),
                strStart, strEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
        return spcenter
    }

    /**
     * Rebuilds the search form state from the arguments that create() stores; the third field is
     * always passed as null. requireArguments throws if the fragment was made without arguments.
     */
    private fun buildSearchFormProperty(): SearchFormProperty {
        val bundle = requireArguments()
        return SearchFormProperty(
            bundle.getString(SuggestionDetailActivity.resComKey),
            bundle.getString(SuggestionDetailActivity.preferenceKey),
            null,
            bundle.getParcelableArrayList(SuggestionDetailActivity.suggestionsKey),
            bundle.getString(SuggestionDetailActivity.sourceKey)
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A missing or wrongly typed value becomes null through the safe cast instead of throwing.
        val pageIdentifierModel = arguments?.getSerializable("KEY_PAGE_IDENTIFIER_MODEL") as? PageIdentifierModel
        val factory = SuggestionViewModelFactory(searchFormProperty = buildSearchFormProperty(), pageIdentifierModel = pageIdentifierModel)
        // Scoped to this fragment, so the same view model, and the suggestions it holds, is
        // returned again while the fragment's store lives.
        viewModel =
            ViewModelProviders.of(this, factory).get(SuggestionDetailViewModel::class.java)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the result code and data are passed on; the request code is dropped.
        locationHelper?.onActivityResult(resultCode, data)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created in onCreate, before the view exists, and reused by requestLocation each time it
        // runs.
        permissionManager = PermissionManager.create(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.landmark_suggestion_fragment, container, false
        )
    }

    /**
     * Closes the landmark screen: removes the fragment tagged LANDMARK_FRAGMENT_TAG from the
     * host's fragment manager, then asks the host to dismiss it. It is an event bus handler while
     * the fragment is started, and the edit box and start-new-search clicks also call it directly.
     * If the host is not a SuggestionDetailActivity, nothing happens.
     */
    @Subscribe
    fun onNearMeCrossClicked(event: LandmarkEvent): Unit {
        val fragment =
            (activity as? SuggestionDetailActivity)?.supportFragmentManager?.findFragmentByTag(
                "LANDMARK_FRAGMENT_TAG"
            )
        fragment?.let {
            ((activity as? SuggestionDetailActivity)?.supportFragmentManager)?.beginTransaction()
                ?.remove(it)?.commit();
        }
        (activity as? SuggestionDetailActivity)?.dismissLandmarkFragment();
    }

    override fun onPause() {
        super.onPause()
        // Each lifecycle call is passed to the location helper only after requestLocation has
        // created it.
        locationHelper?.onPause()
    }

    /**
     * Requests fine and coarse location. When the callback reports true, a listener from
     * ListenerFactory is started and kept as locationHelper; when it reports false, the loader,
     * dimming and touch block set in onViewCreated are undone.
     */
    fun requestLocation() {
        permissionManager.addPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ).requestWithBooleanCallback {
            if (it) {
                ListenerFactory.create(
                    activity, locationReceiver = object : LocationTracker.LocationReceiver {
                        override fun onLocationTypeChosen(locationMode: String?) {
                            // Signals the helper when a location mode is chosen, without storing
                            // coordinates.
                            locationHelper?.onLocationFetched()
                        }

                        override fun onLocationUpdated(location: Location?) {
                            // A null location gives the text "null" here, because toString on a
                            // null Double returns that string, so the field is no longer null.
                            setLandmarkLat(location?.latitude.toString())
                            setLandmarkLong(location?.longitude.toString())
                            view?.findViewById<CircularProgressIndicator>(ViewIds.loader)
                                ?.let { ViewExtensions.hide(it) }
                            view?.findViewById<NNLinearLayout>(ViewIds.root_view)?.alpha =
                                1F

                            // Undoes the FLAG_NOT_TOUCHABLE set in onViewCreated, so the screen
                            // accepts input again.
                            activity?.window?.clearFlags(FLAG_NOT_TOUCHABLE)
                            // requireContext throws when the fragment is detached and activity is
                            // null; the catch swallows that, so the toast is simply skipped.
                            try {
                                Toast.makeText(
                                    activity ?: requireContext(),
                                    "Location Fetched",
                                    Toast.LENGTH_SHORT
                                ).show()
                            } catch (e: Exception) {

                            }
                            locationHelper?.onLocationFetched()
                        }
                    }).apply {
                    start()
                    // Stored after start(), so the lifecycle overrides forward to it from then on.
                    locationHelper = this
                }
            } else {
                view?.findViewById<CircularProgressIndicator>(ViewIds.loader)
                    ?.let { ViewExtensions.hide(it) }
                view?.findViewById<NNLinearLayout>(ViewIds.root_view)?.alpha = 1F
                activity?.window?.clearFlags(FLAG_NOT_TOUCHABLE)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        locationHelper?.onResume()
    }

    override fun onStart() {
        super.onStart()
        // Registered while started, so onNearMeCrossClicked receives LandmarkEvent posts only
        // between onStart and onStop.
        EventBus.instance().register(this)
        locationHelper?.onStart()
    }

    override fun onStop() {
        super.onStop()
        locationHelper?.onStop()
        // Undoes the register made in onStart.
        EventBus.instance().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Posted so it runs after layout, when the slider width is measured (it is 0 before that).
        // It also runs after the rest of onViewCreated, so its setValue calls and preselect
        // override the ones made below.
        requireView().findViewById<Slider>(ViewIds.discreteSlider)?.post {
            try {
                // With fromUser false, the listener moves the label of the new step under the
                // thumb; with fromUser true, it highlights that label.
                requireView().findViewById<Slider>(ViewIds.discreteSlider)?.addOnChangeListener { slider, value, fromUser ->
                    val parentWidth = requireView().findViewById<Slider>(ViewIds.discreteSlider).width
                    val discreteSliderLayout =
                        requireView().findViewById<LinearLayout>(ViewIds.sliderLL)
                    val padding =
                        discreteSliderLayout.paddingLeft + discreteSliderLayout.paddingRight
                    // Usable width. For example, a 600 px slider in a layout with 20 px of padding
                    // on each side gives 560.
                    val itemSize = parentWidth - padding
                    // horizontal offset of the thumb inside the slider track
                    val stepWidth = (itemSize * value /
                        requireView().findViewById<Slider>(ViewIds.discreteSlider).valueTo.toInt()).toInt()
                    when (value.toInt()) {
                        // A value of 10000 is pulled back to step 2 and handled no further in this
                        // call.
                        10000 -> {
                            slider.setValue(2.0f)
                            return@addOnChangeListener
                        }
                        0 -> {
                            if (fromUser) {
                                highlightDistance(value.toInt())
                            } else {
                                requireView().findViewById<TextView>(ViewIds.distanceView1)
                                    .x = slider.x + slider.paddingLeft + stepWidth - 20
                            }
                        }
                    }
                    when (value.toInt()) {
                        2 -> if (fromUser) {
                            highlightDistance(value.toInt())
                        } else {
                            requireView().findViewById<TextView>(ViewIds.distanceView)
                                .x = slider.x + slider.paddingLeft + stepWidth - 20
                        }
                        4 -> if (fromUser) {
                            highlightDistance(value.toInt())
                        } else {
                            requireView().findViewById<TextView>(ViewIds.distanceView5)
                                .x = slider.x + slider.paddingLeft + stepWidth - 20
                        }
                        6 -> if (fromUser) {
                            highlightDistance(value.toInt())
                        } else {
                            requireView().findViewById<TextView>(ViewIds.distanceView10)
                                .x = slider.x + slider.paddingLeft + stepWidth - 20
                        }
                    }

                    // Moves the 10 km label a further 25 px left after its normal placement.
                    if (value.toInt() == 6 && !fromUser) {
                        val distanceText =
                            requireView().findViewById<TextView>(ViewIds.distanceView10)
                        distanceText.x = distanceText.x - 25
                    }
                }
                // Each programmatic set fires the listener with fromUser false, which places the
                // labels in turn under steps 4, 6, 0 and 2. The last call leaves the slider on 2,
                // which is 3 km.
                requireView().findViewById<Slider>(ViewIds.discreteSlider).setValue(4F)
                requireView().findViewById<Slider>(ViewIds.discreteSlider).setValue(6F)
                requireView().findViewById<Slider>(ViewIds.discreteSlider).setValue(0F)
                requireView().findViewById<Slider>(ViewIds.discreteSlider).setValue(2F)
                // First argument suggestion if it is a Suggestions; a missing list, a wrong type
                // or an exception during the read gives null.
                val presetSuggestion = try {
                    (arguments?.get(SuggestionDetailActivity.suggestionsKey) as? ArrayList<*>)?.getOrNull(0)
                        ?.let {
                            when (it) {
                                is Suggestions -> {
                                    it
                                }
                                else -> null
                            }
                        }
                } catch (e: Exception) {
                    null
                }
                if (presetSuggestion?.name?.contains(" km ", true) == true) {
                    // Two characters at index 3 hold the number: "in 3 km from Park" gives "3 ",
                    // cut at the space to 3; "in 10 km from Park" gives "10". A failed parse falls
                    // back to 3.
                    distanceKm = try {
                        presetSuggestion.name?.substring(3, 5)?.substringBefore(" ")?.toInt() ?: 3
                    } catch (e: Exception) {
                        3
                    }
                }

                // 1, 5 and 10 move the slider and highlight; 3 only attaches a click listener to
                // the 3 km label, leaving the slider on step 2.
                when (distanceKm) {
                    1 -> {
                        requireView().findViewById<Slider>(ViewIds.discreteSlider).setValue(0F)
                        highlightDistance(0)
                    }
                    3 -> requireView().findViewById<TextView>(ViewIds.distanceView).setOnClickListener {
                        requireView().findViewById<Slider>(ViewIds.discreteSlider).setValue(2F)
                        highlightDistance(2)
                    }
                    5 -> {
                        requireView().findViewById<Slider>(ViewIds.discreteSlider).setValue(4F)
                        highlightDistance(4)
                    }
                    10 -> {
                        requireView().findViewById<Slider>(ViewIds.discreteSlider).setValue(6F)
                        highlightDistance(6)
                    }
                }

                requireView().findViewById<FilterFormSuggestionView>(ViewIds.suggestionView)
                    .alignStartNewSearch()
            } catch (e: Exception) {
            }
        }

        //SECTION -> SLIDER

        requireView().findViewById<TextView>(ViewIds.distanceView)?.setOnClickListener {
            requireView().findViewById<Slider>(ViewIds.discreteSlider)?.setValue(2F)
            highlightDistance(2)
        }

        requireView().findViewById<TextView>(ViewIds.distanceView1)?.setOnClickListener {
            requireView().findViewById<Slider>(ViewIds.discreteSlider)?.setValue(0F)
            highlightDistance(0)
        }

        requireView().findViewById<TextView>(ViewIds.distanceView5)?.setOnClickListener {
            requireView().findViewById<Slider>(ViewIds.discreteSlider)?.setValue(4F)
            highlightDistance(4)
        }

        requireView().findViewById<TextView>(ViewIds.distanceView10)?.setOnClickListener {
            requireView().findViewById<Slider>(ViewIds.discreteSlider)?.setValue(6F)
            highlightDistance(6)
        }

        // The 3 km label starts highlighted to match the default step 2, and the others get plain
        // text.
        requireView().findViewById<TextView>(ViewIds.distanceView)?.apply {
            text = boldDistanceLabel(text.toString())
        }

        requireView().findViewById<TextView>(ViewIds.distanceView1)?.text = getString(R.string.one_km)
        requireView().findViewById<TextView>(ViewIds.distanceView5)?.text = getString(R.string.five_km)
        requireView().findViewById<TextView>(ViewIds.distanceView10)?.text = getString(R.string.ten_km)

        requireView().findViewById<LinearLayout>(ViewIds.distanceLL)?.let { ViewExtensions.show(it) }

        //SECTION -> CHIPS

        val distanceFromArguments = try {
            (arguments?.get(SuggestionDetailActivity.suggestionsKey) as? ArrayList<*>)?.getOrNull(0)?.let {
                when (it) {
                    is Suggestions -> {
                        it
                    }
                    else -> null
                }
            }
        } catch (e: Exception) {
            null
        }

        val distanceExist =
            (distanceFromArguments?.name?.contains(" km ", true) == true)
        if (distanceExist) {
            distanceKm = try {
                distanceFromArguments?.name?.substring(3, 5)?.substringBefore(" ")?.toInt() ?: 3
            } catch (e: Exception) {
                3
            }
        }

        // Case-sensitive check; a suggestion named "Near me" always gets the generic chip.
        val disableChip = (distanceFromArguments?.name?.contains(
            "Near me"
        ) == true)

        when (distanceKm) {
            1 -> {
                requireView().findViewById<Slider>(ViewIds.discreteSlider)?.setValue(0F)
                highlightDistance(0)
            }
            3 -> requireView().findViewById<TextView>(ViewIds.distanceView)?.setOnClickListener {
                requireView().findViewById<Slider>(ViewIds.discreteSlider)?.setValue(2F)
                highlightDistance(2)
            }
            5 -> {
                requireView().findViewById<Slider>(ViewIds.discreteSlider)?.setValue(4F)
                highlightDistance(4)
            }
            10 -> {
                requireView().findViewById<Slider>(ViewIds.discreteSlider)?.setValue(6F)
                highlightDistance(6)
            }
        }

        val autoEnableChip = !disableChip

        // Landmark chip path, taken only for a suggestion that is not "Near me" and whose eType
        // passes isEqualTo("Landmark").
        if (autoEnableChip && distanceFromArguments != null &&
            distanceFromArguments.eType?.let { it.isEqualTo("Landmark") } == true
        ) {
            // Sets eType to exactly "Landmark", which the Next listener then compares
            // case-insensitively when choosing its tracking branch.
            distanceFromArguments.eType = "Landmark"

            var placeName = distanceFromArguments.name ?: ""
            // Case-insensitive, so the lower-case "km from" text built on Next matches. For "in 10
            // km from Park", 13 characters leave " Park", and trimStart gives "Park".
            if (placeName.contains("Km from", true))
                // Drops the first 13 characters, the "in 3 km from " prefix, and any leading space
                // left, so "in 3 km from Park" becomes "Park". The trimmed name is written back to
                // the suggestion.
                placeName = placeName.substring(13).trimStart().apply {
                    distanceFromArguments.name = this
                }

            // Coordinates come from the suggestion, so when both are present the location request
            // below is skipped.
            landmarkLat = distanceFromArguments.landmarkLat
            landmarkLong = distanceFromArguments.landmarkLong

            // Names longer than 25 characters are cut to 20 plus "..": a 30-character name becomes
            // 22 characters, while 21 to 25 characters are kept whole.
            placeName =
                if (placeName.length > 25) placeName.substring(0, 20) + ".." else placeName

            requireView().findViewById<FilterFormSuggestionView>(ViewIds.suggestionView)
                ?.addChip(
                    label = placeName,
                    id = distanceFromArguments.eType,
                    isFromRecent = true
                )
        } else {
            // Clearing the name makes the Next text fall back to "Near Me".
            distanceFromArguments?.name = null
            requireView().findViewById<FilterFormSuggestionView>(ViewIds.suggestionView)
                ?.addChip(
                    "Near me ", "Landmark", true
                )
        }

        // Without coordinates, the window stops taking touches and the screen dims until
        // onLocationUpdated, or a denied location permission in requestLocation, restores both.
        if (landmarkLat == null || landmarkLong == null) {
            activity?.window?.setFlags(FLAG_NOT_TOUCHABLE, FLAG_NOT_TOUCHABLE)
            requireView().findViewById<CircularProgressIndicator>(ViewIds.loader)?.let { ViewExtensions.show(it) }
            requireView().findViewById<NNLinearLayout>(ViewIds.root_view)?.alpha = 0.5F
            requestLocation()
        }

        //SECTION -> EVENTS

        val suggestionView =
            requireView().findViewById<FilterFormSuggestionView>(ViewIds.suggestionView)

        // Both the edit box and the start-new-search view close this screen through
        // onNearMeCrossClicked.
        suggestionView?.updateSearchButtons()

        suggestionView?.getEditText()?.setOnClickListener {
            onNearMeCrossClicked(
                LandmarkEvent()
            )
        }

        val startNewSearch =
            requireView().findViewById<FilterFormSuggestionView>(ViewIds.suggestionView)
                ?.getCachedView(
                    ViewIds.startNewSearchv2
                ) as ConstraintLayout?

        startNewSearch?.setOnClickListener {
            onNearMeCrossClicked(
                LandmarkEvent()
            )

            // Tracking is sent after the close is requested.
            CsTrackingUtils.sendEvent(
                viewModel?.buildClickEvent("LOCATION_SEARCH_FORM.START_NEW_SEARCH"),
                NearMeSuggestionFragment::class.java.simpleName
            )
        }

        requireView().findViewById<FilterFormSuggestionView>(ViewIds.suggestionView)
            ?.alignStartNewSearch()

        requireView().findViewById<FilterFormSuggestionView>(ViewIds.suggestionView)
            ?.disableEditBox()

        // From SearchResultActivity, a click only posts FragmentClickEvent; otherwise it tracks,
        // sets the map zoom and posts the selection.
        requireView().findViewById<NNButton>(ViewIds.buttonNext)?.setOnClickListener {

            val source = viewModel?.searchFormProperty?.source

            if (source == "SearchResultActivity") {
                FragmentClickEvent(it).post()
            } else {
                val distanceSlider = requireView().findViewById<Slider>(ViewIds.discreteSlider)
                // Landmark suggestions add type and name to the tracked distance; any other
                // suggestion, or none, tracks only the distance, for example "5km" for step 4.
                if (distanceFromArguments?.eType.equals(
                        "Landmark",
                        true
                    )
                ) {
                    val model = viewModel?.buildNearMeClickEvent()
                    if (model != null) {
                        model.setCustomTracking(hashMapOf(
                            "distance" to (distanceToKm(distanceSlider?.value?.toInt())
                                .toString() + "km"),
                            "type" to "LANDMARK",
                            "name" to distanceFromArguments?.name
                        )
                        )

                        CsTrackingUtils.sendEvent(
                            model,
                            activityToAttached.javaClass.simpleName
                        )

                    } else {
                        // Without a model, the event is still sent with null.
                        CsTrackingUtils.sendEvent(
                            null,
                            activityToAttached.javaClass.simpleName
                        )

                    }

                } else {
                    val model = viewModel?.buildNearMeClickEvent()
                    if (model != null) {
                        model.setCustomTracking(hashMapOf("distance" to (distanceToKm(distanceSlider?.value?.toInt())
                            .toString() + "km")))

                        CsTrackingUtils.sendEvent(
                            model,
                            activityToAttached.javaClass.simpleName
                        )

                    } else {
                        CsTrackingUtils.sendEvent(
                            null,
                            activityToAttached.javaClass.simpleName
                        )

                    }
                }

                // The zoom is the kilometre value as a float, for example 5.0 for step 4.
                viewModel?.setMapZoom(distanceToKm(distanceSlider?.value?.toInt()).toFloat())
                // For example, step 6 with a landmark "Park" gives "in 10 km from Park"; with no
                // name it gives "in 10 km from Near Me". This is the format parsed again by the "
                // km " and "Km from" checks above.
                val fetchString =
                    "in ${distanceToKm(distanceSlider?.value?.toInt())} km from ${distanceFromArguments?.name ?: "Near Me"}"

                postSuggestionSelected(fetchString)
            }
        }
    }

    companion object {
        /**
         * Packs every parameter into the arguments under the SuggestionDetailActivity keys, plus
         * "page" and KEY_PAGE_IDENTIFIER_MODEL, which buildSearchFormProperty, onActivityCreated
         * and onViewCreated read back.
         */
        fun create(
            resCom: String?,
            preference: String?,
            source: String?,
            selectionList: ArrayList<Suggestions>?,
            count: String?,
            pageValue: String?,
            isNearMe: Boolean,
            pageIdentifierModel: PageIdentifierModel?
        ): NearMeSuggestionFragment = NearMeSuggestionFragment().apply {
            this.arguments = Bundle().apply {
                putString(SuggestionDetailActivity.resComKey, resCom)
                putString(SuggestionDetailActivity.preferenceKey, preference)
                putParcelableArrayList(SuggestionDetailActivity.suggestionsKey, selectionList)
                putString(SuggestionDetailActivity.sourceKey, source)
                putBoolean(SuggestionDetailActivity.nearMeKey, isNearMe)
                putString(SuggestionDetailActivity.countKey, count)
                putString("page", pageValue)
                putSerializable("KEY_PAGE_IDENTIFIER_MODEL", pageIdentifierModel)
            }
        }
    }

    /**
     * Called from onLocationUpdated with the latitude as text; a null value makes onViewCreated
     * ask for a location again.
     */
    fun setLandmarkLat(landmarkLat: String?) {
        this.landmarkLat = landmarkLat
    }

    /**
     * Called from onLocationUpdated with the longitude as text, alongside setLandmarkLat.
     */
    fun setLandmarkLong(landmarkLong: String?) {
        this.landmarkLong = landmarkLong
    }
}
