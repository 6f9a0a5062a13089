/*
 * Shows the search box row of the filter form and turns taps on it into a posted SearchEvent2
 * rather than handling typing itself. createViewHolder inflates the layout, and init wires the
 * click handlers, may display a landmark info banner for eight seconds while recording when it was
 * shown, and sets a 24dp top margin. Each bind then adjusts the suggestion text, near-me button,
 * search icon, text color, error message and listener from a SearchFilterUI.
 */
package com.valrilix.app.fillterform.views.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.customviews.chipInputView.chiplib.ChipItem
import com.valrilix.app.extensions.hide
import com.valrilix.app.extensions.show
import com.valrilix.app.fillterform.event.SearchEvent2
import com.valrilix.app.fillterform.models.BaseFilterUI
import com.valrilix.app.fillterform.models.SearchFilterUI
import com.valrilix.app.fillterform.views.FilterFormSuggestionView
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.AppUtils2

class SearchSuggestionViewHolder2 private constructor(itemView: View) : BaseFilterViewHolder(itemView) {

    companion object {

        //region nested classes

        class EmptySuggestionListener : FilterFormSuggestionView.SuggestionListener {
            /**
             * All six callbacks do nothing; bind installs this so text and chip events from the
             * suggestion view are ignored and taps go only through onSuggestionClick.
             */
            override fun onTextChanged(text: CharSequence?) = Unit
            override fun onTextReset(text: CharSequence?) = Unit
            override fun onTextSubmitted(text: CharSequence?) = Unit
            override fun onChipTapped(tappedchip: ChipItem) = Unit
            override fun onChipSelected(selectedchip: ChipItem, position: Int) = Unit
            override fun onChipDeleted(deletedchip: ChipItem, position: Int) = Unit
        }

        //endregion

        //region private static methods

        private fun onSuggestionClick(view: View) {
            SearchEvent2().post()
        }

        /**
         * Hides whichever view was clicked, which is the banner itself; a null view is ignored.
         */
        private fun onNearMeInfoClick(view: View?) {
            view?.hide()
        }

        private fun hideNearMeInfo(viewHolder: SearchSuggestionViewHolder2, view: View){
            viewHolder.itemView.findViewById<RelativeLayout>(ViewIds.search_near_me_info)?.hide()
        }

        /**
         * Looks the banner up again through the holder when the delay ends, and does nothing if it
         * is absent.
         */
        private fun hideNearMeInfoDelayed(viewHolder: SearchSuggestionViewHolder2){
            viewHolder.itemView.findViewById<RelativeLayout>(ViewIds.search_near_me_info)?.hide()
        }

        //endregion

        fun createViewHolder(parent: ViewGroup): BaseFilterViewHolder {
            // attachToRoot is false because RecyclerView attaches the item itself; passing parent
            // still gives the view the layout params used for the margin below.
            val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.filter_form_suggestion_wrapper, parent, false)

            return SearchSuggestionViewHolder2(view)
        }
    }

    init {

        itemView.findViewById<FilterFormSuggestionView>(ViewIds.suggestionView)
                .setOnClickListener { onSuggestionClick(it) }

        itemView.findViewById<RelativeLayout>(ViewIds.search_near_me_info)
                .setOnClickListener { onNearMeInfoClick(it) }

        // Runs once per holder creation, not per bind; the second key passed here is the same
        // preference the current time is saved into below.
        if(AppUtils.helper.shouldShowInfoCampaign("KEY_LANDMARK_INFO_ON_SF", "KEY_LANDMARK_INFO_ON_FF_LAST_SHOWN")) {
            itemView.findViewById<RelativeLayout>(ViewIds.search_near_me_info)?.show()
            // Replaces the listener set above, so while the banner is shown a tap hides it through
            // hideNearMeInfo.
            itemView.findViewById<RelativeLayout>(ViewIds.search_near_me_info)
                    .setOnClickListener { hideNearMeInfo(this, it) }

            // Hides the banner after 8000 ms even if it is never tapped.
            itemView.findViewById<RelativeLayout>(ViewIds.search_near_me_info)
                    .postDelayed({ hideNearMeInfoDelayed(this) }, 8000)

            AppUtils.helper.saveLongPref(ValriLix.getInstance(), "KEY_LANDMARK_INFO_ON_FF_LAST_SHOWN", System.currentTimeMillis())
        }

        (itemView.layoutParams as? RecyclerView.LayoutParams)?.topMargin =
                AppUtils2.DimensionUtils.dpToPx(itemView.context, 24)
    }

    override fun bind(ui: BaseFilterUI) {
        // Throws ClassCastException if this holder is bound to any other filter model.
        val ui = ui as SearchFilterUI


        // The prefix test ignores case, but the replacements below are case-sensitive and need the
        // surrounding spaces: "Km From X In Y" becomes "Km from X in Y", with the leading Km left
        // as is.
        if (ui.suggestionText!=null && ui.suggestionText!!.startsWith("Km From",true))
        {
            var suggestionText = ui.suggestionText
            suggestionText = suggestionText?.replace("In ", "in ")
            suggestionText = suggestionText?.replace(" Km ", " km ")
            suggestionText = suggestionText?.replace(" From ", " from ")
            // Written back into the model, so the rewritten text persists for later binds and any
            // other reader.
            ui.suggestionText = suggestionText
            // Distance text hides both the banner and the near-me button; any other text shows the
            // button, though non-empty text hides it again below.
            itemView.findViewById<RelativeLayout>(ViewIds.search_near_me_info).visibility = View.GONE
            (itemView.findViewById<FilterFormSuggestionView>(ViewIds.suggestionView).getCachedView(ViewIds.nearMeBtn) as AppCompatImageView?)?.hide()

        }
        else
            itemView.findViewById<FilterFormSuggestionView>(ViewIds.suggestionView).showNearMeButton()


        // The second argument is true only when there is no suggestion text.
        itemView.findViewById<FilterFormSuggestionView>(ViewIds.suggestionView).setSuggestionHint(ui.placeHolder, ui.suggestionText.isNullOrEmpty())
        itemView.findViewById<FilterFormSuggestionView>(ViewIds.suggestionView).setLeftSearchVisibilty(true)
        itemView.findViewById<FilterFormSuggestionView>(ViewIds.suggestionView).hideSuggestionIcon()
        // With text present, the left search icon made visible just above is turned off again and
        // the text gets the Ng700 color.
        if (!ui.suggestionText.isNullOrEmpty()) {
            (itemView.findViewById<FilterFormSuggestionView>(ViewIds.suggestionView).getCachedView(ViewIds.nearMeBtn) as AppCompatImageView?)?.hide()
            val suggestionView = itemView.findViewById<FilterFormSuggestionView>(ViewIds.suggestionView)
            suggestionView.setLeftSearchVisibilty(false)
            (suggestionView.getCachedView(ViewIds.suggestionText) as AppCompatTextView).setTextColor(ContextCompat.getColor(suggestionView.context, R.color.Ng700))
        }
        itemView.findViewById<FilterFormSuggestionView>(ViewIds.suggestionView).setSuggesionText(ui.suggestionText)
        // Visibility is set in both branches so a recycled holder does not keep an earlier error
        // state.
        if(ui.shouldShowError){
            itemView.findViewById<TextView>(ViewIds.suggestions_error_msg).visibility = View.VISIBLE
        }
        else{
            itemView.findViewById<TextView>(ViewIds.suggestions_error_msg).visibility = View.GONE
        }
        // A new no-op listener replaces any earlier one on every bind.
        itemView.findViewById<FilterFormSuggestionView>(ViewIds.suggestionView).setListner(EmptySuggestionListener())


    }
}
