/*
 * Login request body for Gson; token, sellerPage and source are set directly, while user details
 * go into the nested object from getUserDto.
 */
package com.valrilix.app.ppf_revamp.model.bocmodel;

import androidx.compose.runtime.internal.StabilityInferred;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@StabilityInferred(parameters = 0)
public final class BocLoginRequest {

    @SerializedName("token")
    @Expose
    private String token;
    /**
     * Built with the request and never reassigned, so getUserDto returns the same non-null object
     * each time.
     */
    @SerializedName("userDto")
    @Expose
    private UserDetails2 userDto = new UserDetails2();
    @SerializedName("sellerPage")
    @Expose
    private Boolean sellerPage;
    @SerializedName("source")
    @Expose
    private String source;

    public UserDetails2 getUserDto() {
        return userDto;
    }

    public void setSellerPage(Boolean sellerPage) {
        this.sellerPage = sellerPage;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
