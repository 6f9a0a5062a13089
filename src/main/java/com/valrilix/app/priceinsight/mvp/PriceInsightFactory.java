/*
 * Builds the price-insight fetcher from a Context, and a presenter from that fetcher, so the
 * fetcher is created first and passed in.
 */
package com.valrilix.app.priceinsight.mvp;

import android.content.Context;

public class PriceInsightFactory {

    public static PriceInsightFetcher createFetcher(Context context){
        return new PriceInsightFetcher(context);
    }

    public static PriceInsightPresenter createPresenter(PriceInsightFetcher model){
        return new PriceInsightPresenter(model);
    }
}
