/*
 * Sits between the presenter and the data manager. It starts the fetch, keeps the last
 * TopDealerCVResponse it received, and forwards results and errors to its
 * TopDealerCVResponseListener. It then answers the presenter's later questions about the loaded
 * dealer from that cached response. An error leaves any earlier cached response in place.
 */
package com.valrilix.app.topdealer.topdealercv.mvp;

import com.android.volley.VolleyError;
import com.valrilix.app.model.ApiBaseResponse;
import com.valrilix.app.topdealer.topdealercv.model.TopDealerCVResponse;

public class TopDealerCVResponseHandler implements TopDealerCVDataManager.TopDealerCVApiListener {

    /**
     * Null until the first successful response; while it is null, each getter returns -1 or null.
     */
    private TopDealerCVResponse response;

    private final TopDealerCVDataManager dataManager;
    private final TopDealerCVResponseListener listener;

    public interface TopDealerCVResponseListener {
        void onTopDealerCVResponse(TopDealerCVResponse responseModel);

        void onError(VolleyError mVolleyError);
    }

    TopDealerCVResponseHandler(TopDealerCVDataManager topDealerCVDataManager, TopDealerCVResponseListener onResponseReceivedListener) {
        this.dataManager = topDealerCVDataManager;
        this.listener = onResponseReceivedListener;
    }

    @Override
    public void onError(VolleyError mVolleyError) {
        if (this.listener != null) {
            this.listener.onError(mVolleyError);
        }
    }

    @Override
    public void onSuccess(ApiBaseResponse mBaseResponse) {
        // Responses of any other type are ignored: nothing is cached and the listener is not
        // called.
        if (mBaseResponse instanceof TopDealerCVResponse) {
            response = (TopDealerCVResponse) mBaseResponse;
            if (this.listener != null) {
                this.listener.onTopDealerCVResponse(response);
            }
        }
    }

    void requestTopDealerDetail(String dealerId, String cityId, String resCom, String preference, String tag_top_dealer_detail) {
        // Passes this handler as the API listener, so the data manager's callbacks land in
        // onSuccess and onError here.
        this.dataManager.fetchTopDealerDetail(dealerId, cityId, resCom, preference, this, tag_top_dealer_detail);
    }

    int getProfileId() {
        // User, company and media are read without null checks, relying on the non-null defaults
        // in TopDealerDetail.
        if (response != null && response.getTopDealerDetail() != null) {
            return response.getTopDealerDetail().getUser().getProfileId();
        }
        return -1;
    }

    String getDealerName() {
        if (response != null && response.getTopDealerDetail() != null) {
            return response.getTopDealerDetail().getUser().getName();
        }
        return null;
    }

    String getCompanyName() {
        if (response != null && response.getTopDealerDetail() != null) {
            return response.getTopDealerDetail().getCompany().getCompanyName();
        }
        return null;
    }

    String getVideoId() {
        if (response != null && response.getTopDealerDetail() != null
                && response.getTopDealerDetail().getMedia().getVideo() != null) {
            return response.getTopDealerDetail().getMedia().getVideo().getVideoId();
        }
        return null;
    }

    String getMediaImage() {
        if (response != null && response.getTopDealerDetail() != null) {
            return response.getTopDealerDetail().getMedia().getImage();
        }
        return null;
    }

}
