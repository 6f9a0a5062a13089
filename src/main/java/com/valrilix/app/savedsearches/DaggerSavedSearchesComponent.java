/*
 * Wires the saved-searches screen's dependencies. The builder collects an app-level component and
 * a module, and initialize turns them into providers that feed the activity's members injector.
 * The event bus and context are fetched from the app component on every request. The adapter,
 * presenter and screen-view layer are each wrapped in a ScopedProvider, so one instance is built
 * on first use and reused for the component's lifetime. Both the adapter and presenter factories
 * get the same bus provider, so they share one bus.
 */
package com.valrilix.app.savedsearches;

import android.content.Context;

import com.valrilix.app.di.components.AppComponent;
import com.valrilix.app.utils.ScreenViewGAEventSyncDataLayer;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerSavedSearchesComponent implements SavedSearchesComponent {

    private Provider busProvider;

    private Provider<SavedSearchesAdapter> adapterProvider;

    private Provider<Context> contextProvider;

    private Provider<SavedSearchesMvp.Presenter> presenterProvider;

    private Provider<ScreenViewGAEventSyncDataLayer> dataSyncLayerProvider;

    private MembersInjector<SavedSearchesListActivity> savedSearchesListActivityMembersInjector;

    DaggerSavedSearchesComponent(DaggerSavedSearchesComponent.Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static DaggerSavedSearchesComponent.Builder builder() {
        return new DaggerSavedSearchesComponent.Builder();
    }

    /**
     * Providers are created in dependency order: the bus and context providers must exist before
     * the factories that receive them at creation, or those factories would hold null.
     */
    private void initialize(final DaggerSavedSearchesComponent.Builder builder) {

        this.busProvider =
                new Factory<Bus>() {

                    // Captures the app component once, when this provider is built, so later
                    // changes to the builder do not affect it.
                    private final AppComponent appComponent = builder.appComponent;

                    @Override
                    public Bus get() {
                        Bus bus = appComponent.getEventBus();
                        // A null bus from the app component fails here at lookup, rather than
                        // later inside the adapter or presenter.
                        if (bus == null) {
                            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
                        }
                        return bus;
                    }
                };

        // ScopedProvider caches the first adapter built, so every later get returns that same
        // instance.
        this.adapterProvider =
                ScopedProvider.create(
                        SavedSearchesModule_ProvideAadaterFactory.create(builder.module, busProvider));

        this.contextProvider =
                new Factory<Context>() {

                    private final AppComponent appComponent = builder.appComponent;

                    @Override
                    public Context get() {
                        Context context = appComponent.getContext();
                        if (context == null) {
                            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
                        }
                        return context;
                    }
                };

        this.presenterProvider =
                ScopedProvider.create(
                        SavedSearchesModule_ProvidePresenterFactory.create(
                                builder.module, contextProvider, busProvider));

        this.dataSyncLayerProvider =
                ScopedProvider.create(
                        SavedSearchesModule_ProvideDataSyncLayerFactory.create(builder.module, contextProvider));

        // A no-op parent injector means only the adapter, presenter and screen-view layer fields
        // are set; dataSyncLayerProvider is the provider that fills the activity's screenViewLayer
        // field.
        this.savedSearchesListActivityMembersInjector =
                SavedSearchesListActivity_MembersInjector.create(
                        MembersInjectors.<SavedSearchesListActivity>noOp(),
                        adapterProvider,
                        presenterProvider,
                        dataSyncLayerProvider);
    }

    @Override
    public void inject(SavedSearchesListActivity savedSearchesListActivity) {
        this.savedSearchesListActivityMembersInjector.injectMembers(savedSearchesListActivity);
    }

    /**
     * Collects the two required inputs. Each setter rejects null at once with a
     * NullPointerException naming the argument, and build rejects any input left unset.
     */
    public static final class Builder {
        SavedSearchesModule module;

        AppComponent appComponent;

        Builder() {
        }

        public Builder appComponent(AppComponent appComponent) {
            if (appComponent == null) {
                throw new NullPointerException("appComponent");
            }
            this.appComponent = appComponent;
            return this;
        }

        public Builder savedSearchesModule(SavedSearchesModule
                                                   savedSearchesModule) {
            if (savedSearchesModule == null) {
                throw new NullPointerException("savedSearchesModule");
            }
            this.module = savedSearchesModule;
            return this;
        }

        public SavedSearchesComponent build() {

            // The module is checked before the app component, so when both are missing the message
            // names the module.
            if (module == null) {
                throw new IllegalStateException("savedSearchesModule must be set");

            }

            if (appComponent == null) {
                throw new IllegalStateException("appComponent must be set");
            }

            return new DaggerSavedSearchesComponent(this);

        }
    }
}
