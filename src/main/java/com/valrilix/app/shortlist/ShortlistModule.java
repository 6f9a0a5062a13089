/*
 * Supplies the screen view sync layer for the shortlist screen. Each call builds a new layer bound
 * to the given context, and DaggerShortlistComponent caches it per component.
 */
package com.valrilix.app.shortlist;

import android.content.Context;

import com.valrilix.app.utils.ScreenViewGAEventSyncDataLayer;

public class ShortlistModule {

    public ScreenViewGAEventSyncDataLayer provideDataSyncLayer(Context context) {
        ScreenViewGAEventSyncDataLayer dataSyncLayer = new ScreenViewGAEventSyncDataLayer(context, "property_search_mobile");
        return dataSyncLayer;
    }

}
