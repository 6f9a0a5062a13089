package com.valrilix.app.model;

import java.io.Serializable;

/**
 * A contacted seller as kept in the contact log: the advertiser's details from the contact
 * request and the number to call.
 */
public class DBContactModel implements Serializable {

    private AddEOIResponseModel.AdvertiserDetails contactObj;
    private String phoneNumber;

    public DBContactModel(AddEOIResponseModel.AdvertiserDetails contactObj, String phoneNumber) {
        this.contactObj = contactObj;
        this.phoneNumber = phoneNumber;
    }

    public AddEOIResponseModel.AdvertiserDetails getContactObj() {
        return contactObj;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
