package com.valrilix.app.srp.listing

import androidx.annotation.DrawableRes

/**
 * A card row of the results list (inline filters, badges, icons, image links): its filter key,
 * its icon, its header and the text of its button. Filter cards join the ids their user selected.
 */
abstract class BaseCardItem(
    type: Int,
    val key: String?,
    @DrawableRes val filterIcon: Int,
    val header: String?,
    val buttonText: String?
) : ListItem(type) {

    /** The text the card shows: its header, or [fallback] without one. */
    open fun getDisplayText(fallback: String?): String? = header ?: fallback

    /** The caption under the card: its button text. */
    open fun getCaption(key: String?): String? = buttonText

    /** Server ids of the selected values joined with [separator]; null when the card has none. */
    open fun joinSelectedServerIds(separator: String): String? = null

    /** Ids of the selected values joined with [separator]; null when the card has none. */
    open fun joinSelectedIds(separator: String): String? = null
}
