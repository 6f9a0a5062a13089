package com.valrilix.app.searchcategory;

import com.valrilix.app.di.components.AppComponent;
import com.valrilix.app.home.HomeScreenModule;

public final class DaggerSearchCatergorySelectionComponent$Builder {
  AppComponent appComponent;

  /**
   * Created on build if unset, but the component never reads it.
   */
  private HomeScreenModule homeScreenModule;

  DaggerSearchCatergorySelectionComponent$Builder() {
  }

  public DaggerSearchCatergorySelectionComponent$Builder appComponent(AppComponent appComponent) {
    if (appComponent == null) {
      throw new NullPointerException("appComponent");
    }
    this.appComponent = appComponent;
    return this;
  }

  /**
   * Only the app component is required; a missing one fails with IllegalStateException.
   */
  public SearchCatergorySelectionComponent build() {
    if (homeScreenModule == null) {
      this.homeScreenModule = new HomeScreenModule();
    }
    if (appComponent == null) {
      throw new IllegalStateException("appComponent must be set");
    }
    return new DaggerSearchCatergorySelectionComponent(this);
  }

}
