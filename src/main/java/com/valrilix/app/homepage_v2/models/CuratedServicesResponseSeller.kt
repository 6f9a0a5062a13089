/*
 * Gson response model whose optional data list holds curated service entries, each field mapped
 * from the JSON key named in its annotation.
 */
package com.valrilix.app.homepage_v2.models

import com.google.gson.annotations.SerializedName
import com.valrilix.app.model.ApiBaseResponse

data class CuratedServicesResponseSeller (
    @SerializedName("data")
    val data: MutableList<CuratedServicesData>?

) : ApiBaseResponse(){
    /**
     * As an inner class each entry keeps a reference to its enclosing response; the JSON key icon
     * fills tupleIconUrl.
     */
    inner class CuratedServicesData(
        @SerializedName("service")
        val service:String?,
        @SerializedName("icon")
        val tupleIconUrl:String?,

        @SerializedName("title")
        val title:String?,

        @SerializedName("subtitle")
        val subtitle:String?,

        @SerializedName("ctaText")
        val ctaText:String?,

        @SerializedName("clickURL")
        val clickURL:String?,

        @SerializedName("backgroundColor")
        val backgroundColor:String?
    )
}
