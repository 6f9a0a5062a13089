package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

/** Answer of the static page API (terms, privacy policy ...): the page's HTML. */
public class CommonHtmlDataModel {

    @SerializedName("data")
    private String data;

    public String getData() {
        return data;
    }
}
