/*
 * Login reply that Gson reads into the fields below, on top of whatever ApiBaseResponse maps.
 * User, contact, company and preference blocks are parsed into their own classes. headers, message
 * and data are kept as Object, so Gson fills them with its generic maps, lists, strings, numbers
 * or booleans. No getters are declared here, so code outside this class cannot read these fields
 * through methods of this class.
 */
package com.valrilix.app.ppf_revamp.model.bocmodel.bocresponsemodel;

import androidx.compose.runtime.internal.StabilityInferred;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valrilix.app.model.ApiBaseResponse;

@StabilityInferred(parameters = 0)
public final class BocLoginResponse extends ApiBaseResponse {



    @SerializedName("headers")
    @Expose
    private Object headers;
    @SerializedName("message")
    @Expose
    private Object message;
    @SerializedName("data")
    @Expose
    private Object data;
    /**
     * Boxed Boolean and Integer fields stay null when the key is missing, so code that unboxes
     * them must check for null first.
     */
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
    private com.valrilix.app.ppf_revamp.model.bocmodel.bocresponsemodel.SubscriptionPreferences preferenceDTO;
    @SerializedName("company")
    @Expose
    private com.valrilix.app.ppf_revamp.model.bocmodel.bocresponsemodel.CompanyFlags company;
    @SerializedName("contact")
    @Expose
    private com.valrilix.app.ppf_revamp.model.bocmodel.bocresponsemodel.ContactInfo contact;
    @SerializedName("user")
    @Expose
    private com.valrilix.app.ppf_revamp.model.bocmodel.bocresponsemodel.UserProfile user;
    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("responseStatus")
    @Expose
    private String responseStatus;

}
