/*
 * Reply to the GST login call, read by Gson into the fields below alongside those ApiBaseResponse
 * maps. It mirrors BocLoginResponse but uses the Gst response classes, and getUser exposes the
 * parsed user block. headers, message and data are typed Object, so Gson fills them with generic
 * maps, lists, strings, numbers or booleans.
 */
package com.valrilix.app.ppf_revamp.model.bocmodel.gstresponsemodel;

import androidx.compose.runtime.internal.StabilityInferred;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valrilix.app.model.ApiBaseResponse;

@StabilityInferred(parameters = 0)
public final class GstLoginResponse extends ApiBaseResponse {


    @SerializedName("headers")
    @Expose
    private Object headers;
    @SerializedName("message")
    @Expose
    private Object message;
    @SerializedName("data")
    @Expose
    private Object data;
    @SerializedName("verified")
    @Expose
    private Boolean verified;
    @SerializedName("claimNumberAllowed")
    @Expose
    private Boolean claimNumberAllowed;
    @SerializedName("claimNumber")
    @Expose
    private Boolean claimNumber;
    @SerializedName("notificationSubscriptionStatus")
    @Expose
    private Boolean notificationSubscriptionStatus;
    @SerializedName("reraStatus")
    @Expose
    private Boolean reraStatus;
    /**
     * A boxed Integer that stays null when absent; unboxing it without a check would throw.
     */
    @SerializedName("existingSellerProfileId")
    @Expose
    private Integer existingSellerProfileId;
    @SerializedName("formatOnAggregator")
    @Expose
    private Boolean formatOnAggregator;
    @SerializedName("loginStatus")
    @Expose
    private Boolean loginStatus;
    @SerializedName("preferenceDTO")
    @Expose
    private GstSubscriptionPreferences preferenceDTO;
    @SerializedName("company")
    @Expose
    private GstCompanyFlags company;
    @SerializedName("contact")
    @Expose
    private GstContactInfo contact;
    @SerializedName("user")
    @Expose
    private GstUserProfile user;
    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("responseStatus")
    @Expose
    private String responseStatus;

    /**
     * Returns null when the reply has no user key, so callers must check before reading its
     * fields.
     */
    public GstUserProfile getUser() {
        return user;
    }
}
