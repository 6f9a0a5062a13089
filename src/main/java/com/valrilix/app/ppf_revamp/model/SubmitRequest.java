/*
 * Submission envelope made of a source tag, a version, contact and profile ids, and a DropDownData
 * payload. Defaults make source "PPF", version "V2" and data a fresh DropDownData. getData returns
 * that same instance, so callers fill the payload in place before sending.
 */
package com.valrilix.app.ppf_revamp.model;

import androidx.compose.runtime.internal.StabilityInferred;

import com.google.gson.annotations.SerializedName;

@StabilityInferred(parameters = 0)
public final class SubmitRequest {

    @SerializedName("source")
    private String source = "PPF";

    @SerializedName("data")
    private DropDownData data = new DropDownData();

    @SerializedName("dropoutId")
    private String dropoutId;

    @SerializedName("version")
    private String version = "V2";

    @SerializedName("mobile")
    private String mobile;

    @SerializedName("profileId")
    private Long profileId;

    public final DropDownData getData() {
        return this.data;
    }

    public final void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public final void setProfileId(Long profileId) {
        this.profileId = profileId;
    }

    public final void setSource(String source) {
        this.source = source;
    }
}
