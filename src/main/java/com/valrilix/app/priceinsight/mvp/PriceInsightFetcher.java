/*
 * Requests price insights for one society through the shared DataFetcher and passes the outcome to
 * a presenter. fetchPriceInsight records the presenter and starts the request with this object as
 * listener. The later success or error callback therefore goes to whichever presenter was passed
 * most recently. Before any fetch both callbacks do nothing.
 */
package com.valrilix.app.priceinsight.mvp;

import android.content.Context;

import com.android.volley.VolleyError;
import com.valrilix.app.constants.ApiUrls;
import com.valrilix.app.datafetcher.DataFetcher;
import com.valrilix.app.datafetcher.DataRequest;
import com.valrilix.app.datafetcher.interfaces.DataFetchListener;
import com.valrilix.app.model.ApiBaseResponse;
import com.valrilix.app.model.Society;
import com.valrilix.app.priceinsight.PriceInsightResponse;

public class PriceInsightFetcher implements PriceInsightModel, DataFetchListener {
    private Context context;
    private PriceInsightPresenter presenter;

    public PriceInsightFetcher(Context context) {
        this.context = context;
    }

    public void fetchPriceInsight(Society society, PriceInsightPresenter presenter){
        this.presenter = presenter;
        // Only the society id varies, and the other three parameters are fixed; a null society
        // fails here.
        String postParams = "Building_Id=" + society.getId() + "&Type=1&Res_Com=R&Class=A";
        DataFetcher.fetch(new DataRequest.Builder2(ApiUrls.getPriceInsightsUrl(postParams), this, PriceInsightResponse.class, 107)
                .setDataSourcePriority(2)
                .setTag("REQUEST_TAG_PRICE_INSIGHT")
                .build());
    }

    @Override
    public void onDataFetched(DataRequest apiRequest, ApiBaseResponse nNServerResponse) {
        if (presenter != null){
            // The cast holds because the request names PriceInsightResponse.class as its result
            // type.
            PriceInsightResponse response = (PriceInsightResponse)nNServerResponse;
            presenter.showPriceInsight(response);
        }
    }

    @Override
    public void onDataFetchedError(DataRequest dataFetchRequest, VolleyError error) {
        if (presenter != null) {
            presenter.showError(error);
        }
    }
}
