/*
 * Turns a raw REIPriceInsights API response into a list-ready UI model that groups price points
 * under RESALE and RENTAL. The companion's from() is the entry point. It checks the response type,
 * pulls each type's points out of the tuples, and then sets the inherited transactType from the
 * response's selected type. asCopy gives a copy that is also passed to copyBaseData.
 */
package com.valrilix.app.rei.localityzone.models.uimodels

import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.ViewHolderFactory
import com.valrilix.app.model.ApiBaseResponse
import com.valrilix.app.rei.localityzone.models.rawmodels.REIPriceInsights
import com.valrilix.app.rei.localityzone.models.rawmodels.REIPriceInsights.PricePoint
import com.valrilix.app.rei.localityzone.models.uimodels.REITransactType.INVALID
import com.valrilix.app.rei.localityzone.models.uimodels.REITransactType.RENTAL
import com.valrilix.app.rei.localityzone.models.uimodels.REITransactType.RESALE
import com.valrilix.app.viewbinder.ItemViewBinder

data class REIPriceInsightsUIModel(
   val componentId: String,
   val title: String,
   val subTitle: String?,
   val itemsMap: Map<REITransactType, List<PricePoint>>,
   val info: String?
) : REIBaseUIModel(componentId) {

   override fun getViewBinder(): ItemViewBinder<Any, RecyclerView.ViewHolder> =
      ViewHolderFactory.createPriceInsightsAdapter(REIPriceInsightsUIModel::class) as ItemViewBinder<Any, RecyclerView.ViewHolder>

   companion object {
      fun from(req: ApiBaseResponse): REIBaseUIModel? {
         (req as? REIPriceInsights)?.let { res ->
            val priceInsightsUIModel = REIPriceInsightsUIModel(
               componentId = res.componentId ?: "",
               title = res.title ?: "",
               subTitle = res.subTitle,
               itemsMap = mapOf(
                  RESALE to (res.getPricePointsForTransactType(RESALE)),
                  RENTAL to res.getPricePointsForTransactType(RENTAL)
               ),
               info = res.info
            ).apply {
               // A null selectedTransactType skips transactTypeForValue and falls back to INVALID,
               // while a non-null value is passed through unchanged.
               transactType = res.selectedTransactType.takeIf { it != null }?.let { transactTypeForValue(it) } ?: INVALID
            }
            return priceInsightsUIModel
         }

         return null
      }

      private fun REIPriceInsights.getPricePointsForTransactType(transactType: REITransactType): List<PricePoint> {
         // Picks the first tuple whose id equals the enum constant's name, such as "RESALE". Null
         // tuples or no match give an empty list, so itemsMap always holds both keys.
         return this.tuples?.firstOrNull { it.id == transactType.name }?.pricePoints ?: emptyList()
      }
   }

   override fun asCopy(): REIBaseUIModel {
      return copy().also { super.copyBaseData(it) }
   }
}
