/*
 * Homepage section model that adds a list of explore cards to the header, subheader and footer
 * fields held by HpBaseUiModel. The secondary constructors pass null for the text fields they
 * omit, and copy builds a new instance that carries the base data and its own card list.
 */
package com.valrilix.app.homepage_v2.models

import java.util.ArrayList

/**
 * @param title = header
 * @param subtitle = sub_header
 * @param footer = footer
 * @property linksList = list of card models
 * */
class SectionWithListModel(
    id: String,
    title: String,
    subtitle: String? = null,
    footer: String? = null,
    subFooter: String? = null
) : HpBaseUiModel(
    id, title, subtitle,footer, subFooter
) {

    var linksList: List<ExploreCardModel> = ArrayList()

    constructor(id: String, title: String) : this(
        id = id,
        title = title,
        footer = null
    )

    constructor(id: String, title: String, subtitle: String) : this(
        id = id,
        title = title,
        subtitle = subtitle,
        footer = null
    )

    constructor(id: String, title: String, subtitle: String, footer: String) : this(
        id = id,
        title = title,
        subtitle = subtitle,
        footer = footer,
        subFooter = null
    )

    override fun copy(): HpBaseUiModel = SectionWithListModel(
        id,
        title,
        subtitle, footer, subFooter
    ).let {
        copyBaseData(it, this)
        // toList gives the copy a separate list, so reassigning or changing one instance's list
        // leaves the other's alone, though the card objects are shared.
        it.linksList = linksList.toList()
        it
    }

    /**
     * Equality compares only the title and the card list, so id, subtitle and both footers are
     * ignored.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is SectionWithListModel) {
            (title == other.title && linksList == other.linksList && linksList.size == other.linksList.size)
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return super.hashCode()
    }
}
