package com.valrilix.app.rei.localityzone.models.rawmodels

import com.google.gson.annotations.SerializedName
import com.valrilix.app.model.ApiBaseResponse

/** Answer of the price trends call for the localities picked to compare: the trends per transact type. */
class ExtraPriceTrendsResponse(
    @SerializedName("tuples") val tuples: List<REIPriceTrends.TransactType>?
) : ApiBaseResponse()
