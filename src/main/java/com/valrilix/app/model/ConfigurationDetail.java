/*
 * A read-only holder that Gson fills for each configuration line of a grouped project tuple. Every
 * value is free text and is null when its key is missing.
 */
package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** One configuration line of a grouped project tuple (e.g. "3 BHK Flat" - "1.2 - 1.6 Cr"). */
public class ConfigurationDetail implements Serializable {

    @SerializedName("heading")
    private String heading;

    @SerializedName("subHeading")
    private String subHeading;

    /**
     * Shown as given; no parsing or formatting happens here.
     */
    @SerializedName("configurationValue")
    private String configurationValue;

    public String getHeading() {
        return heading;
    }

    public String getSubHeading() {
        return subHeading;
    }

    public String getConfigurationValue() {
        return configurationValue;
    }
}
