/*
 * Gson-mapped dealer record with an id, an image, a company name and a name, each read from the
 * JSON key of the same name. Only getters are exposed, so the values come from deserialization. It
 * is the element type of the dealers list in SearchApiResponse.
 */
package com.valrilix.app.srp.v2.hideunhide;

import androidx.compose.runtime.internal.StabilityInferred;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@StabilityInferred(parameters = 0)
public final class DealerInfo implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("image")
    private String image;
    @SerializedName("companyName")
    private String companyName;
    @SerializedName("name")
    private String name;

    public final String getCompanyName() {
        return companyName;
    }

    public final String getId() {
        return id;
    }

    public final String getImage() {
        return image;
    }

    public final String getName() {
        return name;
    }
}
