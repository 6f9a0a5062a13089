/*
 * Turns BedroomsInputModule.provideAdapter into a provider. Each get() resolves a Context from
 * contextProvider, builds a new adapter through the module and rejects a null result with
 * NullPointerException. To keep one adapter per component, callers wrap it, as
 * DaggerBedroomsInputComponent does with ScopedProvider.
 */
package com.valrilix.app.searchform.bedrooms;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BedroomsInputModule_ProvideAdapterFactory implements Factory<BedroomSelectionListAdapter> {
  private final BedroomsInputModule module;
  private final Provider<Context> contextProvider;

  public BedroomsInputModule_ProvideAdapterFactory(
      BedroomsInputModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public BedroomSelectionListAdapter get() {
    // The context is fetched on every call, so each new adapter uses whatever context the provider
    // yields at that moment.
    BedroomSelectionListAdapter provided = module.provideAdapter(contextProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<BedroomSelectionListAdapter> create(
      BedroomsInputModule module, Provider<Context> contextProvider) {
    return new BedroomsInputModule_ProvideAdapterFactory(module, contextProvider);
  }
}
