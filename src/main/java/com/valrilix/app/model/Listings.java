/*
 * Carries one pack's fields as delivered: codes, labels, expiry and quantities are all Strings, so
 * callers parse any number or date themselves, plus two boolean flags. Only getters are exposed,
 * so values arrive either through Gson's field mapping or by rebuilding from a Parcel through
 * CREATOR, which runs the protected constructor.
 */
package com.valrilix.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One listing pack (subscription option) of the seller, as the PPF status / profile responses list
 * them in their "option" arrays. Parcelable because the boost screen keeps the packs in its saved
 * state.
 */
public class Listings implements Parcelable {

    @SerializedName("val")
    private String val;
    @SerializedName("value")
    private String value;
    @SerializedName("code")
    private String code;
    @SerializedName("product")
    private String product;
    @SerializedName("exp_dt")
    private String exp_dt;
    @SerializedName("qty")
    private String qty;
    @SerializedName("subid")
    private String subid;
    @SerializedName("displayLabel")
    private String displayLabel;
    @SerializedName("listingType")
    private String listingType;
    @SerializedName("listingTypeLabel")
    private String listingTypeLabel;
    @SerializedName("listingQuantity")
    private String listingQuantity;
    @SerializedName("creditQuantity")
    private String creditQuantity;
    @SerializedName("creditPerListing")
    private String creditPerListing;
    @SerializedName("nbAllowed")
    private boolean nbAllowed;
    @SerializedName("showDiffStrip")
    private boolean showDiffStrip;

    /**
     * Leaves every String null and both flags false; Gson's field mapping then fills whatever the
     * JSON supplies.
     */
    public Listings() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Parcel data carries no names,
     * so a mismatch shifts every later value into the wrong field.
     */
    protected Listings(Parcel in) {
        val = in.readString();
        value = in.readString();
        code = in.readString();
        product = in.readString();
        exp_dt = in.readString();
        qty = in.readString();
        subid = in.readString();
        displayLabel = in.readString();
        listingType = in.readString();
        listingTypeLabel = in.readString();
        listingQuantity = in.readString();
        creditQuantity = in.readString();
        creditPerListing = in.readString();
        // The flags travel as single bytes, 1 for true and 0 for false, and any non-zero byte
        // reads back as true.
        nbAllowed = in.readByte() != 0;
        showDiffStrip = in.readByte() != 0;
    }

    /**
     * Android uses this static field to rebuild instances and arrays when unparceling; without it
     * a Listings could not be read back.
     */
    public static final Creator<Listings> CREATOR = new Creator<Listings>() {
        @Override
        public Listings createFromParcel(Parcel in) {
            return new Listings(in);
        }

        @Override
        public Listings[] newArray(int size) {
            return new Listings[size];
        }
    };

    /**
     * Each new field must be written here and read in the constructor at the same position.
     * writeString accepts null, and the matching readString returns null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(val);
        dest.writeString(value);
        dest.writeString(code);
        dest.writeString(product);
        dest.writeString(exp_dt);
        dest.writeString(qty);
        dest.writeString(subid);
        dest.writeString(displayLabel);
        dest.writeString(listingType);
        dest.writeString(listingTypeLabel);
        dest.writeString(listingQuantity);
        dest.writeString(creditQuantity);
        dest.writeString(creditPerListing);
        dest.writeByte((byte) (nbAllowed ? 1 : 0));
        dest.writeByte((byte) (showDiffStrip ? 1 : 0));
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getVal() {
        return val;
    }

    public String getValue() {
        return value;
    }

    public String getCode() {
        return code;
    }

    public String getProduct() {
        return product;
    }

    public String getExp_dt() {
        return exp_dt;
    }

    public String getQty() {
        return qty;
    }

    public String getSubid() {
        return subid;
    }

    public String getDisplayLabel() {
        return displayLabel;
    }

    public String getListingType() {
        return listingType;
    }

    public String getListingTypeLabel() {
        return listingTypeLabel;
    }

    public String getListingQuantity() {
        return listingQuantity;
    }

    public String getCreditQuantity() {
        return creditQuantity;
    }

    public String getCreditPerListing() {
        return creditPerListing;
    }

    /**
     * Returns false when the key was absent from the JSON.
     */
    public boolean getNbAllowed() {
        return nbAllowed;
    }

    public boolean getShowDiffStrip() {
        return showDiffStrip;
    }
}
