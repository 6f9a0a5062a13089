/*
 * Gson model of one entry in the top-dealer list response. It groups the dealer's user, company,
 * media logo, listing details and context localities. Keys such as "dealer.media" are matched as
 * literal names, not as nested paths.
 */
package com.valrilix.app.topdealer;

import com.google.gson.annotations.SerializedName;
import com.valrilix.app.topdealer.topdealercv.model.TopDealerLocalities;

import java.util.List;

public class TopDealerDetails {
    public List<String> getContextLocalityLabels() {
        return contextLocalityLabels;
    }

    public DealerLogo getDealerMedia() {
        return dealerMedia;
    }

    @SerializedName("dealer.media")
    private DealerLogo dealerMedia;


    public DealerUser getUser() {
        return user;
    }

    @SerializedName("user")
    private DealerUser user;

    @SerializedName("contact")
    private String contact;

    @SerializedName("preference")
    private String preference;



    public List<Integer> getContextLocalityIds() {
        return contextLocalityIds;
    }

    /**
     * This plural field is read from the singular key "contextLocalityId", and the labels list
     * below follows the same pattern. contact and preference have no getters.
     */
    @SerializedName("contextLocalityId")
    private List<Integer> contextLocalityIds;

    @SerializedName("dealer.listing-details")
    private TopDealerLocalities listingDetails;
    public TopDealerLocalities getListingDetails() {
        return listingDetails;
    }

    @SerializedName("contextLocalityLabel")
    private List<String> contextLocalityLabels;

    public DealerCompany getCompany() {
        return company;
    }

    @SerializedName("company")
    private DealerCompany company;


}
