/*
 * Builds the search form's pager adapter through Dagger's Factory interface by pulling a Context
 * and a FragmentManager from two providers and passing both to
 * SearchFormInputModule.providePropertySearchFormPagerAdapter. Each get builds a fresh adapter,
 * and with it a fresh set of page fragments, because the module creates new fragment instances on
 * every call.
 */
package com.valrilix.app.searchform;

import android.app.FragmentManager;
import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchFormInputModule_ProvidePropertySearchFormPagerAdapterFactory implements Factory {

    private final SearchFormInputModule module;
    private final Provider contextProvider;
    private final Provider fragmentManagerProvider;

    public SearchFormInputModule_ProvidePropertySearchFormPagerAdapterFactory(SearchFormInputModule module, Provider contextProvider, Provider fragmentManagerProvider) {
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert fragmentManagerProvider != null;
        this.fragmentManagerProvider = fragmentManagerProvider;
    }

    public SearchFormPagerAdapter providePropertySearchFormPagerAdapter() {
        // Both providers are read on every call, and their raw Object results are cast to the
        // types the module expects.
        SearchFormPagerAdapter object = module.providePropertySearchFormPagerAdapter((Context) contextProvider.get(), (FragmentManager) fragmentManagerProvider.get());
        // A null adapter becomes an immediate NullPointerException, so callers never receive null
        // from get.
        if (object == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return object;
    }

    public static Factory create(SearchFormInputModule module, Provider contextProvider, Provider fragmentManagerProvider) {
        return new SearchFormInputModule_ProvidePropertySearchFormPagerAdapterFactory(module, contextProvider, fragmentManagerProvider);
    }

    @Override
    public Object get() {
        return providePropertySearchFormPagerAdapter();
    }
}
