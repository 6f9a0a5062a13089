package com.valrilix.app.model

import com.google.gson.annotations.SerializedName

/**
 * Seller info of the logged-in owner, as far as the owner preference dialog reads it: the
 * preference of each seller profile returned.
 */
class SellerInfoResponseModel(
    @SerializedName("data") var data: List<SellerInfo>? = null
) : ApiBaseResponse() {

    class SellerInfo(
        @SerializedName("preference") var preference: Preference? = null
    )

    class Preference(
        @SerializedName("rentalContactSharing") var rentalContactSharing: Boolean? = null
    )
}
