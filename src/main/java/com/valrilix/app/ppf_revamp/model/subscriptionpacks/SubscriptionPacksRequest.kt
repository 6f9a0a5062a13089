/*
 * Carries the filters sent with a subscription-packs request, named in the JSON by the
 * SerializedName keys.
 */
package com.valrilix.app.ppf_revamp.model.subscriptionpacks

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.valrilix.app.model.ApiBaseRequest

/**
 * profileId is sent under the key appAuthKey. budgetIdList defaults to an empty list, so callers
 * can leave it out and [] is still sent.
 */
@Keep
data class SubscriptionPacksRequest(@SerializedName("appAuthKey") var profileId: String?,
                                    @SerializedName("cityId") var cityId: String?,
                                    @SerializedName("orderByQuantity") var orderByQuantity: Boolean,
                                    @SerializedName("resCom") var resCom: String?,
                                    @SerializedName("showFreePacks") var showFreePacks: Boolean?,
                                    @SerializedName("preference") var preference: List<String>?,
                                    @SerializedName("budgetIdList") var budgetIdList: List<String> = listOf()
) : ApiBaseRequest()
