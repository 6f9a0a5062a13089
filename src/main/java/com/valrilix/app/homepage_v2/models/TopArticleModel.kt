/*
 * Homepage UI model that adds an article list and related fields to the base fields.
 */
package com.valrilix.app.homepage_v2.models

class TopArticleModel(
    id: String,
    title: String,
    subtitle: String? = null,
    footer: String? = null,
    subFooter: String? = null
) : HpBaseUiModel(id, title, subtitle, footer, subFooter) {
    var articles: ArticleObject? = null
    var cityId: String? = null
    var preference: String? = null
    var articleList: List<TopArticleItem> = ArrayList()

    /**
     * Only articleList and the base data carry over. The copy's articles, cityId and preference
     * stay null.
     */
    override fun copy(): TopArticleModel {
        return TopArticleModel(id, title, subtitle, footer, subFooter).also {
            it.articleList = this.articleList.toMutableList()
            HpBaseUiModel.copyBaseData(it, this)
        }
    }

    /**
     * List equality checks each TopArticleItem with data-class equality, so a change to any field
     * of any article makes the models unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is TopArticleModel) return false
        return this.title == other.title &&
                this.articleList == other.articleList &&
                this.articleList.size == other.articleList.size &&
                this.isContainData == other.isContainData
    }

    override fun hashCode(): Int {
        val result = super.hashCode()
        return result
    }
}
