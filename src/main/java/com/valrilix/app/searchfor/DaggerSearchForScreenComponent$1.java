package com.valrilix.app.searchfor;

import com.valrilix.app.di.components.AppComponent;
import com.squareup.otto.Bus;

import dagger.internal.Factory;

/**
 * Bus factory that reads from the app component on each get call.
 */
class DaggerSearchForScreenComponent$1
    implements Factory<Bus> {

  final DaggerSearchForScreenComponent component;

  final DaggerSearchForScreenComponent$Builder builder;

  DaggerSearchForScreenComponent$1(DaggerSearchForScreenComponent component,
      DaggerSearchForScreenComponent$Builder builder) {
    this.component = component;
    this.builder = builder;
    // The app component is captured once here, so build must have set it already.
    this.appComponent = this.builder.appComponent;
  }

  private final AppComponent appComponent;

  @Override public Bus get() {
    Bus returnValue = appComponent.getEventBus();
    // A null bus from the app component fails here, at injection time, rather than at later bus
    // use.
    if (returnValue == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    return returnValue;
  }

}
