/*
 * Holds the Gson-mapped response for a webinar section: a nullable data block carrying widget
 * title texts and a list of webinar entries, each with one lead panel of presenter details. Every
 * field is bound by its SerializedName key, so a JSON key can be renamed only by editing that
 * annotation. Gson fills fields by reflection, so a String or list declared non-null can still
 * hold null when the response lacks that key.
 */
package com.valrilix.app.webinar.model

import com.google.gson.annotations.SerializedName
import com.valrilix.app.xid_revamp.model.RawModel.XidSectionBaseModel
import java.io.Serializable

data class WebinarModel(
    @SerializedName("data") val data: WebinarData?
) : XidSectionBaseModel() {
    /**
     * The JSON key widgetSubtitle is bound to the property widgetSubTitle, so the two differ in
     * letter case. Gson matches on the key, not the property name.
     */
    data class WebinarData(
        @SerializedName("dataList") val dataList: List<WebinarTuple>,
        @SerializedName("componentId") val componentId: String,
        @SerializedName("widgetSubtitle") val widgetSubTitle: String,
        @SerializedName("widgetTitle") val widgetTitle: String
    ) : Serializable

    /**
     * Holds one webinar entry. Every value is a String except leadPanel and tagList, so date and
     * time arrive as text and are not parsed here.
     */
    data class WebinarTuple(
        @SerializedName("address") val address: String,
        @SerializedName("cityName") val cityName: String,
        @SerializedName("coverImageText") val coverImageText: String,
        @SerializedName("coverUrl") val coverUrl: String,
        @SerializedName("leadPanel") val leadPanel: LeadPanel,
        @SerializedName("projectName") val projectName: String,
        @SerializedName("profileId") val profileId: String,
        @SerializedName("projectId") val projectId: String,
        @SerializedName("resCom") val resCom: String,
        @SerializedName("sellerIconUrl") val sellerIconUrl: String,
        @SerializedName("tagList") val tagList: ArrayList<String>,
        @SerializedName("webinarUrl") val webinarUrl: String,
        @SerializedName("shareUrl") val shareUrl: String,
        @SerializedName("webinarDate") val webinarDate: String,
        @SerializedName("webinarId") val webinarId: String,
        @SerializedName("title") val title: String,
        @SerializedName("webinarTime") val webinarTime: String
    ) : Serializable

    /**
     * Holds the presenter shown with a webinar. The Boolean isLead is read from the isLead key,
     * and Gson leaves it false when that key is absent.
     */
    data class LeadPanel(
        @SerializedName("companyName") val companyName: String,
        @SerializedName("designation") val designation: String,
        @SerializedName("imageUrl") val imageUrl: String,
        @SerializedName("isLead") val isLead: Boolean,
        @SerializedName("name") val name: String
    ) : Serializable
}
