package com.valrilix.app.mvp.view;

import com.valrilix.app.clickstream.CsTrackingUtils;
import com.valrilix.app.clickstream.model.TrackingModel2;

/**
 * What a presenter may ask of a fragment screen it drives: a toast (from BaseMvpFragment) and
 * sending a click-stream event in the screen's name.
 */
public interface BaseView2 {

    void showToast(String message, int duration);

    default void trackEvent(TrackingModel2 trackingModel) {
        CsTrackingUtils.sendEvent(trackingModel, getClass().getSimpleName());
    }
}
