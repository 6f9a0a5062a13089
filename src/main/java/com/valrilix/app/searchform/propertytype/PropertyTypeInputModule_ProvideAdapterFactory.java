/*
 * Calls the module's provideAdapter with a context and a bus taken from two providers, and exposes
 * the result as a Factory. The component wraps this in ScopedProvider, so the adapter it builds is
 * reused.
 */
package com.valrilix.app.searchform.propertytype;

import android.content.Context;

import com.squareup.otto.Bus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PropertyTypeInputModule_ProvideAdapterFactory implements Factory {
  private final PropertyTypeInputModule module;

  private final Provider contextProvider;

  private final Provider busProvider;

  public PropertyTypeInputModule_ProvideAdapterFactory(
      PropertyTypeInputModule module,
      Provider contextProvider,
      Provider busProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
  }

  /**
   * Both providers are queried on every call. A null adapter from the module becomes a
   * NullPointerException here instead of reaching the fragment.
   */
  public PropertyTypeListAdapter provide() {
    PropertyTypeListAdapter provided = module.provideAdapter((Context) contextProvider.get(), (Bus) busProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory create(
      PropertyTypeInputModule module,
      Provider contextProvider,
      Provider busProvider) {
    return new PropertyTypeInputModule_ProvideAdapterFactory(module, contextProvider, busProvider);
  }

  @Override
  public Object get() {
    return (Object) provide();
  }
}
