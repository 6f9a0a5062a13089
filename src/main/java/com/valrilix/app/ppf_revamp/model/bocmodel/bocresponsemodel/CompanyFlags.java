/*
 * Company block of BocLoginResponse, with both flags typed as String, so they hold text and are
 * null when the key is missing.
 */
package com.valrilix.app.ppf_revamp.model.bocmodel.bocresponsemodel;

import androidx.compose.runtime.internal.StabilityInferred;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@StabilityInferred(parameters = 0)
public final class CompanyFlags {

    @SerializedName("gstRegistered")
    @Expose
    private String gstRegistered;
    @SerializedName("haveLogo")
    @Expose
    private String haveLogo;
}
