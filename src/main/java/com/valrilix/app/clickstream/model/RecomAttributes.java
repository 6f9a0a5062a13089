/*
 * Holds the algorithm type attached to a recommended item, sent by Gson as algo_type and carried
 * across components as a one-string Parcelable; RecomTupleModel stores it through setAttributes.
 */
package com.valrilix.app.clickstream.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * CsRecomAttributes clickstream tracking model
 *
 */

public class RecomAttributes implements Parcelable {

    @SerializedName("algo_type")
    private String algoType;

    public RecomAttributes(String algoType) {
        this.algoType = algoType;
    }

    public static final Creator<RecomAttributes> CREATOR = new Creator<RecomAttributes>() {
        @Override
        public RecomAttributes createFromParcel(Parcel in) {
            return new RecomAttributes(in);
        }

        @Override
        public RecomAttributes[] newArray(int size) {
            return new RecomAttributes[size];
        }
    };

    /**
     * Public, unlike the protected Parcel constructors of the sibling models, so any caller can
     * rebuild an instance from a parcel positioned at this object's string.
     */
    public RecomAttributes(Parcel in) {
        algoType = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Labels the field algo_type, matching the JSON key rather than the Java name.
     */
    @Override
    public String toString() {
        return "CsRecomAttributes{" +
                "algo_type='" + algoType + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(algoType);
    }
}
