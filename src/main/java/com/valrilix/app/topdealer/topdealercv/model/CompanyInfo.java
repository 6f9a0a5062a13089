/*
 * Holds the company block of a top dealer's detail response, with one String for each JSON key
 * named in the @SerializedName annotations. Only address1, companyName and companyProfile have
 * accessors. TopDealerCVResponseHandler reads companyName to fill the seller info on the contact
 * form.
 */
package com.valrilix.app.topdealer.topdealercv.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@SuppressWarnings("CanBeFinal")
public class CompanyInfo implements Serializable{
    @SerializedName("address1")
    private String address1;
    @SerializedName("address2")
    private String address2;
    @SerializedName("companyName")
    private String companyName;
    @SerializedName("companyUrl")
    private String companyUrl;
    @SerializedName("companyProfile")
    private String companyProfile;
    /**
     * haveLogo and gstRegistered are kept as Strings, so the text the response sends is stored
     * without conversion.
     */
    @SerializedName("haveLogo")
    private String haveLogo;
    @SerializedName("gstRegistered")
    private String gstRegistered;
    //some extra fields
    public int unusedCount = 0;

    public String getAddress1() {
        return address1;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyProfile() {
        return companyProfile;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCompanyProfile(String companyProfile) {
        this.companyProfile = companyProfile;
    }
}
