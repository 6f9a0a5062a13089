package com.valrilix.app.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of the seller's listings as shown in manage listings: the total count, whether the
 * fetch succeeded, the listing tuples and their ids, and the seller's user type.
 */
public class ListingSrpDetail implements Serializable {

    public String count;
    public boolean status;
    public ArrayList<ListingTuple> prodTuples;
    public ArrayList<String> listingIds;
    public String userType;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public ArrayList<ListingTuple> getProdTuples() {
        return prodTuples;
    }

    public void setProdTuples(ArrayList<ListingTuple> prodTuples) {
        this.prodTuples = prodTuples;
    }

    public ArrayList<String> getListingIds() {
        return listingIds;
    }

    public void setListingIds(ArrayList<String> listingIds) {
        this.listingIds = listingIds;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
