package com.valrilix.app.searchform.search;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Wires a SearchFragment with the event bus from the application component. A new instance is
 * built per injection, so nothing here is shared between fragments.
 */
public final class DaggerSearchComponent implements SearchComponent {
  private MembersInjector membersInjector;

  private Provider busFactory;

  DaggerSearchComponent(DaggerSearchComponent$Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static DaggerSearchComponent$Builder builder() {
    return new DaggerSearchComponent$Builder();
  }

  private void initialize(final DaggerSearchComponent$Builder builder) { 
    // The bus factory must exist before the members injector, which captures it at creation.
    this.busFactory = new DaggerSearchComponent$1(this, builder);
    // The no-op injector stands for the supertype's members; only the bus field is filled here.
    this.membersInjector = SearchFragment_MembersInjector.create(MembersInjectors.noOp(), busFactory);
  }

  @Override
  public void inject(SearchFragment arg0) {
    membersInjector.injectMembers(arg0);
  }
}
