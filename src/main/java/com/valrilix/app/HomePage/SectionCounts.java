/*
 * Holds count results keyed by section name, using the same thirteen SECTION_ keys as
 * SectionRequests; eleven sections map to one ProjectCount each, while SECTION_CF and
 * SECTION_PROP_IN_PROJ map to lists.
 */
package com.valrilix.app.HomePage;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class SectionCounts implements Serializable {

    @SerializedName("SECTION_VERIFIED")
    public ProjectCount verified;

    @SerializedName("SECTION_NEW_BOOKING")
    public ProjectCount newBooking;

    @SerializedName("SECTION_OWNER")
    public ProjectCount owner;

    @SerializedName("SECTION_DEALER")
    public ProjectCount dealer;

    @SerializedName("SECTION_RERA_AGENT")
    public ProjectCount reraAgent;

    @SerializedName("SECTION_RERA_PROP")
    public ProjectCount reraProp;

    @SerializedName("SECTION_BOYS")
    public ProjectCount boys;

    @SerializedName("SECTION_GIRLS")
    public ProjectCount girls;

    @SerializedName("SECTION_FAMILY")
    public ProjectCount family;

    @SerializedName("SECTION_SINGLE_MEN")
    public ProjectCount singleMen;

    @SerializedName("SECTION_SINGLE_WOMEN")
    public ProjectCount singleWomen;

    /**
     * Each list element carries its own projectID, so one section can report counts for several
     * projects.
     */
    @SerializedName("SECTION_CF")
    public ArrayList<ProjectCount> cf;

    @SerializedName("SECTION_PROP_IN_PROJ")
    public ArrayList<ProjectCount> propInProj;

}
