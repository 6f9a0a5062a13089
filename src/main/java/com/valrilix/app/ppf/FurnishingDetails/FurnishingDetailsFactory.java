/*
 * Builds the model around a given Context and a presenter around that model, so the activity
 * constructs neither directly.
 */
package com.valrilix.app.ppf.FurnishingDetails;

import android.content.Context;

public class FurnishingDetailsFactory {
    public static FurnishingDetailsPresenter createPresenter(FurnishingDetailsModel model) {
        return new FurnishingDetailsPresenter(model);
    }

    public static FurnishingDetailsModel createModel(Context mContext) {
        return new FurnishingDetailsModelImpl(mContext);
    }
}
