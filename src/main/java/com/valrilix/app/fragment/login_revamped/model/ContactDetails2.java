/*
 * Gson model for a user's phone and dialling data, used as the contact of
 * LoginResponse2.LoginUserDetails. Each field maps to the JSON key named in its annotation and
 * stays null when that key is missing.
 */
package com.valrilix.app.fragment.login_revamped.model;

import androidx.compose.runtime.internal.StabilityInferred;

import com.google.gson.annotations.SerializedName;

@StabilityInferred(
        parameters = 0
)
public final class ContactDetails2 {
    /**
     * Up to three mobile numbers are kept as separate strings rather than a list, each read from
     * its own key.
     */
    @SerializedName("mobile1")
    private String mobile1;
    @SerializedName("mobile2")
    private String mobile2;
    @SerializedName("phone")
    private String phone;
    @SerializedName("mobile3")
    private String mobile3;
    @SerializedName("altPhone")
    private String altPhone;
    /**
     * countryCode and mobile3 have no getter here, unlike the other fields.
     */
    @SerializedName("countryCode")
    private String countryCode;
    @SerializedName("isdCode")
    private String isdCode;
    @SerializedName("stdCode")
    private String stdCode;

    public final String getMobile1() {
        return this.mobile1;
    }

    public final String getMobile2() {
        return this.mobile2;
    }

    public final String getPhone() {
        return this.phone;
    }

    public final String getAltPhone() {
        return this.altPhone;
    }

    /**
     * The ISD and STD codes are kept apart from the numbers, so callers must join them to build a
     * full dialling string.
     */
    public final String getIsdCode() {
        return this.isdCode;
    }

    public final String getStdCode() {
        return this.stdCode;
    }
}
