/*
 * Holds one project card's identity, labels, rating, location and redirection map; unlike the
 * component models it does not extend ApiBaseResponse.
 */
package com.valrilix.app.rei.localityzone.models.rawmodels

import com.valrilix.app.ppf_revamp.model.LongLat

class REIProjectItem(
        val projectId: Long?,
        val resCom: String?,
        val title: String?,
        val subTitle: String?,
        val configuration: String?,
        val subTitle1: String?,
        val rera: Boolean = false,
        val constructionStatus: String?,
        val rating: Float?,
        val imageUrl: String?,
        val longLat: LongLat?,
        val redirection: HashMap<String, String>?) {

    /**
     * Starts null and, being outside the constructor, is set after construction.
     */
    var trackingCustomData: Map<String, Any>? = null
}
