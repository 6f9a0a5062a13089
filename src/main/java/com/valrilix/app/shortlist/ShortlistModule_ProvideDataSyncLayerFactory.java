/*
 * Dagger factory that turns ShortlistModule.provideDataSyncLayer into a Provider, taking the
 * context from its provider on each get(). DaggerShortlistComponent wraps it in a ScopedProvider,
 * so get() runs once per component.
 */
package com.valrilix.app.shortlist;

import android.content.Context;

import com.valrilix.app.utils.ScreenViewGAEventSyncDataLayer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShortlistModule_ProvideDataSyncLayerFactory
        implements Factory<ScreenViewGAEventSyncDataLayer> {
    private final ShortlistModule module;
    private final Provider<Context> contextProvider;

    public ShortlistModule_ProvideDataSyncLayerFactory(
            ShortlistModule module, Provider<Context> contextProvider) {
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public ScreenViewGAEventSyncDataLayer get() {
        ScreenViewGAEventSyncDataLayer layer = module.provideDataSyncLayer(contextProvider.get());
        // Fails during injection instead of storing null in the activity's field.
        if (layer == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return layer;
    }

    public static Factory<ScreenViewGAEventSyncDataLayer> create(
            ShortlistModule module, Provider<Context> contextProvider) {
        return new ShortlistModule_ProvideDataSyncLayerFactory(module, contextProvider);
    }
}
