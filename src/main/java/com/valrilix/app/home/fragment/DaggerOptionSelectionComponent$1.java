package com.valrilix.app.home.fragment;

import com.valrilix.app.di.components.AppComponent;
import com.squareup.otto.Bus;

import dagger.internal.Factory;

/**
 * Supplies the event bus to the adapter factory by asking the app component each time.
 */
class DaggerOptionSelectionComponent$1 implements Factory<Bus> {
  final DaggerOptionSelectionComponent component;

  final DaggerOptionSelectionComponent$Builder builder;

  private final AppComponent appComponent;

  DaggerOptionSelectionComponent$1(
      DaggerOptionSelectionComponent component,
      DaggerOptionSelectionComponent$Builder builder) {
    this.component = component;
    this.builder = builder;
    // The app component is read from the builder once, so later changes to the builder do not
    // reach this provider.
    this.appComponent = builder.appComponent;
  }

  @Override
  public Bus get() {
    Bus bus = appComponent.getEventBus();
    // A null bus fails here with a clear message instead of failing later when a click posts to
    // it.
    if (bus == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    return bus;
  }

}
