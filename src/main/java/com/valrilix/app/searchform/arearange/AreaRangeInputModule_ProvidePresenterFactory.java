/*
 * Builds area-range presenters for Dagger by fetching a Bus from its provider and passing it to
 * AreaRangeInputModule.providePresenter. Every get yields a new presenter, because the module
 * constructs one per call. A null result becomes a NullPointerException instead of being returned.
 */
package com.valrilix.app.searchform.arearange;

import com.squareup.otto.Bus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AreaRangeInputModule_ProvidePresenterFactory implements Factory {

    private final AreaRangeInputModule module;
    private final Provider busProvider;

    public AreaRangeInputModule_ProvidePresenterFactory(AreaRangeInputModule module, Provider busProvider) {
        // These checks only run when assertions are enabled.
        assert module != null;
        this.module = module;
        assert busProvider != null;
        this.busProvider = busProvider;
    }

    public AreaRangeScreenContract.AreaRangeInputPresenter providePresenter() {
        AreaRangeScreenContract.AreaRangeInputPresenter object = module.providePresenter((Bus) busProvider.get());
        if (object == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return object;
    }

    public static Factory create(AreaRangeInputModule module, Provider busProvider) {
        return new AreaRangeInputModule_ProvidePresenterFactory(module, busProvider);
    }

    @Override
    public Object get() {
        return providePresenter();
    }
}
