package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * How long the cached answers of one API (by its API code) stay valid, online and offline, for
 * normal and for prefetched requests; sent by the server to update the cache's validity table.
 */
public class ApiValidity implements Serializable {

    @SerializedName("id")
    private int id;

    @SerializedName("online")
    private long online;

    @SerializedName("offline")
    private long offline;

    @SerializedName("prefetchOnline")
    private long prefetchOnline;

    @SerializedName("prefetchOffline")
    private long prefetchOffline;

    public int getId() {
        return id;
    }

    public long getOnline() {
        return online;
    }

    public long getOffline() {
        return offline;
    }

    public long getPrefetchOnline() {
        return prefetchOnline;
    }

    public long getPrefetchOffline() {
        return prefetchOffline;
    }
}
