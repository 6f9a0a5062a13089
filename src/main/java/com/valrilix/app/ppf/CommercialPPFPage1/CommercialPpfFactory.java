/*
 * Static helpers that build the commercial page model from a Context and wrap a given model in a
 * new presenter.
 */
package com.valrilix.app.ppf.CommercialPPFPage1;

import android.content.Context;

public class CommercialPpfFactory {
    public static CommercialPpfModel createModel(Context context)
    {
        return new CommercialPpfModelImpl(context);
    }

    public static CommercialPpfPresenter createPresenter(CommercialPpfModel model) {
        return new CommercialPpfPresenter(model);
    }
}
