package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

/** Answer of the seller info call made before an enquiry: the advertiser's contact details. */
public class SellerInfo extends ApiBaseResponse {

    @SerializedName("ContactDetails")
    private ContactDetails contactDetails;

    public ContactDetails getContactDetails() {
        return contactDetails;
    }
}
