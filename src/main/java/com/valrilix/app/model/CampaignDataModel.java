/*
 * A read-only holder that Gson fills by the @SerializedName keys. With no setters, the profile
 * stays as parsed. Every value is text, including the budgets and areas, so callers must parse
 * numbers themselves and handle null for each key the answer leaves out.
 */
package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The campaign profile of the user as the profiling service answers it: budget and area ranges,
 * preferred city, locality, bedrooms, property and sale type, and the locality clusters. Values
 * are strings and any may be absent.
 */
public class CampaignDataModel implements Serializable {

    /**
     * The budget bounds come as text; a missing key leaves null rather than "0", so numeric use
     * needs a null check before parsing.
     */
    @SerializedName("min_budget")
    private String min_budget;

    @SerializedName("max_budget")
    private String max_budget;

    @SerializedName("preference_property_type")
    private String preference_property_type;

    @SerializedName("preferred_locality")
    private String preferred_locality;

    @SerializedName("city")
    private String city;

    @SerializedName("res_com")
    private String res_com;

    @SerializedName("preferred_bedroom")
    private String preferred_bedroom;

    @SerializedName("profiling_new_resale")
    private String profiling_new_resale;

    /**
     * The three locality cluster values are separate keys, each read independently and each null
     * when absent.
     */
    @SerializedName("locality_cluster_c15")
    private String locality_cluster_c15;

    @SerializedName("locality_cluster_c25")
    private String locality_cluster_c25;

    /**
     * Here the Java name differs from the JSON key. Only the annotation ties the field to
     * "locality_cluster_c50", so renaming the field leaves parsing unchanged, while editing the
     * annotation's value breaks the mapping.
     */
    @SerializedName("locality_cluster_c50")
    private String localityCluster50;

    @SerializedName("preferred_max_area")
    private String preferred_max_area;

    /**
     * The minimum and maximum area are separate keys. Nothing here checks that the minimum is
     * below the maximum.
     */
    @SerializedName("preferred_min_area")
    private String preferred_min_area;

    @SerializedName("preference")
    private String preference;

    @SerializedName("rtm_uc")
    private String rtm_uc;

    @SerializedName("preferred_sale_type")
    private String preferred_sale_type;

    public String getMin_budget() {
        return min_budget;
    }

    public String getMax_budget() {
        return max_budget;
    }

    public String getPreference_property_type() {
        return preference_property_type;
    }

    public String getPreferred_locality() {
        return preferred_locality;
    }

    public String getCity() {
        return city;
    }

    public String getRes_com() {
        return res_com;
    }

    public String getPreferred_bedroom() {
        return preferred_bedroom;
    }

    public String getProfiling_new_resale() {
        return profiling_new_resale;
    }

    public String getLocality_cluster_c15() {
        return locality_cluster_c15;
    }

    public String getLocality_cluster_c25() {
        return locality_cluster_c25;
    }

    /**
     * This getter follows the field's name, not the snake_case JSON key that its neighbours
     * mirror.
     */
    public String getLocalityCluster50() {
        return localityCluster50;
    }

    public String getPreferred_max_area() {
        return preferred_max_area;
    }

    public String getPreferred_min_area() {
        return preferred_min_area;
    }

    public String getPreference() {
        return preference;
    }

    public String getRtm_uc() {
        return rtm_uc;
    }

    public String getPreferred_sale_type() {
        return preferred_sale_type;
    }
}
