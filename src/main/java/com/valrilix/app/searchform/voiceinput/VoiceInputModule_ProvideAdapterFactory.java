/*
 * A Dagger factory for the voice input screen's CityListAdapter. Each get takes a Bus from
 * busProvider, passes it to the module's provideAdapter, and refuses a null result.
 */
package com.valrilix.app.searchform.voiceinput;

import com.squareup.otto.Bus;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Unscoped: every get asks the module again; the component keeps one through ScopedProvider.
 */
public final class VoiceInputModule_ProvideAdapterFactory implements Factory<CityListAdapter> {

    private final VoiceInputModule module;

    private final Provider<Bus> busProvider;

    public VoiceInputModule_ProvideAdapterFactory(VoiceInputModule module, Provider<Bus> busProvider) {
        // These asserts run only when assertions are enabled. Otherwise null arguments are
        // accepted here and fail with a NullPointerException on the first get.
        assert module != null;
        this.module = module;
        assert busProvider != null;
        this.busProvider = busProvider;
    }

    public static Factory<CityListAdapter> create(VoiceInputModule module, Provider<Bus> busProvider) {
        return new VoiceInputModule_ProvideAdapterFactory(module, busProvider);
    }

    @Override
    public CityListAdapter get() {
        CityListAdapter provided = module.provideAdapter(busProvider.get());
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }
}
