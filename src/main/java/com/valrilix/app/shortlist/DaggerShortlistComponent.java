package com.valrilix.app.shortlist;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

/**
 * Wires the shortlist activity: bus and context come from the app component, and one sync layer is
 * shared for the component's lifetime.
 */
public final class DaggerShortlistComponent implements ShortlistComponent {
  private Provider contextProvider;
  private Provider dataSyncLayerProvider;
  private Provider activityBusProvider;
  private MembersInjector membersInjector;

  DaggerShortlistComponent(DaggerShortlistComponent$Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static DaggerShortlistComponent$Builder builder() {
    return new DaggerShortlistComponent$Builder();
  }

  private void initialize(final DaggerShortlistComponent$Builder builder) {
    this.activityBusProvider =
        new DaggerShortlistComponent$1(this, builder);

    this.contextProvider =
        new DaggerShortlistComponent$2(this, builder);

    // ScopedProvider makes every injection from this component share one sync layer instance.
    this.dataSyncLayerProvider =
        ScopedProvider.create(
            ShortlistModule_ProvideDataSyncLayerFactory.create(
                builder.shortlistModule, contextProvider));

    // The no-op delegate means the supertype contributes no members to inject.
    this.membersInjector =
        ShortlistActivity_MembersInjector.create(
            MembersInjectors.noOp(), activityBusProvider, dataSyncLayerProvider);
  }

  @Override
  public void inject(ShortlistActivity activity) {
    membersInjector.injectMembers(activity);
  }
}
