/*
 * Drives a suggestion search screen in which a FilterFormSuggestionView holds chips and typed
 * text. The fragment registers itself as that view's listener, so typing, resets, chip changes and
 * submits reach the shared viewModel. Taps in the result list arrive separately through an
 * EventBus subscriber. That subscriber either adds the tapped suggestion as a chip, clears the
 * text, or, for landmark suggestions, narrows the stored suggestions and opens the landmark
 * screen. Every view lookup goes through requireView(), so these callbacks must run only while the
 * fragment's view exists.
 */
package com.valrilix.app.suggestion.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.bottomSheet.event.FragmentClickEvent
import com.valrilix.app.clickstream.CsTrackingUtils
import com.valrilix.app.clickstreamsdk.custom_view.NNButton
import com.valrilix.app.customviews.chipInputView.chiplib.ChipItem
import com.valrilix.app.extensions.hide
import com.valrilix.app.extensions.isEqualString
import com.valrilix.app.fillterform.views.FilterFormSuggestionView
import com.valrilix.app.model.Suggestions
import com.valrilix.app.suggestion.SuggestionClickEvent
import org.greenrobot.eventbus.Subscribe

/**
 * Suggestion detail screen with a chip-based search input.
 *
 * For SF source: when the views are set up, each existing suggestion is shown as a chip,
 * except type 4 suggestions, which are put into the editable text instead.
 *
 * On Next tap, SearchResultActivity source posts a [FragmentClickEvent]; any other
 * source submits the editable text.
 */
class SuggestionDetailFragment2 : SuggestionDetailFragment(), FilterFormSuggestionView.SuggestionListener {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.suggestion_detail_fragment, container, false)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The result list starts hidden and is revealed only by code outside this class.
        setListVisible(false)

        // Next button click listener
        requireView().findViewById<NNButton>(ViewIds.buttonNext).setOnClickListener {
            handleNextClick(it)
        }

        requireView().findViewById<FilterFormSuggestionView>(ViewIds.suggestionView).apply {
            setSearchSuggestiveTextVisible(true)
            startSuggestionAnimation()
            // Registering here is what routes the SuggestionListener callbacks below to this
            // fragment. Before this call, the view has no listener to notify.
            setListner(this@SuggestionDetailFragment2)
        }
    }

    /**
     * For SF source, renders the existing suggestions of the searchFormProperty:
     * type 4 suggestions go into the editable text (unless their name contains "km from"),
     * all others are added as chips.
     */
    override fun setupResultSection() {
        // The source match is exact and case-sensitive, so a null or different source leaves the
        // view empty and sends no layer view event.
        if (viewModel?.searchFormProperty?.source == "SF") {

            viewModel?.searchFormProperty?.suggestions?.forEach { suggestion ->
                val type = Suggestions.getSuggestionType(suggestion)
                if (type == 4) {
                    // Not shown as chip; pre-filled as text
                    val didKmMentionedInText = suggestion.name?.contains("km from") ?: false
                    // Text mentioning "km from" is not pre-filled
                    if(!didKmMentionedInText) {
                        requireView().findViewById<FilterFormSuggestionView>(ViewIds.suggestionView)
                            .setEditableText(suggestion.name)
                    }
                } else {
                    // Chips are added in the order of searchFormProperty.suggestions.
                    requireView().findViewById<FilterFormSuggestionView>(ViewIds.suggestionView).addChip(
                        suggestion.name,
                        suggestion.suggestionId
                    )
                }
            }

            // Runs once per call, after all chips are added, and only for the SF source.
            CsTrackingUtils.sendEvent(viewModel?.buildLayerViewEvent(), SuggestionDetailFragment2::class.java.simpleName)
        }
    }

    // -------------------------------------------------------------------------
    // SuggestionListener implementation
    // -------------------------------------------------------------------------

    override fun onTextSubmitted(text: CharSequence?) {
        CsTrackingUtils.sendEvent(viewModel?.buildDoneClickEvent(), SuggestionDetailFragment2::class.java.simpleName)
        onSearchSubmitted(text)
    }

    override fun onTextChanged(text: CharSequence?) {
        // The error message is hidden on the first edit after showEmptyState made it visible.
        if (requireView().findViewById<TextView>(ViewIds.suggestions_error_msg).visibility == View.VISIBLE) {
            requireView().findViewById<TextView>(ViewIds.suggestions_error_msg).visibility = View.GONE
        }
        // A null text still hides the error but leaves the list and the viewModel search
        // untouched.
        if (text != null) {
            setListVisible(false)
            viewModel?.onSearchTextChanged(text)
        }
    }

    override fun onTextReset(text: CharSequence?) {
        setListVisible(false)
        // A reset reveals buyerGuides as well as hiding the result list.
        requireView().findViewById<TextView>(ViewIds.buyerGuides).visibility = View.VISIBLE
        viewModel?.onSearchReset()
    }

    override fun onChipSelected(chip: ChipItem, totalCount: Int) {
        updateNextSkipButtons(totalCount, false)
        viewModel?.onSuggestionRemoved(chip.id)
    }

    override fun onChipDeleted(chip: ChipItem, totalCount: Int) {
        updateNextSkipButtons(totalCount, true)
        viewModel?.onSuggestionSelected(chip.id)
    }

    override fun onLocationResolved() {
        // The location callback only updates the near-me info on the suggestion view; it does not
        // change the viewModel.
        requireView().findViewById<FilterFormSuggestionView>(ViewIds.suggestionView).setNearMeInfoVisibility()
    }

    override fun onChipTapped(chip: ChipItem) {
        requireView().findViewById<FilterFormSuggestionView>(ViewIds.suggestionView).addChipItem(chip)
    }

    override fun onSuggestionSelected(name: String?, suggestionId: String?) {
        requireView().findViewById<FilterFormSuggestionView>(ViewIds.suggestionView).addChip(name, suggestionId)
    }

    // -------------------------------------------------------------------------
    // Event handlers
    // -------------------------------------------------------------------------

    /** Fired by EventBus when the user taps a suggestion from the results list. */
    @Subscribe
    fun onSuggestionItemClicked(clickEvent: SuggestionClickEvent){
        // The event carries only a list position, so the suggestion is looked up from the
        // viewModel's autosuggest data.
        val suggestion = viewModel?.getAutosuggestAt(clickEvent.position)
        setListVisible(false)

        // Guard: null suggestion or name
        val suggestionString = suggestion?.name ?: return

        // eType is compared with isEqualString against "Landmark" to choose the landmark path.
        val gotClickFromLandmarkSuggestions = isEqualString(suggestion.eType, "Landmark")
        if(gotClickFromLandmarkSuggestions){
            requireView().findViewById<FilterFormSuggestionView>(ViewIds.suggestionView).getEditText()?.text?.clear()

            // Keep only landmark suggestions when a landmark is selected
            val localSuggestions =
                viewModel?.searchFormProperty?.suggestions?.filter { isEqualString(it.eType,"Landmark") }
            // Replaces the stored list with a landmark-only copy, so [Landmark A, Locality B]
            // becomes [Landmark A]. A null list stays null.
            viewModel?.searchFormProperty?.suggestions = localSuggestions?.let { ArrayList(it) }


            (activity as SuggestionDetailActivity).showLandmarkFragment(suggestion?.landmarkLat, suggestion?.landmarkLong,suggestion)
            return
        }

        // Guard: duplicate check
        val isNewSuggestion = viewModel?.searchFormProperty?.suggestions?.contains(suggestion) ?: false

        // A suggestion not yet in searchFormProperty.suggestions becomes a chip. One already there
        // only clears the typed text, so no duplicate chip is added. A null list counts as not
        // containing it.
        if (!isNewSuggestion) {
            requireView().findViewById<FilterFormSuggestionView>(ViewIds.suggestionView)
                .addChip(suggestionString, suggestion.suggestionId, true)
        } else {
            requireView().findViewById<FilterFormSuggestionView>(ViewIds.suggestionView).setEditableText("")
        }
    }

    // -------------------------------------------------------------------------
    // Helpers
    // -------------------------------------------------------------------------

    override fun prepareResults() {
        requireView().findViewById<FilterFormSuggestionView>(ViewIds.suggestionView).setSearchSuggestiveTextVisible(false)
        // getCachedView may return null, in which case nothing is hidden. A non-null result must
        // be a LinearLayout, or the cast throws.
        requireView().findViewById<FilterFormSuggestionView>(ViewIds.suggestionView).getCachedView(ViewIds.nearMeInfo)?.also {
            (it as LinearLayout).hide()
        }
    }

    override fun showEmptyState() {
        requireView().findViewById<FilterFormSuggestionView>(ViewIds.suggestionView).focusEditText()
        // If getEditText() returns null, the safe-call chain ends in null.toString(), so the
        // string "null" is tracked.
        this.trackView(
            requireView()
                .findViewById<FilterFormSuggestionView>(ViewIds.suggestionView)
                .getEditText()
                ?.text
                .toString()
        )
        // The error message and error icon stay visible until onTextChanged hides the message.
        requireView().findViewById<TextView>(ViewIds.suggestions_error_msg)
            .visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(ViewIds.rv_suggestions_list)
            .visibility = View.GONE
        requireView().findViewById<FilterFormSuggestionView>(ViewIds.suggestionView).visibility = View.VISIBLE
        requireView().findViewById<FilterFormSuggestionView>(ViewIds.suggestionView).setSuggestionIcon(R.drawable.ic_error)
        suggestionAdapter?.submitList(null)
    }

    /**
     * Handles the Next button click.
     *
     * SearchResultActivity source — posts a [FragmentClickEvent] for the clicked view.
     * Any other source         — calls [onSearchSubmitted] with the editable text.
     */
    private fun handleNextClick(buttonView: View) {
        val source = viewModel?.searchFormProperty?.source
        // Only the exact SearchResultActivity source posts the click event; a null source falls
        // through to submitting the text.
        if (source == "SearchResultActivity") {
            FragmentClickEvent(buttonView).post()
            return
        }
        // Submits whatever is in the editable text, including an empty string when nothing was
        // typed.
        val searchValue = requireView().findViewById<FilterFormSuggestionView>(ViewIds.suggestionView).getEditableText().toString()
        onSearchSubmitted(searchValue)
    }
}
