/*
 * Runs a location search form in which typed text becomes suggestion queries and picked
 * suggestions become chips in a FilterFormSuggestionViewV2. onActivityCreated styles that view and
 * registers the fragment as its listener. After that, the view's callbacks (text changes, chip
 * add/delete/tap, category picks) update the view model, the Next/Skip buttons, the hint line and
 * its divider. List clicks arrive as SuggestionClickEvent through an EventBus subscriber: landmark
 * suggestions hand off to a landmark screen and other suggestions become chips. Overrides of
 * setupResultSection, prepareResults and showEmptyState set what is shown at each stage, and most
 * user actions send a clickstream event tagged with this class's simple name.
 */
package com.valrilix.app.suggestion.view

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.valrilix.app.ViewIds
import com.valrilix.app.bottomSheet.event.FragmentClickEvent
import com.valrilix.app.clickstream.CsTrackingUtils
import com.valrilix.app.clickstreamsdk.custom_view.NNButton
import com.valrilix.app.clickstreamsdk.custom_view.NNTextView
import com.valrilix.app.customviews.chipInputView.chiplib.ChipInputImpl
import com.valrilix.app.customviews.chipInputView.chiplib.ChipItem
import com.valrilix.app.extensions.hide
import com.valrilix.app.extensions.isNullOrFalse
import com.valrilix.app.extensions.isSameAs
import com.valrilix.app.extensions.show
import com.valrilix.app.fillterform.views.FilterFormSuggestionViewV2
import com.valrilix.app.model.Suggestions
import com.valrilix.app.suggestion.SuggestionClickEvent
import com.valrilix.app.utils.utils

import org.greenrobot.eventbus.Subscribe

import java.util.ArrayList

/**
 * Hooks from SuggestionDetailFragment, such as setupResultSection and showEmptyState, are filled
 * in with form-specific UI, and the fragment is also the suggestion view's listener.
 */
class SearchSuggestionFragment : SuggestionDetailFragment(),
    FilterFormSuggestionViewV2.SuggestionListener {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(com.valrilix.app.R.layout.suggestion_detail_fragment_v2, container, false)
    }

    /**
     * Every lookup here uses requireView(), which works at this point because onCreateView has
     * already returned the layout.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setListVisible(false)
        requireView().findViewById<NNButton>(ViewIds.buttonNext)
            .text = getString(com.valrilix.app.R.string.text_continue)

        // Setup next button
        requireView().findViewById<NNButton>(ViewIds.buttonNext)
            .setOnClickListener { view ->
                handleNextClick(view)
            }

        // Configure suggestion view
        requireView().findViewById<FilterFormSuggestionViewV2>(ViewIds.suggestionView).apply {
            (findViewCached(ViewIds.suggestionEditText) as RelativeLayout).background =
                ContextCompat.getDrawable(
                    requireContext(),
                    com.valrilix.app.R.drawable.shape_rectangle_p500_corners_radius_2_white_background
                )
            (findViewCached(ViewIds.chip_input_view) as ChipInputImpl).setEditTextSize(12f)
            (findViewCached(ViewIds.chip_input_view) as ChipInputImpl).applyPadding()
            // The inner RelativeLayout that shares the suggestionEditText id keeps its top and
            // right padding, gets left padding 0 and bottom padding -15.
            findViewCached(ViewIds.suggestionEditText).let {
                (it as RelativeLayout).findViewById<RelativeLayout>(ViewIds.suggestionEditText)
                    .setPadding(0, it.paddingTop, it.paddingRight, -15)
            }

            setSearchSuggestiveTextVisible(true)
            startSuggestionAnimation()
            // Registering this fragment is what routes the view's text and chip callbacks to the
            // overrides below.
            setListner(this@SearchSuggestionFragment)
        }

        // Setup clear all button
        activity?.findViewById<NNTextView>(ViewIds.clearAll)?.setOnClickListener { view ->
            handleClearAllClick(view)
        }
    }

    /**
     * With source "SearchResultActivity" the click is posted as a FragmentClickEvent carrying the
     * clicked view for another component to handle. Any other source, for example "SF", submits
     * the current edit text directly through onSearchSubmitted.
     */
    private fun handleNextClick(view: View) {
        if (viewModel?.searchFormProperty?.source == "SearchResultActivity") {
            FragmentClickEvent(view).post()
        } else {
            onSearchSubmitted(requireView().findViewById<FilterFormSuggestionViewV2>(ViewIds.suggestionView).getEditableText().toString())
        }
    }

    private fun handleClearAllClick(view: View) {
        requireView().findViewById<FilterFormSuggestionViewV2>(ViewIds.suggestionView).getEditText().let {
            it?.text.let {
                it?.clear()
            }
        }

        (requireView().findViewById<FilterFormSuggestionViewV2>(ViewIds.suggestionView)
            .findViewCached(ViewIds.chip_text_view) as ChipInputImpl).getChips()
        // Sends the CLEAR_ALL click event only after the typed text has been cleared.
        val tm = viewModel?.buildClickEvent("LOCATION_SEARCH_FORM.CLEAR_ALL")
        CsTrackingUtils.sendEvent(tm, SearchSuggestionFragment::class.java.simpleName)
    }

    /**
     * Called on each text change. It first hides any error shown by showEmptyState. With an empty
     * query the hint returns, and the icon and divider show only while getLength() is at most 1,
     * so with 2 chips both stay hidden. With typed text the hint and divider are hidden.
     */
    override fun onTextChanged(query: CharSequence) {
        val errorMsg = requireView().findViewById<TextView>(ViewIds.suggestions_error_msg)
        if (errorMsg.visibility == View.VISIBLE) {
            errorMsg.visibility = View.GONE
        }

        if(query.isNullOrEmpty()) {
            requireView().findViewById<AppCompatTextView>(ViewIds.input_hint).show()
            if ((requireView().findViewById<FilterFormSuggestionViewV2>(ViewIds.suggestionView)
                    .findViewCached(ViewIds.chip_text_view) as ChipInputImpl).getLength()!! > 1
            ) {
                requireView().findViewById<AppCompatImageView>(ViewIds.suggestionIcon).hide()
                requireView().findViewById<View>(ViewIds.location_devider_v2).hide()
            } else {
                requireView().findViewById<AppCompatImageView>(ViewIds.suggestionIcon).show()
                requireView().findViewById<View>(ViewIds.location_devider_v2).show()
            }
        } else {
            requireView().findViewById<AppCompatTextView>(ViewIds.input_hint).hide()
            requireView().findViewById<View>(ViewIds.location_devider_v2).hide()
        }
        // The list is hidden before the query is passed to the view model.
        query?.let {
            setListVisible(false)
            viewModel?.onSearchTextChanged(query)
        }
    }

    override fun onTextSubmitted(query: CharSequence) {
        // The done event is sent before the base submission runs, so it is logged first.
        val m = viewModel?.buildDoneClickEvent()
        CsTrackingUtils.sendEvent(m, SearchSuggestionFragment::class.java.simpleName)
        super.onSearchSubmitted(query)
    }

    /**
     * After a chip is added, the chip row is reset and scrolled to the start, and the buttons are
     * updated with the new count. From one chip up, Clear all and the locality hint appear. Then
     * the view model gets the chip id and the edit text is emptied for the next query.
     */
    override fun onChipSelected(chipItem: ChipItem, size: Int) {
        requireView().findViewById<ChipInputImpl>(ViewIds.chip_text_view).resetChips()
        requireView().findViewById<ChipInputImpl>(ViewIds.chip_text_view).setScrollPosition(0)
        updateNextSkipButtons(size, true)
        if(size >= 1) {
            activity?.findViewById<NNTextView>(ViewIds.clearAll)?.visibility =
                View.VISIBLE
            showLocalityHint()
        }
        viewModel?.onSuggestionSelected(chipItem.id)
        requireView().findViewById<FilterFormSuggestionViewV2>(ViewIds.suggestionView)
            .getEditText()
            ?.text?.clear()

    }

    /**
     * Mirrors onChipSelected: once size drops below 1, Clear all is hidden and the bold search
     * hint, the hint view and the divider come back. The removed id is always reported to the view
     * model.
     */
    override fun onChipDeleted(chip: ChipItem, size: Int) {
        updateNextSkipButtons(size, false)
        if(size < 1)
        {
            activity?.findViewById<NNTextView>(ViewIds.clearAll)?.visibility =
                View.GONE
            setSearchHintText()
            requireView().findViewById<AppCompatTextView>(ViewIds.input_hint).show()
            requireView().findViewById<View>(ViewIds.location_devider_v2).show()
        }
        viewModel?.onSuggestionRemoved(chip.id)
    }

    override fun setupResultSection() {
        // Only for source "SF" are the stored suggestions turned into chips and the layer view
        // event sent. Suggestions of type 4 get the fixed data "CHIP_LABEL_FOR_KEY" instead of
        // their suggestionId.
        if (viewModel?.searchFormProperty?.source == "SF") {
            viewModel?.searchFormProperty?.suggestions?.forEach { suggestion ->
                if (Suggestions.getSuggestionType(suggestion) != 4) {
                    requireView().findViewById<FilterFormSuggestionViewV2>(ViewIds.suggestionView)
                        .addChip(suggestion.name, suggestion.suggestionId, false)
                } else {
                    requireView().findViewById<FilterFormSuggestionViewV2>(ViewIds.suggestionView)
                        .addChip(suggestion.name, "CHIP_LABEL_FOR_KEY", false)
                }
            }
            requireView().findViewById<ChipInputImpl>(ViewIds.chip_text_view).resetChips()
            val tm = viewModel?.buildLayerViewEvent()
            CsTrackingUtils.sendEvent(tm, SearchSuggestionFragment::class.java.simpleName)
        }
        // Whatever the source, the chip row scrolls to the start with animation, and the hint and
        // divider follow whether the edit text is empty.
        requireView().findViewById<ChipInputImpl>(ViewIds.chip_text_view).setScrollPositionWithAnimation(0)
        if (requireView().findViewById<FilterFormSuggestionViewV2>(ViewIds.suggestionView).getEditText()?.text.isNullOrEmpty()) {
            requireView().findViewById<AppCompatTextView>(ViewIds.input_hint).show()
            requireView().findViewById<View>(ViewIds.location_devider_v2).show()
        } else {
            requireView().findViewById<AppCompatTextView>(ViewIds.input_hint).hide()
            requireView().findViewById<View>(ViewIds.location_devider_v2).hide()
        }
        // The hint is chosen by chip count: 2 or more chips give the locality hint and Clear all,
        // and 0 or 1 give the search hint.
        if ((requireView().findViewById<FilterFormSuggestionViewV2>(ViewIds.suggestionView)
                .findViewCached(ViewIds.chip_text_view) as ChipInputImpl).getLength()!! > 1
        ) {
            showLocalityHint()
            activity?.findViewById<NNTextView>(ViewIds.clearAll)?.visibility =
                View.VISIBLE
        } else {
            setSearchHintText()
        }
    }

    /**
     * On reset the list is hidden, buyer guides are shown, and the view model's
     * removeSuggestionById is called with no arguments.
     */
    override fun onTextReset(name: CharSequence?) {
        setListVisible(false)
        requireView().findViewById<TextView>(ViewIds.buyerGuides).visibility = View.VISIBLE
        viewModel?.removeSuggestionById()

    }

    /**
     * Before results are shown, the suggestive text and the near-me info are hidden. The cast to
     * LinearLayout? lets hide be skipped when nearMeInfo isn't found.
     */
    override fun prepareResults() {
        requireView().findViewById<FilterFormSuggestionViewV2>(ViewIds.suggestionView)
            .setSearchSuggestiveTextVisible(false)
        val layout =
            requireView().findViewById<FilterFormSuggestionViewV2>(ViewIds.suggestionView)
                .findViewCached(
                    ViewIds.nearMeInfo
                ) as LinearLayout?
        layout?.hide()
    }

    /**
     * No-results state: the edit box is focused, the view is tracked with the current text, the
     * error message and error icon are shown and the list is hidden. The message is hidden again
     * by the next onTextChanged.
     */
    override fun showEmptyState() {
        requireView().findViewById<FilterFormSuggestionViewV2>(ViewIds.suggestionView).focusEditBox()
        trackView(
            requireView().findViewById<FilterFormSuggestionViewV2>(ViewIds.suggestionView).getEditText()?.text.toString()
        )

        requireView().findViewById<TextView>(ViewIds.suggestions_error_msg).visibility =
            View.VISIBLE
        requireView().findViewById<RecyclerView>(ViewIds.rv_suggestions_list).visibility = View.GONE
        requireView().findViewById<FilterFormSuggestionViewV2>(ViewIds.suggestionView).visibility =
            View.VISIBLE
        requireView().findViewById<FilterFormSuggestionViewV2>(ViewIds.suggestionView)
            .setSuggestionIcon(
                com.valrilix.app.R.drawable.ic_error
            )
        // submitList(null) empties the adapter so old rows don't return when the list is shown
        // again.
        suggestionAdapter?.submitList(null)
    }

    /**
     * Once the location is known, the suggestion view is asked to show its near-me info through
     * showNearMeInfoOnce.
     */
    override fun onLocationResolved() {
        requireView().findViewById<FilterFormSuggestionViewV2>(ViewIds.suggestionView)
            .showNearMeInfoOnce()
    }

    /**
     * The bold span is set on the search word before anything is appended, so only that word is
     * bold and the appended space and hint stay normal. Example: "Search" in bold, then " " and
     * the hint text. This style uses 12sp and a 20dp top margin, against 14sp and 18dp for the
     * locality hint.
     */
    private fun setSearchHintText() {
        val ss = SpannableString(context?.getString(com.valrilix.app.R.string.text_search))
        ss.setSpan(StyleSpan(Typeface.BOLD), 0, ss.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        val sb = SpannableStringBuilder(ss)
        sb.append(" ")
        sb.append(context?.getString(com.valrilix.app.R.string.search_bar_hint_txt))
        requireView().findViewById<AppCompatTextView>(ViewIds.input_hint).text = sb
        requireView().findViewById<AppCompatTextView>(ViewIds.input_hint).textSize = 12f

        val params =
            requireView().findViewById<AppCompatTextView>(ViewIds.input_hint).layoutParams as RelativeLayout.LayoutParams
        params.topMargin = utils.dpToPx(context, 20)
        requireView().findViewById<AppCompatTextView>(ViewIds.input_hint).layoutParams = params
    }

    /**
     * Public, and also called from onChipSelected and setupResultSection. It shows the locality
     * prompt and hides the divider, so the two never show at the same time here.
     */
    fun showLocalityHint() {
        requireView().findViewById<AppCompatTextView>(ViewIds.input_hint)
            .text = getString(com.valrilix.app.R.string.suggestion_input_box_locality)

        requireView().findViewById<AppCompatTextView>(ViewIds.input_hint).textSize = 14f
        requireView().findViewById<AppCompatTextView>(ViewIds.input_hint).show()
        requireView().findViewById<View>(ViewIds.location_devider_v2).hide()
        val params =
            requireView().findViewById<AppCompatTextView>(ViewIds.input_hint).layoutParams as RelativeLayout.LayoutParams
        params.topMargin = utils.dpToPx(context, 18)
        requireView().findViewById<AppCompatTextView>(ViewIds.input_hint).layoutParams = params
    }

    /**
     * A category pick becomes a chip with true as the third addChip argument, and a CATEGORY click
     * event is sent.
     */
    override fun onSuggestionSelected(suggestion: String?, data: String?) {
        requireView().findViewById<FilterFormSuggestionViewV2>(ViewIds.suggestionView)
            .addChip(suggestion, data, true)
        val tm = viewModel?.buildClickEvent("LOCATION_SEARCH_FORM.CATEGORY")
        CsTrackingUtils.sendEvent(tm, SearchSuggestionFragment::class.java.simpleName)
    }

    /**
     * A tapped chip is passed to setTopChip on the suggestion view.
     */
    override fun onChipTapped(chip: ChipItem) {
        requireView().findViewById<FilterFormSuggestionViewV2>(ViewIds.suggestionView)
            .setTopChip(chip)
    }

    /**
     * The suggestion at the event's position comes from the view model. Nothing further happens
     * when that suggestion or its name is null, but the list is hidden either way.
     */
    @Subscribe
    fun onSuggestionItemClicked(event: SuggestionClickEvent) {
        val autoSuggestionModel: Suggestions? = viewModel?.getAutosuggestAt(event.position)
        setListVisible(false)
        autoSuggestionModel?.name?.let { name ->
            if (autoSuggestionModel.eType.isSameAs("Landmark")) {
                requireView().findViewById<FilterFormSuggestionViewV2>(ViewIds.suggestionView).getEditText().let {
                    it?.text.let {
                        it?.clear()
                    }
                }


                var property = viewModel?.searchFormProperty
                property?.suggestions =
                    viewModel?.searchFormProperty?.suggestions?.filter {
                        it.eType.isSameAs("Landmark")
                    } as ArrayList<Suggestions>?

                val suggestionActivity = activity as SuggestionDetailActivity
                suggestionActivity.showLandmarkFragment(
                    autoSuggestionModel.landmarkLat,
                    autoSuggestionModel.landmarkLong,
                    autoSuggestionModel
                )
            } else {
                // isNullOrFalse treats a null suggestions list like "not yet chosen", so a chip is
                // added. A suggestion that contains() already finds only gets its text cleared, so
                // no duplicate chip is made.
                if(viewModel?.searchFormProperty?.suggestions?.contains(autoSuggestionModel).isNullOrFalse()) {
                    requireView().findViewById<FilterFormSuggestionViewV2>(ViewIds.suggestionView).getEditText().let {
                        it?.text.let {
                            it?.clear()
                        }
                    }
                    requireView().findViewById<FilterFormSuggestionViewV2>(ViewIds.suggestionView)
                        .addChip(
                            name,
                            autoSuggestionModel.suggestionId,
                            true
                        )
                } else {
                    requireView().findViewById<FilterFormSuggestionViewV2>(ViewIds.suggestionView).setEditableText("")
                }
                // The SEARCH_SUGGESTION event is sent for both non-landmark outcomes, but never
                // for landmarks.
                val tm = viewModel?.buildClickEvent("LOCATION_SEARCH_FORM.SEARCH_SUGGESTION")
                CsTrackingUtils.sendEvent(tm, SearchSuggestionFragment::class.java.simpleName)
            }
        }
    }

}
