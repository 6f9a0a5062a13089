/*
 * Gson response model that reads the advertiser list from Top_Results_Array on top of the
 * ResponseMetadata fields; the array stays null when that key is absent.
 */
package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

public class AdvertisersModelResponse extends ResponseMetadata
{

    private static final long serialVersionUID = -742741470980143954L;

    @SerializedName("Top_Results_Array")
    private AdvertisersModel[] advertisers;

    public AdvertisersModel[] getAdvertisers()
    {
        return advertisers;
    }

    public void setAdvertisers(AdvertisersModel[] advertisers)
    {
        this.advertisers = advertisers;
    }

}
