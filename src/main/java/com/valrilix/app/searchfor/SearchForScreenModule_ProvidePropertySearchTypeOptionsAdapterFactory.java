/*
 * Dagger factory for the search options adapter. Each get() goes through provideAdapter, which
 * pulls the bus from its provider and has the module build a fresh adapter for the module's search
 * type. Nothing is cached, and create() is the static way to obtain one.
 */
package com.valrilix.app.searchfor;

import com.squareup.otto.Bus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchForScreenModule_ProvidePropertySearchTypeOptionsAdapterFactory implements Factory<PropertySearchOptionsAdapter> {
    private final SearchForScreenModule module;
    private final Provider<Bus> provider;

    public SearchForScreenModule_ProvidePropertySearchTypeOptionsAdapterFactory(SearchForScreenModule module, Provider<Bus> provider) {
        assert module != null;
        this.module = module;
        assert provider != null;
        this.provider = provider;
    }


    public static Factory create(SearchForScreenModule module, Provider<Bus> provider) {
        return new SearchForScreenModule_ProvidePropertySearchTypeOptionsAdapterFactory(module, provider);
    }

    @Override
    public PropertySearchOptionsAdapter get() {
        return provideAdapter();
    }

    public PropertySearchOptionsAdapter provideAdapter() {
        PropertySearchOptionsAdapter provided = module.providePropertySearchOptionsAdapter(provider.get());
        // Null results are turned into an exception, so callers never receive a null adapter.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }
}
