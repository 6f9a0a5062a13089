/*
 * Extends the shared request with lists of property types and bedroom counts, project and building
 * references, and a row limit.
 */
package com.valrilix.app.HomePage;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResidentialRequest extends BaseSearchRequest {

    /**
     * Defaults to 20 unless the caller overwrites it.
     */
    @SerializedName("rows")
    public String rows = "20";

    @SerializedName("propertyType")
    public List<String> propertyTypes;

    @SerializedName("bedroomNum")
    public List<String> bedroomNum;

    @SerializedName("xids")
    public List<ProjectBuildingRef> xids;

}
