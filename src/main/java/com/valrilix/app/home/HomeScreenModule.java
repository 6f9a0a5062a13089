/*
 * Builds the activity's screen-view data sync layer from a context and a fixed property string, as
 * a new instance on each call.
 */
package com.valrilix.app.home;

import android.content.Context;

import com.valrilix.app.utils.ScreenViewGAEventSyncDataLayer;

public class HomeScreenModule {

	public HomeScreenModule() {
	}
	
	public ScreenViewGAEventSyncDataLayer provideDataSyncLayer(Context context) {
		return new ScreenViewGAEventSyncDataLayer( context,"property_search_mobile");
	}
}
