package com.valrilix.app.model

import com.google.gson.annotations.SerializedName

/** Projects recommended for a city, as the recommended-projects call answers. */
class ProjectRecom(
    @SerializedName("projects") var projectsModels: List<ProjectModel>? = null
) : ApiBaseResponse()
