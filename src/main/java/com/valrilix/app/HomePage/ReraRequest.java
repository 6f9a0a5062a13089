/*
 * Adds the rera number to the shared request under the rera key.
 */
package com.valrilix.app.HomePage;

import com.google.gson.annotations.SerializedName;

public class ReraRequest extends BaseSearchRequest {

    @SerializedName("rera")
    public String reraNumber;

}
