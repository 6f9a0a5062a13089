/*
 * Holds one curated service card's link, texts, colour and icon, with value equality over six of
 * its fields.
 */
package com.valrilix.app.homepage_v2.models

class CuratedServicesItemUiModel(var clickURL:String? = null,var ctaText:String? = null,var service: String? = null,var subText: String? = null,var backgroundColor:String? = null,var icon:String? = null, var cardTitle: String? = null) {

    override fun equals(other: Any?): Boolean {
        return if(other is CuratedServicesItemUiModel){
            other.clickURL == clickURL && other.subText == subText && other.cardTitle  == cardTitle && other.service == service && other.icon == icon && other.ctaText == ctaText
        }else false
    }

    override fun hashCode(): Int {
        // Mixes clickURL, cardTitle and subText with the usual 31 multiplier, a null field
        // counting as 0; all three are also compared by equals.
        var result = clickURL?.hashCode() ?: 0
        result = 31 * result + (cardTitle?.hashCode() ?: 0)
        result = 31 * result + (subText?.hashCode() ?: 0)
        return result
    }

}
