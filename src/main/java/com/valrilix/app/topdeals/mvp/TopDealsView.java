/*
 * Lists what the deal detail screen must offer the presenter: a loading indicator, rendering of
 * the loaded deal, clickstream tracking and an EOI form.
 */
package com.valrilix.app.topdeals.mvp;

import com.valrilix.app.clickstream.model.TrackingModel2;
import com.valrilix.app.model.EOINPData;
import com.valrilix.app.mvp.mosby.MvpView2;
import com.valrilix.app.topdeals.models.TopDealDetail;

public interface TopDealsView extends MvpView2 {
    void showLoading();
    void hideLoading();
    void showTopDeal(TopDealDetail topDealDetail);
    void trackClickstream(TrackingModel2 trackingModel);
    void showEoiForm(EOINPData eoinpData);
}
