/*
 * Builds a new adapter on each get, passing the module a bus taken from the bus provider; a null
 * result throws instead of being returned.
 */
package com.valrilix.app.savedsearches;

import com.squareup.otto.Bus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SavedSearchesModule_ProvideAadaterFactory implements Factory<SavedSearchesAdapter> {

    private final SavedSearchesModule module;

    private final Provider<Bus> provider;

    public SavedSearchesModule_ProvideAadaterFactory(SavedSearchesModule module, Provider<Bus> provider) {
        // These asserts run only with JVM assertions enabled.
        assert module != null;
        this.module = module;
        assert provider != null;
        this.provider = provider;
    }

    public static Factory<SavedSearchesAdapter> create(SavedSearchesModule module, Provider<Bus> provider) {
        return new SavedSearchesModule_ProvideAadaterFactory(module, provider);
    }

    @Override
    public SavedSearchesAdapter get() {
        // The component wraps this factory in a ScopedProvider, which is what limits it to one
        // adapter per component.
        SavedSearchesAdapter adapter = module.provideAdapter(provider.get());
        if (adapter == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return adapter;
    }
}
