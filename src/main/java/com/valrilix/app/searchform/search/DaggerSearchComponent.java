/*
 * Wires a SearchFragment's event bus. The builder requires an application component, initialize
 * wraps that component's bus lookup in a factory, and the members injector uses that factory to
 * fill the fragment's bus field. build must be called after setAppComponent, because the factory
 * reads the builder's appComponent when it is constructed inside initialize.
 */
package com.valrilix.app.searchform.search;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;
import com.valrilix.app.di.components.AppComponent;
import com.squareup.otto.Bus;
import dagger.internal.Factory;

public final class DaggerSearchComponent implements SearchComponent {
  /**
   * Built in initialize. It runs a no-op parent injector before setting the bus, so inject touches
   * only the fragment's bus field.
   */
  private MembersInjector membersInjector;

  private Provider busFactory;

  DaggerSearchComponent(DaggerSearchComponent.Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static DaggerSearchComponent.Builder builder() {
    return new DaggerSearchComponent.Builder();
  }

  private void initialize(final DaggerSearchComponent.Builder builder) { 
    // The factory must exist before the injector, which captures it as its bus provider. Nothing
    // caches it, so each get asks the application component again.
    this.busFactory = new DaggerSearchComponent$1(this, builder);
    this.membersInjector = SearchFragment_MembersInjector.create(MembersInjectors.noOp(), busFactory);
  }

  @Override
  public void inject(SearchFragment arg0) {
    membersInjector.injectMembers(arg0);
  }

public final static class Builder
{
    private SearchModule searchModule;
    AppComponent appComponent;
    
    Builder() {}
    
    public DaggerSearchComponent.Builder setAppComponent(final AppComponent appComponent) {
        if (appComponent == null) {
            throw new NullPointerException("appComponent");
        }
        this.appComponent = appComponent;
        return this;
    }
    
    /**
     * A missing module is filled with a default, but a missing application component throws
     * IllegalStateException, so setAppComponent is required before build.
     */
    public SearchComponent build() {
        if (this.searchModule == null) {
            this.searchModule = new SearchModule();
        }
        if (this.appComponent == null) {
            throw new IllegalStateException("appComponent must be set");
        }
        return new DaggerSearchComponent(this);
    }
}

// Supplies the event bus taken from the application component.
static class DaggerSearchComponent$1 implements Factory
{
    final DaggerSearchComponent component;
    
    final DaggerSearchComponent.Builder builder;
    
    private final AppComponent appComponent;
    
    DaggerSearchComponent$1(final DaggerSearchComponent component, final DaggerSearchComponent.Builder builder) {
        this.component = component;
        this.builder = builder;
        // Captured once here, so a later setAppComponent call on the same builder does not change
        // this factory.
        this.appComponent = builder.appComponent;
    }
    
    public Bus provideBus() {
        final Bus bus = this.appComponent.getEventBus();
        // A null bus from the application component fails at once with a NullPointerException
        // instead of being injected.
        if (bus == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return bus;
    }
    
    @Override
    public Object get() {
        return this.provideBus();
    }
}
}
