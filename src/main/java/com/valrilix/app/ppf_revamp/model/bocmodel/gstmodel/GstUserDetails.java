/*
 * User part of GstLoginRequest: profileId, city and cityLabel are set directly, and the company
 * and GST details go into the GstCompany from getCompanyDTO. Unlike UserDetails2, it has no
 * userClass field.
 */
package com.valrilix.app.ppf_revamp.model.bocmodel.gstmodel;

import androidx.compose.runtime.internal.StabilityInferred;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@StabilityInferred(parameters = 0)
public final class GstUserDetails {

    @SerializedName("profileId")
    @Expose
    private Integer profileId;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("cityLabel")
    @Expose
    private String cityLabel;
    @SerializedName("companyDTO")
    @Expose
    private GstCompany companyDTO;

    /**
     * Creating companyDTO here means getCompanyDTO returns a usable object right after
     * construction instead of null.
     */
    public GstUserDetails(){
        companyDTO = new GstCompany();
    }

    public GstCompany getCompanyDTO() {
        return companyDTO;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityLabel(String cityLabel) {
        this.cityLabel = cityLabel;
    }

    public void setProfileId(Integer profileId) {
        this.profileId = profileId;
    }
}
