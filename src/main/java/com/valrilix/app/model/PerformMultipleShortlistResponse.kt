/*
 * Gson response to a multiple shortlist call, with nullable localities, projects and properties
 * lists; the projects field reads the JSON key project.
 */
package com.valrilix.app.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PerformMultipleShortlistResponse(
    @SerializedName("localities")
    var localities: List<EntityResponse>?,
    @SerializedName("project")
    var projects: List<EntityResponse>?,
    @SerializedName("properties")
    var properties: List<EntityResponse>?
) : ApiBaseResponse()
