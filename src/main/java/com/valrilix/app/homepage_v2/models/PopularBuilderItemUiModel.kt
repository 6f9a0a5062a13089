/*
 * UI model for one popular builder card, passing its search request up to SRPRedirectingItem.
 */
package com.valrilix.app.homepage_v2.models

import com.valrilix.app.model.SearchRequest

class PopularBuilderItemUiModel(
            val imageUrl: String?,
            val builderName: String?,
            val builderSubtitle: String?,
            val sinceText: String?,
            request: SearchRequest?
) : SRPRedirectingItem(request){

    override fun equals(other: Any?): Boolean {
        return if(other is PopularBuilderItemUiModel){
            // imageUrl and request take no part, so cards that differ only in logo or request
            // count as equal.
            other.builderName == builderName && other.builderSubtitle == builderSubtitle && other.sinceText == sinceText
        }
        else{
            false
        }
    }
}
