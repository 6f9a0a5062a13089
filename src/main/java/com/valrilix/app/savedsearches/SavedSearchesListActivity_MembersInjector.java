/*
 * Fills a saved-searches activity's injectable fields. After the parent injector runs, it pulls
 * the adapter, presenter and screen-view layer from their providers and casts each into its field.
 * The providers are untyped, so a provider of the wrong type fails with ClassCastException during
 * injection rather than at construction.
 */
package com.valrilix.app.savedsearches;

import com.valrilix.app.utils.ScreenViewGAEventSyncDataLayer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SavedSearchesListActivity_MembersInjector implements MembersInjector<SavedSearchesListActivity> {

    private final MembersInjector memberInjector;

    private final Provider adapterProvider;

    private final Provider presenterProvider;

    private final Provider screenViewLayerProvider;

    public SavedSearchesListActivity_MembersInjector(MembersInjector memberInjector,
                             Provider adapterProvider, Provider presenterProvider, Provider screenViewLayerProvider) {

        // These asserts run only with JVM assertions enabled; otherwise a null provider fails
        // later, in injectMembers.
        assert memberInjector != null;
        this.memberInjector = memberInjector;
        assert adapterProvider != null;
        this.adapterProvider = adapterProvider;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert screenViewLayerProvider != null;
        this.screenViewLayerProvider = screenViewLayerProvider;
    }

    @Override
    public void injectMembers(SavedSearchesListActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }

        // The parent injector runs first, so any superclass fields are set before this class's
        // own.
        memberInjector.injectMembers(instance);

        instance.adapter = (SavedSearchesAdapter) adapterProvider.get();
        instance.presenter = (SavedSearchesMvp.Presenter) presenterProvider.get();
        instance.screenViewLayer = (ScreenViewGAEventSyncDataLayer) screenViewLayerProvider.get();

    }

    public static MembersInjector create(MembersInjector memberInjector, Provider adapterProvider, Provider presenterProvider, Provider screenViewLayerProvider) {
        return new SavedSearchesListActivity_MembersInjector(memberInjector, adapterProvider, presenterProvider, screenViewLayerProvider);
    }

}
