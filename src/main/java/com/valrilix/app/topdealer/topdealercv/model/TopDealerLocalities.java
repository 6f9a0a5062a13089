/*
 * Holds a dealer's locality coverage and listing counts: locality ids and names as two lists, plus
 * total and verified listing counts, each mapped from a JSON key.
 */
package com.valrilix.app.topdealer.topdealercv.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("CanBeFinal")
public class TopDealerLocalities implements Serializable{

    @SerializedName("profileId")
    private int profileId;
    /**
     * Both lists start as null and stay null when their keys are absent. getLocalityIds and
     * getLocalities can therefore return null, and callers must check before iterating.
     */
    @SerializedName("localityIds")
    private List<Integer> localityIds= null;
    @SerializedName("localities")
    private List<String> localities= null;
    /**
     * The counts are primitive ints, so missing keys read as 0 rather than null.
     */
    @SerializedName("totalListingCount")
    private int totalListingCount;
    @SerializedName("verifiedListingCount")
    private int verifiedListingCount;

    //Extra fields
    public String extraLabel1 = null;
    public String extraLabel2 = null;
    public String extraLabel3 = null;

    public List<String> getLocalities() {
        return localities;
    }

    public List<Integer> getLocalityIds() {
        return localityIds;
    }

    public int getTotalListingCount() {
        return totalListingCount;
    }

    public int getVerifiedListingCount() {
        return verifiedListingCount;
    }

    public void setLocalities(List<String> localities) {
        this.localities = localities;
    }

    public int getProfileId() {
        return profileId;
    }

    public void setProfileId(int profileId) {
        this.profileId = profileId;
    }

    public void setTotalListingCount(int totalListingCount) {
        this.totalListingCount = totalListingCount;
    }

    public void setVerifiedListingCount(int verifiedListingCount) {
        this.verifiedListingCount = verifiedListingCount;
    }
}
