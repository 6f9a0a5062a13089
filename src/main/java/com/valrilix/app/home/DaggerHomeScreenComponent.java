/*
 * Component that injects HomeScreenActivity with the shared bus from the app component and with a
 * ScreenViewGAEventSyncDataLayer built by HomeScreenModule. The bus and context providers forward
 * to the AppComponent on every get. The data layer provider is scoped, so one component instance
 * hands out a single data layer. The builder requires an AppComponent and creates the module
 * itself when none is supplied.
 */
package com.valrilix.app.home;

import android.content.Context;

import com.valrilix.app.di.components.AppComponent;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerHomeScreenComponent implements HomeScreenComponent {
  private Provider busProvider;

  private Provider contextProvider;

  private Provider dataSyncLayerProvider;

  private MembersInjector activityInjector;

  private DaggerHomeScreenComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // These are assigned before the data-layer factory is created, because that factory receives
    // contextProvider's current value and would get null if the order were swapped.
    this.busProvider = new BusProvider(builder);
    this.contextProvider = new ContextProvider(builder);
    this.dataSyncLayerProvider = ScopedProvider.create(HomeScreenModule_ProvideDataSyncLayerFactory.create(builder.homeScreenModule, contextProvider));
    // The no-op injector fills the members-injection step that runs before the activity's own
    // fields are set.
    this.activityInjector = HomeScreenActivity_MembersInjector.create(MembersInjectors.noOp(), busProvider, dataSyncLayerProvider);
  }

  @Override
  public void inject(HomeScreenActivity activity) {
    activityInjector.injectMembers(activity);
  }

  public final static class Builder {
    private HomeScreenModule homeScreenModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder setAppComponent(AppComponent appComponent) {
      if (appComponent == null) {
        throw new NullPointerException("appComponent");
      }
      this.appComponent = appComponent;
      return this;
    }

    /**
     * The checks run before construction, so initialize never sees a null appComponent.
     */
    public HomeScreenComponent build() {
      if (homeScreenModule == null) {
        this.homeScreenModule = new HomeScreenModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException("appComponent must be set");
      }
      return new DaggerHomeScreenComponent(this);
    }
  }

  class ContextProvider implements Factory {
    private final AppComponent appComponent;
    final Builder builder;
    
    ContextProvider(Builder builder) {
      this.builder = builder;
      // The app component is read once here; initialize runs only after build's check, so it is
      // non-null.
      this.appComponent = builder.appComponent;
    }
  
    @Override
    public Context get() {  
      Context result = appComponent.getContext();
      if (result == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return result;
    }
  }

  class BusProvider implements Factory {
    private final AppComponent appComponent;
    final Builder builder;
    
    BusProvider(Builder builder) {
      this.builder = builder;
      this.appComponent = builder.appComponent;
    }
  
    @Override
    public Bus get() {  
      Bus result = appComponent.getEventBus();
      if (result == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return result;
    }
  }
}
