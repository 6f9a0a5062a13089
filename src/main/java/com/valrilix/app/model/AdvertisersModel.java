package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One advertiser of a project ("adv"): the advertiser's details and the project configuration
 * its slot advertises.
 */
public class AdvertisersModel implements Serializable {

    @SerializedName("ownerDetail")
    private AdvertisersOwnerDetailsModel ownerDetail;

    @SerializedName("openConfigID")
    private String openConfigID;

    public AdvertisersOwnerDetailsModel getOwnerDetail() {
        return ownerDetail;
    }

    public String getOpenConfigID() {
        return openConfigID;
    }
}
