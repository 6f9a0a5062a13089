/*
 * Company block sent inside GstUserDetails as companyDTO; callers write the addresses and the
 * gstIn and gstRegistered values through setters, and Gson serializes them under the keys shown.
 */
package com.valrilix.app.ppf_revamp.model.bocmodel.gstmodel;

import androidx.compose.runtime.internal.StabilityInferred;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@StabilityInferred(parameters = 0)
public final class GstCompany {

    @SerializedName("address1")
    @Expose
    private String address1;
    @SerializedName("address2")
    @Expose
    private String address2;
    @SerializedName("gstIn")
    @Expose
    private String gstIn;
    /**
     * gstRegistered is a String here, matching the String flag of the same name in the response's
     * company block.
     */
    @SerializedName("gstRegistered")
    @Expose
    private String gstRegistered;

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public void setGstIn(String gstIn) {
        this.gstIn = gstIn;
    }

    public void setGstRegistered(String gstRegistered) {
        this.gstRegistered = gstRegistered;
    }
}
