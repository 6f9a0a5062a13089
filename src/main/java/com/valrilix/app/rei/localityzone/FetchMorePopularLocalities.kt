/*
 * Fetches popular rental localities for each budget segment, one request after another, and
 * gathers the successful responses into a shared map keyed by response id. run hands that map to
 * the private loop, waits for it inside coroutineScope, then publishes: the raw map if no list
 * params were given, otherwise params refiltered against the map.
 */
package com.valrilix.app.rei.localityzone

import com.valrilix.app.rei.localityzone.models.rawmodels.ExtraPopularLocalities
import com.valrilix.app.rei.localityzone.models.rawmodels.LocalityItem
import com.valrilix.app.rei.localityzone.models.uimodels.LocalityListParams
import com.valrilix.app.rei.localityzone.models.uimodels.REITransactType
import kotlinx.coroutines.coroutineScope

internal class FetchMorePopularLocalities(
    private val params: LocalityListParams?,
    private val viewModel: REIViewModelImpl,
    private val historyId: Int?,
) {
    suspend fun run() {
        // Each value pairs the history id (0 when null) with that segment's localities.
        val localities = hashMapOf<String, Pair<Int, List<LocalityItem>>>()
        coroutineScope {
            FetchPopularLocalitiesLoop(
                ids = LocalityZoneHelper.getBudgetSegments(),
                viewModel = viewModel,
                historyId = historyId,
                localitiesById = localities,
            ).fetch()
        }
        if(params == null)
            viewModel.getPopularLocalitiesLiveData().postValue(localities)
        else{
            val newParams = viewModel.applyLocalityFilters(params,localities)
            viewModel.getListParamsLiveData().postValue(newParams)
        }
    }

    private class FetchPopularLocalitiesLoop(
        private val ids: List<String>,
        private val viewModel: REIViewModelImpl,
        private val historyId: Int?,
        private val localitiesById: HashMap<String, Pair<Int, List<LocalityItem>>>
    ) {
        suspend fun fetch() {
            for (id in ids) {
                val response =
                    runCatching {
                        // A missing locationId makes checkNotNull throw inside runCatching, so
                        // every segment then fails quietly; a null historyId is sent as the string
                        // "null".
                        viewModel.repo.fetchPopularLocalities(
                            locationId = checkNotNull(viewModel.basicDetails?.locationId),
                            transactType = REITransactType.RENTAL.name,
                            budgetId = id,
                            historyId = historyId.toString(),
                        )
                    }
                        .mapCatching { if (it !is ExtraPopularLocalities) throw IllegalStateException("Bad Response") else it }
                // Failed segments are skipped; a repeated response id overwrites the earlier
                // entry.
                response.onSuccess { localitiesById[it.id] = (historyId ?: 0) to it.localities }
            }
        }
    }
}
