/*
 * Fills an OptionSelectionFragment's adapter field from a provider, after first letting a parent
 * injector handle any inherited members.
 */
package com.valrilix.app.home.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OptionSelectionFragment_MembersInjector implements MembersInjector<OptionSelectionFragment> {
  private final MembersInjector superInjector;

  private final Provider<OptionSelectionAdapter> adapterProvider;

  public OptionSelectionFragment_MembersInjector(MembersInjector superInjector, Provider<OptionSelectionAdapter> adapterProvider) {
    // These null checks run only when assertions are enabled.
    assert superInjector != null;
    this.superInjector = superInjector;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<OptionSelectionFragment> create(MembersInjector superInjector, Provider<OptionSelectionAdapter> adapterProvider) {
    return new OptionSelectionFragment_MembersInjector(superInjector, adapterProvider);
  }

  @Override
  public void injectMembers(OptionSelectionFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The parent runs first, then the adapter is set. Each call asks the provider again, and the
    // component's cached provider returns the same adapter every time.
    superInjector.injectMembers(instance);
    instance.adapter = adapterProvider.get();
  }
}
