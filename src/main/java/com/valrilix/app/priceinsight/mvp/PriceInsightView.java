/*
 * Screen callbacks for price insights; renderPriceInsight may receive null when the server
 * response was null.
 */
package com.valrilix.app.priceinsight.mvp;

import com.valrilix.app.mvp.view.BaseView;
import com.valrilix.app.priceinsight.PriceInsightResponse;

public interface PriceInsightView extends BaseView {
    void renderPriceInsight(PriceInsightResponse response);
    void showEmptyState();
}
