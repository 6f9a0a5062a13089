/*
 * Gson-parsed response for the upcoming-localities section, giving a title, a subtitle and a list
 * of locality entries, where both the list and each entry may be null.
 */
package com.valrilix.app.homepage_v2.models

import com.google.gson.annotations.SerializedName
import com.valrilix.app.model.ApiBaseResponse

data class UpcomingLocalitiesResponse(
    @SerializedName("title")
    val title: String?, @SerializedName("subtitle")
    val subtitle: String?, @SerializedName("results")
    val results: List<UpcomingLocalitiesItem?>?
) : ApiBaseResponse() {


    /**
     * JSON keys differ from property names here: label fills localityName, projectTitle fills
     * localitySubtitle, and criteria fills searchParams.
     */
    inner class UpcomingLocalitiesItem(
        @SerializedName("locationId")
        val locationId: String?, @SerializedName("label")
        val localityName: String?, @SerializedName("projectTitle")
        val localitySubtitle: String?, @SerializedName("criteria")
        val searchParams: HashMap<String?, String?>?, @SerializedName("rating")
        val rating: Double?, @SerializedName("localityPageCriteria")
        val localityPageCriteria: Map<String?, String?>?, @SerializedName("imgUrl")
        val imgUrl: String?
    )
}
