package com.valrilix.app.suggestion.view

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.clickstreamsdk.TrackableView2
import com.valrilix.app.clickstreamsdk.helper.ClickstreamHelper
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.extensions.hide
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.extensions.setVisibleOrGone
import com.valrilix.app.extensions.show
import com.valrilix.app.model.Suggestions
import com.valrilix.app.searchCityOrLocalityOrSociety.SearchCityOrLocalityOrSocietyActivity.SearchSource
import com.valrilix.app.suggestion.SuggestionClickEvent
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.AppUtils2

import java.util.Locale

/**
 * Binds one row of the search suggestion list; the layout is inflated by create, and every branch
 * resets its own views because holders are recycled across rows.
 */
class SearchSuggestionViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun bind(
        index: Int,
        query: String?,
        isTracked: Boolean,
        suggestions: List<Suggestions>,
        showCount: Boolean,
        showSocietyLabel: Boolean,
        sourceType: SearchSource?
    ) {

        // Reads by index from the whole list, so index must be within suggestions; the adapter
        // passes its current list and bound position.
        val suggestion = suggestions[index]
        itemView.setOnClickListener {
            onItemClick(it, suggestion, sourceType, index, isTracked)
        }
        // Resets the name margin to 15dp left before branching, so a margin set for a previous row
        // by the other branches never leaks into this one.
        val params = itemView.findViewById<TextView>(ViewIds.name).layoutParams as? RelativeLayout.LayoutParams
        params?.setMargins(AppUtils2.utils.dpToPixelsCtx(itemView.context,15), 0, 0, 0)
        itemView.findViewById<TextView>(ViewIds.name).layoutParams = params
        itemView.findViewById<TextView>(ViewIds.count).text = ""


        //Handling suggestion not in database scenario
        if(suggestion.isSuggestionNotInDb.isTrue()){
            // Rows not in the database show only the styled text: icon hidden and type kept
            // INVISIBLE so it still holds its space, with the name pushed 20dp down and no left
            // margin.
            with(itemView) {
                findViewById<TextView>(ViewIds.name).text = suggestion.styledSuggestion
                findViewById<AppCompatImageView>(ViewIds.suggestor_icon).hide()
                findViewById<TextView>(ViewIds.type).visibility = View.INVISIBLE
                val nameLayoutParams = findViewById<TextView>(ViewIds.name).layoutParams as? RelativeLayout.LayoutParams
                nameLayoutParams?.setMargins(0, AppUtils2.utils.dpToPixelsCtx(itemView.context,20), 0, 0)
                itemView.findViewById<TextView>(ViewIds.name).layoutParams = nameLayoutParams
            }
        }
        //handling recent address scenario
        else if(suggestion.isFromRecentAddress.isTrue()){
            // Recent addresses use the history icon. The type view's text is cleared here, but its
            // visibility is not reset, so a recycled holder keeps an earlier row's visibility.
            with(itemView) {
                findViewById<TextView>(ViewIds.name).text = suggestion.name
                findViewById<TextView>(ViewIds.type).text = ""
                findViewById<AppCompatImageView>(ViewIds.suggestor_icon).let {
                    it.show()
                    it.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_history_large))
                }
                    val nameLayoutParams = findViewById<TextView>(ViewIds.name).layoutParams as? RelativeLayout.LayoutParams
                    nameLayoutParams?.setMargins(AppUtils2.utils.dpToPixelsCtx(itemView.context,15),AppUtils2.utils.dpToPixelsCtx(itemView.context,20), 0, 0)
                    itemView.findViewById<TextView>(ViewIds.name).layoutParams = nameLayoutParams

            }
        }
        //for normal suggestions
        else {
            //showing suggestion icon
            with(itemView) {
                // Normal suggestions must re-show the icon and type, since the other branches may
                // have hidden them on a recycled holder.
                findViewById<AppCompatImageView>(ViewIds.suggestor_icon).let {
                    it.show()
                    it.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_select_suggestor))
                }
                findViewById<TextView>(ViewIds.type).show()
                //create a Spannable object
                val spanText = SpannableString(suggestion.name)
                //normalise the suggestion name and the query for matching
                val keyword = suggestion.name.trim().lowercase(Locale.ENGLISH)
                // A null query is treated as empty; indexOf of an empty string returns 0, giving
                // startIndex == endIndex, which the startIndex < endIndex check then rejects so
                // nothing is bolded.
                val keyWordClicked = query.orEmpty().trim().lowercase(Locale.ENGLISH)

                // The match is searched in the trimmed, lowercased name and shifted by the name's
                // leading whitespace onto the untrimmed name, with its length from the trimmed
                // query; the bounds check keeps setSpan inside the text, e.g. name "Noida", query
                // "no" bolds 0..2.
                try {
                    //get the start index of the keyword
                    val startIndex = keyword.indexOf(keyWordClicked).let { if (it >= 0) it + suggestion.name.length - suggestion.name.trimStart().length else it }

                    //get the end index of keyword
                    val endIndex = startIndex + keyWordClicked.length
                    // check if startIndex and endIndex tag is available or not
                    if (startIndex >= 0 && endIndex <= suggestion.name.length && startIndex < endIndex && keyword.contains(
                            keyWordClicked
                        )
                    ) {
                        //Make the matched part of the name bold.
                        // ExclusiveExclusive means the span does not grow when text is inserted at its edges.
                        spanText.setSpan(
                            StyleSpan(Typeface.BOLD),
                            startIndex, endIndex,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                } catch (e: java.lang.Exception) {
                    // Any failure while bolding is only logged, and the name is still shown
                    // without bold.
                    e.printStackTrace()
                }
                findViewById<TextView>(ViewIds.name).text = spanText
                val count = suggestion.count
                // A blank or null count leaves the count text as cleared at the start of bind. A
                // non-numeric count makes toInt throw outside the try block.
                if (!count.isNullOrBlank()) {
                    if (count.toInt() > 0) {
                        findViewById<TextView>(ViewIds.count).text = AppUtils2.utils.formatCount(count.toInt())
                    } else {
                        findViewById<TextView>(ViewIds.count).text = ""
                    }
                }

                // Type text falls back to the raw eType; with showSocietyLabel, "Project" is shown
                // as "Society".
                findViewById<TextView>(ViewIds.type).text = suggestion.eType
                if (showSocietyLabel && (suggestion.eType == "Project"))
                    findViewById<TextView>(ViewIds.type).text = "Society"
            }
        }
        //condition for PPF source
        if(sourceType == SearchSource.PPF){
            // PPF overrides every branch's margins with 15dp left and 10dp top and bottom, and
            // removes the type view entirely.
            val params = itemView.findViewById<TextView>(ViewIds.name).layoutParams as? RelativeLayout.LayoutParams
            params?.setMargins(AppUtils2.utils.dpToPixelsCtx(itemView.context,15),AppUtils2.utils.dpToPixelsCtx(itemView.context,10), 0, AppUtils2.utils.dpToPixelsCtx(itemView.context,10))
            itemView.findViewById<TextView>(ViewIds.name).layoutParams = params
            itemView.findViewById<TextView>(ViewIds.type).visibility = View.GONE
        }
        // Count visibility is applied last so it holds for every branch.
        itemView.findViewById<TextView>(ViewIds.count).setVisibleOrGone(showCount)

    }

    /**
     * Tracking data goes on the clicked view only when it is a TrackableView2. When tracked, PPF
     * rows get a section identifier for recent or suggested location, and others get city and a
     * 1-based rank.
     */
    private fun onItemClick(view: View, suggestion: Suggestions, sourceType : SearchSource?, it:Int, isTracked: Boolean) {
        if (isTracked){
            if (view is TrackableView2)
                if (sourceType == SearchSource.PPF){
                    if (suggestion.isFromRecentAddress.isTrue())
                        view.setIdentifier(ClickstreamHelper.buildIdentifier(SectionType.PROP_DETAILS,
                            SectionType.RECENT_ADDRESS))
                    else
                        view.setIdentifier(ClickstreamHelper.buildIdentifier(SectionType.PROP_DETAILS,
                            SectionType.SUGGESTED_CURRENT_LOCATION))
                }
                else
                view.setCustomData(mapOf(
                    "id" to suggestion.city,
                    "rank" to (it +1),
                    ))
        }
        // Entity type and name are set on every click whatever isTracked says; whether this
        // replaces or merges the earlier custom data depends on setCustomData.
        if (view is TrackableView2)
            view.setCustomData(mapOf("ENTITY_TYPE" to suggestion.eType,
                "name" to suggestion.name))

        // Posts the holder's current adapter position, not the index captured at bind time, so the
        // event follows any move made since binding.
        SuggestionClickEvent(getAdapterPosition()).post()
    }



    companion object SearchSuggestionViewHolderFactory {

        /**
         * The remote config value "MSE_VERSION" selects the v2 item layout; any other value, or
         * none, uses the default layout.
         */
        fun create(parent: ViewGroup): SearchSuggestionViewHolder {
            val inflatedView = LayoutInflater.from(parent.context)
                .inflate(
                    if(AppUtils.helper.getConfigValue(ValriLix.instance,"KEY_SEARCH_FORM_ITEM_CONFIG") == "MSE_VERSION")  R.layout.search_suggestion_item_v2 else R.layout.search_suggestion_item,
                    parent, false
                )
            return SearchSuggestionViewHolder(inflatedView)
        }
    }
}
