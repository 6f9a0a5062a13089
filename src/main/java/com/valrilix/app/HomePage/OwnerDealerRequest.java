/*
 * Adds the class parameter to the shared request, held in classType because class is a reserved
 * word.
 */
package com.valrilix.app.HomePage;

import com.google.gson.annotations.SerializedName;

public class OwnerDealerRequest extends BaseSearchRequest {
    private static final long serialVersionUID = -2977050411842196216L;
    @SerializedName("class")
    public String classType;
}
