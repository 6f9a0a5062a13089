/*
 * Wires an AreaRangeFragment's dependencies. A builder collects an AreaRangeInputModule and an
 * AppComponent, and build() insists both are present. initialize chains providers so the event bus
 * and context come from the AppComponent while the presenter comes from the module's factory. The
 * presenter provider is wrapped in ScopedProvider, so every fragment injected through one
 * component instance receives the same presenter. inject() hands the fragment to a members
 * injector with a noOp superclass step, built from the presenter and context providers.
 */
package com.valrilix.app.searchform.arearange;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;
import com.valrilix.app.di.components.AppComponent;
import com.squareup.otto.Bus;
import dagger.internal.Factory;
import android.content.Context;

public final class DaggerAreaRangeInputComponent implements AreaRangeInputComponent {
  private MembersInjector areaRangeFragmentMembersInjector;
  private Provider busProvider;
  private Provider providePresenterProvider;
  private Provider contextProvider;

  DaggerAreaRangeInputComponent(DaggerAreaRangeInputComponent.Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static DaggerAreaRangeInputComponent.Builder builder() {
    return new DaggerAreaRangeInputComponent.Builder();
  }

  /**
   * Order matters: busProvider must exist before the presenter factory is created because the
   * factory is handed it. The two app-component adapters read builder.appComponent when
   * constructed, so they rely on build() having checked it is set.
   */
  private void initialize(final DaggerAreaRangeInputComponent.Builder builder) {
    this.busProvider = new DaggerAreaRangeInputComponent$1(this, builder);
    this.providePresenterProvider =
        ScopedProvider.create(
            AreaRangeInputModule_ProvidePresenterFactory.create(
                builder.areaRangeInputModule, busProvider));
    this.contextProvider = new DaggerAreaRangeInputComponent$2(this, builder);
    this.areaRangeFragmentMembersInjector =
        AreaRangeFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            providePresenterProvider,
            contextProvider);
  }

  @Override
  public void inject(AreaRangeFragment areaRangeFragment) {
    areaRangeFragmentMembersInjector.injectMembers(areaRangeFragment);
  }

public final static class Builder {
    AreaRangeInputModule areaRangeInputModule;
    AppComponent appComponent;

    Builder() {
    }

    /**
     * Neither part has a default, so a missing module or app component fails here with
     * IllegalStateException rather than later during injection.
     */
    public AreaRangeInputComponent build() {
        if (this.areaRangeInputModule == null) {
            throw new IllegalStateException("areaRangeInputModule must be set");
        } else if (this.appComponent == null) {
            throw new IllegalStateException("appComponent must be set");
        } else {
            return new DaggerAreaRangeInputComponent(this);
        }
    }

    /**
     * Rejects null at once, so build()'s null check can only mean this setter was never called.
     */
    public DaggerAreaRangeInputComponent.Builder setAreaRangeInputModule(AreaRangeInputModule areaRangeInputModule) {
        if (areaRangeInputModule == null) {
            throw new NullPointerException("areaRangeInputModule");
        } else {
            this.areaRangeInputModule = areaRangeInputModule;
            return this;
        }
    }

    public DaggerAreaRangeInputComponent.Builder setAppComponent(AppComponent appComponent) {
        if (appComponent == null) {
            throw new NullPointerException("appComponent");
        } else {
            this.appComponent = appComponent;
            return this;
        }
    }
}

/**
 * Adapts the AppComponent's event bus to a provider. It captures the app component once at
 * construction, so later changes to the builder do not reach it.
 */
static class DaggerAreaRangeInputComponent$1 implements Factory {
    final DaggerAreaRangeInputComponent component;
    final DaggerAreaRangeInputComponent.Builder builder;
    private final AppComponent appComponent;

    DaggerAreaRangeInputComponent$1(DaggerAreaRangeInputComponent component, DaggerAreaRangeInputComponent.Builder builder) {
        this.component = component;
        this.builder = builder;
        this.appComponent = this.builder.appComponent;
    }

    /**
     * Throws NullPointerException as soon as the app component hands back no bus, instead of
     * letting a null reach the presenter.
     */
    public Bus provideBus() {
        Bus bus = this.appComponent.getEventBus();
        if (bus == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        } else {
            return bus;
        }
    }

    @Override
    public Object get() {
        return this.provideBus();
    }
}

/**
 * Same adapter shape for the Context. The captured AppComponent is asked again on every get()
 * call, and a null result throws.
 */
static class DaggerAreaRangeInputComponent$2 implements Factory {
    final DaggerAreaRangeInputComponent component;
    final DaggerAreaRangeInputComponent.Builder builder;
    private final AppComponent appComponent;

    DaggerAreaRangeInputComponent$2(DaggerAreaRangeInputComponent component, DaggerAreaRangeInputComponent.Builder builder) {
        this.component = component;
        this.builder = builder;
        this.appComponent = this.builder.appComponent;
    }

    public Context provideContext() {
        Context context = this.appComponent.getContext();
        if (context == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        } else {
            return context;
        }
    }

    @Override
    public Object get() {
        return this.provideContext();
    }
}
}
