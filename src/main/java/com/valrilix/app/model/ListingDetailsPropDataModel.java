package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** Answer of the listing details call used to edit a listing: the listing's details. */
public class ListingDetailsPropDataModel implements Serializable {

    @SerializedName("PROP_DATA")
    private ListingDetailsModel listingDetails;

    public ListingDetailsModel getListingDetails() {
        return listingDetails;
    }
}
