/*
 * Serializable Gson model of a dealer's profile: identity, contact numbers, listing and verified
 * counts, localities, RERA details and media. Most values are read through getters, but
 * companyName, email and topLocalities have none.
 */
package com.valrilix.app.topdealer;

import com.google.gson.annotations.SerializedName;
import com.valrilix.app.topdealer.topdealercv.model.TopDealerMedia;

import java.io.Serializable;
import java.util.ArrayList;

public class DealerProfile implements Serializable {
    public TopDealerMedia getMedia() {
        return mediaDetails;
    }

    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }

    @SerializedName("companyName")
    private String companyName;

    @SerializedName("image")
    private String image;

    public DealerRera getRera() {
        return rera;
    }

    /**
     * Gson matches "dealer.rera" as one literal key that contains a dot, not as a nested path; the
     * same holds for "dealer.media" below.
     */
    @SerializedName("dealer.rera")
    private DealerRera rera;

    public int getListingCount() {
        return listingCount;
    }

    /**
     * Primitive, so a missing key leaves 0 rather than null; verifiedCount behaves the same way.
     */
    @SerializedName("listingCount")
    private int listingCount;


    @SerializedName("verifiedCount")
    private int verifiedCount;

    /**
     * Separate from localities: getLocalities returns the "localities" list, not this one.
     */
    @SerializedName("topLocalities")
    private ArrayList<String> topLocalities;

    public ArrayList<String> getLocalities() {
        return localities;
    }

    @SerializedName("localities")
    private ArrayList<String> localities;


    public String getRegisterDate() {
        return registerDate;
    }

    /**
     * Kept as a raw string here, while DealerUser reads its registerDate as a Long.
     */
    @SerializedName("registerDate")
    private String registerDate;

    @SerializedName("email")
    private String email;

    @SerializedName("mobile1")
    private String mobile1;


    public String getMobile1() {
        return mobile1;
    }

    public String getMobile2() {
        return mobile2;
    }

    public String getMobile3() {
        return mobile3;
    }

    public String getImage() {
        return image;
    }

    public String getPropLocality() {
        return propLocality;
    }

    @SerializedName("mobile2")
    private String mobile2;

    @SerializedName("mobile3")
    private String mobile3;

    @SerializedName("dealer.media")
    private TopDealerMedia mediaDetails;

    @SerializedName("propLocality")
    private String propLocality;

    public int getVerifiedCount() {
        return verifiedCount;
    }
}
