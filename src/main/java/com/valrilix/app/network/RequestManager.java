package com.valrilix.app.network;

import com.valrilix.app.volley.RequestQueueHelper;

/**
 * Sends the older network layer's requests through the app's request queue.
 */
public final class RequestManager {

    private RequestManager() {
    }

    public static <T> ApiRequest<T> addToQueue(ApiRequest<T> request) {
        RequestQueueHelper.addToQueue(request);
        return request;
    }
}
