/*
 * Gathers the tracking fields for a page view and builds them from a Marketing object. The from
 * factory copies each matching Marketing field unchanged into the same-named field and sets
 * eventName to a fixed string.
 */
package com.valrilix.app.pd_revamp.model.UiModel

import com.valrilix.app.pd_revamp.model.Marketing

/**
 * Every field is a nullable String; listingId is the only var, so it can be reassigned after
 * construction, and isRNPD falls back to "N" whenever a caller omits it.
 */
data class PDMarketingModel(
    val eventName: String?,
    val advertiserName: String?,
    val availability: String?,
    val businessSegment: String?,
    val carpetArea: String?,
    val cityId: String?,
    val cityName: String?,
    val className: String?,
    val commVertical: String?,
    val currency: String?,
    val locality: String?,
    val localityName: String?,
    val maxBudget: String?,
    val maxSeats: String?,
    val minBudget: String?,
    val minSeats: String?,
    val page: String?,
    val photo: String?,
    val preference: String?,
    val price: String?,
    val projId: String?,
    val projName: String?,
    val propertyType: String?,
    val resCom: String?,
    val siteType: String?,
    val superbuiltupArea: String?,
    var listingId:String?,
    val isRNPD: String? = "N"
) {
    /**
     * The factory lives in the companion so callers build instances without knowing the full
     * constructor order.
     */
    companion object {
        /**
         * A null marketing is accepted: each safe call then yields null, so the result has
         * eventName set, isRNPD "N", and every other field null.
         */
        fun from(marketing: Marketing?): PDMarketingModel {
            // isRNPD is not passed here, so it always keeps its default; a different value needs
            // the constructor or the data-class copy function.
            return PDMarketingModel(
                eventName        = "MAND_PD_PAGE_VIEW",
                advertiserName   = marketing?.advertiserName,
                availability     = marketing?.availability,
                businessSegment  = marketing?.businessSegment,
                carpetArea       = marketing?.carpetArea,
                cityId           = marketing?.cityId,
                cityName         = marketing?.cityName,
                className        = marketing?.className,
                commVertical     = marketing?.commVertical,
                currency         = marketing?.currency,
                locality         = marketing?.locality,
                localityName     = marketing?.localityName,
                maxBudget        = marketing?.maxBudget,
                maxSeats         = marketing?.maxSeats,
                minBudget        = marketing?.minBudget,
                minSeats         = marketing?.minSeats,
                page             = marketing?.page,
                photo            = marketing?.photo,
                preference       = marketing?.preference,
                price            = marketing?.price,
                projId           = marketing?.projId,
                projName         = marketing?.projName,
                propertyType     = marketing?.propertyType,
                resCom           = marketing?.resCom,
                siteType         = marketing?.siteType,
                superbuiltupArea = marketing?.superbuiltupArea,
                listingId        = marketing?.listingId
            )
        }
    }
}
