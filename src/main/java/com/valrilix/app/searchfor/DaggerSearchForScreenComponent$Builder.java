package com.valrilix.app.searchfor;

import com.valrilix.app.di.components.AppComponent;

/**
 * Both the module and the app component are required; each setter rejects null right away.
 */
public final class DaggerSearchForScreenComponent$Builder {
  SearchForScreenModule searchForScreenModule;

  AppComponent appComponent;

  DaggerSearchForScreenComponent$Builder() {
  }

  public DaggerSearchForScreenComponent$Builder searchForScreenModule(
      SearchForScreenModule searchForScreenModule) {
    if (searchForScreenModule == null) {
      throw new NullPointerException("searchForScreenModule");
    }
    this.searchForScreenModule = searchForScreenModule;
    return this;
  }

  public DaggerSearchForScreenComponent$Builder appComponent(AppComponent appComponent) {
    if (appComponent == null) {
      throw new NullPointerException("appComponent");
    }
    this.appComponent = appComponent;
    return this;
  }

  /**
   * Unlike the category builder, no default module is created; the module carries the activity and
   * search type, so the caller must supply it.
   */
  public SearchForScreenComponent build() {
    if (searchForScreenModule == null) {
      throw new IllegalStateException("searchForScreenModule must be set");
    }
    if (appComponent == null) {
      throw new IllegalStateException("appComponent must be set");
    }
    return new DaggerSearchForScreenComponent(this);
  }

}
