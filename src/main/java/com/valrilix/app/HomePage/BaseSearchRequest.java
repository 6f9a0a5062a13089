/*
 * Carries the fields shared by the section requests that extend it, written by Gson under wire
 * keys such as res_com and Mode.
 */
package com.valrilix.app.HomePage;

import com.google.gson.annotations.SerializedName;
import com.valrilix.app.tracking.TrackingName;

import java.io.Serializable;

public class BaseSearchRequest implements Serializable {

    private static final long serialVersionUID = 7444982824058635608L;
    @SerializedName("city")
    public String city;
    @SerializedName("Mode")
    public String mode;
    @SerializedName("property_type")
    public String propertyType;
    @SerializedName("res_com")
    public String resCom;
    @SerializedName("moduleName")
    private String moduleName;
    @SerializedName("rtype")
    public String rtype = "json";

    /**
     * Every instance, subclasses included, gets a fixed module name for page HP and section
     * RECOMMENDED_PROP; the field is private with no setter.
     */
    public BaseSearchRequest() {
        this.moduleName = new TrackingName.TrackingNameBuilder("HP")
                .setSection("RECOMMENDED_PROP")
                .build()
                .toString();
    }
}
