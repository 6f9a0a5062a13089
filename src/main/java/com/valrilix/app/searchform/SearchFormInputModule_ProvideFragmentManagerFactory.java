/*
 * Wraps SearchFormInputModule.provideFragmentManager as a Dagger Factory. Each get asks the module
 * for the activity's fragment manager again and throws NullPointerException instead of returning
 * null.
 */
package com.valrilix.app.searchform;

import android.app.FragmentManager;

import dagger.internal.Factory;

public final class SearchFormInputModule_ProvideFragmentManagerFactory implements Factory {

    private final SearchFormInputModule module;

    public SearchFormInputModule_ProvideFragmentManagerFactory(SearchFormInputModule module) {
        // Checked only when assertions are enabled.
        assert module != null;
        this.module = module;
    }

    public FragmentManager provideFragmentManager() {
        FragmentManager object = module.provideFragmentManager();
        if (object == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return object;
    }

    public static Factory create(SearchFormInputModule module) {
        return new SearchFormInputModule_ProvideFragmentManagerFactory(module);
    }

    @Override
    public Object get() {
        return provideFragmentManager();
    }
}
