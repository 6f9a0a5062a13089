package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** One sub user of the seller as the listing details list them: profile id, name and e-mail. */
public class SubusersModel implements Serializable {

    @SerializedName("PROFILEID")
    public String profileid;

    @SerializedName("NAME")
    public String name;

    @SerializedName("EMAIL")
    public String email;
}
