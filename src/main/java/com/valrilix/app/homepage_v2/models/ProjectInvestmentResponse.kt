/*
 * Describes the JSON shape of a project investment response for Gson: a data object with a title
 * and a list of tuples, each carrying display text, an icon URL, redirection parameters and a
 * string map of search criteria.
 */
package com.valrilix.app.homepage_v2.models

import com.google.gson.annotations.SerializedName
import com.valrilix.app.model.ApiBaseResponse
import com.valrilix.app.xid_revamp.model.RawModel.RedirectionParams

data class ProjectInvestmentResponse(
    @SerializedName("data")
    val projectInvestmentData: ProjectInvestmentData?
) : ApiBaseResponse() {

    /**
     * Stays null when the response has no data key.
     */
    inner class ProjectInvestmentData(@SerializedName("title") val title: String?,
                                    @SerializedName("tuples") val items: List<ProjectInvestmentRawItem>?)

    /**
     * Gson fills investmentSubTitle from either the subtitle key or the subTitle key.
     */
    inner class ProjectInvestmentRawItem(@SerializedName("id") val tupleId: String?,
                                       @SerializedName("iconUrl") val tupleIconUrl: String?,
                                       @SerializedName("title") val investmentTitle: String?,
                                       @SerializedName(value = "subtitle", alternate = ["subTitle"]) val investmentSubTitle:String?,
                                       @SerializedName("redirection") val redirection: RedirectionParams?,
                                       @SerializedName("srpCriteria") val srpCriteria : Map<String, String>?) : ApiBaseResponse()
}
