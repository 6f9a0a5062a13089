/*
 * Builds the price-trends UI model from a raw REIPriceTrends response and rebuilds it when new
 * trend data arrives. from() rejects unusable responses and indexes the response tuples by
 * REITransactType. It then derives the selected transact type, the rental config and the
 * trend-history id from those tuples. updateWithNewPriceTrends makes a fresh model from an
 * existing one and carries over the selection fields and base data, and asCopy does the same for a
 * plain copy.
 */
package com.valrilix.app.rei.localityzone.models.uimodels

import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.ViewHolderFactory
import com.valrilix.app.model.ApiBaseResponse
import com.valrilix.app.rei.localityzone.LocationLevel
import com.valrilix.app.rei.localityzone.models.rawmodels.REIPriceTrends
import com.valrilix.app.rei.localityzone.models.rawmodels.REIPriceTrends.TransactType
import com.valrilix.app.rei.localityzone.models.uimodels.REITransactType.INVALID
import com.valrilix.app.rei.localityzone.models.uimodels.REITransactType.RENTAL
import com.valrilix.app.rei.localityzone.models.uimodels.REITransactType.RESALE
import com.valrilix.app.viewbinder.ItemViewBinder

data class REIPriceTrendsUIModel(
   val componentId: String,
   val title: String,
   val subtitle: String?,
   val uiData: Map<REITransactType, TransactType?>,
   val info: String?
) : REIBaseUIModel(componentId), ConfigDependentSection {

   override var selectedConfigId: String? = null
   /**
    * This is declared in the class body, so, like selectedConfigId, it is left out of the data
    * class's equals, hashCode and copy().
    */
   var selectedTrendHistoryId: Int? = null

   override fun getViewBinder(): ItemViewBinder<Any, RecyclerView.ViewHolder> =
      ViewHolderFactory.createPriceTrendsViewHolder(REIPriceTrendsUIModel::class) as ItemViewBinder<Any, RecyclerView.ViewHolder>

   companion object {

      fun from(req: ApiBaseResponse): REIBaseUIModel? {
         val response = (req as? REIPriceTrends) ?: return null
         if (response.tuples.isNullOrEmpty()) return null
         // Also rejects a response in which every tuple lacks both localityTrends and
         // rentalTuples. The return inside let exits from() itself.
         response.tuples?.all { it.localityTrends.isNullOrEmpty() && it.rentalTuples.isNullOrEmpty() }
            ?.takeIf { it }
            ?.let { return null }

         val priceTrendsUIModel = REIPriceTrendsUIModel(
            componentId = response.componentId ?: "",
            title = response.title ?: "",
            subtitle = response.subTitle,
            uiData = REITransactType.values().associateWith { extractTrends(response, it) },
            info = response.info
         ).apply {
            transactType = transactTypeForValue(response.selectedTransactType ?: "INVALID")
            // Taken from the RENTAL tuple whatever the selected type is, and used below to find
            // the rental config's trend history.
            selectedConfigId = extractTrends(response, REITransactType.RENTAL)?.selectedConfig
            // The three branches cover every REITransactType. RESALE reads the first trend-history
            // entry of its tuple, and RENTAL reads the first entry of the rental tuple whose id
            // equals selectedConfigId.
            selectedTrendHistoryId = when (transactType) {
               RESALE -> {

                  extractTrends(response, RESALE)?.trendHistory?.get(0)?.id
               }

               RENTAL -> {

                  extractTrends(response, RENTAL)?.rentalTuples?.firstOrNull { it.id == selectedConfigId }?.trendHistory?.get(
                     0
                  )?.id
               }

               INVALID -> null
            }
         }
         return priceTrendsUIModel
      }

      private fun extractTrends(response: REIPriceTrends, transactType: REITransactType): TransactType? {
         return response.tuples?.firstOrNull { it.id == transactType.name }
      }

      fun updateWithNewPriceTrends(
         oldData: REIPriceTrendsUIModel, newPricesTrends: List<TransactType>, transactType: String?
      ): REIPriceTrendsUIModel {
         // When the passed string equals LocationLevel.LOCALITY.name, only the resale trends are
         // replaced and the rental entry is kept from oldData. Otherwise every type is looked up
         // again in the new list and becomes null when absent.
         val uiData = if (transactType == LocationLevel.LOCALITY.name) {
            val resaleTrends = newPricesTrends.firstOrNull { it.id == RESALE.name }
            mapOf(
               RESALE to resaleTrends,
               RENTAL to oldData.uiData[RENTAL]
            )
         } else {
            REITransactType.values().associateWith { newPricesTrends.firstOrNull { trend -> trend.id == it.name } }
         }

         val updatedModel = REIPriceTrendsUIModel(
            oldData.componentId, oldData.title, oldData.subtitle, uiData, oldData.info
         ).apply {
            selectedTrendHistoryId = oldData.selectedTrendHistoryId
            selectedConfigId = oldData.selectedConfigId
         }
         oldData.copyBaseData(updatedModel)

         return updatedModel
      }
   }

   /**
    * copy() only carries constructor properties, so the two selection fields are set by hand here.
    */
   override fun asCopy(): REIBaseUIModel {
      return copy().also {
         super.copyBaseData(it)
         it.selectedConfigId = this.selectedConfigId
         it.selectedTrendHistoryId = this.selectedTrendHistoryId
      }
   }
}
