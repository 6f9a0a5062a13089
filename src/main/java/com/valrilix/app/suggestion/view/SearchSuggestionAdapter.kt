/*
 * Shows search suggestions through a ListAdapter that diffs Suggestions with
 * SuggestionDiffCallback. A single query string is shared by every row. updateSuggestions stores
 * the query before submitting the list. Each bind hands the holder its position, the whole
 * currentList and the display flags fixed at construction.
 */
package com.valrilix.app.suggestion.view

import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import com.valrilix.app.model.Suggestions
import com.valrilix.app.searchCityOrLocalityOrSociety.SearchCityOrLocalityOrSocietyActivity.SearchSource

class SearchSuggestionAdapter(
    private val isTracked: Boolean,
    private val showCount: Boolean = true,
    private val showSocietyLabel: Boolean = false,
    private val sourceType: SearchSource? = null
) : ListAdapter<Suggestions, SearchSuggestionViewHolder>(SuggestionDiffCallback()) {

    /**
     * This value is shared across all rows and is replaced on each updateSuggestions call. It is
     * null until the first call.
     */
    private var query : String? = null

    fun updateSuggestions(suggestions: List<Suggestions>?,query: String?) {
        this.query = query
        submitList(suggestions)
    }

    override fun onBindViewHolder(holder: SearchSuggestionViewHolder, position: Int) {
        // The holder receives currentList and the position rather than the item, and reads the
        // suggestion at that index itself.
        holder.bind(position,query, isTracked, currentList, showCount, showSocietyLabel,sourceType)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchSuggestionViewHolder {
        return SearchSuggestionViewHolder.create(parent)
    }


}
