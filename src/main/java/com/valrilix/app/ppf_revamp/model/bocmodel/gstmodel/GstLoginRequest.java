/*
 * Request body for the GST login call, shaped like BocLoginRequest but nesting GstUserDetails,
 * which carries GST fields in its company block.
 */
package com.valrilix.app.ppf_revamp.model.bocmodel.gstmodel;

import androidx.compose.runtime.internal.StabilityInferred;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@StabilityInferred(parameters = 0)
public final class GstLoginRequest {

    /**
     * The constructor creates userDto before any caller can use it, and no method here replaces
     * it, so getUserDto hands back the same object to fill in place.
     */
    public GstLoginRequest(){
        userDto = new GstUserDetails();
    }

    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("userDto")
    @Expose
    private GstUserDetails userDto;
    @SerializedName("sellerPage")
    @Expose
    private Boolean sellerPage;
    @SerializedName("source")
    @Expose
    private String source;

    public GstUserDetails getUserDto() {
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
