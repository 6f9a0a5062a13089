/*
 * Preference block read from the preferenceDTO key of GstLoginResponse. Every setting is a String,
 * so values keep the server's text form, and a missing key leaves null rather than an empty
 * string. No accessors exist, so nothing here reads the parsed values back.
 */
package com.valrilix.app.ppf_revamp.model.bocmodel.gstresponsemodel;

import androidx.compose.runtime.internal.StabilityInferred;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@StabilityInferred(parameters = 0)
public final class GstSubscriptionPreferences {

    /**
     * Each key here has the same name and type as in SubscriptionPreferences.
     */
    @SerializedName("subLeadSharing")
    @Expose
    private String subLeadSharing;
    @SerializedName("subMyPropAlert")
    @Expose
    private String subMyPropAlert;
    @SerializedName("subPropInsights")
    @Expose
    private String subPropInsights;
    @SerializedName("unsubscribe")
    @Expose
    private String unsubscribe;
    @SerializedName("smsAlert")
    @Expose
    private String smsAlert;
    @SerializedName("smsCompatible")
    @Expose
    private String smsCompatible;
    @SerializedName("subResponse")
    @Expose
    private String subResponse;
    @SerializedName("subService")
    @Expose
    private String subService;
    @SerializedName("subPropAlert")
    @Expose
    private String subPropAlert;
    @SerializedName("subPromo")
    @Expose
    private String subPromo;
    @SerializedName("subNewsLetters")
    @Expose
    private String subNewsLetters;
    @SerializedName("subPartners")
    @Expose
    private String subPartners;
}
