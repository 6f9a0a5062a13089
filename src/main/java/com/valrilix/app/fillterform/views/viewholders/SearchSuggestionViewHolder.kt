/*
 * Binds the location search row of the filter form: a suggestion view showing chosen locations as
 * chips behind a leading "Add" chip. Taps on the search box or the "Add" chip post a location
 * search event. Deleting a chip posts a ChipSelectedEvent, and delete action 1 first resets the
 * layout through the companion helpers. Construction may also show a near-me info banner, which
 * hides on tap or after 8 seconds and records when it was shown. bind must run after construction
 * because it sets the margins, chips, error state and listener for each row model.
 */
package com.valrilix.app.fillterform.views.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.customviews.chipInputView.chiplib.ChipInputImpl
import com.valrilix.app.customviews.chipInputView.chiplib.ChipItem
import com.valrilix.app.extensions.hide
import com.valrilix.app.extensions.show
import com.valrilix.app.fillterform.event.ChipSelectedEvent
import com.valrilix.app.fillterform.event.SearchEvent2
import com.valrilix.app.fillterform.models.BaseFilterUI
import com.valrilix.app.fillterform.models.SearchFilterUI
import com.valrilix.app.fillterform.views.FilterFormSuggestionViewV2
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.AppUtils2

/**
 * Typed lookup of a cached child of the suggestion view, for the rows below.
 */
@Suppress("UNCHECKED_CAST")
private fun <T : View> FilterFormSuggestionViewV2.findViewCached(id: Int): T = findViewCached(id) as T

/**
 * The constructor is private, so create is the only way to build this holder.
 */
class SearchSuggestionViewHolder private constructor(view: View) : BaseFilterViewHolder(view) {

    init {
        itemView.findViewById<RelativeLayout>(ViewIds.suggestionEditText).setOnClickListener { onSearchLocationClick(it) }
        itemView.findViewById<RelativeLayout>(ViewIds.search_near_me_info).setOnClickListener { onNearMeInfoClick(it) }

        //Handle Landmark info
        if (AppUtils.shouldShowInfoCampaign("KEY_LANDMARK_INFO_ON_SF", "KEY_LANDMARK_INFO_ON_FF_LAST_SHOWN")) {
            itemView.findViewById<RelativeLayout>(ViewIds.search_near_me_info)?.show()
            // This replaces the click listener set in the lines above, so the banner dismisses on
            // tap instead of only being shown.
            itemView.findViewById<RelativeLayout>(ViewIds.search_near_me_info).setOnClickListener { onNearMeInfoDismiss(this, it) }
            // The banner hides itself 8000 ms later even if nobody taps it.
            itemView.findViewById<RelativeLayout>(ViewIds.search_near_me_info).postDelayed({ onNearMeInfoTimeout(this) }, 8000)
            // Storing the current time under the last-shown key feeds the next
            // shouldShowInfoCampaign check.
            AppUtils.saveLongPref(ValriLix.instance, "KEY_LANDMARK_INFO_ON_FF_LAST_SHOWN", System.currentTimeMillis())
        }
    }

    override fun bind(ui: BaseFilterUI) {
        ui as SearchFilterUI
        // The match ignores case, and a null suggestionText takes this first branch because the
        // safe call yields null, not true.
        if (ui.suggestionText?.contains("Km From", true) != true) {
            itemView.findViewById<FilterFormSuggestionViewV2>(ViewIds.suggestionViewV2).showNearMeButton()
            itemView.findViewById<FilterFormSuggestionViewV2>(ViewIds.suggestionViewV2).showLocationDivider()
        } else {
            ui.suggestionText?.replace("In ", "in ")?.replace(" Km ", " km ")?.replace(" From ", " from ")
            itemView.findViewById<RelativeLayout>(ViewIds.search_near_me_info).visibility = View.GONE
            itemView.findViewById<FilterFormSuggestionViewV2>(ViewIds.suggestionViewV2).findViewCached<RelativeLayout>(ViewIds.nearMeBtn)?.show()
            itemView.findViewById<FilterFormSuggestionViewV2>(ViewIds.suggestionViewV2).findViewCached<View>(ViewIds.location_divider)?.show()
        }

        (itemView.layoutParams as? RecyclerView.LayoutParams)?.let {
            // The top margin is 9 dp only when resCom is "C" and preference is "L", and 17 dp in
            // all other cases. The margin is set only when the params are RecyclerView params.
            it.topMargin = AppUtils2.dpToPixelsCtx(itemView.context,
                when {
                    (listener?.resCom == "C") && (listener?.preference == "L") -> 9
                    else -> 17
                })
        }

        itemView.findViewById<FilterFormSuggestionViewV2>(ViewIds.suggestionViewV2).apply {
            setLeftSearchVisibilty(false)
            hideSuggestionIcon()
            findViewCached<ChipInputImpl>(ViewIds.chip_input_view).applyPadding()
            if (!ui.suggestionList.isNullOrEmpty() && ui.suggestionList?.size != 0) {
                findViewCached<RelativeLayout>(ViewIds.nearMeBtn)?.show()
                findViewCached<View>(ViewIds.location_divider)?.show()
                setChipVisibilityVisibleOrGone(true)
                setSuggestionBoxMargin(true)
                findViewCached<AppCompatTextView>(ViewIds.suggestionText)?.show()

                // Clearing the chip input first keeps a rebind from stacking chips left over from
                // the previous model.
                resetChipInput()
                (findViewCached(ViewIds.chip_input_view) as ChipInputImpl).getEditBoxView()?.show()

                // The "Add" chip is always first; onChipTapped recognises it by the id
                // CHIP_ADD_ID.
                addChip(label = "Add", id = "CHIP_ADD_ID", isScroll = false)

                // The list is copied before the loop, so the loop walks a snapshot of the
                // suggestions.
                ui.suggestionList?.toList()?.let { suggestionList ->
                    for (suggestion in suggestionList) {

                        // Suggestions without an id all share the CHIP_LABEL_FOR_KEY id, so only
                        // chips that have an id can be told apart by it.
                        if (suggestion.suggestionId == null)
                            addChip(label = suggestion.name, id = "CHIP_LABEL_FOR_KEY", isScroll = false)

                        else
                            addChip(label = suggestion.name, id = suggestion.suggestionId, isScroll = false)
                    }
                }

                setLeftSearchVisibilty(false)
                findViewCached<AppCompatTextView>(ViewIds.suggestionText).setTextColor(ContextCompat.getColor(context, R.color.Ng700))
                // Zero horizontal padding here pairs with the 30 used in resetSuggestionLayout,
                // which restores the empty-state look.
                findViewCached<RelativeLayout>(ViewIds.suggestionEditText).setPadding(0, paddingTop, 0, -15)
                findViewCached<RelativeLayout>(ViewIds.suggestionEditText).background = AppUtils.getDrawableById(R.drawable.search_suggestion_chip_bkg_v2)

                // Scrolling to 0 brings the "Add" chip and the first suggestions back into view
                // after the rebuild.
                setScrollPosition(0)
            } else {
                // With no suggestions only the chip input is cleared; visibility, padding and
                // background stay as earlier code left them.
                resetChipInput()
            }
        }

        if (ui.shouldShowError)
            itemView.findViewById<TextView>(ViewIds.suggestions_error_msg).visibility = View.VISIBLE
        else
            itemView.findViewById<TextView>(ViewIds.suggestions_error_msg).visibility = View.GONE

        // A new listener is set on every bind, so the callbacks always refer to this holder.
        itemView.findViewById<FilterFormSuggestionViewV2>(ViewIds.suggestionViewV2).setListner(object : FilterFormSuggestionViewV2.SuggestionListener {
            override fun onTextChanged(input: CharSequence) {
            }

            override fun onChipDeleted(item: ChipItem, actionType: Int) {
                when (actionType) {
                    // Only delete action 1 resets the layout, but every deletion posts the event.
                    1 -> refreshSuggestionLayout(this@SearchSuggestionViewHolder)
                }
                ChipSelectedEvent(item).post()
            }

            override fun onChipSelected(item: ChipItem, actionType: Int) {

            }

            // Taps on any chip other than "Add" do nothing here.
            override fun onChipTapped(item: ChipItem) {
                if (item.id == "CHIP_ADD_ID")
                    SearchEvent2("SEARCH_FORM.LOCATION_SEARCH_FORM").post()

            }

            override fun onTextSubmitted(input: CharSequence) {
            }

            override fun onTextReset(input: CharSequence?) {

            }
        })
    }

    companion object {
        fun create(parent: ViewGroup): BaseFilterViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.filter_form_suggestion_wrapper_v2, parent, false)
            return SearchSuggestionViewHolder(view)

        }

        private fun onSearchLocationClick(view: View) {
            // This posts the same event as tapping the "Add" chip.
            SearchEvent2("SEARCH_FORM.LOCATION_SEARCH_FORM").post()
        }

        private fun onNearMeInfoClick(view: View?) {
            // This shows the view that was clicked, which is the near-me info banner.
            view?.show()
        }

        private fun onNearMeInfoDismiss(e: SearchSuggestionViewHolder, view: View) {
            e.itemView.findViewById<RelativeLayout>(ViewIds.search_near_me_info)?.hide()
        }

        private fun onNearMeInfoTimeout(e: SearchSuggestionViewHolder) {
            e.itemView.findViewById<RelativeLayout>(ViewIds.search_near_me_info)?.hide()
        }

        /**
         * Delete action 1 in bind calls this to return the row to its empty state.
         */
        fun refreshSuggestionLayout(e: SearchSuggestionViewHolder) {
            resetSuggestionLayout(e)

        }

        private fun resetSuggestionLayout(e: SearchSuggestionViewHolder) {
            // Chips are cleared first, then each element the non-empty bind branch showed is
            // hidden. The box gets 30 px side padding and the default background again.
            e.itemView.findViewById<FilterFormSuggestionViewV2>(ViewIds.suggestionViewV2).clearChips()
            e.itemView.findViewById<FilterFormSuggestionViewV2>(ViewIds.suggestionViewV2).setChipVisibilityVisibleOrGone(false)
            e.itemView.findViewById<FilterFormSuggestionViewV2>(ViewIds.suggestionViewV2).setSuggestionBoxMargin(false)
            e.itemView.findViewById<FilterFormSuggestionViewV2>(ViewIds.suggestionViewV2).findViewCached<AppCompatTextView>(ViewIds.suggestionText)?.hide()
            e.itemView.findViewById<FilterFormSuggestionViewV2>(ViewIds.suggestionViewV2).findViewCached<RelativeLayout>(ViewIds.nearMeBtn)?.hide()
            e.itemView.findViewById<FilterFormSuggestionViewV2>(ViewIds.suggestionViewV2).findViewCached<View>(ViewIds.location_divider)?.hide()
            e.itemView.findViewById<FilterFormSuggestionViewV2>(ViewIds.suggestionViewV2).findViewCached<RelativeLayout>(ViewIds.suggestionEditText).setPadding(30, e.itemView.findViewById<FilterFormSuggestionViewV2>(ViewIds.suggestionViewV2).findViewCached<RelativeLayout>(ViewIds.suggestionEditText).paddingTop, 30, -15)
            e.itemView.findViewById<FilterFormSuggestionViewV2>(ViewIds.suggestionViewV2).findViewCached<RelativeLayout>(ViewIds.suggestionEditText).background = AppUtils.getDrawableById(R.drawable.search_suggestion_bkg_v2)
        }

    }
}
