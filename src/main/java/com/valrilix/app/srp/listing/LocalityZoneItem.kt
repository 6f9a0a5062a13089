package com.valrilix.app.srp.listing

import com.valrilix.app.suggestion.model.ZoneSuggestionItem

/** A suggested zone or locality shown between results, under the heading of the searched text. */
class LocalityZoneItem(val title: String?, val locality: ZoneSuggestionItem) : ListItem(42) {
    /** Tapping the card opens the locality page of this suggestion. */
    val redirection: ZoneSuggestionItem
        get() = locality
}
