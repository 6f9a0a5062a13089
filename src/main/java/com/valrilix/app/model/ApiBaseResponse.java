package com.valrilix.app.model;

import com.android.volley.VolleyError;

import java.io.Serializable;

/**
 * Base of every answer model the data layer hands out. Besides the fields Gson fills in the
 * subclasses it carries how the answer was got: the error met on the way (if any), where it came
 * from (1 = local cache, 2 = server), how long the cache read took, and the tag and url of the
 * request it answers. These are transient, so they never go into the cached JSON.
 */
public class ApiBaseResponse implements Serializable {

    private transient VolleyError volleyError;

    private transient int responseSource;

    private transient long dbProcessingTime;

    private transient String apiRequestTag;

    private transient String apiRequestUrl;

    public ApiBaseResponse() {
    }

    public VolleyError getVolleyError() {
        return volleyError;
    }

    public void setVolleyError(VolleyError volleyError) {
        this.volleyError = volleyError;
    }

    public int getResponseSource() {
        return responseSource;
    }

    public void setResponseSource(int responseSource) {
        this.responseSource = responseSource;
    }

    public long getDbProcessingTime() {
        return dbProcessingTime;
    }

    public void setDbProcessingTime(long dbProcessingTime) {
        this.dbProcessingTime = dbProcessingTime;
    }

    public String getApiRequestTag() {
        return apiRequestTag;
    }

    public void setApiRequestTag(String apiRequestTag) {
        this.apiRequestTag = apiRequestTag;
    }

    public String getApiRequestUrl() {
        return apiRequestUrl;
    }

    public void setApiRequestUrl(String apiRequestUrl) {
        this.apiRequestUrl = apiRequestUrl;
    }
}
