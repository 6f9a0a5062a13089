package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/** Answer of the top dealer packs call of the posting form: the seller's top dealer badge packs. */
public class TopDealerListingPacks extends ApiBaseResponse {

    @SerializedName("topDealerPacks")
    private ArrayList<ListingPackDetails> topDealerPacks;

    public ArrayList<ListingPackDetails> getTopDealerPacks() {
        return topDealerPacks;
    }
}
