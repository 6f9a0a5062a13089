/*
 * Describes one search result as id, rank, a single attribute string, res_com and an attributes
 * map, written by Gson under those keys. The constructor sets id, rank and attribute, and res_com
 * and the map come through setters. The parcel carries the four scalar fields.
 */
package com.valrilix.app.clickstream.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * CsSearchResultTuple clickstream tracking model
 */
public class SearchResultTuple implements Parcelable {

    @SerializedName("id")
    private String id;

    @SerializedName("rank")
    private Integer rank;

    @SerializedName("attribute")
    private String attribute;

    @SerializedName("res_com")
    private String resCom;

    @SerializedName("attributes")
    private Map<String, String> attributes;

    public SearchResultTuple(String id, Integer rank, String attribute) {
        this.id = id;
        this.rank = rank;
        this.attribute = attribute;
    }

    /**
     * rank is a boxed Integer, so writeValue is used and a null rank survives the round trip; the
     * sequence id, rank, attribute, resCom must match the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeValue(this.rank);
        dest.writeString(this.attribute);
        dest.writeString(this.resCom);
    }

    protected SearchResultTuple(Parcel in) {
        this.id = in.readString();
        this.rank = (Integer) in.readValue(Integer.class.getClassLoader());
        this.attribute = in.readString();
        this.resCom = in.readString();
    }

    public static final Creator<SearchResultTuple> CREATOR = new Creator<SearchResultTuple>() {
        @Override
        public SearchResultTuple createFromParcel(Parcel source) {
            return new SearchResultTuple(source);
        }

        @Override
        public SearchResultTuple[] newArray(int size) {
            return new SearchResultTuple[size];
        }
    };

    /**
     * Keeps the caller's map by reference, so later changes to it show in the serialized output.
     */
    public void setAttributes(Map<String, String> map) {
        this.attributes = map;
    }

    public void setResCom(String resCom) {
        this.resCom = resCom;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "CsSearchResultTuple{" +
                "id='" + id + '\'' +
                ", rank='" + rank + '\'' +
                ", attribute='" + attribute + '\'' +
                '}';
    }
}
