/*
 * A function object that, when invoked, sets the model's selectedTrendHistoryId to the stored
 * historyId, which may be null.
 */
package com.valrilix.app.rei.localityzone

import com.valrilix.app.rei.localityzone.models.uimodels.REIPriceTrendsUIModel

internal class TrendHistorySelector(
    private val historyId: Int?) : (REIPriceTrendsUIModel)->Unit {
    override fun invoke(model: REIPriceTrendsUIModel) {
        selectTrendHistory(model)
    }
    private fun selectTrendHistory(model: REIPriceTrendsUIModel){
        model.selectedTrendHistoryId = historyId
    }
}
