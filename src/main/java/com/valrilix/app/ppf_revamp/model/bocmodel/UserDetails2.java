/*
 * User part of BocLoginRequest: the constructor creates a CompanyInfo so getCompanyDTO can be
 * written into at once, and the setters fill the user fields that Gson sends under userDto.
 */
package com.valrilix.app.ppf_revamp.model.bocmodel;

import androidx.compose.runtime.internal.StabilityInferred;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@StabilityInferred(parameters = 0)
public final class UserDetails2 {

    /**
     * Makes companyDTO non-null before any caller runs; without it getCompanyDTO would return null
     * and writes through it would throw.
     */
    public UserDetails2(){
        companyDTO = new CompanyInfo();
    }
    @SerializedName("userClass")
    @Expose
    private String userClass;
    @SerializedName("cityLabel")
    @Expose
    private String cityLabel;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("profileId")
    @Expose
    private Integer profileId;
    @SerializedName("companyDTO")
    @Expose
    private CompanyInfo companyDTO;

    public CompanyInfo getCompanyDTO() {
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

    public void setUserClass(String userClass) {
        this.userClass = userClass;
    }
}
