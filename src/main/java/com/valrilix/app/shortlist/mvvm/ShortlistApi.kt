package com.valrilix.app.shortlist.mvvm

import com.valrilix.app.constants.ApiUrls
import com.valrilix.app.datafetcher.DataFetcher
import com.valrilix.app.datafetcher.DataRequest
import com.valrilix.app.datafetcher.interfaces.DataFetchListener
import com.valrilix.app.model.PerformShortlistRevampResponse
import com.valrilix.app.model.ShortListRevampResponse

/**
 * Network calls of the revamped shortlist: the perform-shortlist POST and the fetch of the whole
 * server shortlist. Neither is cached (data source priority 3); results go to the listener.
 */
class ShortlistApi {

    /**
     * Posts one add or remove.
     *
     * @param payload   the body, a JSON string under "RAW_POST_JSON"
     * @param listener  receives a [PerformShortlistRevampResponse] or the error
     * @param extraData handed back unchanged on the request the listener receives
     */
    fun performShortlistRevamp(
        payload: HashMap<String, String>,
        listener: DataFetchListener,
        extraData: MutableMap<String, Any?>
    ) {
        DataFetcher.fetch(
            DataRequest.Builder2(
                ApiUrls.getPerformShortlistUrl(),
                listener,
                PerformShortlistRevampResponse::class.java,
                152
            ).setDataSourcePriority(3)
                .setRawPost(true)
                .setParams(payload)
                .setTag("PERFORM_SHORTLIST")
                .setExtraData(extraData)
                .build()
        )
    }

    /**
     * Fetches every shortlisted property, project and locality of the user.
     *
     * @param listener receives a [ShortListRevampResponse] or the error
     */
    fun fetchShortlist(listener: DataFetchListener) {
        DataFetcher.fetch(
            DataRequest.Builder2(
                ApiUrls.getShortlistUrl(null),
                listener,
                ShortListRevampResponse::class.java,
                105
            ).setDataSourcePriority(3)
                .setTag("FETCH_SHORTLIST")
                .build()
        )
    }
}
