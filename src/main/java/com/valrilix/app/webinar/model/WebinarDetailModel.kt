/*
 * Describes the JSON body of a webinar detail response so that Gson can fill it.
 * WebinarDetailModel extends ApiBaseResponse and holds one Data object under the "data" key. Data
 * gathers one object per page section, plus an ordering list and upcoming-webinar data that come
 * from other models. Several sections carry a componentId, the same key that Tuple pairs with an
 * integer order. The nested classes only hold values and have no behaviour.
 */
package com.valrilix.app.webinar.model

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName
import com.valrilix.app.model.ApiBaseResponse
import com.valrilix.app.xid_revamp.model.RawModel.XidSectionOrderList
import java.util.ArrayList

data class WebinarDetailModel(
    @SerializedName("data")

    val data: Data
) : ApiBaseResponse() {

    /**
     * widget is the only nullable member of Data. Gson sets fields by reflection and does not
     * enforce Kotlin's non-null types, so a key missing from the response leaves any of these
     * properties null at runtime.
     */
    @StabilityInferred(parameters = 0)
    data class Data(
        @SerializedName("aboutProject")
        val aboutProject: AboutProject,
        @SerializedName("footer")
        val footer: Footer,
        @SerializedName("guide")
        val guide: Guide,
        @SerializedName("interaction")
        val interaction: Interaction,
        @SerializedName("ordering")
        val ordering: XidSectionOrderList,
        @SerializedName("upcommingWebinars")
        val upcommingWebinars: WebinarModel,
        @SerializedName("usp")
        val usp: Usp,

        @SerializedName("widget")
        val widget:WebinarModel.WebinarTuple?
    )


    @StabilityInferred(parameters = 0)
    data class AboutProject(
        @SerializedName("componentId")
        val componentId: String,
        @SerializedName("description")
        val description: String,
        @SerializedName("detail")
        val detail: String,
        @SerializedName("threshold")
        val threshold: String,
        @SerializedName("title")
        val title: String
    )


    /**
     * threshold is an Int? here, while AboutProject reads its own threshold as a String, so the
     * two keys are parsed with different types.
     */
    @StabilityInferred(parameters = 0)
    data class Footer(
        @SerializedName("componentId")
        val componentId: String,
        @SerializedName("copyRight")
        val copyRight: String,
        @SerializedName("details")
        val details: String,
        @SerializedName("disclaimer")
        val disclaimer: String,
        @SerializedName("threshold")
        val threshold: Int?,
        @SerializedName("ownedBy")
        val ownedBy: String

    )


    @StabilityInferred(parameters = 0)
    data class Guide(
        @SerializedName("componentId")
        val componentId: String,
        @SerializedName("helpLine")
        val helpLine: String,
        @SerializedName("points")
        val points: List<Point>,
        @SerializedName("subTitle")
        val subTitle: String,
        @SerializedName("title")
        val title: String
    )


    /**
     * Point is shared by Guide and Usp, so a change to its fields changes the point lists of both
     * sections.
     */
    @StabilityInferred(parameters = 0)
    data class Point(
        @SerializedName("iconUrl")
        val iconUrl: String,
        @SerializedName("subText")
        val subText: String,
        @SerializedName("text")
        val text: String
    )
    @StabilityInferred(parameters = 0)
    data class Usp(
        @SerializedName("componentId")
        val componentId: String,
        @SerializedName("points")
        val points: List<Point>,
        @SerializedName("title")
        val title: String
    )

    /**
     * The JSON key panelArray is bound to the property pannelArray. The list is nullable, so it
     * may be null when that key is absent or null.
     */
    @StabilityInferred(parameters = 0)
    data class Interaction(
        @SerializedName("componentId")
        val componentId: String,
        @SerializedName("description")
        val description: String,
        @SerializedName("panelArray")
        val pannelArray: ArrayList<PannelArray>?,
        @SerializedName("title")
        val title: String
    )


    /**
     * isLead is a plain Boolean, so it reads as false when the key is missing from a panel entry.
     */
    @StabilityInferred(parameters = 0)
    data class PannelArray(
        @SerializedName("companyName")
        val companyName: String,
        @SerializedName("designation")
        val designation: String,
        @SerializedName("imageUrl")
        val imageUrl: String,
        @SerializedName("isLead")
        val isLead: Boolean,
        @SerializedName("name")
        val name: String
    )


    /**
     * Pairs a section's componentId with an integer order value.
     */
    @StabilityInferred(parameters = 0)
    data class Tuple(

        @SerializedName("componentId")
        val componentId: String,
        @SerializedName("order")
        val order: Int
    )
}
