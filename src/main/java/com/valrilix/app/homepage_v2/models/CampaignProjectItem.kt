/*
 * Holds one campaign project as parsed by Gson from the JSON keys named in SerializedName, and
 * maps it onto two existing app models. projectModel fills a ProjectModel for project cards, while
 * xidOfferItem packs the offer fields into an XidOffersItem. Both are getters with no backing
 * field, so each read builds a new object from the current values, and edits made to a returned
 * object are not kept. Every field is nullable, because any key may be missing from the payload.
 */
package com.valrilix.app.homepage_v2.models

import com.google.gson.annotations.SerializedName
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.model.ProjectModel
import com.valrilix.app.xid_revamp.model.RawModel.Eoi
import com.valrilix.app.xid_revamp.model.RawModel.XidOffersItem

data class CampaignProjectItem(
    @SerializedName("projectId")
    val projectId: String?,
    @SerializedName("resCom")
    val resCom: String?,
    @SerializedName("coverImageUrl")
    val coverImageUrl: String?,
    @SerializedName("logoUrl")
    val logoUrl: String?,
    @SerializedName("builderLogo")
    val builderLogo: String?,
    @SerializedName("projectName")
    val projectName: String?,
    @SerializedName("config")
    val configText: String?,
    @SerializedName("address")
    val addressText: String?,
    @SerializedName("priceInText")
    val priceText: String?,
    @SerializedName("isShortlisted")
    val isShortlisted: Boolean?,
    @SerializedName("advertiserIds")
    val advIds: List<String>?,
    @SerializedName("tagText")
    val tagText: String?,
    @SerializedName("configAddress")
    val configAndAddressLabel: String?,
    @SerializedName("status")
    val status: String?,
    @SerializedName("possession")
    val possessionDate: String?,
    @SerializedName("webinarInfo")
    val webinarInfo: ProjectModel.WebinarInfo?,
    @SerializedName("firstOfferText")
    val firstOfferText: String?,
    @SerializedName("moreOfferText")
    val moreOfferText: String?,
    @SerializedName("offerText")
    val offerText: String?,
    @SerializedName("cityName")
    val cityName: String?,
    @SerializedName("endDateLabel")
    val endDateLabel: String?,
    @SerializedName("sellerLabel")
    val sellerLabel: String?,
    @SerializedName("iconUrl")
    val iconIdentifier: String?,
    @SerializedName("offerCategory")
    val offerCategory: String?,
    @SerializedName("eoi")
    val eoi: Eoi?,
    @SerializedName("advertiserCampaignId")
    val id: Int?
) {
    // Two fallbacks take the first non-null value: the image uses coverImageUrl, else logoUrl, and
    // the location label uses configAndAddressLabel, else addressText.
    val projectModel
        get() =
            ProjectModel().apply {
                setProjId(projectId)
                projRescom = resCom
                projName = projectName
                projImage = coverImageUrl ?: logoUrl
                campaignAdv = advIds
                setPriceDisp(priceText)
                setPropTypeStr(configText)
                projLC = configAndAddressLabel ?: addressText
                possessionstatus = status
                // status is written to both possessionstatus and projPosdate, while the parsed
                // possession value goes only to possessionDate.
                projPosdate = status
                possessionDate = this@CampaignProjectItem.possessionDate
                // The match ignores case, so a tagText of "New Rera Project" sets RERA info. When
                // nothing matches, reraInfo keeps whatever value ProjectModel gives it.
                if (tagText?.contains("rera", true).isTrue()) {
                    val reraInfo = RERAInfoSRP().apply {
                        setShowFlag("true")
                        setStatus("RERA")
                    }
                    this.reraInfo = reraInfo
                }
                webinarInfo = this@CampaignProjectItem.webinarInfo
            }
    // The id here comes from the advertiserCampaignId key, not from projectId.
    val xidOfferItem get() = XidOffersItem(
        offerText = offerText,
        endDateLabel = endDateLabel,
        sellerLabel = sellerLabel,
        iconIdentifier = iconIdentifier,
        eoi = eoi,
        id = id
    )

    // Equality uses projectId alone, so two items with null ids are equal. hashCode also uses
    // projectId alone, so equal items hash the same.
    override fun equals(other: Any?): Boolean = (other as? CampaignProjectItem)?.projectId == projectId

    override fun hashCode(): Int = projectId?.hashCode() ?: 0
}
