/*
 * Loads one page of a seller's listings through ApiManager and reshapes it into the
 * ListingSrpDetail that listing screens consume. The private fetch builds the paged URL from page
 * number, row count and query params. The public method then turns a null or wrongly typed reply
 * into an empty detail rather than an error.
 */
package com.valrilix.app.managelistings.usecases

import com.valrilix.app.constants.ApiUrls
import com.valrilix.app.dataManager.ApiManager
import com.valrilix.app.extensions.getIntValue
import com.valrilix.app.homepage_v2.models.SellerListingsResponse
import com.valrilix.app.homepage_v2.models.toListingTuple
import com.valrilix.app.model.ListingSrpDetail

class GetAllManageListingsUseCase(
    private val dataManager: ApiManager,
) {
    private suspend fun fetchAllManageListings(
        pageNoToFetch: Int,
        rows: Int,
        params: Map<String, String>,
    ): SellerListingsResponse? {
        val url = ApiUrls.getListingsPagedUrl(pageNoToFetch, rows, params)

        val response = dataManager.hitSuspendableApi(
            url,
            SellerListingsResponse::class.java,
            "_seller_listing_response",
            104,
            dataSourcePriority = 3
        )

        // A reply of any other type becomes null instead of throwing a ClassCastException.
        return response as? SellerListingsResponse
    }

    suspend fun getManageListingsInSrpDetail(
        pageNoToFetch: Int, rows: Int, params: Map<String, String>,
    ): ListingSrpDetail {
        val sellerListingsResponse = fetchAllManageListings(
            pageNoToFetch = pageNoToFetch,
            rows = rows,
            params = params
        )

        return ListingSrpDetail().apply {
            count = (sellerListingsResponse?.data?.pagingData?.total).getIntValue().toString()
            status = true
            // A null reply or null listings yields an empty list, so prodTuples is never null
            // after this block.
            prodTuples = ArrayList(
                sellerListingsResponse?.data?.listings?.map { listingsData ->
                    listingsData.toListingTuple()
                }.orEmpty()
            )
            userType = sellerListingsResponse?.data?.userDetails?.superSub
        }
    }
}
