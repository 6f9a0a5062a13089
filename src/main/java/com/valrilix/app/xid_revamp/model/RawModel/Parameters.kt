/*
 * Groups string parameters such as city, project, page and property cost. Each is nullable, so a
 * missing JSON key leaves that field null.
 */
package com.valrilix.app.xid_revamp.model.RawModel

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The keys propertyCost, city and projId fill cost, cityName and projectId.
 */
data class Parameters(
    @SerializedName("resCom")
    val rescom: String?,
    @SerializedName("cityId")
    val cityId: String?,
    @SerializedName("page")
    val page: String?,
    @SerializedName("propertyCost")
    val cost: String?,
    @SerializedName("city")
    val cityName: String?,
    @SerializedName("projId")
    val projectId: String?,
    @SerializedName("bankModifiedDate")
    val bankModifiedDate: String?
) : Serializable
