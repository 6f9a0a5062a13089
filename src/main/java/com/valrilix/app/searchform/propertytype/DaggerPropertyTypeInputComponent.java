package com.valrilix.app.searchform.propertytype;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerPropertyTypeInputComponent implements PropertyTypeInputComponent {
  private Provider contextProvider;

  private Provider busProvider;

  private Provider adapterProvider;

  private Provider presenterProvider;

  private MembersInjector fragmentMembersInjector;

  /**
   * Builder.build() has already rejected a null module and app component, so the assert here only
   * guards direct package-level construction.
   */
  DaggerPropertyTypeInputComponent(final DaggerPropertyTypeInputComponent$Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static DaggerPropertyTypeInputComponent$Builder builder() {
    return new DaggerPropertyTypeInputComponent$Builder();
  }

  private void initialize(final DaggerPropertyTypeInputComponent$Builder builder) {

    this.contextProvider = new DaggerPropertyTypeInputComponent$1(this, builder);

    this.busProvider = new DaggerPropertyTypeInputComponent$2(this, builder);

    // Each ScopedProvider caches its first result, so one component hands out a single adapter and
    // a single presenter no matter how often get() is called.
    this.adapterProvider =
        ScopedProvider.create(PropertyTypeInputModule_ProvideAdapterFactory.create(
            builder.module, contextProvider, busProvider));

    this.presenterProvider =
        ScopedProvider.create(PropertyTypeInputModule_ProvidePresenterFactory.create(
            builder.module, busProvider));

    // The no-op supertype injector means only the adapter and presenter fields of the fragment are
    // filled here.
    this.fragmentMembersInjector =
        PropertyTypeFragment_MembersInjector.create(
            MembersInjectors.noOp(), adapterProvider, presenterProvider);
  }

  @Override
  public void inject(PropertyTypeFragment fragment) {
    fragmentMembersInjector.injectMembers(fragment);
  }
}
