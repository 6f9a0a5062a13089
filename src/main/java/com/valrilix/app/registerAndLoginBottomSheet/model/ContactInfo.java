/*
 * Immutable, Serializable contact pair of country code and mobile number, written by Gson, where
 * the number uses the JSON key "mobile1" rather than its field name.
 */
package com.valrilix.app.registerAndLoginBottomSheet.model;

import androidx.compose.runtime.internal.StabilityInferred;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@StabilityInferred(parameters = 0)
public final class ContactInfo implements Serializable {

    @SerializedName("countryCode")
    private final String countryCode;


    @SerializedName("mobile1")
    private final String mobileNumber;

    public ContactInfo(String countryCode, String mobileNumber) {
        this.countryCode = countryCode;
        this.mobileNumber = mobileNumber;
    }
}
