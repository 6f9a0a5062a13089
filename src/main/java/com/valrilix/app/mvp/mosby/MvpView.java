package com.valrilix.app.mvp.mosby;

import com.valrilix.app.clickstream.model.TrackingModel2;

/**
 * The screen side of a presenter: it also sends the clickstream events the presenter builds.
 */
public interface MvpView {
    void sendCsTracking(TrackingModel2 trackingModel);
}
