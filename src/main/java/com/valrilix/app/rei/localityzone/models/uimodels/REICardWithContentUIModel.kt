/*
 * Converts a verified-props API response into a card UI model that holds one
 * CardSectionWithContentUiModel for each REITransactType constant. from checks the response type,
 * calls createCardUIModel once per constant, and stores the selected transaction type on the
 * result. Each card takes its search request from the tuple whose id matches the constant's name.
 * Its tracking identifier comes from LocalityZoneHelper, looked up by component id.
 */
package com.valrilix.app.rei.localityzone.models.uimodels

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.ViewHolderFactory
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.homepage_v2.models.CardSectionWithContentUiModel
import com.valrilix.app.model.ApiBaseResponse
import com.valrilix.app.rei.localityzone.LocalityZoneHelper
import com.valrilix.app.rei.localityzone.models.rawmodels.REIVerifiedProps
import com.valrilix.app.viewbinder.ItemViewBinder

data class REICardWithContentUIModel(
    val componentId: String,
    val uiData: Map<REITransactType, CardSectionWithContentUiModel>

) : REIBaseUIModel(componentId) {
    override fun asCopy(): REIBaseUIModel {
        // copy() only carries constructor properties, so state held in the base class is handed
        // over through copyBaseData; the uiData map itself is shared by the original and the copy.
        return copy().also { copyBaseData(it) }
    }

    override fun getViewBinder(): ItemViewBinder<Any, RecyclerView.ViewHolder> {
        return ViewHolderFactory.createCardSectionWithContentViewBinder(CardSectionWithContentUiModel::class) as ItemViewBinder<Any, RecyclerView.ViewHolder>
    }

    companion object {
        private fun createCardUIModel(
            props: REIVerifiedProps,
            type: REITransactType
        ): CardSectionWithContentUiModel {
            val context = ValriLix.getInstance()
            val uiData = CardSectionWithContentUiModel(
                props.componentId ?: "",
                props.title ?: "",
                props.subtitle,
                props.cta
            )
            uiData.contentList = uiData.subtitle
            val metaSearchRequest =
                props.tuples?.firstOrNull { it.id == type.name }?.redirectionParams
            uiData.searchRequestForLandingPage =
                LocalityZoneHelper.buildSearchRequest(metaSearchRequest)
            uiData.bgColor = ContextCompat.getColor(context, R.color.G100)
            uiData.isContainData = true
            val clickstreamId =
                LocalityZoneHelper.clickstreamByKey[props.componentId]
            // Components with no entry in the clickstream map are tracked under the INVALID
            // section name.
            val pageSection = clickstreamId ?: SectionType.INVALID.sectionName
            uiData.trackingIdentifier = pageSection
            return uiData
        }


        fun from(response: ApiBaseResponse): REIBaseUIModel? {
            return if (response is REIVerifiedProps) {
                val uiModels = REITransactType.values().associateWith {
                    createCardUIModel(
                        response,
                        it
                    )
                }
                REICardWithContentUIModel(
                    response.componentId ?: "",
                    uiModels
                ).apply {
                    // A missing selected type is passed on as the string INVALID, and
                    // transactTypeForValue decides the result.
                    transactType =
                        transactTypeForValue(response.selectedTransactType ?: "INVALID")
                }
            } else null
        }
    }
}
