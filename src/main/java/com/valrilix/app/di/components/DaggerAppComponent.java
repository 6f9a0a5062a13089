/*
 * Component implementation that builds providers for the event bus and the context from an
 * AppModule and returns their values on request. Both providers are scoped, so every call to
 * getEventBus or getContext on one component returns the same object.
 */
package com.valrilix.app.di.components;

import android.content.Context;

import com.valrilix.app.di.module.AppModule;
import com.valrilix.app.di.module.AppModule_ProvideContextFactory;
import com.valrilix.app.di.module.AppModule_ProvideEventBusFactory;
import com.squareup.otto.Bus;

import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
  private Provider eventBusProvider;

  private Provider contextProvider;

  private DaggerAppComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // ScopedProvider creates the value on the first get and caches it; without it, each call would
    // get a new Bus from AppModule.
    this.eventBusProvider = ScopedProvider.create(AppModule_ProvideEventBusFactory.create(builder.appModule));
    this.contextProvider = ScopedProvider.create(AppModule_ProvideContextFactory.create(builder.appModule));
  }

  @Override
  public Bus getEventBus() {
    return (Bus) eventBusProvider.get();
  }

  @Override
  public Context getContext() {
    return (Context) contextProvider.get();
  }

  public static final class Builder {
    private AppModule appModule;
    
    private Builder() {
    }
    
    public AppComponent build() {
      // setAppModule must be called before build, or build throws.
      if (appModule == null) {
        throw new IllegalStateException("appModule must be set");
      }
      return new DaggerAppComponent(this);
    }
    
    public Builder setAppModule(AppModule appModule) {
      if (appModule == null) {
        throw new NullPointerException("appModule");
      }
      this.appModule = appModule;
      return this;
    }
  }
}
