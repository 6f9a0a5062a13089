package com.valrilix.app.searchform.pricerange;

import com.valrilix.app.di.components.AppComponent;

public final class DaggerPriceRangeInputComponent$Builder {
  PriceRangeInputModule priceRangeInputModule;

  AppComponent appComponent;

  DaggerPriceRangeInputComponent$Builder() {}

  /**
   * The module and the app component are both required. Building without either throws
   * IllegalStateException.
   */
  public PriceRangeInputComponent build() {
    if (priceRangeInputModule == null) {
      throw new IllegalStateException("priceRangeInputModule must be set");
    }
    if (appComponent == null) {
      throw new IllegalStateException("appComponent must be set");
    }
    return new DaggerPriceRangeInputComponent(this);
  }

  @SuppressWarnings("unchecked")
  public DaggerPriceRangeInputComponent$Builder setAppComponent(AppComponent appComponent) {
    if (appComponent == null) {
      throw new NullPointerException("appComponent");
    }
    this.appComponent = appComponent;
    return this;
  }

  @SuppressWarnings("unchecked")
  public DaggerPriceRangeInputComponent$Builder setPriceRangeInputModule(PriceRangeInputModule priceRangeInputModule) {
    if (priceRangeInputModule == null) {
      throw new NullPointerException("priceRangeInputModule");
    }
    this.priceRangeInputModule = priceRangeInputModule;
    return this;
  }
}
