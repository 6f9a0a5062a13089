/*
 * Declares the fetch of one top dealer's detail by dealer, city, resCom and preference. The
 * outcome is reported through TopDealerCVApiListener, either onSuccess with the response or
 * onError with the network error.
 */
package com.valrilix.app.topdealer.topdealercv.mvp;

import com.android.volley.VolleyError;
import com.valrilix.app.model.ApiBaseResponse;

public interface TopDealerCVDataManager {

    void fetchTopDealerDetail(String dealerId, String cityId, String resCom, String preference, TopDealerCVApiListener topDealsApiListener, String tag_top_dealer_detail);

    interface TopDealerCVApiListener {
        void onSuccess(ApiBaseResponse mBaseResponse);

        void onError(VolleyError mVolleyError);
    }
}
