/*
 * Supplies the saved-searches objects: an adapter with no items, and a presenter tied to the given
 * view and a new data sync layer. It also supplies a screen-view layer; both layers use the same
 * path string.
 */
package com.valrilix.app.savedsearches;

import android.content.Context;

import com.valrilix.app.utils.ScreenViewGAEventSyncDataLayer;
import com.squareup.otto.Bus;

public class SavedSearchesModule {

    private SavedSearchesMvp.View view;

    public SavedSearchesModule(SavedSearchesMvp.View view) {
        this.view = view;
    }

    public SavedSearchesAdapter provideAdapter(Bus bus) {
        // The null list makes the adapter report zero rows until setItems is called.
        return new SavedSearchesAdapter(null, bus);
    }

    public SavedSearchesMvp.Presenter providePresenter(Context context, Bus bus) {
        return new SavedSearchesPresenter(this.view, bus, new SavedSearchesDataSyncLayer(context, "property_search_mobile"));
    }

    public ScreenViewGAEventSyncDataLayer provideScreenViewLayer(Context context) {
        return new ScreenViewGAEventSyncDataLayer(context, "property_search_mobile");
    }

}
