/*
 * Gson-mapped company block of a dealer entry, holding name, address, profile, URL and GST values;
 * only companyName is exposed, through its getter.
 */
package com.valrilix.app.topdealer;

import com.google.gson.annotations.SerializedName;

public class DealerCompany {
    @SerializedName("companyName")
    private String companyName;

    public String getCompanyName() {
        return companyName;
    }

    @SerializedName("address1")
    private String addressLine1;


    @SerializedName("address2")
    private String addressLine2;


    @SerializedName("companyProfile")
    private String companyProfile;

    @SerializedName("companyUrl")
    private String companyUrl;

    @SerializedName("gstRegistered")
    private String gstRegistered;

    @SerializedName("gstIn")
    private String gstIn;

    /**
     * The JSON key "haveLogo" lands in hasLogo as a string, not as a boolean.
     */
    @SerializedName("haveLogo")
    private String hasLogo;
}
