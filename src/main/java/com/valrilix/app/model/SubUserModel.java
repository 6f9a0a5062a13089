package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One sub user (agent) of a seller account a listing can be assigned to: id, e-mail and name, as
 * the profile answer lists them and the sub user table stores them. position is the row picked in
 * the sub user spinner.
 */
public class SubUserModel implements Serializable {

    @SerializedName("id")
    private String subUserId;

    @SerializedName("email")
    private String subUserValue;

    @SerializedName("name")
    private String subuserName;

    private transient int position = -1;

    public SubUserModel(String subUserId, String subUserValue, String subuserName) {
        this.subUserId = subUserId;
        this.subUserValue = subUserValue;
        this.subuserName = subuserName;
    }

    public String getSubUserId() {
        return subUserId;
    }

    public String getSubUserValue() {
        return subUserValue;
    }

    public String getSubuserName() {
        return subuserName;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /** The name shown in the sub user spinner. */
    @Override
    public String toString() {
        return subuserName;
    }
}
