package com.valrilix.app.fillterform

import com.valrilix.app.model.Suggestions
import com.valrilix.app.utils.AppUtils2

/**
 * Formats the text prompt for a single item in the list of suggestions.
 */
object SuggestionNameFormatterC : (Suggestions) -> CharSequence {
    override fun invoke(suggestions: Suggestions): CharSequence {
        return AppUtils2.toTitleCaseWords2(suggestions.name)
    }
}
