/*
 * Card section model that carries content data alongside its header: a background color, content
 * text, a tuple list, a new-card flag and a SearchRequest for the landing page. Equality compares
 * only title, subtitle and contentList.
 */
package com.valrilix.app.homepage_v2.models

import com.valrilix.app.model.SearchRequest

class CardSectionWithContentUiModel @JvmOverloads constructor(
    id: String, title: String,
    subtitle: String? = null, footer: String? = null
): HpBaseUiModel(id, title, subtitle, footer) {
    var bgColor: Int? = null
    var contentList: String? = null
    var tupleList: List<String>? = null
    var newCard: Boolean? = false
    var searchRequestForLandingPage: SearchRequest? = null

    override fun equals(other: Any?): Boolean =
        other is CardSectionWithContentUiModel && title == other.title && subtitle == other.subtitle && contentList == other.contentList && contentList == other.contentList

    override fun hashCode(): Int {
        return super.hashCode()
    }

    /**
     * Only contentList and searchRequestForLandingPage are copied by hand. bgColor, tupleList and
     * newCard are not set here, so they start at null, null and false unless copyBaseData sets
     * them.
     */
    public override fun copy(): CardSectionWithContentUiModel {
        return CardSectionWithContentUiModel(id, title, subtitle, footer).apply {
            this.contentList = this@CardSectionWithContentUiModel.contentList
            this.searchRequestForLandingPage = this@CardSectionWithContentUiModel.searchRequestForLandingPage
            copyBaseData(this, this@CardSectionWithContentUiModel)
        }
    }

}
