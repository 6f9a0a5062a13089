/*
 * Sets a PropertyTypeFragment's adapter and presenter fields from two providers, after first
 * running a supertype injector. The component creates it once and calls injectMembers from inject.
 * The untyped overload casts its argument and forwards to the typed one.
 */
package com.valrilix.app.searchform.propertytype;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PropertyTypeFragment_MembersInjector implements MembersInjector {
  private final MembersInjector membersInjector;

  private final Provider adapterProvider;

  private final Provider presenterProvider;

  public PropertyTypeFragment_MembersInjector(
      MembersInjector membersInjector,
      Provider adapterProvider,
      Provider presenterProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector create(
      MembersInjector membersInjector,
      Provider adapterProvider,
      Provider presenterProvider) {
    return new PropertyTypeFragment_MembersInjector(
       membersInjector, adapterProvider, presenterProvider);
  }

  /**
   * A null fragment fails with NullPointerException before any provider is called. The supertype
   * injector runs first, then each provider's get() supplies a field. With the component's scoped
   * providers, repeated calls return the same instances.
   */
  public void injectMembers(PropertyTypeFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    membersInjector.injectMembers(instance);
    instance.adapter = (PropertyTypeListAdapter) adapterProvider.get();
    instance.presenter = (PropertyTypeScreenContract.PropertyTypeScreenPresenter) presenterProvider.get();
  }

  @Override
  public void injectMembers(Object arg0) {
    this.injectMembers((PropertyTypeFragment)arg0);
  }
}
