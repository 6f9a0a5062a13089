/*
 * Receives the profiling API response for CampaignTrackingDataProvider, caches it under
 * profile_data, and then delivers the mapped campaign parameters to the callback and page value
 * captured when the request was sent.
 */
package com.valrilix.app.trackingDataProviders;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.valrilix.app.datafetcher.DataRequest;
import com.valrilix.app.datafetcher.interfaces.DataFetchListener;
import com.valrilix.app.model.ApiBaseResponse;
import com.valrilix.app.model.CampaignDataModel;
import com.valrilix.app.model.OmniProfileDataModel;
import com.valrilix.app.utils.AppLog;
import com.valrilix.app.utils.AppUtils;

public final class ProfileFetchListener implements DataFetchListener {
    final TrackingDataCallback callback;
    final CampaignTrackingDataProvider provider;
    final String pageView;

    @Override
    public void onDataFetched(DataRequest dataRequest, ApiBaseResponse apiBaseResponse) {
        try {
            OmniProfileDataModel omniProfileDataModel = (OmniProfileDataModel) apiBaseResponse;
            // Only a response with campaign data is cached and reported. Otherwise nothing is
            // saved and the callback is not called, so the next getTrackingData call fetches
            // again. A null response or one of another type throws here, and the exception is only
            // printed.
            if (omniProfileDataModel.getCampaignDataModel() != null) {
                AppUtils.helper.saveString("profile_data", new Gson().toJson(omniProfileDataModel));
                if (this.callback != null) {
                    CampaignDataModel campaignDataModel = omniProfileDataModel.getCampaignDataModel();
                    this.callback.onTrackingDataReady(CampaignTrackingDataProvider.buildCampaignParams(this.provider, campaignDataModel, this.pageView));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDataFetchedError(DataRequest dataRequest, VolleyError volleyError) {
        // On a network error only a log line is written: the callback is not invoked and nothing
        // is cached.
        AppLog.logInfo("Campaign Tracking Data Provider Failed.", volleyError.getMessage());
    }

    ProfileFetchListener(TrackingDataCallback trackingDataCallback, CampaignTrackingDataProvider campaignDataProvider, String pageView) {
        this.callback = trackingDataCallback;
        this.provider = campaignDataProvider;
        this.pageView = pageView;
    }
}
