/*
 * Span that runs an optional click action, where a null action makes clicks do nothing.
 */
package com.valrilix.app.utils

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class ClickableLinkSpan(
    private val action: ((view: View) -> Unit)?,
    private val underlined: Boolean
) : ClickableSpan() {
    override fun updateDrawState(ds: TextPaint) {
        // With underlined false the superclass is skipped, so neither the underline nor the link
        // colour is applied.
        if (!underlined) {
            ds.isUnderlineText = underlined
        } else {
            super.updateDrawState(ds)
        }
    }

    override fun onClick(view: View) {
        action?.invoke(view)
    }
}
