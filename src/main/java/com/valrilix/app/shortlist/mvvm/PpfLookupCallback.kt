package com.valrilix.app.shortlist.mvvm

import com.android.volley.VolleyError
import com.valrilix.app.datafetcher.DataRequest
import com.valrilix.app.datafetcher.interfaces.DataFetchListener
import com.valrilix.app.model.ApiBaseResponse
import com.valrilix.app.ppf_revamp.model.BosDataModel

/**
 * Handles the PPF budget lookup callback.
 * Extracts the matching budget-config ID from [BosDataModel] and
 * invokes [ppfLookupCallback] with it.
 *
 * @param key                identifies which key in [BosDataModel.data] to use
 * @param ppfLookup          the PPF amount to map to a bucket ID
 * @param ppfLookupCallback  receives the matched ID, or an empty string on failure
 */
class PpfLookupCallback(
    private val key: String,
    private val ppfLookup: Int,
    private val ppfLookupCallback: (String) -> Unit
) : DataFetchListener {

    /**
     * Called when the BOS config data is fetched successfully.
     * Finds the budget range that contains [ppfLookup] and passes its ID to the callback.
     */
    override fun onDataFetched(request: DataRequest?, response: ApiBaseResponse?) {
        val globalConfigData = response as? BosDataModel
        globalConfigData?.let {
            val data: List<BosDataModel.BosData>? = it.data.get(key)
            if (data != null) {
                for (item: BosDataModel.BosData in data) {
                    // The range is half-open, with minBudget inclusive and maxBudget exclusive.
                    // For example, with buckets [0,100) and [100,200), a value of 100 picks the
                    // second bucket.
                    if ((ppfLookup >= item.minBudget) && ppfLookup < item.maxBudget) {
                        // The callback fires once for every matching bucket, so overlapping ranges
                        // invoke it more than once. If nothing matches, or the data is missing, it
                        // is never invoked on success.
                        ppfLookupCallback.invoke(item.id)
                    }
                }
            }
        }
    }

    /**
     * Called when the BOS config data fetch fails.
     * Invokes the callback with an empty string so the call-site can handle the absence of an ID.
     */
    override fun onDataFetchedError(request: DataRequest?, error: VolleyError?) {
        // The empty string is the failure signal, and it is sent only on fetch error.
        ppfLookupCallback.invoke("")
        error?.printStackTrace()
    }
}
