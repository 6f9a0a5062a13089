/*
 * Homepage section model for curated services: top-level card texts and link plus a list of item
 * models, with copy for duplicating the section and equality over its id, texts, link and cards.
 */
package com.valrilix.app.homepage_v2.models

import com.valrilix.app.model.SearchRequest

class CuratedServicesUiModel(
    id: String,
    title: String,
    subtitle: String? = null
) : HpBaseUiModel( id, title,subtitle) {

    var clickURL: String? = null
    var ctaText: String?= null
    var subText: String? = null
    var icon: String? = null
    var service: String? = null
    var cardTitle: String? = null
    var cardsList: List<CuratedServicesItemUiModel> = arrayListOf()
    var searchRequestForLandingPage: SearchRequest? = null

    override fun equals(other: Any?): Boolean {
        return if (other is CuratedServicesUiModel){
            // cardsList is compared with list equality, so the result depends on
            // CuratedServicesItemUiModel.equals for each element, in order.
            other.id == this.id && other.title == this.title && other.subText == this.subText && other.cardTitle == this.cardTitle && other.service == this.service && other .clickURL ==  this.clickURL && other.cardsList == this.cardsList
        }else false
    }

    override fun copy(): CuratedServicesUiModel {
        val result = CuratedServicesUiModel(id, title,subtitle)
        result.clickURL = clickURL
        result.ctaText = ctaText
        result.service = service
        result.subText = subText
        result.icon  = icon
        result.cardTitle = cardTitle
        // The copy points at the same list object, so both sections share one cardsList.
        result.cardsList  = cardsList

        copyBaseData(result,this)
        return result
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        return result
    }


}
