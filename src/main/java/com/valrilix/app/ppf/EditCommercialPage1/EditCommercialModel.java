/*
 * Commercial edit-page model: all post-param, image and page-title state comes from the shared
 * base model, and this type only adds the commercial model interface and keeps the Context.
 */
package com.valrilix.app.ppf.EditCommercialPage1;

import android.content.Context;

import com.valrilix.app.ppf.BaseClassesPPFEditPage1.BasePpfEditPage1Model;

public class EditCommercialModel extends BasePpfEditPage1Model implements EditCommercialView
{
    private Context context;

    public EditCommercialModel(Context mContext)
    {
        super(mContext);
        this.context = mContext;
    }
}
