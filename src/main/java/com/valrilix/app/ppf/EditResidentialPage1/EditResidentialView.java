package com.valrilix.app.ppf.EditResidentialPage1;

import com.valrilix.app.ppf.BaseClassesPPFEditPage1.PpfEditPage1Model;

/**
 * Residential model contract; adds clearing of area fields and storing a property count.
 */
public interface EditResidentialView extends PpfEditPage1Model {

    void clearAreaFields();

    void setPropertyCount(String count);

    /** The user class the listing is edited under ("A" broker, "B" builder, "O" owner). */
    String getPreviousType();

    /** The id of the listing being edited (its "Prop_Id" post param). */
    String getListingId();

    /** True when the params are those of an existing listing (they carry a "Prop_Id"). */
    boolean getEditListing();

    void setPropertyName(String propertyName);

    void setSharingCount(String sharingCount);
}
