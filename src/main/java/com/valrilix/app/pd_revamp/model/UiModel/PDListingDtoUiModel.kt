/*
 * Flattens a possibly null ListingDto into a display model holding listing counts with their
 * descriptions and labels, localities and one registration number. The companion from is the only
 * builder here, and it copies each field through a null-safe chain.
 */
package com.valrilix.app.pd_revamp.model.UiModel

import com.valrilix.app.pd_revamp.model.ListingDto
import com.valrilix.app.pd_revamp.model.ReraPd

data class PDListingDtoUiModel(
    val countByListingStatus: String?,
    val topDealerListing:String?,
    val totalListingCount: Int?,
    val totalListingCountDesc: String?,
    val totalListingCountLabel: String?,
    val verifiedListingCount: Int?,
    val verifiedListingCountDesc: String?,
    val verifiedListingCountLabel: String?,
    val localities: List<String>? = ArrayList(),
    val reraRegistrationNumber:String?
){
    companion object{
        /**
         * A null dto gives a model in which every field is null, localities included, because the
         * explicit argument overrides the empty-list default. Only the first rera entry's
         * registration number is kept, so an empty or null rera list yields null.
         */
        fun from(dto: ListingDto?): PDListingDtoUiModel{
            return PDListingDtoUiModel(
                countByListingStatus = dto?.countByListingStatus,
                topDealerListing = dto?.topDealerListing,
                totalListingCount = dto?.totalListingCount,
                totalListingCountDesc = dto?.totalListingCountDesc,
                totalListingCountLabel = dto?.totalListingCountLabel,
                verifiedListingCount= dto?.verifiedListingCount,
                verifiedListingCountDesc = dto?.verifiedListingCountDesc,
                verifiedListingCountLabel = dto?.verifiedListingCountLabel,
                localities = dto?.localities,
                reraRegistrationNumber = dto?.rera?.getOrNull(0)?.registrationNumber
            )
        }
    }
}
