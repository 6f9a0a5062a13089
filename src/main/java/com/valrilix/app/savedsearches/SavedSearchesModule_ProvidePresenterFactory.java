/*
 * Produces the saved-searches presenter by passing a context and a bus, each fetched fresh from
 * its provider, to the module's providePresenter. The module ties the presenter to its view and a
 * new data sync layer. A null presenter throws NullPointerException instead of being returned. The
 * component wraps this factory in a ScopedProvider, so it runs once per component and one
 * presenter with one data sync layer serves the activity.
 */
package com.valrilix.app.savedsearches;

import android.content.Context;

import com.squareup.otto.Bus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SavedSearchesModule_ProvidePresenterFactory implements Factory<SavedSearchesMvp.Presenter> {

    private final SavedSearchesModule module;

    private final Provider<Context> contextProvider;

    private final Provider<Bus> busProvider;

    public SavedSearchesModule_ProvidePresenterFactory(SavedSearchesModule module,
                                                       Provider<Context> contextProvider, Provider<Bus> busProvider) {
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert busProvider != null;
        this.busProvider = busProvider;
    }

    public static Factory<SavedSearchesMvp.Presenter> create(SavedSearchesModule module,
                                                             Provider<Context> contextProvider, Provider<Bus> busProvider) {
        return new SavedSearchesModule_ProvidePresenterFactory(module, contextProvider, busProvider);
    }

    @Override
    public SavedSearchesMvp.Presenter get() {
        SavedSearchesMvp.Presenter presenter = module.providePresenter(contextProvider.get(), busProvider.get());
        if (presenter == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return presenter;
    }

}
