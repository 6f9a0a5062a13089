/*
 * Fills a BedroomsInputFragment by first running the injector for SearchFormBaseFragment and then
 * setting the adapter field from its provider. Each injectMembers call asks the provider again, so
 * whether fragments share an adapter depends on the provider passed to create.
 */
package com.valrilix.app.searchform.bedrooms;

import com.valrilix.app.searchform.SearchFormBaseFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BedroomsInputFragment_MembersInjector implements MembersInjector<BedroomsInputFragment> {
  private final MembersInjector<SearchFormBaseFragment> superInjector;
  private final Provider<BedroomSelectionListAdapter> adapterProvider;

  public BedroomsInputFragment_MembersInjector(
      MembersInjector<SearchFormBaseFragment> superInjector,
      Provider<BedroomSelectionListAdapter> adapterProvider) {
    assert superInjector != null;
    this.superInjector = superInjector;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
  }

  @Override
  public void injectMembers(BedroomsInputFragment instance) {
    // A null fragment fails here with a clear message instead of deep inside a superclass
    // injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields go first, so base members are in place before the subclass field is set.
    superInjector.injectMembers(instance);
    instance.adapter = adapterProvider.get();
  }

  public static MembersInjector<BedroomsInputFragment> create(
      MembersInjector<SearchFormBaseFragment> superInjector,
      Provider<BedroomSelectionListAdapter> adapterProvider) {
    return new BedroomsInputFragment_MembersInjector(superInjector, adapterProvider);
  }
}
