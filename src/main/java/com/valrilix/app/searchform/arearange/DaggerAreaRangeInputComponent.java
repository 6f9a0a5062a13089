package com.valrilix.app.searchform.arearange;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

/**
 * Component for the area range screen, built only through builder(), whose build() refuses to run
 * without both a module and an app component.
 */
public final class DaggerAreaRangeInputComponent implements AreaRangeInputComponent {
  private MembersInjector areaRangeFragmentMembersInjector;
  private Provider busProvider;
  private Provider providePresenterProvider;
  private Provider contextProvider;

  DaggerAreaRangeInputComponent(DaggerAreaRangeInputComponent$Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static DaggerAreaRangeInputComponent$Builder builder() {
    return new DaggerAreaRangeInputComponent$Builder();
  }

  private void initialize(final DaggerAreaRangeInputComponent$Builder builder) {
    this.busProvider = new DaggerAreaRangeInputComponent$1(this, builder);
    // The presenter is wrapped in a ScopedProvider, so every injection through this component
    // instance gets the same presenter built on the same bus.
    this.providePresenterProvider =
        ScopedProvider.create(
            AreaRangeInputModule_ProvidePresenterFactory.create(
                builder.areaRangeInputModule, busProvider));
    this.contextProvider = new DaggerAreaRangeInputComponent$2(this, builder);
    // The no-op super injector means no members of a parent class are injected before the
    // fragment's own fields.
    this.areaRangeFragmentMembersInjector =
        AreaRangeFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            providePresenterProvider,
            contextProvider);
  }

  @Override
  public void inject(AreaRangeFragment areaRangeFragment) {
    areaRangeFragmentMembersInjector.injectMembers(areaRangeFragment);
  }
}
