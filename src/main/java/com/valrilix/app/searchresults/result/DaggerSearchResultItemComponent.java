/*
 * Wires up the search result fragment's dependencies. The builder collects the module and the app
 * component, and build checks both. initialize then chains providers: the app component's event
 * bus and context feed the module's presenter factory, whose output feeds a members injector. The
 * presenter provider is wrapped in ScopedProvider, so one component instance hands out a single
 * presenter, and inject sets that presenter on the given fragment.
 */
package com.valrilix.app.searchresults.result;

import android.content.Context;

import com.valrilix.app.di.components.AppComponent;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerSearchResultItemComponent implements SearchResultItemComponent {
    private Provider<Bus> busProvider;
    private Provider<Context> contextProvider;
    private Provider<SearchResultItemScreenContract.SearchResultItemPresenter> presenterProvider;
    private MembersInjector<SearchResultFragment> searchResultFragmentMembersInjector;

    DaggerSearchResultItemComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        // Adapts the app component's getEventBus to a provider; the component is read from the
        // builder once, at initialization.
        this.busProvider =
                new Factory<Bus>() {
                    private final AppComponent appComponent = builder.appComponent;

                    @Override
                    public Bus get() {
                        Bus provided = appComponent.getEventBus();
                        if (provided == null) {
                            throw new NullPointerException(
                                    "Cannot return null from a non-@Nullable component method");
                        }
                        return provided;
                    }
                };

        // Same adapter for the context, with the same refusal of null.
        this.contextProvider =
                new Factory<Context>() {
                    private final AppComponent appComponent = builder.appComponent;

                    @Override
                    public Context get() {
                        Context provided = appComponent.getContext();
                        if (provided == null) {
                            throw new NullPointerException(
                                    "Cannot return null from a non-@Nullable component method");
                        }
                        return provided;
                    }
                };

        // ScopedProvider keeps the first presenter created, so repeated injections through this
        // component get the same instance.
        this.presenterProvider =
                ScopedProvider.create(
                        SearchResultModule_ProvidePresenterFactory.create(
                                builder.searchResultModule, busProvider, contextProvider));

        // The no-op injector stands for supertype members, so injection sets only the presenter
        // field.
        this.searchResultFragmentMembersInjector =
                SearchResultFragment_MembersInjector.create(MembersInjectors.noOp(), presenterProvider);
    }

    @Override
    public void inject(SearchResultFragment fragment) {
        searchResultFragmentMembersInjector.injectMembers(fragment);
    }

    public static final class Builder {
        SearchResultModule searchResultModule;
        AppComponent appComponent;

        Builder() {}

        /**
         * Both parts must be set before building, and a missing one fails here with
         * IllegalStateException.
         */
        public SearchResultItemComponent build() {
            if (searchResultModule == null) {
                throw new IllegalStateException("searchResultModule must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException("appComponent must be set");
            }
            return new DaggerSearchResultItemComponent(this);
        }

        /**
         * A null argument is rejected at once, so build only has to detect a part that was never
         * set.
         */
        public Builder searchResultModule(SearchResultModule searchResultModule) {
            if (searchResultModule == null) {
                throw new NullPointerException("searchResultModule");
            }
            this.searchResultModule = searchResultModule;
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            if (appComponent == null) {
                throw new NullPointerException("appComponent");
            }
            this.appComponent = appComponent;
            return this;
        }
    }
}
