/*
 * Draft form payload made of a listing plus bookkeeping strings, filled through setters and sent
 * inside SubmitRequest, which creates one by default. Field initializers give non-null starting
 * values. Because the class has an implicit no-argument constructor, Gson runs those initializers
 * too, so keys missing from parsed JSON keep these defaults instead of becoming null.
 */
package com.valrilix.app.ppf_revamp.model;

import androidx.annotation.Keep;
import androidx.compose.runtime.internal.StabilityInferred;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Keep stops code shrinking from removing or renaming the class, so reflective serialization still
 * finds it.
 */
@Keep
@StabilityInferred(parameters = 0)
public final class DropDownData {
    public static final int $stable = 8;

    @SerializedName("dropoutId")
    private String dropoutId = "";

    /**
     * Starts as "Y"; setFormattedRequest can replace it, including with null.
     */
    @SerializedName("formattedRequest")
    private String formattedRequest = "Y";

    @SerializedName("lastUpdatedField")
    private String lastUpdatedField = "";

    /**
     * A fresh Listing exists from the start, so getListing returns non-null until setListing is
     * given null.
     */
    @SerializedName("listing")
    private PPFRequest.Listing listing = new PPFRequest.Listing();

    @SerializedName("mediaUploadChannels")
    private List<?> mediaUploadChannels;

    public final String getDropoutId() {
        return this.dropoutId;
    }

    public final String getFormattedRequest() {
        return this.formattedRequest;
    }

    public final String getLastUpdatedField() {
        return this.lastUpdatedField;
    }

    public final PPFRequest.Listing getListing() {
        return this.listing;
    }

    /**
     * Returns the stored list itself, cast without copying, so changes made through it show in
     * this object; it is null until set.
     */
    public final List<Object> getMediaUploadChannels() {
        return (List<Object>) this.mediaUploadChannels;
    }

    public final void setDropoutId(String dropoutId) {
        this.dropoutId = dropoutId;
    }

    public final void setFormattedRequest(String formattedRequest) {
        this.formattedRequest = formattedRequest;
    }

    public final void setLastUpdatedField(String lastUpdatedField) {
        this.lastUpdatedField = lastUpdatedField;
    }

    public final void setListing(PPFRequest.Listing listing) {
        this.listing = listing;
    }

    public final void setMediaUploadChannels(List<?> mediaUploadChannels) {
        this.mediaUploadChannels = mediaUploadChannels;
    }
}
