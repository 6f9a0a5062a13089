package com.valrilix.app.searchform.propertytype;

import com.valrilix.app.di.components.AppComponent;

/**
 * Both the module and the app component must be set before build(); the setters reject null
 * immediately.
 */
public final class DaggerPropertyTypeInputComponent$Builder {
  PropertyTypeInputModule module;
  
  AppComponent appComponent;
  
  DaggerPropertyTypeInputComponent$Builder() {

  }
  
  /**
   * Checks run in order, so when neither field is set the missing module is reported first.
   */
  public PropertyTypeInputComponent build() {
    if (this.module == null) {
      throw new IllegalStateException("propertyTypeInputModule must be set");
    }
    if (this.appComponent == null) {
      throw new IllegalStateException("appComponent must be set");
    }

    return new DaggerPropertyTypeInputComponent(this);
  }
  
  public DaggerPropertyTypeInputComponent$Builder setModule(PropertyTypeInputModule module) {
    if (module == null) {
      throw new NullPointerException("propertyTypeInputModule");
    }
    this.module = module;
    return this;
  }
  
  public DaggerPropertyTypeInputComponent$Builder setAppComponent(AppComponent appComponent) {
    if (appComponent == null) {
      throw new NullPointerException("appComponent");
    }
    this.appComponent = appComponent;
    return this;
  }
}
