/*
 * Dagger factory that supplies search result item presenters. Each get() pulls a bus and a context
 * from their providers and passes them to SearchResultModule.providePresenter. It adds no caching,
 * so every get() yields a new presenter.
 */
package com.valrilix.app.searchresults.result;

import android.content.Context;

import com.squareup.otto.Bus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchResultModule_ProvidePresenterFactory
        implements Factory<SearchResultItemScreenContract.SearchResultItemPresenter> {
    private final SearchResultModule module;
    private final Provider<Bus> busProvider;
    private final Provider<Context> contextProvider;

    public SearchResultModule_ProvidePresenterFactory(
            SearchResultModule module, Provider<Bus> busProvider, Provider<Context> contextProvider) {
        // A Java assert only runs when assertions are enabled, so in normal builds a null passes
        // through here and fails later, at first use.
        assert module != null;
        this.module = module;
        assert busProvider != null;
        this.busProvider = busProvider;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public SearchResultItemScreenContract.SearchResultItemPresenter get() {
        SearchResultItemScreenContract.SearchResultItemPresenter presenter =
                module.providePresenter(busProvider.get(), contextProvider.get());
        // Enforces the provider method's non-null contract at the point of injection, rather than
        // leaving a null for a caller to trip over.
        if (presenter == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return presenter;
    }

    public static Factory<SearchResultItemScreenContract.SearchResultItemPresenter> create(
            SearchResultModule module, Provider<Bus> busProvider, Provider<Context> contextProvider) {
        return new SearchResultModule_ProvidePresenterFactory(module, busProvider, contextProvider);
    }
}
