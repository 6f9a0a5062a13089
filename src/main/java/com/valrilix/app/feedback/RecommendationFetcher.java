/*
 * Fetches recommended properties for a listing and hands them to a listener. fetchRecommendations
 * stores the listener and sends the listing id, reasons and page source through DataFetcher. The
 * listener built in createListener forwards the property list only when a
 * PropertiesSearchResultModel with at least one result comes back. Errors and empty results
 * produce no callback.
 */
package com.valrilix.app.feedback;

import android.content.Context;

import com.android.volley.VolleyError;
import com.valrilix.app.constants.ApiUrls;
import com.valrilix.app.datafetcher.DataFetcher;
import com.valrilix.app.datafetcher.DataRequest;
import com.valrilix.app.datafetcher.interfaces.DataFetchListener;
import com.valrilix.app.model.ApiBaseResponse;
import com.valrilix.app.model.PropertiesModel;
import com.valrilix.app.model.PropertiesSearchResultModel;

import java.util.ArrayList;
import java.util.HashMap;

public class RecommendationFetcher implements RecommendationModel {

    Context context;
    /**
     * Replaced on each fetch, so when two fetches overlap both replies go to the newest listener.
     */
    RecommendationListener listener;

    public interface RecommendationListener{
        void onRecommendationsReceived(ArrayList<PropertiesModel> recommendations);
    }

    RecommendationFetcher(Context context) {
        this.context = context;
    }

    @Override
    public void fetchRecommendations(String propId, String reasons, String profileId, String pageSource,
                                     RecommendationFetcher.RecommendationListener onRecommendationReceivedListener) {
        listener = onRecommendationReceivedListener;

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("prop_id", propId);
        params.put("reasons", reasons);
        // pageSource is sent under the "negatedIds" key.
        params.put("negatedIds", pageSource);
        params.put("pageName", "EOI_THANKYOU");

        String url = ApiUrls.getRiRecommendationUrl();

        DataRequest dataFetchRequest =
                new DataRequest.Builder2(url, createListener(), PropertiesSearchResultModel.class, 135)
                        .setDataSourcePriority(3)
                        .setParams(params)
                        .build();

        DataFetcher.fetch(dataFetchRequest);
    }

    private DataFetchListener createListener(){
        return new DataFetchListener() {
            @Override
            public void onDataFetched(DataRequest dataFetchRequest, ApiBaseResponse response) {
                if(response instanceof PropertiesSearchResultModel){
                    PropertiesSearchResultModel model = (PropertiesSearchResultModel)response;
                    // Null or empty results stop here, so the listener only ever sees a non-empty
                    // list.
                    if(model != null && model.getSearchResultProperties().size() > 0){
                        listener.onRecommendationsReceived(model.getSearchResultProperties());
                    }
                }
            }

            // Failures are dropped: the listener is not called and nothing is logged.
            @Override
            public void onDataFetchedError(DataRequest dataFetchRequest, VolleyError error) {

            }
        };
    }
}
