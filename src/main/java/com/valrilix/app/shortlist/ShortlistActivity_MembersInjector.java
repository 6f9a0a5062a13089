/*
 * Fills ShortlistActivity's bus and screenViewSyncLayer fields from the providers it was created
 * with, after first running the delegate injector.
 */
package com.valrilix.app.shortlist;

import com.valrilix.app.utils.ScreenViewGAEventSyncDataLayer;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShortlistActivity_MembersInjector implements MembersInjector<ShortlistActivity> {
  private final MembersInjector delegate;
  private final Provider busProvider;
  private final Provider layerProvider;

  public ShortlistActivity_MembersInjector(
      MembersInjector delegate,
      Provider busProvider,
      Provider layerProvider) {
    assert delegate != null;
    this.delegate = delegate;
    assert busProvider != null;
    this.busProvider = busProvider;
    assert layerProvider != null;
    this.layerProvider = layerProvider;
  }

  @Override
  public void injectMembers(ShortlistActivity instance) {
    // A null activity is rejected before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    delegate.injectMembers(instance);
    // The providers are raw, so these casts throw ClassCastException if a provider returns the
    // wrong type.
    instance.bus = (Bus) busProvider.get();
    instance.screenViewSyncLayer = (ScreenViewGAEventSyncDataLayer) layerProvider.get();
  }

  public static MembersInjector<ShortlistActivity> create(
      MembersInjector delegate,
      Provider busProvider,
      Provider layerProvider) {
    return new ShortlistActivity_MembersInjector(delegate, busProvider, layerProvider);
  }
}
