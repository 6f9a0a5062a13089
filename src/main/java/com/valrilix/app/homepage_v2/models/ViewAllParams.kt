/*
 * Holds the filter and sort options for a view-all listing. Gson maps each property to the key
 * named in its annotation, so the JSON keys differ from several Kotlin names.
 */
package com.valrilix.app.homepage_v2.models

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable. Only the locality list, sort order and city list are var, so only those
 * can be changed after construction.
 */
data class ViewAllParams(

    @SerializedName("dealerRelaxation")
    val dealerRelax: Boolean?,

    @SerializedName("haveSlots")
    val haveSlots: String?,

    @SerializedName("is_show_paid_projects")
    val is_show_paid_projects: Boolean?,

    @SerializedName("src")
    val src: String?,

    @SerializedName("localityID")
    var localityIds: ArrayList<String>?,

    @SerializedName("projectWithOffers")
    val isWithOffers: String?,

    @SerializedName("np_search_type")
    val np_search_type: String?,

    @SerializedName("sortby")
    var sortby: String?,

    @SerializedName("cityID")
    var cityIds: ArrayList<String>?,

    )
