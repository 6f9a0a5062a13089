package com.valrilix.app.searchform.propertytype;

import android.content.Context;

import com.valrilix.app.di.components.AppComponent;

import dagger.internal.Factory;

/**
 * Supplies the Context from the AppComponent captured at construction; later changes to the
 * builder's appComponent field do not reach this provider.
 */
class DaggerPropertyTypeInputComponent$1 implements Factory {
  final DaggerPropertyTypeInputComponent component;
  
  final DaggerPropertyTypeInputComponent$Builder builder;
  
  private final AppComponent appComponent;
  
  DaggerPropertyTypeInputComponent$1(DaggerPropertyTypeInputComponent component, DaggerPropertyTypeInputComponent$Builder builder) {
    this.component = component;
    this.builder = builder;
    this.appComponent = builder.appComponent;
  }
  
  public Context getContext() {
    Context provided = this.appComponent.getContext();
    // A null Context from the app component fails here, at first get(), rather than later inside
    // the adapter.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    return provided;
  }
  
  @Override
  public Object get() {
    return (Object) getContext();
  }
}
