/*
 * Wires the search form screen's dependencies. Builder insists on both a SearchFormInputModule and
 * an AppComponent, and initialize() builds the providers in dependency order before the members
 * injector that fills SearchFormInputActivity. The bus and context are read from the AppComponent
 * on every get(). The fragment manager, pager adapter and data sync layer are wrapped in
 * ScopedProvider, so each is created once per component and then reused. inject() only hands the
 * activity to that injector.
 */
package com.valrilix.app.searchform;

import android.content.Context;

import com.valrilix.app.di.components.AppComponent;
import com.valrilix.app.utils.ScreenViewGAEventSyncDataLayer;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerSearchFormInputComponent implements SearchFormInputComponent {
  private Provider<SearchFormPagerAdapter> pagerAdapterProvider;
  private Provider<Bus> busProvider;
  private Provider<Context> contextProvider;
  private Provider fragmentManagerProvider;
  private Provider<ScreenViewGAEventSyncDataLayer> dataSyncLayerProvider;
  private MembersInjector<SearchFormInputActivity> injector;

  DaggerSearchFormInputComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // Each get() asks the AppComponent again and rejects a null bus with an exception.
    this.busProvider =
        new Factory<Bus>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public Bus get() {
            return provideBus();
          }

          public Bus provideBus() {
            Bus bus = appComponent.getEventBus();
            if (bus == null) {
              throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return bus;
          }
        };

    this.contextProvider =
        new Factory<Context>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public Context get() {
            return proivdeContext();
          }

          public Context proivdeContext() {
            Context context = appComponent.getContext();
            if (context == null) {
              throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return context;
          }
        };

    // Must be assigned before the pager adapter provider, which receives it along with the context
    // provider.
    this.fragmentManagerProvider =
        ScopedProvider.create(SearchFormInputModule_ProvideFragmentManagerFactory.create(builder.module));

    this.pagerAdapterProvider =
        ScopedProvider.create(
            SearchFormInputModule_ProvidePropertySearchFormPagerAdapterFactory.create(
                builder.module, contextProvider, fragmentManagerProvider));

    this.dataSyncLayerProvider =
        ScopedProvider.create(SearchFormInputModule_ProvideDataSyncLayerFactory.create(builder.module, contextProvider));

    // Takes a no-op superclass injector plus the three providers whose values land in the
    // activity's bus, pagerAdapter and dataSyncLayer fields.
    this.injector =
        SearchFormInputActivity_MembersInjector.create(
            MembersInjectors.noOp(), busProvider, pagerAdapterProvider, dataSyncLayerProvider);
  }

  @Override
  public void inject(SearchFormInputActivity activity) {
    injector.injectMembers(activity);

  }

  public static final class Builder {
    SearchFormInputModule module;
    AppComponent appComponent;


    Builder() {}

    /**
     * Both setters must have been called; otherwise build() fails with an IllegalStateException
     * naming the missing piece.
     */
    public SearchFormInputComponent build() {
      if (module == null) {
        throw new IllegalStateException("searchFormInputModule must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException("appComponent must be set");
      }
      return new DaggerSearchFormInputComponent(this);
    }

    /**
     * Null is refused at once, so build() can only fail for a setter that was never called.
     */
    public Builder setSearchFormInputModule(SearchFormInputModule module) {
      if (module == null) {
        throw new NullPointerException("searchFormInputModule");
      }
      this.module = module;
      return this;
    }

    public Builder setAppComponent(AppComponent appComponent) {
      if (appComponent == null) {
        throw new NullPointerException("appComponent");
      }
      this.appComponent = appComponent;
      return this;
    }
  }
}
