/*
 * Produces a suggestion's display text by passing its name through AppUtils2.toTitleCaseWords2.
 */
package com.valrilix.app.fillterform

import com.valrilix.app.model.Suggestions
import com.valrilix.app.utils.AppUtils2

object SuggestionNameFormatterE : (Suggestions) -> CharSequence {
    override fun invoke(suggestions: Suggestions): CharSequence {
        return AppUtils2.toTitleCaseWords2(suggestions.name)
    }
}
