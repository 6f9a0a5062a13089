/*
 * Gson fills OnBoardingData from an onboarding response that also carries the ApiBaseResponse
 * fields: city ids, page URLs, new and onboarding flags, an onboarding type, buyer and seller
 * preferences, and a nested PropertyPageParams. The fields are declared non-null, yet Gson can
 * still leave absent keys null.
 */
package com.valrilix.app.homepage_v2.models

import com.google.gson.annotations.SerializedName
import com.valrilix.app.model.ApiBaseResponse

data class OnBoardingData(
    @SerializedName("cityIdBuyer")
    val cityIdBuyer: String,
    @SerializedName("cityIdSeller")
    val cityIdSeller: String,
    @SerializedName("cityPageUrl")
    val cityPageUrl: String,
    @SerializedName("cityIdUP")
    val cityIdUP: String,
    @SerializedName("insightPageUrl")
    val insightPageUrl: String,
    @SerializedName("newFlag")
    val newFlag: Boolean,
    @SerializedName("onboardingFlag")
    val onboardingFlag: Boolean,
    @SerializedName("onboardingType")
    val onboardingType: String,
    @SerializedName("preferenceBuyer")
    val preferenceBuyer: String,
    @SerializedName("preferenceSeller")
    val preferenceSeller: String,
    @SerializedName("propertyPageParams")
    val propertyPageParams: PropertyPageParams
) : ApiBaseResponse()
