package com.valrilix.wearable.sync;

import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;

/**
 * One data item for the phone-watch data layer: a path and the values put under it, built with
 * {@link #create(String)} and sent through {@link BaseSyncDataLayer#sendDataItem}.
 */
public final class DataItemRequest {

    private final PutDataMapRequest request;

    private DataItemRequest(PutDataMapRequest request) {
        this.request = request;
    }

    public static Builder create(String path) {
        return new Builder(path);
    }

    public String getPath() {
        return request.getUri().getPath();
    }

    public DataMap getDataMap() {
        return request.getDataMap();
    }

    /** The request the Wearable data API takes. */
    public PutDataRequest asPutDataRequest() {
        return request.asPutDataRequest();
    }

    public static final class Builder {

        private final PutDataMapRequest request;

        private Builder(String path) {
            request = PutDataMapRequest.create(path);
        }

        public Builder putString(String key, String value) {
            request.getDataMap().putString(key, value);
            return this;
        }

        public Builder putInt(String key, int value) {
            request.getDataMap().putInt(key, value);
            return this;
        }

        public DataItemRequest build() {
            return new DataItemRequest(request);
        }
    }
}
