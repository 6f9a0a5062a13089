package com.valrilix.app.searchform.propertytype;

import com.valrilix.app.di.components.AppComponent;
import com.squareup.otto.Bus;

import dagger.internal.Factory;

/**
 * Supplies the event bus from the AppComponent captured at construction, shared by the adapter and
 * presenter factories.
 */
class DaggerPropertyTypeInputComponent$2 implements Factory {
  final DaggerPropertyTypeInputComponent component;
  
  final DaggerPropertyTypeInputComponent$Builder builder;
  
  private final AppComponent appComponent;
  
  DaggerPropertyTypeInputComponent$2(DaggerPropertyTypeInputComponent component, DaggerPropertyTypeInputComponent$Builder builder) {
    this.component = component;
    this.builder = builder;
    this.appComponent = builder.appComponent;
  }
  
  public Bus getBus() {
    Bus provided = this.appComponent.getEventBus();
    // A null bus from the app component fails here, at first get(), instead of on the first post
    // or register.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    return provided;
  }
  
  @Override
  public Object get() {
    return (Object) getBus();
  }
}
