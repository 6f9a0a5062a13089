/*
 * Wraps the module's providePresenter as a Factory and feeds it the bus from its provider. The
 * component caches the result through ScopedProvider, so the fragment and later calls share one
 * presenter.
 */
package com.valrilix.app.searchform.propertytype;

import com.squareup.otto.Bus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PropertyTypeInputModule_ProvidePresenterFactory implements Factory {
  private final PropertyTypeInputModule module;

  private final Provider busProvider;

  public PropertyTypeInputModule_ProvidePresenterFactory(
      PropertyTypeInputModule module, Provider busProvider) {
    assert module != null;
    this.module = module;
    assert busProvider != null;
    this.busProvider = busProvider;
  }

  /**
   * Asks the bus provider on each call. A null presenter from the module raises
   * NullPointerException instead of being injected.
   */
  public PropertyTypeScreenContract.PropertyTypeScreenPresenter provide() {
    PropertyTypeScreenContract.PropertyTypeScreenPresenter provided = module.providePresenter((Bus) busProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory create(
      PropertyTypeInputModule module, Provider busProvider) {
    return new PropertyTypeInputModule_ProvidePresenterFactory(module, busProvider);
  }

  @Override
  public Object get() {
    return (Object) provide();
  }
}
