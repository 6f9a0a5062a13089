/*
 * Home page section model for popular builders, holding the card list on top of HpBaseUiModel's
 * header fields.
 */
package com.valrilix.app.homepage_v2.models

class PopularBuildersUiModel(
    id: String,
    title: String,
    subtitle: String?
) : HpBaseUiModel(
    id = id,
    title = title,
    subtitle = subtitle
) {
    var contentList: List<PopularBuilderItemUiModel> = emptyList()

    override fun copy(): HpBaseUiModel {
        val model =
            PopularBuildersUiModel(id = id, title = title, subtitle = subtitle)
        // The copy gets its own list instance, but the cards inside it are shared with the
        // original.
        model.contentList = contentList.toList()
        copyBaseData(model, this)
        return model
    }

    override fun equals(other: Any?): Boolean {
        return if(other is PopularBuildersUiModel){
            // id and the base data moved by copyBaseData take no part in equality.
            other.title == title && other.subtitle == subtitle && other.contentList == contentList
        }
        else{
            false
        }
    }

}
