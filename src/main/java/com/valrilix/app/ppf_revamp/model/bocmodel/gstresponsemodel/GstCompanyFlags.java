/*
 * Company block of GstLoginResponse; both flags are Strings, holding text as sent and null when a
 * key is absent.
 */
package com.valrilix.app.ppf_revamp.model.bocmodel.gstresponsemodel;

import androidx.compose.runtime.internal.StabilityInferred;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@StabilityInferred(parameters = 0)
public final class GstCompanyFlags {

    @SerializedName("gstRegistered")
    @Expose
    private String gstRegistered;
    @SerializedName("haveLogo")
    @Expose
    private String haveLogo;
}
