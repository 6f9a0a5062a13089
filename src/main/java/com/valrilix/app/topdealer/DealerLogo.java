/*
 * Gson model for a dealer media block, read from the uppercase JSON keys IMAGE and LOGO; only
 * image has a getter.
 */
package com.valrilix.app.topdealer;

import com.google.gson.annotations.SerializedName;

public class DealerLogo {
    @SerializedName("IMAGE")
    private String image;

    public String getImage() {
        return image;
    }

    @SerializedName("LOGO")
    private String logo;

}
