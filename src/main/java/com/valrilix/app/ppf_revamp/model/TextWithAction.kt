/*
 * Open holder of display text, optional button text and a callback that does nothing by default.
 */
package com.valrilix.app.ppf_revamp.model

open class TextWithAction(
    val text: CharSequence,
    val buttonText: String? = null,
    val action: () -> Unit = {}
)
