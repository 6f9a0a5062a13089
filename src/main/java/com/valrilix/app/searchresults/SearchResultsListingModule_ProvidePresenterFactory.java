/*
 * Supplies the search-results listing presenter to the dependency graph. On each get call it takes
 * a Google API client builder, an event bus and a context from their providers and passes them to
 * the module's providePresenter method. The module and the three providers are fixed at
 * construction. The static create method builds an instance with the same arguments as the
 * constructor.
 */
package com.valrilix.app.searchresults;

import android.content.Context;

import com.google.android.gms.common.api.GoogleApiClient;
import com.squareup.otto.Bus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchResultsListingModule_ProvidePresenterFactory
    implements Factory<SearchResultsListingContract.SearchResultsListingPresenter> {
        private final SearchResultsListingModule module;
        private final Provider<GoogleApiClient.Builder> googleApiClientBuilderProvider;
        private final Provider<Bus> busProvider;
        private final Provider<Context> contextProvider;

        public SearchResultsListingModule_ProvidePresenterFactory(
                SearchResultsListingModule module,
                Provider<GoogleApiClient.Builder> googleApiClientBuilderProvider,
                Provider<Bus> busProvider,
                Provider<Context> contextProvider) {
            // These checks only take effect when assertions are enabled at run time; otherwise the
            // values are stored unchecked.
            assert module != null;
            this.module = module;
            assert googleApiClientBuilderProvider != null;
            this.googleApiClientBuilderProvider = googleApiClientBuilderProvider;
            assert busProvider != null;
            this.busProvider = busProvider;
            assert contextProvider != null;
            this.contextProvider = contextProvider;
        }

        @Override
        public SearchResultsListingContract.SearchResultsListingPresenter get() {
            SearchResultsListingContract.SearchResultsListingPresenter provided =
                    module.providePresenter(
                            googleApiClientBuilderProvider.get(), busProvider.get(), contextProvider.get());
            // A null from the module is turned into an exception, so callers of this binding never
            // receive null.
            if (provided == null) {
                throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
            }
            return provided;
        }

        /**
         * Static entry point that does the same as calling the constructor with these four
         * arguments.
         */
        public static Factory<SearchResultsListingContract.SearchResultsListingPresenter> create(
                SearchResultsListingModule module,
                Provider<GoogleApiClient.Builder> googleApiClientBuilderProvider,
                Provider<Bus> busProvider,
                Provider<Context> contextProvider) {
            return new SearchResultsListingModule_ProvidePresenterFactory(
                    module,
                    googleApiClientBuilderProvider,
                    busProvider,
                    contextProvider);
        }
}
