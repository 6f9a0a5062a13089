/*
 * Updates a CountFieldUiModel's trimmed value and count on each edit and writes the count to the
 * counter view, with no character filtering or restyling.
 */
package com.valrilix.app.ppf_revamp.customViewHolders

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import com.valrilix.app.ViewIds
import com.valrilix.app.ppf_revamp.model.uimodels.CountFieldUiModel

class UpdateDescriptionWatcher(private val countField: CountFieldUiModel, private val view: UpdateDescriptionView) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        countField.value = s?.toString()?.trim()
        if (s?.lastOrNull() != null) {
            if (!s.last().isWhitespace()) {
                // Counts the trimmed text when the last character is not whitespace, so " ab"
                // gives 2.
                countField.count = countField.value!!.length
            } else {
                // Trailing whitespace is counted once the text is not blank
                if ((countField.value?.length ?: 0) == 0) {
                    countField.count = 0
                } else {
                    // With a trailing space, leading spaces are dropped but trailing ones are
                    // counted, so " ab " counts 3.
                    countField.count = s.trimStart().length
                }
            }
        } else {
            countField.count = 0
        }
        (view.findCachedView(ViewIds.currentDescriptionLength) as TextView).text = countField.count.toString()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }
}
