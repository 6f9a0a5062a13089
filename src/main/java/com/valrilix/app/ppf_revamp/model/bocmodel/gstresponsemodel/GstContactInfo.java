/*
 * Contact block of GstLoginResponse; codes and phone number stay strings, so leading zeros or a
 * plus sign are kept as sent.
 */
package com.valrilix.app.ppf_revamp.model.bocmodel.gstresponsemodel;

import androidx.compose.runtime.internal.StabilityInferred;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@StabilityInferred(parameters = 0)
public final class GstContactInfo {

    @SerializedName("isdCode")
    @Expose
    private String isdCode;
    @SerializedName("countryCode")
    @Expose
    private String countryCode;
    @SerializedName("mobile1")
    @Expose
    private String mobile1;
}
