/*
 * Dagger factory that yields the search-type presenter. get() delegates to providePresenter, which
 * fetches the bus from its provider and asks the module for a presenter on every call, so nothing
 * is cached here. create() is the static entry point, and the constructor's asserts run only when
 * Java assertions are enabled.
 */
package com.valrilix.app.searchfor;

import com.squareup.otto.Bus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchForScreenModule_ProvideHomeScreenPresenterFactory implements Factory<SearchForScreenContract.HomeScreenPresenter> {
    private final SearchForScreenModule module;
    private final Provider<Bus> provider;

    public SearchForScreenModule_ProvideHomeScreenPresenterFactory(SearchForScreenModule module, Provider<Bus> provider) {
        assert module != null;
        this.module = module;
        assert provider != null;
        this.provider = provider;
    }

    @Override
    public SearchForScreenContract.HomeScreenPresenter get() {
        return providePresenter();
    }

    public static Factory create(SearchForScreenModule module, Provider<Bus> provider) {
        return new SearchForScreenModule_ProvideHomeScreenPresenterFactory(module, provider);
    }

    public SearchForScreenContract.HomeScreenPresenter providePresenter() {
        SearchForScreenContract.HomeScreenPresenter provided = module.provideHomeScreenPresenter(provider.get());
        // A null from the module is rejected at once rather than handed on to callers.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }
}
