/*
 * Adds to BaseSearchRequest a verified string, read from the JSON key verified.
 */
package com.valrilix.app.HomePage;

import com.google.gson.annotations.SerializedName;

public class VerifiedInfo extends BaseSearchRequest {
    private static final long serialVersionUID = 2336584878200197272L;

    @SerializedName("verified")
    public String verified;
}
