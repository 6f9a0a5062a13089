/*
 * Copies a seller's company details into a flat UI model. The factory accepts a null Company, and
 * profileTextLimit is non-null so display code always gets a number.
 */
package com.valrilix.app.pd_revamp.model.UiModel

import com.valrilix.app.pd_revamp.model.Company

data class PDSellerCompanyUiModel(
        val address1: String?,
        val companyName: String?,
        val companyProfile: String?,
        val companyUrl: String?,
        val fieldName: String?,
        val haveLogo: String?,
        val profileTextLimit: Int=0
        ) {

        companion object{
            /**
             * A null company yields a model whose string fields are all null and whose
             * profileTextLimit is 0; it does not throw.
             */
            fun from(company: Company?): PDSellerCompanyUiModel {
                return PDSellerCompanyUiModel(
                        address1 = company?.address1,
                        companyName = company?.companyName,
                        companyProfile = company?.companyProfile,
                        companyUrl = company?.companyUrl,
                        fieldName = company?.fieldName,
                        haveLogo = company?.haveLogo,
                        profileTextLimit = company?.profileTextLimit ?: 0

                )
            }
        }
}
