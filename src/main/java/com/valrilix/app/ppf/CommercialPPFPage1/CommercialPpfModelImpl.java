/*
 * Commercial page model that inherits all of its state from BasePpfPage1Presenter and reports the
 * inherited propType field as its view type.
 */
package com.valrilix.app.ppf.CommercialPPFPage1;

import android.content.Context;

import com.valrilix.app.ppf.BaseClassesPPFPage1.BasePpfPage1Presenter;

public class CommercialPpfModelImpl extends BasePpfPage1Presenter implements CommercialPpfModel {
    public CommercialPpfModelImpl(Context context) {
        super(context);
    }

    @Override
    public int getViewType() {
        return propType;
    }
}
