/*
 * Performs the detail fetch through DataFetcher and acts as its own DataFetchListener. It relays
 * both callbacks to the listener stored by the latest fetchTopDealerDetail call.
 */
package com.valrilix.app.topdealer.topdealercv.mvp;

import com.android.volley.VolleyError;
import com.valrilix.app.constants.ApiUrls;
import com.valrilix.app.datafetcher.DataFetcher;
import com.valrilix.app.datafetcher.DataRequest;
import com.valrilix.app.datafetcher.interfaces.DataFetchListener;
import com.valrilix.app.model.ApiBaseResponse;
import com.valrilix.app.topdealer.topdealercv.model.TopDealerCVResponse;

public class TopDealerCVDataManagerImpl implements TopDealerCVDataManager, DataFetchListener {

    /**
     * Only one listener is held. A second fetch replaces it, so the result of an earlier request
     * still in flight goes to the newer listener.
     */
    private TopDealerCVApiListener apiListener;

    @Override
    public void fetchTopDealerDetail(String dealerId, String cityId, String resCom, String preference, TopDealerCVApiListener topDealsApiListener, String tag_top_dealer_detail) {
        this.apiListener = topDealsApiListener;
        String url = ApiUrls.getTopDealerDetailUrl(dealerId, cityId, resCom, preference);
        // The request names TopDealerCVResponse as its response class and this object as its
        // listener, and it carries the caller's tag.
        DataRequest dataRequest = new DataRequest.Builder2(url, this, TopDealerCVResponse.class, 141)
                .setDataSourcePriority(1)
                .setTag(tag_top_dealer_detail)
                .build();
        DataFetcher.fetch(dataRequest);
    }

    @Override
    public void onDataFetched(DataRequest apiRequest, ApiBaseResponse response) {
        // Before any fetch the listener is null, and callbacks are dropped.
        if (this.apiListener != null) {
            this.apiListener.onSuccess(response);
        }
    }

    @Override
    public void onDataFetchedError(DataRequest dataFetchRequest, VolleyError error) {
        if (this.apiListener != null) {
            this.apiListener.onError(error);
        }
    }
}
