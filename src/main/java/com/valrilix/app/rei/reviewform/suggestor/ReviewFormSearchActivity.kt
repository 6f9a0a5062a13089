/*
 * Lets the user pick a locality or project, either by typing a query or by detecting their
 * location, and returns the pick to the caller as a RESULT_OK intent. Text from the search view
 * goes to AutosuggestViewModel once it is longer than two characters. The view model's suggestions
 * LiveData then fills SearchSuggestionAdapter or shows the error row. A tap on a row arrives as a
 * SuggestionClickEvent through the event bus, and the activity is registered for it only between
 * onStart and onStop. The location button first asks for permission and then starts a tracker that
 * passes the location to the view model. The view model's locationSuggestions LiveData then ends
 * the screen with the matched locality.
 */
package com.valrilix.app.rei.reviewform.suggestor

import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.clickstreamsdk.custom_view.NNTextView
import com.valrilix.app.customviews.chipInputView.chiplib.ChipItem
import com.valrilix.app.eventbus.EventBusProvider
import com.valrilix.app.extensions.ViewExtensions
import com.valrilix.app.fillterform.views.FilterFormSuggestionView
import com.valrilix.app.interfaces.ActivityLifecycleHandler
import com.valrilix.app.mvp.base.BaseActivity
import com.valrilix.app.model.Autosuggestor
import com.valrilix.app.model.PageIdentifierModel
import com.valrilix.app.model.Suggestions
import com.valrilix.app.suggestion.SuggestionClickEvent
import com.valrilix.app.suggestion.view.SearchSuggestionAdapter
import com.valrilix.app.ui.ListDividerDecoration
import com.valrilix.app.utils.ListenerFactory
import com.valrilix.app.utils.LocationTracker
import com.valrilix.app.utils.OneShotValue
import com.valrilix.app.utils.permission.PermissionManager

import org.greenrobot.eventbus.Subscribe

@StabilityInferred(parameters = 0)
class ReviewFormSearchActivity : BaseActivity(), FilterFormSuggestionView.SuggestionListener {

    companion object

    private var viewModel: AutosuggestViewModel? = null
    private var suggestionAdapter: SearchSuggestionAdapter? = null
    /**
     * Stays null until location permission is granted, so the lifecycle forwarding below does
     * nothing before that.
     */
    private var locationController: ActivityLifecycleHandler? = null
    private var permissionManager: PermissionManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.search_city_layout)
        // Created before init wires up the location button, whose handler dereferences it with !!.
        permissionManager = PermissionManager.create(this)
        init()
    }

    override fun onResume() {
        super.onResume()
        locationController?.onResume()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the result code and data are forwarded; the request code is not.
        locationController?.onActivityResult(resultCode, data)
    }

    override fun onStart() {
        super.onStart()
        locationController?.onStart()
        // Pairs with unregister in onStop, so taps on suggestions are delivered only while the
        // activity is started.
        EventBusProvider.getInstance().register(this)

    }

    override fun onPause() {
        locationController?.onPause()
        super.onPause()

    }

    override fun onStop() {
        locationController?.onStop()
        EventBusProvider.getInstance().unregister(this)
        super.onStop()

    }

    private fun requestLocationPermission() {
        permissionManager!!
            .addPermissions(
                "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION"
            )
            .requestWithBooleanCallback { permissionGranted: Boolean ->
                if (permissionGranted) {
                    // Stops any earlier tracker first, so repeated taps on the location button
                    // don't leave several running.
                    locationController?.stop()
                    // lateinit lets the receiver below refer to the controller before create
                    // returns. It is assigned before start, so callbacks from the running tracker
                    // can stop it.
                    lateinit var tracker: ActivityLifecycleHandler
                    val controller = ListenerFactory.create(this,
                        object : LocationTracker.LocationReceiver {
                            override fun onLocationUpdated(location: Location) {
                                // Passes the fix to the view model and then stops tracking, so
                                // only the first location is used.
                                viewModel!!.onLocationChanged(location)
                                tracker.stop()
                            }

                            // Choosing a location type also ends tracking, without sending a
                            // location.
                            override fun onLocationTypeChosen(locationType: String) {
                                tracker.stop()
                            }
                        })
                    tracker = controller
                    controller.start()
                    locationController = controller
                }
            }
    }

    override fun onChipSelected(chipItem: ChipItem, index: Int) {}

    override fun onChipTapped(chipItem: ChipItem) {
    }

    override fun onChipDeleted(chipItem: ChipItem, index: Int) {}

    override fun onTextChanged(s: CharSequence?) {
        // Any earlier error message is cleared as soon as the user edits the query.
        if (findViewById<TextView>(ViewIds.tvSuggestionsErrorMsg).visibility == View.VISIBLE) {
            findViewById<TextView>(ViewIds.tvSuggestionsErrorMsg).visibility = View.GONE
        }
        s?.also { input ->
            if (input.isNotEmpty()) {
                // Three or more characters start a search; one or two hide the list. For example,
                // "ban" queries and "ba" hides, while empty or null text changes nothing here.
                if (input.length > 2) {
                    // trigger search query
                    viewModel!!.onQueryChanged(input)
                } else {
                    setSuggestionsVisible(false)
                }
            }
        }
    }

    override fun onTextSubmitted(s: CharSequence?) {}

    override fun onTextReset(t: CharSequence?) {
        setSuggestionsVisible(false)
    }

    @Subscribe
    fun onSuggestionItemClicked(event: SuggestionClickEvent) {
        val resultIntent = Intent()
        // Looks up the tapped row by the event's position in the adapter's current list.
        val item = suggestionAdapter!!.currentList[event.position] as Suggestions
        val data = Bundle()
        // These extras form the result the caller reads. The location path below uses the same
        // keys, except that it sends no project.
        data.putString("name", item.name)
        data.putString("eType", item.eType)
        data.putString("city", item.city)
        data.putString("locality", item.locality)
        data.putString("project", item.project)
        resultIntent.putExtras(data)
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    /**
     * Order matters: setSuggestionsVisible(false) leaves the error text alone, so the message set
     * visible first stays shown.
     */
    private fun showSuggestionError() {
        findViewById<TextView>(ViewIds.tvSuggestionsErrorMsg).visibility = View.VISIBLE
        setSuggestionsVisible(false)
        findViewById<FilterFormSuggestionView>(ViewIds.searchCity).setSuggestionIcon(R.drawable.ic_error)
    }

    /**
     * Uses the tapped view's window token. If the input service is unavailable, nothing happens.
     */
    private fun hideKeyboard(view: View) {
        (applicationContext?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(
                view.windowToken,
                0
            )
    }

    /**
     * true shows the list and header and hides both the error and the location button. false hides
     * the list and header and shows the location button, but leaves the error message as it was.
     */
    private fun setSuggestionsVisible(hasResults: Boolean) {
        when (hasResults) {
            true -> {
                findViewById<RecyclerView>(ViewIds.rvSuggestionsList).visibility = View.VISIBLE
                findViewById<TextView>(ViewIds.tvSuggestionsErrorMsg).visibility = View.GONE
                findViewById<TextView>(ViewIds.tvSuggestionsHeader).visibility = View.VISIBLE
                ViewExtensions.hide(findViewById<NNTextView>(ViewIds.locationDetect))
            }
            else -> {
                findViewById<RecyclerView>(ViewIds.rvSuggestionsList).visibility = View.GONE
                findViewById<TextView>(ViewIds.tvSuggestionsHeader).visibility = View.GONE
                ViewExtensions.show(findViewById<NNTextView>(ViewIds.locationDetect))
            }
        }
    }

    private fun init() {
        findViewById<AppCompatImageView>(ViewIds.backButton).setOnClickListener { view ->
            hideKeyboard(view)
            finish()
        }
        // Read from the launching intent; if it is missing or not a PageIdentifierModel, it
        // becomes null.
        pageIdentifierModel = intent?.extras?.get("KEY_PAGE_IDENTIFIER_MODEL") as? PageIdentifierModel
        // Falls back to "projectlocality" when the extra is missing or not a String.
        val suggestionType =
            intent?.extras?.get("suggestionType") as? String ?: "projectlocality"
        val preFilledLocation = intent?.extras?.get("preFilledLocation") as? String
        viewModel = ViewModelProviders.of(this).get(AutosuggestViewModel::class.java)
        viewModel!!.setLocality(suggestionType)
        ViewExtensions.show(findViewById<NNTextView>(ViewIds.locationDetect))
        findViewById<NNTextView>(ViewIds.locationDetect).setOnClickListener { requestLocationPermission() }

        viewModel!!.suggestions.observe(this, Observer<OneShotValue<Autosuggestor?>> { oneShotValue: OneShotValue<Autosuggestor?> ->
            val suggest = oneShotValue.takeOnce()?.suggest
            if (suggest == null || suggest.isEmpty()) {
                showSuggestionError()
            } else {
                // Passes the text currently in the search field along with the results.
                suggestionAdapter!!.updateSuggestions(
                    suggest,
                    findViewById<FilterFormSuggestionView>(ViewIds.searchCity).getEditableText().toString()
                )
                setSuggestionsVisible(true)
            }
        })

        viewModel!!.locationSuggestions.observe(this) { localitySuggestionModelOneShotValue ->
            val model = localitySuggestionModelOneShotValue.takeOnce() ?: return@observe
            // A consumed value or a model without an id is ignored, and the screen stays open.
            if (model.localityId.isNullOrEmpty()) return@observe
            val resultIntent = Intent()
            val data = Bundle()
            data.putString("name", model.label)
            // Any entityType other than exactly "LOCALITY", including null, is reported as
            // "Project".
            data.putString("eType", if (model.entityType == "LOCALITY") "Locality" else "Project")
            data.putString("locality", model.localityId)
            data.putString("city", model.city)
            resultIntent.putExtras(data)
            setResult(RESULT_OK, resultIntent)
            finish()
        }

        findViewById<FilterFormSuggestionView>(ViewIds.searchCity).setChipInputHint(
            getString(R.string.locality_hint)
        )
        // Pre-fills the field from the caller's extra; this may be null.
        findViewById<FilterFormSuggestionView>(ViewIds.searchCity).setEditableText(
            preFilledLocation
        )
        findViewById<FilterFormSuggestionView>(ViewIds.searchCity).setListner(this)
        findViewById<TextView>(ViewIds.tvSuggestionsHeader).visibility = View.GONE
        findViewById<TextView>(ViewIds.tvSuggestionsErrorMsg).visibility = View.GONE
        // Created after the observers above are registered. LiveData only delivers to an observer
        // once its owner is started, which happens after init returns, so their !! on the adapter
        // does not hit null.
        suggestionAdapter = SearchSuggestionAdapter(true, false, true)
        // Starts with an empty list until the first suggestions arrive.
        suggestionAdapter!!.submitList(null)
        findViewById<RecyclerView>(ViewIds.rvSuggestionsList).adapter = suggestionAdapter
        findViewById<RecyclerView>(ViewIds.rvSuggestionsList).addItemDecoration(
            ListDividerDecoration(ContextCompat.getDrawable(this, R.drawable.item_divider))
        )
    }
}
