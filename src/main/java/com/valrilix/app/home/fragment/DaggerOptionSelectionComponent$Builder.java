package com.valrilix.app.home.fragment;

import com.valrilix.app.di.components.AppComponent;

/**
 * Collects the two dependencies the component needs; both are mandatory.
 */
public final class DaggerOptionSelectionComponent$Builder {
  OptionSelectionModule optionSelectionModule;

  AppComponent appComponent;

  DaggerOptionSelectionComponent$Builder() {}

  public DaggerOptionSelectionComponent$Builder setAppComponent(
      AppComponent component) {
    // Null is rejected at once so the error names the missing argument.
    if (component == null) {
      throw new NullPointerException("appComponent");
    }
    this.appComponent = component;
    return this;
  }

  public DaggerOptionSelectionComponent$Builder setOptionSelectionModule(
      OptionSelectionModule module) {
    if (module == null) {
      throw new NullPointerException("optionSelectionModule");
    }
    this.optionSelectionModule = module;
    return this;
  }

  /**
   * Fails fast when either dependency was never set, before any provider is wired.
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
