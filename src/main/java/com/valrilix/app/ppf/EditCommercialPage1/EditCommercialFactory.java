/*
 * Builds the commercial edit page's model from a Context and wraps a given model in a new
 * presenter, returning a new instance on each call.
 */
package com.valrilix.app.ppf.EditCommercialPage1;

import android.content.Context;

public class EditCommercialFactory {

    public static EditCommercialView createModel(Context context){
        return new EditCommercialModel(context);
    }

    public static EditCommercialPresenter createPresenter(EditCommercialView model){
        return new EditCommercialPresenter(model);
    }
}
