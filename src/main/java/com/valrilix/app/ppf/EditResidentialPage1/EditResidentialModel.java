/*
 * Residential edit-page model built on the shared base model. It clears the bedroom, bathroom and
 * area keys from the inherited post params and reads the listing id from "Prop_Id", whose presence
 * marks an edit. It takes the user type from the app class and keeps the count, name and sharing
 * values that callers set.
 */
package com.valrilix.app.ppf.EditResidentialPage1;

import android.content.Context;

import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.ppf.BaseClassesPPFEditPage1.BasePpfEditPage1Model;

public class EditResidentialModel extends BasePpfEditPage1Model implements EditResidentialView
{
    /**
     * These three fields hold the last values passed to their setters below.
     */
    private String propertyCount;
    private String propertyName;
    private String sharingCount;
    private Context context;


    public EditResidentialModel(Context context)
    {
        super(context);
        this.context = context;
    }

    /**
     * Does nothing when the base model has no param map.
     */
    @Override
    public void clearAreaFields() {
        if(postParams != null) {
            postParams.remove("Bedroom_Num");
            postParams.remove("Bathroom_Num");
            postParams.remove("Superbuiltup_Area");
            postParams.remove("Superbuiltuparea_Unit");
            postParams.remove("Builtup_Area");
            postParams.remove("Area_Unit");
            postParams.remove("Carpet_Area");
            postParams.remove("Carpetarea_Unit");
            postParams.remove("Super_Area");
            postParams.remove("Superarea_Unit");
        }
    }

    @Override
    public void setPropertyCount(String count) {
        this.propertyCount = count;
    }

    @Override
    public String getPreviousType() {
        return ValriLix.getUserType();
    }

    @Override
    public String getListingId() {
        return getPostParam("Prop_Id");
    }

    /**
     * True exactly when a "Prop_Id" param is stored, so a listing without one reads false.
     */
    @Override
    public boolean getEditListing() {
        return getPostParam("Prop_Id") != null;
    }

    @Override
    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    @Override
    public void setSharingCount(String sharingCount) {
        this.sharingCount = sharingCount;
    }
}
