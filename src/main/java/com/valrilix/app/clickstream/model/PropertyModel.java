/*
 * Wraps a single property id, sent as prop_id by Gson and transferable as a Parcelable or
 * Serializable; the parcel carries just that one string, written in writeToParcel and read back in
 * the Parcel constructor.
 */
package com.valrilix.app.clickstream.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * CsPropertyModel clickstream tracking model
 */
public class PropertyModel implements Parcelable, Serializable {
    @SerializedName("prop_id")
    private String propId;

    public PropertyModel(String propId) {
        this.propId = propId;
    }

    protected PropertyModel(Parcel in) {
        this.propId = in.readString();
    }

    public static final Creator<PropertyModel> CREATOR = new Creator<PropertyModel>() {
        @Override
        public PropertyModel createFromParcel(Parcel source) {
            return new PropertyModel(source);
        }

        @Override
        public PropertyModel[] newArray(int size) {
            return new PropertyModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Log text, labelled CsPropertyModel rather than with the class name, so search logs by that
     * label.
     */
    @Override
    public String toString() {
        return "CsPropertyModel{" +
                "propId='" + propId + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.propId);
    }
}
