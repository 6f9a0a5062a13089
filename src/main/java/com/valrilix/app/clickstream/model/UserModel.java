/*
 * Carries user profile ids for tracking, sent by Gson as profile_id and logged_in_profile_id. The
 * one-argument constructor stores its value in loggedInProfileId and leaves profileId null, while
 * the two-argument form sets both. The parcel form carries loggedInProfileId alone.
 */
package com.valrilix.app.clickstream.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * CsUserModel clickstream tracking model
 */
public class UserModel implements Parcelable {

    @SerializedName("profile_id")
    private String profileId;

    @SerializedName("logged_in_profile_id")
    private String loggedInProfileId;

    public UserModel(String profileId) {
        this.loggedInProfileId = profileId;
    }

    public UserModel(String profileId, String loggedInProfileId) {
        this.profileId = profileId;
        this.loggedInProfileId = loggedInProfileId;
    }

    protected UserModel(Parcel in) {
        this.loggedInProfileId = in.readString();
    }

    public static final Creator<UserModel> CREATOR = new Creator<UserModel>() {
        @Override
        public UserModel createFromParcel(Parcel source) {
            return new UserModel(source);
        }

        @Override
        public UserModel[] newArray(int size) {
            return new UserModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The label profileId shows the value of loggedInProfileId.
     */
    @Override
    public String toString() {
        return "CsUserModel{" +
                "profileId='" + loggedInProfileId + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.loggedInProfileId);
    }
}
