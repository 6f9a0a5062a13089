/*
 * Maps a raw, possibly null DataXXX into one UI model by handing each nested part to its own from
 * converter and copying profileId straight through.
 */
package com.valrilix.app.pd_revamp.model.UiModel

import com.valrilix.app.pd_revamp.model.DataXXX

data class PDDataUiModel(
    val contact: PDSellerContactUiModel,
    val dealerFeedBackDto: PDDealerFeedUiModel,
    val listingDto: PDListingDtoUiModel,
    val profileId: String?,
    val user: PDUserSellerUiModel,
    val company: PDSellerCompanyUiModel,
    val media: PDSellerMediaUiModel,
    val projectInfo: PDProjectInfoUiModel?
) {
    companion object {
        /**
         * A null data still builds a model: each nested from then receives null and profileId
         * becomes null.
         */
        fun from(data: DataXXX?): PDDataUiModel {
            return PDDataUiModel(
                PDSellerContactUiModel.from(data?.contact),
                PDDealerFeedUiModel.from(data?.dealerFeedBackDto),
                PDListingDtoUiModel.from(data?.listingDto),
                data?.profileId,
                PDUserSellerUiModel.from(data?.user),
                PDSellerCompanyUiModel.from(data?.company),
                PDSellerMediaUiModel.from(data?.media),
                PDProjectInfoUiModel.from(data?.projectInfo)
            )
        }
    }
}
