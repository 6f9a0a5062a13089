/*
 * Sits between the API manager and the presenter: fetchDeal asks the manager for a deal, and the
 * manager calls back onSuccess or onError on this object. A successful response keeps only its
 * first deal, caches it for later reads and hands it to the listener. A null or empty list is
 * turned into an error instead. The cached deal stays until the next successful load replaces it.
 */
package com.valrilix.app.topdeals.mvp;

import com.android.volley.VolleyError;
import com.valrilix.app.model.ApiBaseResponse;
import com.valrilix.app.topdeals.models.TopDealDetail;
import com.valrilix.app.topdeals.models.TopDealsResponse;

public class TopDealDataLoader implements TopDealsApiManager.ResponseCallback {

    private TopDealsApiManager apiManager;
    private TopDealListener listener;
    private TopDealDetail topDealDetail;


    TopDealDataLoader(TopDealsApiManager topDealsApiManager, TopDealListener onResponseReceivedListener) {
        this.apiManager = topDealsApiManager;
        this.listener = onResponseReceivedListener;
    }

    @Override
    public void onSuccess(ApiBaseResponse response) {
        // A response of any other type is dropped without calling the listener, so the caller gets
        // no answer at all.
        if(response instanceof TopDealsResponse) {
            TopDealsResponse topDealResponse = (TopDealsResponse) response;
            // Only the first deal is used.
            if (topDealResponse.getData() != null && !topDealResponse.getData().isEmpty()) {
                setTopDealDetail(topDealResponse.getData().get(0));
                listener.onDealLoaded(getTopDealDetail());
            } else {
                listener.onError(new VolleyError("No top deal in response"));
            }
        }
    }

    @Override
    public void onError(final VolleyError error) {
        listener.onError(error);
    }

    void fetchDeal(final String xid) {
        apiManager.fetchTopDeal(xid, this);
    }
    /**
     * <p>
     * Callbacks for the result of loading {@link TopDealDetail} data
     */
    public interface TopDealListener {

        void onError(VolleyError error);

        void onDealLoaded(TopDealDetail topDealDetailData);
    }

    public TopDealDetail getTopDealDetail() {
        return topDealDetail;
    }

    public void setTopDealDetail(TopDealDetail mTopDealDetail) {
        topDealDetail = mTopDealDetail;
    }
}
