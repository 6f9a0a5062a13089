/*
 * Keeps a CountFieldUiModel in step with the description editor on each edit. It stores the
 * trimmed text, strips a just-typed character that falls outside the accepted set, recomputes the
 * count, then restyles the owning PropertyDescriptionView and calls its bindGeneric. The property
 * type, form map and preference captured at bind time are passed unchanged to
 * PropertyDescriptionView.updateDescription.
 */
package com.valrilix.app.ppf_revamp.customViewHolders

import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.widget.AppCompatEditText
import com.valrilix.app.ViewIds
import com.valrilix.app.extensions.isAllowedCharacter
import com.valrilix.app.ppf_revamp.model.uimodels.CountFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.FormValue

class PropertyDescriptionWatcher internal constructor(
    private val countField: CountFieldUiModel, private val view: PropertyDescriptionView, private val propType: String?, private val formMap: Map<String, FormValue>?, private val preference: String?
) : TextWatcher {
    override fun afterTextChanged(s: Editable) {
        // The value is trimmed at both ends, while the count below may keep trailing spaces.
        countField.value = s.toString().trim()
        if (s.lastOrNull() != null) {
            val lastChar = s.last()
            // Remove the character just typed unless it is whitespace, in the letter ranges, allowed, or listed punctuation
            if (
                !lastChar.isWhitespace() &&
                !(lastChar in 'A' until 'Z' || lastChar in 'a' until 'z') &&
                !lastChar.toString().isAllowedCharacter() &&
                !". \u2019 / - \\ ( ) ,".split(" ").contains(lastChar.toString())
            ) {
                (view.findCachedView(ViewIds.writePropertyDescription) as AppCompatEditText).removeTextChangedListener(this)
                // The watcher is detached around this rewrite because clear and insert would
                // otherwise re-enter afterTextChanged. Only the final character is dropped, so
                // pasted text is judged by its last character alone.
                s.dropLast(1)
                    .also {
                        s.clear()
                        s.insert(0, it)
                        countField.value = s.toString()
                    }
                (view.findCachedView(ViewIds.writePropertyDescription) as AppCompatEditText).addTextChangedListener(this)
            }
            if (!lastChar.isWhitespace()) {
                // lastChar is read before any removal, so a rejected character still takes this
                // branch and the text remaining after removal is counted.
                countField.count = countField.value!!.length
            } else {
                // Trailing whitespace is counted once the text is not blank
                if ((countField.value?.length ?: 0) == 0) {
                    countField.count = 0
                } else {
                    // "  abc  " stores the value "abc" but counts "abc  ", giving 5.
                    countField.count = s.trimStart().length
                }
            }
        } else {
            countField.count = 0
        }
        // Restyling uses the bind-time arguments, so a changed property type or preference reaches
        // this watcher only after the next bind.
        PropertyDescriptionView.updateDescription(view, countField, propType, formMap, preference)
        view.bindGeneric(countField, formMap)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }
}
