package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

/** Answer of the auto login the responses screens make: code 0 when the user is logged in. */
public class LoginModel {

    @SerializedName("code")
    private int code;

    @SerializedName("msg")
    private String msg;

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "LoginModel{code=" + code + ", msg=" + msg + "}";
    }
}
