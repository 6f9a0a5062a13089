/*
 * Write-only company block nested in UserDetails2 as companyDTO; callers set each field through
 * its setter and Gson writes it out under the key given by SerializedName. Fields left unset stay
 * null, which Gson's default configuration leaves out of the JSON.
 */
package com.valrilix.app.ppf_revamp.model.bocmodel;

import androidx.compose.runtime.internal.StabilityInferred;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@StabilityInferred(parameters = 0)
public final class CompanyInfo {

    /**
     * Only setters exist, so these values leave the object only through serialization.
     */
    @SerializedName("companyUrl")
    @Expose
    private String companyUrl;
    @SerializedName("companyProfile")
    @Expose
    private String companyProfile;
    @SerializedName("companyName")
    @Expose
    private String companyName;
    @SerializedName("address1")
    @Expose
    private String address1;
    @SerializedName("address2")
    @Expose
    private String address2;


    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCompanyProfile(String companyProfile) {
        this.companyProfile = companyProfile;
    }

    public void setCompanyUrl(String companyUrl) {
        this.companyUrl = companyUrl;
    }
}
