/*
 * Describes a search result the user selected, with id, rank, res_com, an attribute string and an
 * attributes map, all set through setters after the no-argument constructor. Gson writes it under
 * the keys shown, and as a Parcelable it carries id, rank, res_com and attribute.
 */
package com.valrilix.app.clickstream.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * CsSelectedSearchResultTuple clickstream tracking model
 */
public class SelectedSearchResultTuple implements Parcelable {

    @SerializedName("id")
    private String id;

    @SerializedName("rank")
    private Integer rank;

    @SerializedName("res_com")
    private String resCom;

    @SerializedName("attribute")
    private String attribute;

    @SerializedName("attributes")
    private Map<String, String> attributes;

    public SelectedSearchResultTuple() {

    }

    /**
     * The order here is id, rank, resCom, attribute, unlike SearchResultTuple where attribute
     * precedes resCom; the Parcel constructor must keep this class's own order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeValue(this.rank);
        dest.writeString(this.resCom);
        dest.writeString(this.attribute);
    }

    protected SelectedSearchResultTuple(Parcel in) {
        this.id = in.readString();
        // readValue returns the boxed rank or null, which is cast to Integer.
        this.rank = (Integer) in.readValue(Integer.class.getClassLoader());
        this.resCom = in.readString();
        this.attribute = in.readString();
    }

    public static final Creator<SelectedSearchResultTuple> CREATOR = new Creator<SelectedSearchResultTuple>() {
        @Override
        public SelectedSearchResultTuple createFromParcel(Parcel source) {
            return new SelectedSearchResultTuple(source);
        }

        @Override
        public SelectedSearchResultTuple[] newArray(int size) {
            return new SelectedSearchResultTuple[size];
        }
    };

    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }

    public void setAttributes(Map<String, String> map) {
        this.attributes = map;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public void setResCom(String resCom) {
        this.resCom = resCom;
    }

    /**
     * Log text covers only id and rank.
     */
    @Override
    public String toString() {
        return "CsSelectedSearchResultTuple{" +
                "id='" + id + '\'' +
                ", rank='" + rank + '\'' +
                '}';
    }
}
