/*
 * Builds the profile model bound to an Android context, and a presenter wired to that model.
 */
package com.valrilix.app.ppf.UnknownSeller;

import android.content.Context;

public class SellerFactory {

    public static SellerModel2 createModel(Context context) {
        return new SellerProfileModel(context);
    }

    public static SellerPresenter createPresenter(SellerModel2 model) {
        return new SellerPresenter(model);
    }
}
