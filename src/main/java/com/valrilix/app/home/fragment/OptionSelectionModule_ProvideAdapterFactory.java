/*
 * Produces an adapter by fetching a bus from its provider and passing it to the module's
 * provideAdapter. Every get() builds a new adapter unless a caching provider wraps this factory.
 */
package com.valrilix.app.home.fragment;

import com.squareup.otto.Bus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OptionSelectionModule_ProvideAdapterFactory implements Factory<OptionSelectionAdapter> {
  private final OptionSelectionModule module;

  private final Provider<Bus> busProvider;

  public OptionSelectionModule_ProvideAdapterFactory(OptionSelectionModule module, Provider<Bus> busProvider) {
    assert module != null;
    this.module = module;
    assert busProvider != null;
    this.busProvider = busProvider;
  }

  public static Factory<OptionSelectionAdapter> create(OptionSelectionModule module, Provider<Bus> busProvider) {
    return new OptionSelectionModule_ProvideAdapterFactory(module, busProvider);
  }

  @Override
  public OptionSelectionAdapter get() {    OptionSelectionAdapter provided = module.provideAdapter(busProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }
}
