/*
 * Request body for the top dealer packs call, built on the ApiBaseRequest fields.
 */
package com.valrilix.app.ppf_revamp.model.topdealerpacks

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.valrilix.app.model.ApiBaseRequest

/**
 * The profileId property is written under the JSON key appAuthKey, not profileId.
 */
@Keep
data class TopDealerPacksRequest(
    @SerializedName("appAuthKey")
    var profileId:String?,
    @SerializedName("cityId")
    var cityId:String?,
    @SerializedName("orderBySubscriptionEndDate")
    var orderBySubscriptionEndDate:Boolean,
    @SerializedName("listingSubId")
    var listingSubId:Long?
):ApiBaseRequest()
