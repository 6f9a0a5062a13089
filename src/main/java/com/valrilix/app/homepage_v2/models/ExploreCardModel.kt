/*
 * Open homepage card model that adds an image resource id or URL, a res/com value, a preference
 * and a new tag to the base model, with copy and content equality.
 */
package com.valrilix.app.homepage_v2.models

open class ExploreCardModel(id: String, title: String, subtitle: String? = null, footer: String? = null, subFooter: String? = null) : HpBaseUiModel(id, title, subtitle, footer, subFooter) {
    var image: Int? = null
    var imageUrl: String? = null
    var resCom: String? = null
    var preference:String? = null
    var newTag = false

    override fun copy(): HpBaseUiModel {
        val newObj = ExploreCardModel(id, title, subtitle, footer, subFooter)
        copyBaseData(newObj, this)
        newObj.image = image
        newObj.imageUrl = imageUrl
        newObj.resCom = resCom
        newObj.preference = preference
        return newObj
    }

    override fun equals(other: Any?): Boolean {
        // Equality looks only at title, subtitle, subFooter and both image fields; id, footer,
        // resCom, preference and newTag are not compared.
        return if(other is ExploreCardModel){
            title == other.title && image == other.image && imageUrl == other.imageUrl && subFooter == other.subFooter && subtitle == other.subtitle
        }else false
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        return result
    }
}
