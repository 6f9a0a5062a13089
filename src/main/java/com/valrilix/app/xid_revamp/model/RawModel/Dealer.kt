/*
 * Response type extending ApiBaseResponse whose dealerList JSON key maps to a nullable XidDealer.
 */
package com.valrilix.app.xid_revamp.model.RawModel

import com.google.gson.annotations.SerializedName
import com.valrilix.app.model.ApiBaseResponse

data class Dealer(
 @SerializedName("dealerList")
   val xidDealer :XidDealer?
): ApiBaseResponse()
