/*
 * Carries a minimum, maximum and unit for an area range as strings, written to JSON by Gson under
 * the area_* keys and passed between Android components as a Parcelable.
 */
package com.valrilix.app.clickstream.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Area range input clickstream tracking model
 */
public class AreaModel implements Parcelable {
    @SerializedName("area_max")
    private String areaMax;

    @SerializedName("area_min")
    private String areaMin;

    @SerializedName("area_unit")
    private String areaUnit;

    public AreaModel() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.areaMax);
        dest.writeString(this.areaMin);
        dest.writeString(this.areaUnit);
    }


    /**
     * Reads the three strings in the order writeToParcel wrote them (max, min, unit); all are
     * strings, so reordering either side swaps values without any error.
     */
    protected AreaModel(Parcel in) {
        this.areaMax = in.readString();
        this.areaMin = in.readString();
        this.areaUnit = in.readString();
    }

    public static final Creator<AreaModel> CREATOR = new Creator<AreaModel>() {
        @Override
        public AreaModel createFromParcel(Parcel source) {
            return new AreaModel(source);
        }

        @Override
        public AreaModel[] newArray(int size) {
            return new AreaModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
