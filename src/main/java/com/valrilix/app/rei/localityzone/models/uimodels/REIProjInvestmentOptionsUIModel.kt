/*
 * Wraps a raw REIProjectInvestmentOptions response into a ProjectInvestmentUiModel so the
 * investment-options section can be shown through the project-investment view binder. from()
 * returns null unless the response has that type and at least one tuple. It then maps each tuple
 * to one item and sets the icon and the tracking identifier.
 */
package com.valrilix.app.rei.localityzone.models.uimodels

import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.ViewHolderFactory
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.homepage_v2.models.ProjectInvestmentItemUiModel
import com.valrilix.app.homepage_v2.models.ProjectInvestmentUiModel
import com.valrilix.app.model.ApiBaseResponse
import com.valrilix.app.rei.localityzone.LocalityZoneHelper
import com.valrilix.app.rei.localityzone.models.rawmodels.REIProjectInvestmentOptions
import com.valrilix.app.viewbinder.ItemViewBinder

data class REIProjInvestmentOptionsUIModel(
   val componentId: String, val uiData: ProjectInvestmentUiModel
) : REIBaseUIModel(componentId) {

   override fun getViewBinder(): ItemViewBinder<Any, RecyclerView.ViewHolder> =
      ViewHolderFactory.createProjectInvestmentViewBinder(ProjectInvestmentUiModel::class) as ItemViewBinder<Any, RecyclerView.ViewHolder>

   companion object {
      fun from(req: ApiBaseResponse): REIBaseUIModel? {
         val response = (req as? REIProjectInvestmentOptions) ?: return null
         if (response.tuples.isNullOrEmpty()) return null
         val data = ProjectInvestmentUiModel(
            id = response.componentId ?: "", title = response.title ?: ""
         ).apply {
            contentList =
               response.tuples.map { opts ->
                  ProjectInvestmentItemUiModel(opts.tupleId,opts.tupleIconUrl,opts.investmentTitle,opts.investmentSubTitle,opts.redirection?.param ?: opts.srpCriteria ?: emptyMap())
               }
            imageId = R.drawable.ic_invest
            // Looks up the section by componentId and falls back to SectionType.INVALID's name
            // when there is no entry.
            trackingIdentifier = LocalityZoneHelper.componentSectionMap()[response.componentId] ?: SectionType.INVALID.sectionName
         }

         return REIProjInvestmentOptionsUIModel(response.componentId ?: "", data)
      }
   }

   override fun asCopy(): REIBaseUIModel {
      return copy().also { super.copyBaseData(it) }
   }
}
