/*
 * Gson model for a company block in a login response: seven string fields read from the JSON keys
 * named in their annotations.
 */
package com.valrilix.app.fragment.login_revamped.model;

import androidx.compose.runtime.internal.StabilityInferred;

import com.google.gson.annotations.SerializedName;

@StabilityInferred(
        parameters = 0
)
public final class CompanyDetails {
    /**
     * Every field is a String that stays null when its key is missing; the class declares no
     * accessors.
     */
    @SerializedName("companyProfile")
    private String companyProfile;
    @SerializedName("address1")
    private String address1;
    @SerializedName("companyName")
    private String companyName;
    @SerializedName("companyUrl")
    private String companyUrl;
    @SerializedName("address2")
    private String address2;
    @SerializedName("haveLogo")
    private String haveLogo;
    @SerializedName("gstRegistered")
    private String gstRegistered;
}
