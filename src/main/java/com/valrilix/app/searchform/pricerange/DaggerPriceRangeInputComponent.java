/*
 * Assembles the dependencies of a PriceRangeFragment from an AppComponent and a
 * PriceRangeInputModule. initialize wires three providers. The event bus and the context are read
 * from the AppComponent on every get. The presenter is made by the module and cached by
 * ScopedProvider, so one component hands out a single presenter. inject then runs the members
 * injector, which fills the fragment's presenter and context fields.
 */
package com.valrilix.app.searchform.pricerange;

import android.content.Context;

import com.valrilix.app.di.components.AppComponent;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerPriceRangeInputComponent implements PriceRangeInputComponent {
  private Provider presenterProvider;

  private Provider busProvider;

  private Provider contextProvider;

  private MembersInjector membersInjector;

  DaggerPriceRangeInputComponent(DaggerPriceRangeInputComponent.Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static DaggerPriceRangeInputComponent.Builder builder() {
    return new DaggerPriceRangeInputComponent.Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final DaggerPriceRangeInputComponent.Builder builder) {
    // Must be assigned before presenterProvider, because the presenter factory captures this
    // reference when it is created.
    this.busProvider =
        new Factory() {
          private final AppComponent appComponent = builder.appComponent;

          public Bus getBus() {
            Bus rc = appComponent.getEventBus();
            if (rc == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return rc;
          }

          @Override
          public Object get() {
            return getBus();
          }
        };

    // The first get creates the presenter through the module, and every later get on this
    // component returns that same instance.
    this.presenterProvider =
        ScopedProvider.create(
            PriceRangeInputModule_ProvidePresenterFactory.create(
                builder.priceRangeInputModule, busProvider));

    this.contextProvider =
        new Factory() {
          private final AppComponent appComponent = builder.appComponent;

          public Context getContext() {
            Context rc = appComponent.getContext();
            if (rc == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return rc;
          }

          @Override
          public Object get() {
            return getContext();
          }
        };

    // With the no-op super injector, only the presenter and context fields are filled.
    this.membersInjector =
        PriceRangeFragment_MembersInjector.create(
            MembersInjectors.noOp(), presenterProvider, contextProvider);
  }

  @Override
  public void inject(PriceRangeFragment fragment) {
    membersInjector.injectMembers(fragment);
  }

public final static class Builder {
  PriceRangeInputModule priceRangeInputModule;

  AppComponent appComponent;

  Builder() {}

  /**
   * Both the module and the AppComponent are required; a missing one fails here with
   * IllegalStateException rather than later during inject.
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
  public DaggerPriceRangeInputComponent.Builder setAppComponent(AppComponent appComponent) {
    if (appComponent == null) {
      throw new NullPointerException("appComponent");
    }
    this.appComponent = appComponent;
    return this;
  }

  @SuppressWarnings("unchecked")
  public DaggerPriceRangeInputComponent.Builder setPriceRangeInputModule(PriceRangeInputModule priceRangeInputModule) {
    if (priceRangeInputModule == null) {
      throw new NullPointerException("priceRangeInputModule");
    }
    this.priceRangeInputModule = priceRangeInputModule;
    return this;
  }
}
}
