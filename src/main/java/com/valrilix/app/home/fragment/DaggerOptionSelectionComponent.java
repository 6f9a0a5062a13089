package com.valrilix.app.home.fragment;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerOptionSelectionComponent implements OptionSelectionComponent {
  private MembersInjector membersInjector;

  private Provider busProvider;

  private Provider adapterProvider;

  DaggerOptionSelectionComponent(DaggerOptionSelectionComponent$Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static DaggerOptionSelectionComponent$Builder builder() {
    return new DaggerOptionSelectionComponent$Builder();
  }

  /**
   * Order matters: the bus provider must exist before the adapter factory that reads it.
   */
  private void initialize(final DaggerOptionSelectionComponent$Builder builder) {

    // The bus is fetched from the app component on each get(), so this provider holds no bus of
    // its own.
    this.busProvider = new DaggerOptionSelectionComponent$1(this, builder);

    // The adapter is scoped, so one component builds it at most once and every later get() returns
    // that same instance.
    this.adapterProvider =
        ScopedProvider.create(
            OptionSelectionModule_ProvideAdapterFactory.create(
                builder.optionSelectionModule, busProvider));

    this.membersInjector =
        OptionSelectionFragment_MembersInjector.create(MembersInjectors.noOp(), adapterProvider);
  }

  @Override
  public void inject(OptionSelectionFragment fragment) {
    membersInjector.injectMembers(fragment);
  }
}
