/*
 * Sets the presenter field of a SearchResultFragment. It first runs the supertype injector and
 * then assigns a presenter taken from the provider; whether that presenter is new or shared
 * depends on the provider's scoping.
 */
package com.valrilix.app.searchresults.result;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchResultFragment_MembersInjector implements MembersInjector<SearchResultFragment> {
  private final MembersInjector<SearchResultFragment> membersInjector;
  private final Provider<SearchResultItemScreenContract.SearchResultItemPresenter> presenterProvider;

  public SearchResultFragment_MembersInjector(
      MembersInjector<SearchResultFragment> membersInjector,
      Provider<SearchResultItemScreenContract.SearchResultItemPresenter> presenterProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(SearchResultFragment instance) {
    // Injecting into null is refused with an exception instead of failing later on a field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members are injected before this class's own field.
    membersInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  /**
   * Static entry point that does the same as calling the constructor with these two arguments.
   */
  public static MembersInjector<SearchResultFragment> create(
      MembersInjector<SearchResultFragment> membersInjector,
      Provider<SearchResultItemScreenContract.SearchResultItemPresenter> presenterProvider) {
    return new SearchResultFragment_MembersInjector(membersInjector, presenterProvider);
  }
}
