package com.valrilix.app.searchform.bedrooms;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

/**
 * Component for the bedroom screen; unlike the area range builder, the module is optional.
 */
public final class DaggerBedroomsInputComponent implements BedroomsInputComponent {
  private Provider<Context> contextProvider;
  private Provider<BedroomSelectionListAdapter> provideAdapterProvider;
  private MembersInjector<BedroomsInputFragment> bedroomsInputFragmentMembersInjector;

  DaggerBedroomsInputComponent(DaggerBedroomsInputComponent$Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static DaggerBedroomsInputComponent$Builder builder() {
    return new DaggerBedroomsInputComponent$Builder();
  }

  private void initialize(final DaggerBedroomsInputComponent$Builder builder) {
    this.contextProvider = new DaggerBedroomsInputComponent$1(this, builder);
    // Scoped, so all injections through this component share one adapter and its selection state.
    this.provideAdapterProvider =
        ScopedProvider.create(
            BedroomsInputModule_ProvideAdapterFactory.create(
                builder.bedroomsInputModule, contextProvider));
    // The no-op super injector means no members of a parent class are injected before the adapter.
    this.bedroomsInputFragmentMembersInjector =
        BedroomsInputFragment_MembersInjector.create(
            MembersInjectors.noOp(), provideAdapterProvider);
  }

  @Override
  public void inject(BedroomsInputFragment bedroomsInputFragment) {
    bedroomsInputFragmentMembersInjector.injectMembers(bedroomsInputFragment);
  }
}
