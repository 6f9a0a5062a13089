/*
 * Exchanges recent-search data with a paired phone. requestRecentSearches sends a message with no
 * payload on the request path. onMessageReceived deserializes any reply arriving on the response
 * path and hands it to the registered listener. Replies received while no listener is set are
 * deserialized and then dropped.
 */
package com.valrilix.app.savedsearches;

import android.content.Context;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.MessageEvent;
import com.valrilix.app.model.wearable.RecentSearchesResponse;
import com.valrilix.wearable.AppUtils;
import com.valrilix.wearable.sync.BaseSyncDataLayer;

public class SavedSearchesDataSyncLayer extends BaseSyncDataLayer {

    private OnRecentSearchesReceivedListener listener;

    public SavedSearchesDataSyncLayer(Context context, String path) {
        super(context, path);
    }

    public void requestRecentSearches() {
        sendMessage("/path/recent/searches/request/wear/to/phone", (Object) null, (ResultCallback) null);
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        // The base class sees every message first; only then is the path checked, ignoring case.
        super.onMessageReceived(messageEvent);
        String messagePath = messageEvent.getPath();
        if (messagePath.equalsIgnoreCase("/path/recent/searches/request/phone/to/wear")) {
            // The deserialized payload is cast straight to RecentSearchesResponse, so a payload of
            // another type throws ClassCastException here.
            RecentSearchesResponse recentSearchesResponse = (RecentSearchesResponse) AppUtils.deserialize(messageEvent.getData());
            if (listener != null) {
                listener.onRecentSearchesReceived(recentSearchesResponse);
            }
        }
    }

    public void setListener(OnRecentSearchesReceivedListener listener) {
        this.listener = listener;
    }

    public interface OnRecentSearchesReceivedListener {
        void onRecentSearchesReceived(RecentSearchesResponse recentSearchesResponse);
    }

}
