/*
 * Wires ShortlistActivity's dependencies by hand, in Dagger's generated style. The Builder
 * requires an AppComponent and creates a default ShortlistModule. initialize then builds a bus
 * provider and a context provider that both read from that AppComponent, and a sync layer provider
 * built from the module and the context provider. Last comes a members injector that combines the
 * bus and layer providers. inject only delegates to that injector, so all wiring happens once, in
 * the constructor.
 */
package com.valrilix.app.shortlist;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;
import com.valrilix.app.di.components.AppComponent;
import com.squareup.otto.Bus;
import dagger.internal.Factory;
import android.content.Context;

public final class DaggerShortlistComponent implements ShortlistComponent {
  private Provider contextProvider;
  private Provider dataSyncLayerProvider;
  private Provider activityBusProvider;
  private MembersInjector membersInjector;

  DaggerShortlistComponent(DaggerShortlistComponent.Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static DaggerShortlistComponent.Builder builder() {
    return new DaggerShortlistComponent.Builder();
  }

  private void initialize(final DaggerShortlistComponent.Builder builder) {
    // Not scoped: every get() asks the AppComponent for its bus again.
    this.activityBusProvider =
        new DaggerShortlistComponent$1(this, builder);

    this.contextProvider =
        new DaggerShortlistComponent$2(this, builder);

    // Must come after contextProvider, which it consumes. ScopedProvider caches the first layer,
    // so repeated injections through one component share a single layer, while a new component
    // builds a new one.
    this.dataSyncLayerProvider =
        ScopedProvider.create(
            ShortlistModule_ProvideDataSyncLayerFactory.create(
                builder.shortlistModule, contextProvider));

    this.membersInjector =
        ShortlistActivity_MembersInjector.create(
            MembersInjectors.noOp(), activityBusProvider, dataSyncLayerProvider);
  }

  @Override
  public void inject(ShortlistActivity activity) {
    membersInjector.injectMembers(activity);
  }

public final static class Builder {
    ShortlistModule shortlistModule;
    AppComponent appComponent;

    Builder() {
    }

    /**
     * A missing module is filled with a default instance, but a missing AppComponent cannot be,
     * since both the bus and the context come from it.
     */
    public ShortlistComponent build() {
        if (this.shortlistModule == null) {
            this.shortlistModule = new ShortlistModule();
        }
        if (this.appComponent == null) {
            throw new IllegalStateException("appComponent must be set");
        }
        return new DaggerShortlistComponent(this);
    }

    public DaggerShortlistComponent.Builder appComponent(AppComponent appComponent) {
        // Null is rejected when it is set, so build() only finds it null when appComponent() was
        // never called.
        if (appComponent == null) {
            throw new NullPointerException("appComponent");
        }
        this.appComponent = appComponent;
        return this;
    }
}

/**
 * Provider for the bus. It copies the AppComponent when constructed, so builder changes made after
 * initialize do not affect it.
 */
static class DaggerShortlistComponent$1 implements Factory {
    private final AppComponent appComponent;
    final DaggerShortlistComponent component;
    final DaggerShortlistComponent.Builder builder;

    DaggerShortlistComponent$1(DaggerShortlistComponent component, DaggerShortlistComponent.Builder builder) {
        this.component = component;
        this.builder = builder;
        this.appComponent = builder.appComponent;
    }

    public Bus getBus() {
        Bus bus = this.appComponent.getEventBus();
        // Guards the component method's non-null contract, turning a null bus into an immediate
        // exception during injection.
        if (bus == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return bus;
    }

    @Override
    public Object get() {
        return getBus();
    }
}

/**
 * Same pattern as the bus provider, for the Context that the sync layer is built with.
 */
static class DaggerShortlistComponent$2 implements Factory {
    private final AppComponent appComponent;
    final DaggerShortlistComponent component;
    final DaggerShortlistComponent.Builder builder;

    DaggerShortlistComponent$2(DaggerShortlistComponent component, DaggerShortlistComponent.Builder builder) {
        this.component = component;
        this.builder = builder;
        this.appComponent = builder.appComponent;
    }

    public Context getContext() {
        Context context = this.appComponent.getContext();
        if (context == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return context;
    }

    @Override
    public Object get() {
        return getContext();
    }
}
}
