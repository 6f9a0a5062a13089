/*
 * Identifies a project in tracking data by res_com, conf_id and xid strings, written to JSON by
 * Gson and movable both as a Parcelable and through Java serialization.
 */
package com.valrilix.app.clickstream.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * CsProjectModel clickstream tracking model
 */
public class ProjectModel2 implements Parcelable, Serializable {

    @SerializedName("res_com")
    private String resCom;

    @SerializedName("conf_id")
    private String confId;

    @SerializedName("xid")
    private String xid;

    /**
     * Leaves confId null; within this class only the Parcel constructor ever assigns it.
     */
    public ProjectModel2(String resCom, String xid) {
        this.resCom = resCom;
        this.xid = xid;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.resCom);
        dest.writeString(this.confId);
        dest.writeString(this.xid);
    }

    public ProjectModel2() {
    }

    /**
     * Field order must mirror writeToParcel (resCom, confId, xid); since all three are strings, a
     * mismatch swaps values rather than failing.
     */
    protected ProjectModel2(Parcel in) {
        this.resCom = in.readString();
        this.confId = in.readString();
        this.xid = in.readString();
    }

    public static final Parcelable.Creator<ProjectModel2> CREATOR = new Parcelable.Creator<ProjectModel2>() {
        @Override
        public ProjectModel2 createFromParcel(Parcel source) {
            return new ProjectModel2(source);
        }

        @Override
        public ProjectModel2[] newArray(int size) {
            return new ProjectModel2[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "CsProjectModel{" +
                "resCom='" + resCom + '\'' +
                ", confId='" + confId + '\'' +
                ", xid='" + xid + '\'' +
                '}';
    }
}
