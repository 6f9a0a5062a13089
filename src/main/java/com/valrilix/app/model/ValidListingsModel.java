package com.valrilix.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Answer of the seller's valid listing packs call for the posting form: the packs the property
 * can be posted with, the server's message when there are none, whether new booking is allowed
 * in the city ("Y"/"N"), and whether boosting is offered and with which options. Parcelable
 * because the form keeps it in its saved state.
 */
public class ValidListingsModel implements Parcelable {

    @SerializedName("option")
    private ArrayList<Listings> listings;

    @SerializedName("msg")
    private String serverMessage;

    @SerializedName("isNbAllowedForCity")
    private String isNBAllowed;

    @SerializedName("showBoost")
    private boolean showBoost;

    @SerializedName("boostListingOptionArray")
    private ArrayList<String> boostListingOptionArray;

    protected ValidListingsModel(Parcel in) {
        listings = in.createTypedArrayList(Listings.CREATOR);
        serverMessage = in.readString();
        isNBAllowed = in.readString();
        showBoost = in.readByte() != 0;
        boostListingOptionArray = in.createStringArrayList();
    }

    public static final Creator<ValidListingsModel> CREATOR = new Creator<ValidListingsModel>() {
        @Override
        public ValidListingsModel createFromParcel(Parcel in) {
            return new ValidListingsModel(in);
        }

        @Override
        public ValidListingsModel[] newArray(int size) {
            return new ValidListingsModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(listings);
        dest.writeString(serverMessage);
        dest.writeString(isNBAllowed);
        dest.writeByte((byte) (showBoost ? 1 : 0));
        dest.writeStringList(boostListingOptionArray);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ArrayList<Listings> getListings() {
        return listings;
    }

    public void setListings(ArrayList<Listings> listings) {
        this.listings = listings;
    }

    public String getServerMessage() {
        return serverMessage;
    }

    public String getIsNBAllowed() {
        return isNBAllowed;
    }

    public boolean isShowBoost() {
        return showBoost;
    }

    public ArrayList<String> getBoostListingOptionArray() {
        return boostListingOptionArray;
    }
}
