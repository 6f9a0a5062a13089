/*
 * Assembles what an OptionSelectionFragment needs. The Builder collects an OptionSelectionModule
 * and an AppComponent, and the constructor wires three providers from them. The bus provider reads
 * the event bus from the AppComponent. The adapter provider passes that bus to the module's
 * provideAdapter and caches the result. The members injector hands that adapter to the fragment,
 * so every fragment injected through one component instance gets the same adapter.
 */
package com.valrilix.app.home.fragment;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;
import com.valrilix.app.di.components.AppComponent;
import com.squareup.otto.Bus;
import dagger.internal.Factory;

public final class DaggerOptionSelectionComponent implements OptionSelectionComponent {
  private MembersInjector membersInjector;

  private Provider busProvider;

  private Provider adapterProvider;

  DaggerOptionSelectionComponent(DaggerOptionSelectionComponent.Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static DaggerOptionSelectionComponent.Builder builder() {
    return new DaggerOptionSelectionComponent.Builder();
  }

  private void initialize(final DaggerOptionSelectionComponent.Builder builder) {

    // This reads builder.appComponent now, and build() has already checked that it is non-null.
    this.busProvider = new DaggerOptionSelectionComponent$1(this, builder);

    // ScopedProvider calls the factory on its first get() and returns that same adapter
    // afterwards, so the module builds the option list once per component.
    this.adapterProvider =
        ScopedProvider.create(
            OptionSelectionModule_ProvideAdapterFactory.create(
                builder.optionSelectionModule, busProvider));

    // The no-op super injector means only the adapter field is filled in.
    this.membersInjector =
        OptionSelectionFragment_MembersInjector.create(MembersInjectors.noOp(), adapterProvider);
  }

  @Override
  public void inject(OptionSelectionFragment fragment) {
    membersInjector.injectMembers(fragment);
  }

public final static class Builder {
  OptionSelectionModule optionSelectionModule;

  AppComponent appComponent;

  Builder() {}

  public DaggerOptionSelectionComponent.Builder setAppComponent(
      AppComponent component) {
    if (component == null) {
      throw new NullPointerException("appComponent");
    }
    this.appComponent = component;
    return this;
  }

  public DaggerOptionSelectionComponent.Builder setOptionSelectionModule(
      OptionSelectionModule module) {
    if (module == null) {
      throw new NullPointerException("optionSelectionModule");
    }
    this.optionSelectionModule = module;
    return this;
  }

  /**
   * Both parts are required. The setters already reject null, so these checks catch a setter that
   * was never called.
   */
  public OptionSelectionComponent build() {
    if (optionSelectionModule == null) {
      throw new IllegalStateException("optionSelectionModule must be set");
    }
    if (appComponent == null) {
      throw new IllegalStateException("appComponent must be set");
    }
    return new DaggerOptionSelectionComponent(this);
  }
}

static class DaggerOptionSelectionComponent$1 implements Factory<Bus> {
  final DaggerOptionSelectionComponent component;

  final DaggerOptionSelectionComponent.Builder builder;

  private final AppComponent appComponent;

  DaggerOptionSelectionComponent$1(
      DaggerOptionSelectionComponent component,
      DaggerOptionSelectionComponent.Builder builder) {
    this.component = component;
    this.builder = builder;
    this.appComponent = builder.appComponent;
  }

  @Override
  public Bus get() {
    // The bus is asked for on each get(), and a null bus fails here rather than reaching the
    // adapter.
    Bus bus = appComponent.getEventBus();
    if (bus == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    return bus;
  }

}
}
