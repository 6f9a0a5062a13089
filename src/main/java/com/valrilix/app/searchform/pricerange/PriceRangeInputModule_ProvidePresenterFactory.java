/*
 * Adapts PriceRangeInputModule.createPresenter to a Provider and takes the bus from busProvider.
 * Each get creates a new presenter through the module. Only the component's ScopedProvider wrapper
 * limits this to one instance.
 */
package com.valrilix.app.searchform.pricerange;

import com.squareup.otto.Bus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PriceRangeInputModule_ProvidePresenterFactory implements Factory {
  private final PriceRangeInputModule module;

  private final Provider busProvider;

  public PriceRangeInputModule_ProvidePresenterFactory(
      PriceRangeInputModule module, Provider busProvider) {
    assert module != null;
    this.module = module;
    assert busProvider != null;
    this.busProvider = busProvider;
  }

  public static Factory create(PriceRangeInputModule module, Provider busProvider) {
    return new PriceRangeInputModule_ProvidePresenterFactory(module, busProvider);
  }

  @Override
  public PriceRangeScreenContract.PriceRangeInputPresenter get() {
    return providePresenter();
  }

  public PriceRangeScreenContract.PriceRangeInputPresenter providePresenter() {
    PriceRangeScreenContract.PriceRangeInputPresenter presenter =
        module.createPresenter((Bus) busProvider.get());
    // A module that returns null fails here with NullPointerException instead of leaving the
    // fragment's presenter null.
    if (presenter == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return presenter;
  }
}
