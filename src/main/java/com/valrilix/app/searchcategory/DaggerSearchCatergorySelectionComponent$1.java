package com.valrilix.app.searchcategory;

import com.valrilix.app.di.components.AppComponent;
import com.squareup.otto.Bus;

import dagger.internal.Factory;

/**
 * Bus factory that reads from the app component on each get call.
 */
class DaggerSearchCatergorySelectionComponent$1
    implements Factory<Bus> {

  final DaggerSearchCatergorySelectionComponent component;

  final DaggerSearchCatergorySelectionComponent$Builder builder;

  DaggerSearchCatergorySelectionComponent$1(DaggerSearchCatergorySelectionComponent component,
      DaggerSearchCatergorySelectionComponent$Builder builder) {
    this.component = component;
    this.builder = builder;
    // The app component is captured once here; later changes to the builder do not affect this
    // factory.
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
