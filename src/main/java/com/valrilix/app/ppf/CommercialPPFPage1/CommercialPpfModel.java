/*
 * Model contract for the commercial page that re-declares getViewType from the page-one presenter
 * contract.
 */
package com.valrilix.app.ppf.CommercialPPFPage1;

import com.valrilix.app.ppf.BaseClassesPPFPage1.PpfPage1Presenter;

public interface CommercialPpfModel extends PpfPage1Presenter {
    @Override
    int getViewType();
}
