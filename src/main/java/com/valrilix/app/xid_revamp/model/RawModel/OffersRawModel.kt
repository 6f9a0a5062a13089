/*
 * Models one offers component parsed by Gson. Its items sit two levels down at
 * offersData.data.offersList, and the JSON keys "heading" and "response" fill title and
 * offersData.
 */
package com.valrilix.app.xid_revamp.model.RawModel

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Data Model class for XID Offers
 */
data class OffersRawModel(
    @SerializedName("componentId")
    val componentId: String?,

    @SerializedName("heading")
    val title: String?,

    @SerializedName("subHeading")
    val subHeading: String?,

    @SerializedName("menuTabTitle")
    val menuTabTitle :String?,

    @SerializedName("response")
    val offersData: XidOffersData?
) : Serializable {

    /**
     * Because this is an inner class, each instance holds a reference to an enclosing
     * OffersRawModel.
     */
    inner class XidOffersData(
        @SerializedName("data")
        val data: XidOffersList?
    ) : Serializable

    inner class XidOffersList(
        @SerializedName("dataList")
        val offersList: List<XidOffersItem>?
    ) : Serializable

}
