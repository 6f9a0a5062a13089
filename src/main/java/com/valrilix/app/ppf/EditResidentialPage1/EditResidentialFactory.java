/*
 * Builds the residential edit page's model from a Context and wraps a given model in a new
 * residential presenter.
 */
package com.valrilix.app.ppf.EditResidentialPage1;

import android.content.Context;

public class EditResidentialFactory {

    public static EditResidentialView createModel(Context context){
        return new EditResidentialModel(context);
    }

    public static EditResidentialPagePresenter createPresenter(EditResidentialView model){
        return new EditResidentialPagePresenter(model);
    }

}
