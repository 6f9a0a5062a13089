/*
 * Adapts SearchFormInputModule.provideDataSyncLayer to Dagger's Factory interface. Each get call
 * pulls a Context from the injected provider, asks the module for a new data layer and rejects a
 * null result. Nothing is cached, so each get returns whatever the module builds on that call.
 */
package com.valrilix.app.searchform;

import android.content.Context;

import com.valrilix.app.utils.ScreenViewGAEventSyncDataLayer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchFormInputModule_ProvideDataSyncLayerFactory implements Factory {

    private final SearchFormInputModule module;
    private final Provider contextProvider;

    public SearchFormInputModule_ProvideDataSyncLayerFactory(SearchFormInputModule module, Provider contextProvider) {
        // These assertions only run when assertions are enabled in the JVM; otherwise a null
        // argument is stored and fails later, at get.
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    public ScreenViewGAEventSyncDataLayer provideDataSyncLayer() {
        // The raw Provider returns Object, hence the cast to Context.
        ScreenViewGAEventSyncDataLayer object = module.provideDataSyncLayer((Context) contextProvider.get());
        if (object == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return object;
    }

    public static Factory create(SearchFormInputModule module, Provider contextProvider) {
        return new SearchFormInputModule_ProvideDataSyncLayerFactory(module, contextProvider);
    }

    @Override
    public Object get() {
        return provideDataSyncLayer();
    }
}
