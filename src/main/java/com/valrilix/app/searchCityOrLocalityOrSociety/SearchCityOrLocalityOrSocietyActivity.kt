/*
 * Lets the user search for a city, locality, society or sub-locality and hands the picked
 * suggestion back to the caller as an activity result. Callers launch it through the companion
 * helpers, whose extras init copies into the view model before it wires LiveData observers and
 * primes the search field. Typed text comes in through the suggestion view's listener callbacks
 * and goes through validation and length checks in onTextChanged, then through loadSuggestions,
 * which either asks the view model to fetch or filters locally. Responses come back through the
 * observers, which fill the adapter and toggle the list, header, error and loader views. A click
 * event from the event bus, received only between onStart and onStop, builds the result intent and
 * finishes the screen.
 */
package com.valrilix.app.searchCityOrLocalityOrSociety

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.valrilix.app.R
import com.valrilix.app.clickstreamsdk.custom_view.NNRelativeLayout
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.datafetcher.DataRequest
import com.valrilix.app.extensions.hide
import com.valrilix.app.extensions.isInvalidSearchText
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.extensions.show
import com.valrilix.app.fillterform.views.FilterFormSuggestionView
import com.valrilix.app.homepage_v2.models.ExplorePopularCityResponse
import com.valrilix.app.model.ApiBaseResponse
import com.valrilix.app.model.Autosuggestor
import com.valrilix.app.model.CommonAutoSuggestorResponse
import com.valrilix.app.model.PPFLocalityAutoSuggestor
import com.valrilix.app.model.PageIdentifierModel
import com.valrilix.app.model.Suggestions
import com.valrilix.app.model.toPopularCityItem
import com.valrilix.app.mvp.base.BaseActivity
import com.valrilix.app.ppf_revamp.model.AddressListResponse
import com.valrilix.app.ppf_revamp.model.GroupedOptionsResponse
import com.valrilix.app.remoteconfig.RemoteConfigManager
import com.valrilix.app.suggestion.SuggestionClickEvent
import com.valrilix.app.suggestion.view.SearchSuggestionAdapter
import com.valrilix.app.ui.ListDividerDecoration
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.customviews.chipInputView.chiplib.ChipItem
import com.valrilix.app.eventbus.AppEventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Registered with the search field through setListner in init, so the field's chip and text
 * callbacks below run on this activity.
 */
class SearchCityOrLocalityOrSocietyActivity : BaseActivity(), FilterFormSuggestionView.SuggestionListener {

    /**
     * Built in init. onSuggestionItemClicked indexes its currentList by the clicked position, so
     * it must still hold the list that was on screen when the click happened.
     */
    private lateinit var suggestionAdapter: SearchSuggestionAdapter
    private lateinit var viewModel: SearchCityViewModel

    /**
     * The type travels as a Serializable intent extra in both directions: into this screen and
     * back out in the result. It decides the field's max length, which fetch path runs and which
     * invalid-input message is shown.
     */
    enum class SearchType(val serverValue: String?) {
        CITY(null), LOCALITY("ppflocality"), SOCIETY("project"), SUB_LOCALITY("")
    }

    /**
     * Code here compares only against PPF, so HOMEPAGE and a missing source (null) behave the
     * same. PPF shows the toolbar heading, hides the suggestions header and suppresses the error
     * text and icon.
     */
    enum class SearchSource {
        PPF, HOMEPAGE
    }

    /**
     * Order matters: the view model must exist before anything reads it, and every search extra
     * must be copied into it before setupSearchField, which branches on searchType, heading and
     * hint. The observers read viewModel.searchType only when they fire, so assigning it after
     * they are registered still takes effect.
     */
    private fun init() {
        viewModel = ViewModelProvider(this@SearchCityOrLocalityOrSocietyActivity).get(SearchCityViewModel::class.java)

        findViewById<AppCompatImageView>(R.id.backButton).setOnClickListener {
            val editText = findViewById<FilterFormSuggestionView>(R.id.searchCity).getEditText()
            if (editText != null && editText.hasFocus()) {
                AppUtils.hideKeyboardFor(this, editText)
            }
            finish()
        }
        (findViewById<FilterFormSuggestionView>(R.id.searchCity)).setListner(this)
        findViewById<TextView>(R.id.tvSuggestionsHeader).visibility = View.GONE
        findViewById<TextView>(R.id.tvSuggestionsErrorMsg).visibility = View.GONE
        // The true default applies only when the intent has no extras at all. If extras exist
        // without COUNT, Bundle.getBoolean returns false.
        val count  = intent?.extras?.getBoolean("COUNT") ?: true
        // The as? cast gives null for a missing or mistyped extra, and that null behaves like
        // HOMEPAGE everywhere below.
        viewModel.source = intent?.extras?.get("SOURCE") as? SearchSource
        suggestionAdapter = SearchSuggestionAdapter(true, count, sourceType = viewModel.source).apply {
            // Starts the adapter with an empty list, so nothing shows until the first response or
            // local filter.
            submitList(null)
        }
        findViewById<RecyclerView>(R.id.rvSuggestionsList).adapter = suggestionAdapter
        findViewById<RecyclerView>(R.id.rvSuggestionsList).addItemDecoration(ListDividerDecoration(ContextCompat.getDrawable(this, R.drawable.item_divider)))
        findViewById<FilterFormSuggestionView>(R.id.searchCity).setEditableText(intent?.extras?.get("KEY_PREFILL_TEXT") as? String)
        // Null when the caller passed no page identifier.
        pageIdentifierModel = intent?.extras?.get("KEY_PAGE_IDENTIFIER_MODEL") as? PageIdentifierModel

        viewModel.getCityList().observe(this, createSuggestionsObserver())
        // Handles batched results by tag. The CITY result supplies the main list and the
        // SIBLING_CITY result supplies extras. Society results are read as Autosuggestor and used
        // directly. Other types are read as PPFLocalityAutoSuggestor and converted by
        // buildLocalitySuggestions. If the cast fails, the list for that tag is null.
        viewModel.getSuggestionsLiveData().observe(this, Observer { batchResult ->
            hideLoading()
            val suggestions = if (viewModel.searchType == SearchType.SOCIETY) {
                (batchResult.results.firstOrNull { it.first.tag == "CITY" }?.second as? Autosuggestor)?.suggest
            } else {
                val citySuggest = (batchResult.results.firstOrNull { it.first.tag == "CITY" }?.second as? PPFLocalityAutoSuggestor)?.suggest
                viewModel.buildLocalitySuggestions(citySuggest)
            }
            val siblingIterator = if (viewModel.searchType == SearchType.SOCIETY) {
                (batchResult.results.firstOrNull { it.first.tag == "SIBLING_CITY" }?.second as? Autosuggestor)?.suggest?.listIterator()
            } else {
                val siblingSuggest = (batchResult.results.firstOrNull { it.first.tag == "SIBLING_CITY" }?.second as? PPFLocalityAutoSuggestor)?.suggest
                viewModel.buildLocalitySuggestions(siblingSuggest).listIterator()
            }
            // Append at most three suggestions from the sibling city
            var remaining = 3
            // The post-decrement tests 3, 2, 1 and then stops at 0. With five sibling items, three
            // are appended; with one, just one. isTrue turns a null iterator's null hasNext into
            // false.
            while (remaining-- > 0 && (siblingIterator?.hasNext()).isTrue()) {
                suggestions?.add(siblingIterator!!.next())
            }
            viewModel.suggestions = suggestions
            // The adapter gets the current field text along with the merged list.
            suggestionAdapter.updateSuggestions(suggestions, findViewById<FilterFormSuggestionView>(R.id.searchCity).getEditableText().toString())
            updateSuggestionsVisibility(true)
        })

        // A batch failure only stops the loader, so the previous list stays on screen.
        viewModel.getBatchErrorLiveData().observe(this, Observer {
            hideLoading()
        })

        viewModel.getErrorLiveData().observe(this, Observer {
            showSuggestionError()
        })


        // These extras must be set before setupSearchField and the PPF default-city load below,
        // which read them.
        viewModel.searchType = intent?.extras?.get("KEY_SEARCH_TYPE") as? SearchType
        viewModel.rescom = intent?.extras?.get("KEY_RESCOM") as? String
        viewModel.pref = intent?.extras?.get("KEY_PREF") as? String
        viewModel.cityID = intent?.extras?.get("City_id") as? String
        viewModel.stateID = intent?.extras?.get("State_id") as? String
        viewModel.localityID = intent?.extras?.get("LOCALITY_ID") as? String
        viewModel.editFlow = intent?.extras?.getBoolean("KEY_EDIT_FLOW") ?: false
        viewModel.heading=intent?.extras?.getString("heading")
        viewModel.hint = intent?.extras?.getString("KEY_HINT")

        // The heading is shown only for PPF launches.
        setupSearchField(viewModel.source == SearchSource.PPF)

        if (viewModel.source == SearchSource.PPF) {
            findViewById<NNRelativeLayout>(R.id.rootView).setIdentifier(SectionType.INVALID.sectionName)

            // PPF city search shows default cities before the user types anything.
            if (viewModel.searchType ==SearchType.CITY){
                viewModel.loadDefaultCities()
            }

        }
    }

    /**
     * Sets the chip hint and, when asked, the heading, then prepares the field per type. Max
     * length is 150 for society and 100 otherwise. Society and locality fetch right away with the
     * current, possibly prefilled, text when the remote new-search flag is on, and fall back to
     * the legacy refresh otherwise. A non-PPF city search clears the city. A null type only gets
     * the hint.
     */
    private fun setupSearchField(showHeading: Boolean){
        (findViewById<FilterFormSuggestionView>(R.id.searchCity)).setChipInputHint(viewModel.getChipHint())
        if(showHeading){
            (findViewById<TextView>(R.id.toolbarHeading)).text = viewModel.getHeadingText()
        }

        when (viewModel.searchType) {
            SearchType.CITY -> {
                (findViewById<FilterFormSuggestionView>(R.id.searchCity)).setMaxLength(100)
                if(!showHeading)
                    viewModel.clearCity()
            }

            SearchType.SOCIETY -> {
                (findViewById<FilterFormSuggestionView>(R.id.searchCity)).setMaxLength(150)
                if(RemoteConfigManager.isNewSearchEnabled()){
                    viewModel.fetchSocietySuggestions((findViewById<FilterFormSuggestionView>(R.id.searchCity)).getEditableText())
                }
                else {
                    viewModel.refreshLegacySuggestions()
                }
            }
            SearchType.LOCALITY -> {
                (findViewById<FilterFormSuggestionView>(R.id.searchCity)).setMaxLength(100)
                if(RemoteConfigManager.isNewSearchEnabled()){
                    viewModel.fetchLocalitySuggestions((findViewById<FilterFormSuggestionView>(R.id.searchCity)).getEditableText())
                }
                else{
                    viewModel.refreshLegacySuggestions()
                }
            }
            SearchType.SUB_LOCALITY -> {
                (findViewById<FilterFormSuggestionView>(R.id.searchCity)).setMaxLength(100)
                viewModel.resetSubLocality()
            }
            null -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be inflated before init, since init calls findViewById throughout.
        setContentView(R.layout.search_city_layout)
        init()
    }

    override fun onStart() {
        super.onStart()
        // Paired with the unregister in onStop, so suggestion clicks are delivered only while the
        // screen is started. Greenrobot EventBus rejects a second register of the same subscriber.
        AppEventBus.getInstance().register(this)
    }

    override fun onStop() {
        super.onStop()
        AppEventBus.getInstance().unregister(this)
    }

    /**
     * The item at the event's position must be a Suggestions instance for the hard cast to work.
     * Entries marked not in the database take the typed text as their name and "0" for the city,
     * locality and project ids. The result carries the parcel under intent_data plus the search
     * type, and the keyboard is hidden before finishing.
     */
    @Subscribe
    fun onSuggestionItemClicked(suggestionClickEvent: SuggestionClickEvent) {
        val intent = Intent()

        val suggestion = suggestionAdapter.currentList.get(suggestionClickEvent.position) as Suggestions
        if ((suggestion.isSuggestionNotInDb).isTrue()) {
            suggestion.name =
                findViewById<FilterFormSuggestionView>(R.id.searchCity).getEditableText().toString()
            suggestion.city = "0"
            suggestion.locality = "0"
            suggestion.project = "0"
        }
        val bundle = Bundle().apply {
            putParcelable(
                "intent_data",
                suggestion
            )
        }
        intent.putExtras(bundle)
        intent.putExtra("KEY_SEARCH_TYPE", viewModel.searchType)
        AppUtils.hideKeyboardFor(this, findViewById<FilterFormSuggestionView>(R.id.searchCity).getEditText())
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Dispatches each fetched response by its runtime type. When picks the first matching branch,
     * so the plain ApiBaseResponse branch must stay last to catch only the responses the specific
     * branches missed. A null response matches no branch and only hides the two headers.
     */
    private fun createSuggestionsObserver() = Observer<Pair<DataRequest, ApiBaseResponse?>> { pair ->
        findViewById<TextView>(R.id.tvSuggestionsHeader).visibility = View.GONE
        findViewById<TextView>(R.id.tvRecentSuggestionsHeader).visibility = View.GONE
        val response = pair.second
        when (response) {
            is ExplorePopularCityResponse -> {
                // Keeps only non-null entries flagged selectable.
                viewModel.popularCities = response.result?.filterNotNull()?.filter { it.selectable }
            }

            is GroupedOptionsResponse -> {
                // Grouped options apply only to society and locality searches; other types ignore
                // them.
                if (viewModel.searchType == SearchType.SOCIETY)
                    viewModel.setSocietyGroups(response,findViewById<FilterFormSuggestionView>(R.id.searchCity).getEditableText() )
                else
                    if (viewModel.searchType == SearchType.LOCALITY)
                        viewModel.setLocalityGroups(response,findViewById<FilterFormSuggestionView>(R.id.searchCity).getEditableText() )
            }
            is Autosuggestor -> {
                hideLoading()
                // The legacy refresh runs before the list from this response is stored and shown.
                viewModel.refreshLegacySuggestions()
                viewModel.suggestions = response.suggest
                suggestionAdapter.updateSuggestions(response.suggest, pair.toString())
                updateSuggestionsVisibility(true)
            }

            is PPFLocalityAutoSuggestor  -> {
                hideLoading()
                val localitySuggestions = viewModel.buildLocalitySuggestions(response.suggest)
                viewModel.suggestions = localitySuggestions
                suggestionAdapter.updateSuggestions(localitySuggestions, pair.toString())
                updateSuggestionsVisibility(true)
            }

            is AddressListResponse -> {
                // The recent header appears only when the address list has entries;
                // getTopSuggestions builds the list from those addresses.
                if(!response.addresses.isNullOrEmpty()){
                    findViewById<TextView>(R.id.tvSuggestionsHeader).visibility = View.GONE
                    findViewById<TextView>(R.id.tvRecentSuggestionsHeader).visibility = View.VISIBLE
                }
                val ppfSuggestions = viewModel.getTopSuggestions(response.addresses)
                suggestionAdapter.updateSuggestions(ppfSuggestions, pair.toString())
                updateSuggestionsVisibility(true)
            }


            is CommonAutoSuggestorResponse -> {
                // The loader is hidden here only when the new-search flag is on.
                if(RemoteConfigManager.isNewSearchEnabled()){
                    hideLoading()
                }
                showCommonSuggestions(response)
            }


            is ApiBaseResponse -> {
                // For society and locality, an empty list is pushed and kept visible, which
                // replaces stale results rather than hiding the list. Other types simply hide the
                // list.
                if (viewModel.searchType == SearchType.SOCIETY || viewModel.searchType == SearchType.LOCALITY) {
                    findViewById<LottieAnimationView>(R.id.lottie_animation).hide()
                    val emptySuggestions = arrayListOf<Suggestions>()
                    viewModel.suggestions = emptySuggestions
                    suggestionAdapter.updateSuggestions(emptySuggestions,findViewById<FilterFormSuggestionView>(R.id.searchCity).getEditableText().toString())
                    updateSuggestionsVisibility(true)
                } else {
                    updateSuggestionsVisibility(false)
                }
            }
        }

    }


    /**
     * Replaces the popular cities with the mapped suggest array, treating a null response as
     * empty, then filters them locally against the view model's query as a CITY search. A
     * non-empty match shows the list; otherwise the error state is shown.
     */
    fun showCommonSuggestions(commonAutoSuggestorResponse: CommonAutoSuggestorResponse?) {
        val commonPopularCities = commonAutoSuggestorResponse?.suggest ?: emptyArray()
        viewModel.popularCities = commonPopularCities.map {
            it.toPopularCityItem()
        }

        val userEnteredString =viewModel.getQuery()
        val localCitySuggestions = viewModel.fetchSuggestions(userEnteredString, SearchType.CITY)
        if (!localCitySuggestions.isNullOrEmpty()) {
            suggestionAdapter.updateSuggestions(localCitySuggestions,viewModel.getQuery().toString())
            updateSuggestionsVisibility(true)
        }
        else {
            showSuggestionError()
        }
    }

    /**
     * Chip callbacks are required by the listener interface and do nothing here.
     */
    override fun onChipTapped(item: ChipItem) {}

    override fun onChipSelected(item: ChipItem, betch: Int) {}

    override fun onChipDeleted(item: ChipItem, betch: Int) {}

    /**
     * Clearing the field hides the list and header.
     */
    override fun onTextReset(text: CharSequence?) {
        updateSuggestionsVisibility(false)
    }

    override fun onTextSubmitted(text: CharSequence?) {

    }

    /**
     * An empty current list clears the city for non-PPF sources before the new text is handled.
     * Valid text has no invalid-search marker and uses only letters, digits, whitespace, hyphen,
     * comma, double quote, period, apostrophe, backslash, slash, parentheses, ampersand and colon.
     * For example, "Sector 5" passes and "abc#" fails because of the '#'.
     */
    override fun onTextChanged(text: CharSequence?) {
        val showErrorMessage = viewModel.getCurrentSuggestions().isNullOrEmpty()
        if (showErrorMessage) {
            if (viewModel.source !=SearchSource.PPF){
                viewModel.clearCity()
            }

        }
        if(findViewById<TextView>(R.id.tvSuggestionsErrorMsg).visibility == View.VISIBLE)
            findViewById<TextView>(R.id.tvSuggestionsErrorMsg).visibility = View.GONE
        if (text != null) {
            if (!text.toString().isInvalidSearchText() && !Regex("[^,\".'\\\\/()&:a-zA-Z0-9\\s\\-]").containsMatchIn(text.toString())) {
                // Restores the default message while keeping it hidden, so a later
                // showSuggestionError shows generic text rather than a type-specific invalid-input
                // message.
                findViewById<TextView>(R.id.tvSuggestionsErrorMsg).text = AppUtils.getString(R.string.text_auto_suggestor_error)
                findViewById<TextView>(R.id.tvSuggestionsErrorMsg).hide()
                findViewById<TextView>(R.id.tvRecentSuggestionsHeader).visibility = View.GONE

                // Sub-locality needs at least three characters; shorter text hides the list and
                // returns early.
                if (viewModel.searchType == SearchType.SUB_LOCALITY) {
                    if (text.length < 3) {
                        updateSuggestionsVisibility(false)
                        return
                    }
                    loadSuggestions(text, text)
                }
                // Other searches load from three characters, and PPF searches from the first one.
                // For a HOMEPAGE source, "ab" hides the list and "abc" loads. PPF reaches the else
                // branch only with empty text, which reloads the default cities for a city search.
                if (text.length > 2) {
                    loadSuggestions(text, text)
                } else if (viewModel.source == SearchSource.PPF && text.isNotEmpty()) {
                    loadSuggestions(text, text)
                } else {
                    updateSuggestionsVisibility(false)
                    if (viewModel.source == SearchSource.PPF) {
                        if (viewModel.searchType ==SearchType.CITY){
                            viewModel.loadDefaultCities()
                        }

                    }
                }

            } else {
                // For text that fails validation, shows the message matching the search type and
                // hides the list.
                when (viewModel.searchType) {
                    SearchType.CITY -> findViewById<TextView>(R.id.tvSuggestionsErrorMsg).text = AppUtils.getString(R.string.invalid_city_error)
                    SearchType.SOCIETY -> findViewById<TextView>(R.id.tvSuggestionsErrorMsg).text = AppUtils.getString(R.string.invalid_society_error)
                    SearchType.LOCALITY -> findViewById<TextView>(R.id.tvSuggestionsErrorMsg).text = AppUtils.getString(R.string.invalid_locality_error)
                    SearchType.SUB_LOCALITY -> findViewById<TextView>(R.id.tvSuggestionsErrorMsg).text = AppUtils.getString(R.string.invalid_sub_locality_error)
                    null -> {}
                }
                findViewById<TextView>(R.id.tvSuggestionsErrorMsg).show()
                updateSuggestionsVisibility(false)

            }
        }
    }

    /**
     * PPF city searches go to the view model, using the V2 fetch when the flag is on, and record
     * the sibling query. Non-PPF city and sub-locality searches filter locally and fall back to
     * the error state when nothing matches. Society and locality start the loader first; the
     * matching observer stops it when results arrive.
     */
    private fun loadSuggestions(text: CharSequence, userEnteredString: CharSequence) {
        if (viewModel.searchType == SearchType.CITY) {
            if (viewModel.source == SearchSource.PPF) {
                if(RemoteConfigManager.isNewSearchEnabled()){
                    viewModel.fetchCitySuggestionsV2( text)
                }
                else{
                    viewModel.fetchCitySuggestions(text)
                }
                viewModel.setSiblingQuery(userEnteredString)

            } else {
                val localSuggestions = viewModel.fetchSuggestions(text,SearchType.CITY)
                if (!localSuggestions.isNullOrEmpty()) {
                    suggestionAdapter.updateSuggestions(localSuggestions,userEnteredString.toString())
                    updateSuggestionsVisibility(true)
                }
                else {
                    showSuggestionError()
                }
            }
        } else if (viewModel.searchType == SearchType.SOCIETY) {
            showLoading()
            if(RemoteConfigManager.isNewSearchEnabled()){
                viewModel.fetchSocietySuggestions(text)
                viewModel.setSiblingQuery(userEnteredString)
            }
            else{
                viewModel.refreshLegacySuggestions()
            }
        }

        else if (viewModel.searchType == SearchType.LOCALITY) {
            showLoading()

            if(RemoteConfigManager.isNewSearchEnabled()){
                viewModel.fetchLocalitySuggestions(text)
                viewModel.setSiblingQuery(userEnteredString)
            }else{
                viewModel.refreshLegacySuggestions()
            }
        }
        else if (viewModel.searchType == SearchType.SUB_LOCALITY) {
            var localSuggestions = viewModel.fetchSuggestions(text,SearchType.SUB_LOCALITY)
            if (!localSuggestions.isNullOrEmpty()) {
                suggestionAdapter.updateSuggestions(localSuggestions,userEnteredString.toString())
                updateSuggestionsVisibility(true)
            }
            else {
                showSuggestionError()
            }

        }
    }

    /**
     * Showing the list also hides the error text. The header is shown only for non-PPF sources.
     * Hiding always removes both the list and the header.
     */
    private fun updateSuggestionsVisibility(isVisible: Boolean) {
        if (isVisible) {
            findViewById<RecyclerView>(R.id.rvSuggestionsList).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvSuggestionsErrorMsg).visibility = View.GONE
            if (viewModel.source != SearchSource.PPF) {
                findViewById<TextView>(R.id.tvSuggestionsHeader).visibility = View.VISIBLE
            }
        } else {
            findViewById<RecyclerView>(R.id.rvSuggestionsList).visibility = View.GONE
            findViewById<TextView>(R.id.tvSuggestionsHeader).visibility = View.GONE
        }
    }

    /**
     * Always stops the loader and hides the list. The error text and error icon appear only for
     * non-PPF sources.
     */
    private fun showSuggestionError() {
        hideLoading()
        if (viewModel.source !=SearchSource.PPF) {
            findViewById<TextView>(R.id.tvSuggestionsErrorMsg).visibility = View.VISIBLE
            findViewById<FilterFormSuggestionView>(R.id.searchCity).setSuggestionIcon(R.drawable.ic_error)
        }
        updateSuggestionsVisibility(false)
    }

    companion object {
        /**
         * The activity serves only as the Intent's context. The result goes to the fragment's
         * onActivityResult with requestCode, and nothing launches when the fragment is null.
         * City_id is added only for non-city searches.
         */
        fun startForFragment(
            activity: FragmentActivity?,
            fragment: Fragment?,
            requestCode: Int,
            pageIdentifierModel: PageIdentifierModel?,
            searchType: SearchType = SearchType.CITY,
            cityId: String? = null,
            rescom: String? = null,
            pref: String? = null,
            searchSource: SearchSource? = null,
            count: Boolean = true,
            editFlow: Boolean = false,
            heading: String?=null,
            hint: String?=null,
            prefillText: String? = null

        ) {
            val intent = Intent(activity, SearchCityOrLocalityOrSocietyActivity::class.java)
            intent.apply {
                putExtra("KEY_PAGE_IDENTIFIER_MODEL", pageIdentifierModel)
                putExtra("KEY_SEARCH_TYPE", searchType)
                putExtra("KEY_RESCOM", rescom)
                putExtra("KEY_PREF", pref)
                putExtra("SOURCE" , searchSource)
                putExtra("COUNT" , count)
                putExtra("KEY_EDIT_FLOW" , editFlow)
                putExtra( "heading" ,heading)
                putExtra("KEY_HINT" , hint)
                putExtra("KEY_PREFILL_TEXT",prefillText)
                if (searchType != SearchType.CITY) {
                    putExtra("City_id", cityId)
                }

            }
            fragment?.startActivityForResult(intent, requestCode)
        }

        /**
         * Same extras as startForFragment, plus state and locality ids, which are always added
         * even when null. Nothing launches when the activity is null.
         */
        fun startForActivity(
            activity: FragmentActivity?,
            requestCode: Int,
            pageIdentifierModel: PageIdentifierModel?,
            searchType: SearchType = SearchType.CITY,
            cityId: String? = null,
            rescom: String? = null,
            pref: String? = null,
            searchSource: SearchSource? = null,
            count: Boolean = true,
            editFlow: Boolean = false,
            heading: String?=null,
            hint: String?=null,
            prefillText: String? = null,
            stateId: String? = null,
            localityId: String? = null,
        ) {
            val intent = Intent(activity, SearchCityOrLocalityOrSocietyActivity::class.java)
            intent.apply {
                putExtra("KEY_PAGE_IDENTIFIER_MODEL", pageIdentifierModel)
                putExtra("KEY_SEARCH_TYPE", searchType)
                putExtra("KEY_RESCOM", rescom)
                putExtra("KEY_PREF", pref)
                putExtra("SOURCE" , searchSource)
                putExtra("COUNT" , count)
                putExtra("KEY_EDIT_FLOW" , editFlow)
                putExtra( "heading" ,heading)
                putExtra("KEY_HINT" , hint)
                putExtra("KEY_PREFILL_TEXT",prefillText)
                if (searchType != SearchType.CITY) {
                    putExtra("City_id", cityId)
                }

                putExtra("LOCALITY_ID", localityId)
                putExtra("State_id", stateId)

            }
            activity?.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Only forwards to the base class.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Shows the animation and hides the field's suggestion icon; hideLoading undoes both.
     */
    fun showLoading() {
        findViewById<LottieAnimationView>(R.id.lottie_animation).show()
        findViewById<LottieAnimationView>(R.id.lottie_animation).playAnimation()
        findViewById<FilterFormSuggestionView>(R.id.searchCity).hideSuggestionIcon()
    }

    fun hideLoading() {

        findViewById<LottieAnimationView>(R.id.lottie_animation).hide()
        findViewById<FilterFormSuggestionView>(R.id.searchCity).showSuggestionIcon()
    }
}
