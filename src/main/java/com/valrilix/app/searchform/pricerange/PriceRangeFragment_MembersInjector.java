/*
 * Fills a PriceRangeFragment's presenter and context fields from the providers the component
 * supplies. injectMembers casts its argument to PriceRangeFragment, so any other type throws
 * ClassCastException.
 */
package com.valrilix.app.searchform.pricerange;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PriceRangeFragment_MembersInjector implements MembersInjector {
  private final MembersInjector superInjector;

  private final Provider presenterProvider;

  private final Provider contextProvider;

  public PriceRangeFragment_MembersInjector(
      MembersInjector superInjector,
      Provider presenterProvider,
      Provider contextProvider) {
    assert superInjector != null;
    this.superInjector = superInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  public static MembersInjector create(
      MembersInjector superInjector,
      Provider presenterProvider,
      Provider contextProvider) {
    return new PriceRangeFragment_MembersInjector(superInjector, presenterProvider, contextProvider);
  }

  @Override
  public void injectMembers(Object fragment) {
    injectFragment((PriceRangeFragment) fragment);
  }

  @SuppressWarnings("unchecked")
  public void injectFragment(PriceRangeFragment fragment) {
    if (fragment == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    superInjector.injectMembers(fragment);
    fragment.presenter =
        (PriceRangeScreenContract.PriceRangeInputPresenter) presenterProvider.get();
    fragment.context = (Context) contextProvider.get();
  }
}
