package com.valrilix.app.fillterform.models

import com.valrilix.app.model.Suggestions

/**
 * The search box of the form: the text shown in it, the suggestions chosen so far and whether it
 * shows its error line. Its server value joins the chosen suggestions' ids.
 */
class SearchFilterUI(
    title: String?,
    type: String,
    var searchFilterValue: SearchFilterValue?
) : BaseFilterUI(title ?: "", type) {
    var suggestionText: String? = null
    var suggestionList: MutableList<Suggestions>? = null
    var shouldShowError: Boolean = false

    val placeHolder: String?
        get() = searchFilterValue?.placeHolder

    override fun getServerValue(separator: String): String? {
        return suggestionList?.mapNotNull { it.suggestionId }?.joinToString(separator)
    }

    override fun toString(): String {
        return "SearchFilterUI(suggestionText=$suggestionText, suggestionList=$suggestionList)"
    }
}
