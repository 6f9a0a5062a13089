/*
 * Parsed response with buyer info, questions and seller info, extending ApiBaseResponse. Any of
 * these lists, or any element in them, may be null.
 */
package com.valrilix.app.fragment.timeslot

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.valrilix.app.model.ApiBaseResponse

@Keep
data class EOITimeSlotResponse(
	@field:SerializedName("buyerInfo")
	val buyerInfo: List<BuyerInfoItem?>? = null,

	@field:SerializedName("questions")
	val questions: List<QuestionsItem?>? = null,

	@field:SerializedName("sellerInfo")
	val sellerInfo: List<SellerInfoItem?>? = null
) : ApiBaseResponse()
