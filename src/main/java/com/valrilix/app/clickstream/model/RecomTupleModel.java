/*
 * Describes one recommended item: its id (sent as JSON id), rank, res_com, group count, optional
 * RecomAttributes and algoType. Constructors set id and rank plus optional res_com and algoType,
 * and setters add the group count and attributes afterwards. writeToParcel and the Parcel
 * constructor exchange spid, rank and resCom, in that order; a field added to the parcel must be
 * added to both at the same position.
 */
package com.valrilix.app.clickstream.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * CsRecomTupleModel clickstream tracking model
 */
public class RecomTupleModel implements Parcelable {

    @SerializedName("id")
    private String spid;

    @SerializedName("rank")
    private int rank;

    @SerializedName("res_com")
    private String resCom;

    /**
     * Starts at 0, so a tuple built without setGroupCount reports zero in JSON and toString.
     */
    @SerializedName("group_count")
    private int groupCount = 0;

    @SerializedName("attributes")
    private RecomAttributes attributes;

    @SerializedName("algoType")
    private String algoType;

    public RecomTupleModel(String spid, int rank, String resCom) {
        this.spid = spid;
        this.rank = rank;
        this.resCom = resCom;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.spid);
        dest.writeInt(this.rank);
        dest.writeString(this.resCom);
    }

    /**
     * Delegates to the three-argument constructor first, then sets algoType, which Gson writes
     * under algoType, a key separate from the algo_type inside attributes.
     */
    public RecomTupleModel(String spid, int rank, String resCom, String algoType) {
        this(spid, rank, resCom);
        this.algoType = algoType;
    }

    /**
     * Leaves resCom null.
     */
    public RecomTupleModel(String spid, int rank) {
        this.spid = spid;
        this.rank = rank;
    }

    /**
     * Reads string, int, string in the order writeToParcel writes them; changing one side without
     * the other misaligns every later read.
     */
    protected RecomTupleModel(Parcel in) {
        this.spid = in.readString();
        this.rank = in.readInt();
        this.resCom = in.readString();
    }

    public void setAttributes(RecomAttributes csRecomAttributes) {
        this.attributes = csRecomAttributes;
    }

    public static final Parcelable.Creator<RecomTupleModel> CREATOR = new Parcelable.Creator<RecomTupleModel>() {
        @Override
        public RecomTupleModel createFromParcel(Parcel in) {
            return new RecomTupleModel(in);
        }

        @Override
        public RecomTupleModel[] newArray(int size) {
            return new RecomTupleModel[size];
        }
    };

    public void setGroupCount(int groupCount) {
        this.groupCount = groupCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "CsRecomTupleModel{" +
                "spid='" + spid + '\'' +
                ", rank=" + rank +
                ", resCom='" + resCom + '\'' +
                ", groupCount=" + groupCount +
                ", attribute='" + attributes + '\'' +
                '}';
    }
}
