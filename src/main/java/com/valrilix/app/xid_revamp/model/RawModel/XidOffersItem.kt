/*
 * One offer parsed from JSON with all fields nullable; the key iconUrl fills iconIdentifier and
 * advertiserCampaignId fills id.
 */
package com.valrilix.app.xid_revamp.model.RawModel

import com.google.gson.annotations.SerializedName
import com.valrilix.app.xid_revamp.model.UiModel.EoiData
import java.io.Serializable

data class XidOffersItem(
    @SerializedName("offerText")
    val offerText: String?,
    @SerializedName("endDateLabel")
    val endDateLabel: String?,
    @SerializedName("sellerLabel")
    val sellerLabel: String?,
    @SerializedName("iconUrl")
    val iconIdentifier: String?,
    @SerializedName("eoi")
    val eoi: Eoi?,
    @SerializedName("advertiserCampaignId")
    val id: Int?
) : Serializable {
    /**
     * Flattens eoi into EoiData through safe calls, so a null eoi, params or formDetail leaves
     * nulls in those slots instead of throwing.
     */
    fun getEoiDataForRawEoi(): EoiData {
        return EoiData(
            eoi?.type,
            eoi?.title,
            eoi?.source,
            eoi?.params?.confIdProfileId,
            eoi?.formDetail?.heading,
            eoi?.formDetail?.subHeading,
            eoi?.formDetail?.ctaText,
        )
    }
}
