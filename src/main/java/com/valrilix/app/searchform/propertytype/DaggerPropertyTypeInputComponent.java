/*
 * Builds the dependency graph for the property-type screen and injects it into a
 * PropertyTypeFragment. The Builder collects a PropertyTypeInputModule and an AppComponent, and
 * build() checks that both are set. initialize() then wires the providers in dependency order. The
 * two nested Factory classes read the context and the event bus from the AppComponent. The adapter
 * factory consumes both, the presenter factory consumes the bus, and the members injector consumes
 * the adapter and presenter. Adapter and presenter are wrapped in ScopedProvider, so each
 * component instance builds one of each and returns it on every later get.
 */
package com.valrilix.app.searchform.propertytype;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;
import com.valrilix.app.di.components.AppComponent;
import android.content.Context;
import dagger.internal.Factory;
import com.squareup.otto.Bus;

public final class DaggerPropertyTypeInputComponent implements PropertyTypeInputComponent {
  private Provider contextProvider;

  private Provider busProvider;

  private Provider adapterProvider;

  private Provider presenterProvider;

  private MembersInjector fragmentMembersInjector;

  /**
   * Only the Builder's build() calls this, after checking both fields, so initialize can read
   * builder.module and builder.appComponent without null checks.
   */
  DaggerPropertyTypeInputComponent(final DaggerPropertyTypeInputComponent.Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static DaggerPropertyTypeInputComponent.Builder builder() {
    return new DaggerPropertyTypeInputComponent.Builder();
  }

  /**
   * Each provider is assigned before the factories that receive it are created. Moving the context
   * or bus assignment below the adapter line would hand null providers to the factory
   * constructors.
   */
  private void initialize(final DaggerPropertyTypeInputComponent.Builder builder) {

    this.contextProvider = new DaggerPropertyTypeInputComponent$1(this, builder);

    this.busProvider = new DaggerPropertyTypeInputComponent$2(this, builder);

    // ScopedProvider caches the first adapter built, so repeated injection through this component
    // reuses one adapter and its selection state.
    this.adapterProvider =
        ScopedProvider.create(PropertyTypeInputModule_ProvideAdapterFactory.create(
            builder.module, contextProvider, busProvider));

    this.presenterProvider =
        ScopedProvider.create(PropertyTypeInputModule_ProvidePresenterFactory.create(
            builder.module, busProvider));

    // MembersInjectors.noOp() makes the supertype step do nothing, so injection sets only the
    // adapter and presenter fields.
    this.fragmentMembersInjector =
        PropertyTypeFragment_MembersInjector.create(
            MembersInjectors.noOp(), adapterProvider, presenterProvider);
  }

  @Override
  public void inject(PropertyTypeFragment fragment) {
    fragmentMembersInjector.injectMembers(fragment);
  }

/**
 * Both setters reject null at once and build() rejects a missing value, so a component never
 * exists without a module and an AppComponent.
 */
public final static class Builder {
  PropertyTypeInputModule module;
  
  AppComponent appComponent;
  
  Builder() {

  }
  
  public PropertyTypeInputComponent build() {
    if (this.module == null) {
      throw new IllegalStateException("propertyTypeInputModule must be set");
    }
    if (this.appComponent == null) {
      throw new IllegalStateException("appComponent must be set");
    }

    return new DaggerPropertyTypeInputComponent(this);
  }
  
  public DaggerPropertyTypeInputComponent.Builder setModule(PropertyTypeInputModule module) {
    if (module == null) {
      throw new NullPointerException("propertyTypeInputModule");
    }
    this.module = module;
    return this;
  }
  
  public DaggerPropertyTypeInputComponent.Builder setAppComponent(AppComponent appComponent) {
    if (appComponent == null) {
      throw new NullPointerException("appComponent");
    }
    this.appComponent = appComponent;
    return this;
  }
}

/**
 * Exposes the AppComponent's context as a Provider. It captures builder.appComponent when
 * constructed and is not scoped, so every get() asks the AppComponent again.
 */
static class DaggerPropertyTypeInputComponent$1 implements Factory {
  final DaggerPropertyTypeInputComponent component;
  
  final DaggerPropertyTypeInputComponent.Builder builder;
  
  private final AppComponent appComponent;
  
  DaggerPropertyTypeInputComponent$1(DaggerPropertyTypeInputComponent component, DaggerPropertyTypeInputComponent.Builder builder) {
    this.component = component;
    this.builder = builder;
    this.appComponent = builder.appComponent;
  }
  
  /**
   * A null context from the AppComponent fails here with NullPointerException instead of reaching
   * the adapter.
   */
  public Context getContext() {
    Context provided = this.appComponent.getContext();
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

/**
 * Follows the same pattern as the context factory but supplies the event bus, which both the
 * adapter and presenter factories consume.
 */
static class DaggerPropertyTypeInputComponent$2 implements Factory {
  final DaggerPropertyTypeInputComponent component;
  
  final DaggerPropertyTypeInputComponent.Builder builder;
  
  private final AppComponent appComponent;
  
  DaggerPropertyTypeInputComponent$2(DaggerPropertyTypeInputComponent component, DaggerPropertyTypeInputComponent.Builder builder) {
    this.component = component;
    this.builder = builder;
    this.appComponent = builder.appComponent;
  }
  
  public Bus getBus() {
    Bus provided = this.appComponent.getEventBus();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    return provided;
  }
  
  @Override
  public Object get() {
    return (Object) getBus();
  }
}
}
