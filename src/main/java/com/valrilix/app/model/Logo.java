package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A newly launched project's builder logo (the original size url). */
public class Logo implements Serializable {

    @SerializedName("original")
    private String original;

    public String getOriginal() {
        return original;
    }
}
