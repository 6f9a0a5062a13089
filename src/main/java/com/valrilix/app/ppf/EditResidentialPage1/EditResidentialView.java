package com.valrilix.app.ppf.EditResidentialPage1;

import com.valrilix.app.ppf.BaseClassesPPFEditPage1.PpfEditPage1Model;

/**
 * Residential model contract; adds clearing of area fields and storing a property count.
 */
public interface EditResidentialView extends PpfEditPage1Model {

    void clearAreaFields();

    void setPropertyCount(String count);
}
