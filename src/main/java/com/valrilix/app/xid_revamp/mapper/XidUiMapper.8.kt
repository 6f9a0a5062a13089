package com.valrilix.app.xid_revamp.mapper

import com.valrilix.app.model.ApiBaseResponse
import com.valrilix.app.xid_revamp.model.RawModel.AboutProject
import com.valrilix.app.xid_revamp.model.RawModel.Bank
import com.valrilix.app.xid_revamp.model.RawModel.Documents
import com.valrilix.app.xid_revamp.model.UiModel.EoiData
import com.valrilix.app.xid_revamp.model.UiModel.UIAboutProjectData
import com.valrilix.app.xid_revamp.model.UiModel.UIBankLayerData
import com.valrilix.app.xid_revamp.model.UiModel.UIBrochureLayerData
import com.valrilix.app.xid_revamp.model.UiModel.XidAdapterDataModel
import com.valrilix.app.xid_revamp.model.UiModel.XidUiModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Turns raw xid API models into UI models for the about-project, bank and documents sections.
class XidUiMapper {

    suspend fun buildAdapterData(
        uiModels: List<XidUiModel>,
        response: ApiBaseResponse
    ): XidAdapterDataModel? {
        // The mapping runs on Dispatchers.Default to keep the transformation work off the caller's
        // thread. The result is null when response.data is null.
        return withContext(Dispatchers.Default){
            // The mapper is passed along so the response data can call back into the map functions
            // for each section.
            response.data?.GetUiDataCoroutine(
                uiModels = uiModels,
                mapper = this@XidUiMapper
            )
        }
    }

    internal fun mapAboutProject(aboutProject: AboutProject?): XidUiModel?{
        aboutProject?.run {
            val descriptionTemp = this.description
            // Truncation only happens when the description is longer than descriptionLimit; a null
            // description counts as length 0 and is passed through unchanged. Example: a
            // 300-character description with a limit of 200 keeps the first 200 characters.
            val isViewMoreTemp = if ((descriptionTemp?.length ?: 0) > this.descriptionLimit){
                // substring throws if descriptionLimit is negative, so the limit is assumed to be
                // zero or more.
                this.description?.substring(0, this.descriptionLimit)
            } else descriptionTemp
            return UIAboutProjectData(
                heading = this.heading,
                description = isViewMoreTemp,
                descriptionLimit = this.descriptionLimit,
                html = this.webViewContent?.html,
                eoiData = EoiData(
                    type = this.eoi?.type,
                    title = this.eoi?.title,
                    source = this.eoi?.source,
                    confIdProfileId = this.eoi?.params?.confIdProfileId,
                    heading = this.eoi?.formDetail?.heading,
                    subHeading = this.eoi?.formDetail?.subHeading,
                    ctaText = this.eoi?.formDetail?.ctaText,
                ),
                isViewMore = isViewMoreTemp != descriptionTemp,
                viewLink = this.viewMore,
                label = this.menuTabTitle
            ).apply {
                // responseDataContain is set only on the non-null path; a null input returns null
                // without building a model.
                responseDataContain = true
            }
        }
        // This is reached only when aboutProject is null, because the run block always returns.
        return null
    }


    internal fun mapBank(bank: Bank?): XidUiModel? {
        bank?.run {
            val bankItems = mutableListOf<UIBankLayerData.BankItem>()
            return UIBankLayerData(
                heading = this.heading,
                subHeading = this.subHeading,
                disclaimer = "These banks have given approval to provide home loan on this project. Interest rates mentioned may vary depending on the individual’s eligibility or as per bank policies. We do not guarantee home loan to any individual.",
                date = "Last updated on ${this.date}",
                homeLoanUrl = this.homeLoanUrl,
                title = "Looking for home loan? Click here",
                bankDataList = bankItems,
                params = null,
                label = this.menuTabTitle
            ).apply {
                // Inside apply, the bare this is the UIBankLayerData being built and this@run is
                // the raw Bank. The nested BankParameter and BankItem are created on the new
                // layer, while their values come from the raw model.
                params = this.BankParameter(
                    rescom = this@run.params?.rescom,
                    cityId = this@run.params?.cityId,
                    cityName = this@run.params?.cityName,
                    projectId = this@run.params?.projectId,
                    page = this@run.params?.page
                )
                //Filling bank Data
                this@run.bankData?.forEach {
                    // roi is placed into a string template as it stands, so a null roi renders as
                    // "null% Interest".
                    bankItems.add(this.BankItem(
                        bankName = it.bankName,
                        bankId = it.bankId,
                        roi = "${it.roi}% Interest",
                        isFeatured = it.isFeatured,
                        colorCode = it.colorCode,
                        imageSmall = it.images?.variants?.small,
                        imageOriginal = it.images?.variants?.original,
                        imageMedium = it.images?.variants?.medium
                    ))

                }
                // bankItems is the same list that was passed to the constructor, and it is
                // reassigned after being filled. A missing or empty bankData leaves the list empty
                // instead of null.
                bankDataList = bankItems
            }.apply {
                responseDataContain = true
            }
        }
        return null
    }

    internal fun mapDocuments(documents: Documents?): XidUiModel? {
        documents?.run {
            return UIBrochureLayerData(
                heading = this.heading,
                subHeading = this.subHeading,
                displayImage = this.displayCover?.variants?.small,
                brochureDocs = this.brochureDocument?.variants?.original,
                priceListDocs = this.priceListDocument?.variants?.original,
                brochureTabLabel = this.menuTabTitle,
                brochureLabel = this.infoLabel,
                paymentPlan = this.paymentPlanLink,
                ctaText = this.ctaText,
                eoiData = EoiData(
                    type = this.eoi?.type,
                    title = this.eoi?.title,
                    source = this.eoi?.source,
                    confIdProfileId = this.eoi?.params?.confIdProfileId,
                    heading = this.eoi?.formDetail?.heading,
                    subHeading = this.eoi?.formDetail?.subHeading,
                    ctaText = this.eoi?.formDetail?.ctaText,
                ),
                detailEoi = EoiData(
                    type = this.detailEoi?.type,
                    title = this.detailEoi?.title,
                    source = this.detailEoi?.source,
                    confIdProfileId = this.detailEoi?.params?.confIdProfileId,
                    heading = this.detailEoi?.formDetail?.heading,
                    subHeading = this.detailEoi?.formDetail?.subHeading,
                    ctaText = this.detailEoi?.formDetail?.ctaText,
                ),
                disclaimer = this.footer?.label,
                preDownload = this.preDownload
            ).apply { responseDataContain = true }
        }
        return null
    }
}
