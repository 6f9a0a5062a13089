/*
 * Produces the ScreenViewGAEventSyncDataLayer from the module's provideScreenViewLayer, using a
 * context taken from the provider; a null result throws NullPointerException. In the component, a
 * ScopedProvider around this factory keeps one layer per component, and that layer fills the
 * activity's screenViewLayer field.
 */
package com.valrilix.app.savedsearches;

import android.content.Context;

import com.valrilix.app.utils.ScreenViewGAEventSyncDataLayer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SavedSearchesModule_ProvideDataSyncLayerFactory implements Factory<ScreenViewGAEventSyncDataLayer> {

    private final SavedSearchesModule module;

    private final Provider<Context> provider;

    public SavedSearchesModule_ProvideDataSyncLayerFactory (SavedSearchesModule module, Provider<Context> provider) {
        assert module != null;
        this.module = module;
        assert provider != null;
        this.provider = provider;
    }

    public static Factory<ScreenViewGAEventSyncDataLayer> create (SavedSearchesModule module, Provider<Context> provider) {
        return new SavedSearchesModule_ProvideDataSyncLayerFactory(module, provider);
    }

    @Override
    public ScreenViewGAEventSyncDataLayer get() {
        // The context provider is queried on each call, so the app component's context is read
        // again every time this runs.
        ScreenViewGAEventSyncDataLayer layer = module.provideScreenViewLayer(provider.get());
        if (layer == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return layer;
    }
}
