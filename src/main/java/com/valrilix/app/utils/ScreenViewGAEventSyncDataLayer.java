package com.valrilix.app.utils;

import android.content.Context;

import com.google.android.gms.common.api.ResultCallback;
import com.valrilix.app.model.wearable.ScreenView;
import com.valrilix.wearable.sync.BaseSyncDataLayer;

/**
 * Watch-side data layer that reports a screen view to the phone, which tracks it
 * (DataLayerListenerService, path "/path/event/ga/screen/view/wear/to/phone").
 */
public class ScreenViewGAEventSyncDataLayer extends BaseSyncDataLayer {

    private static final String SCREEN_VIEW_PATH = "/path/event/ga/screen/view/wear/to/phone";

    public ScreenViewGAEventSyncDataLayer(Context context, String path) {
        super(context, path);
    }

    public void sendScreenView(String screenName) {
        ScreenView screenView = new ScreenView();
        screenView.screenName = screenName;
        sendMessage(SCREEN_VIEW_PATH, screenView, (ResultCallback) null);
    }
}
