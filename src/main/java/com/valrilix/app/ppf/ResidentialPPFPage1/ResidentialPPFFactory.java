/*
 * Creates the residential page-one model from a Context, and a presenter bound to a given model;
 * each call returns a new instance.
 */
package com.valrilix.app.ppf.ResidentialPPFPage1;

import android.content.Context;

public class ResidentialPPFFactory {

    public static ResidentialPPFModel createModel(Context context) {
        return new ResidentialPPFModelImpl(context);
    }

    public static ResidentialPpfPresenter createPresenter(ResidentialPPFModel model) {
        return new ResidentialPpfPresenter(model);
    }


}
