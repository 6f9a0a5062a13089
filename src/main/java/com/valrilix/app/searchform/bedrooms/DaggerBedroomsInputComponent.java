/*
 * Assembles the bedroom picker's injection graph. The builder needs an AppComponent and defaults
 * the module. initialize links a context adapter over the AppComponent to the module's adapter
 * factory, and inject() runs the resulting members injector on a fragment. The adapter provider is
 * scoped, so all fragments injected through one component share one adapter and therefore one set
 * of selections, while a new component gives a new adapter.
 */
package com.valrilix.app.searchform.bedrooms;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;
import com.valrilix.app.di.components.AppComponent;
import dagger.internal.Factory;

public final class DaggerBedroomsInputComponent implements BedroomsInputComponent {
  private Provider<Context> contextProvider;
  private Provider<BedroomSelectionListAdapter> provideAdapterProvider;
  private MembersInjector<BedroomsInputFragment> bedroomsInputFragmentMembersInjector;

  DaggerBedroomsInputComponent(DaggerBedroomsInputComponent.Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static DaggerBedroomsInputComponent.Builder builder() {
    return new DaggerBedroomsInputComponent.Builder();
  }

  /**
   * contextProvider must be assigned before the adapter factory is created, because the factory
   * keeps the provider reference it receives.
   */
  private void initialize(final DaggerBedroomsInputComponent.Builder builder) {
    this.contextProvider = new DaggerBedroomsInputComponent$1(this, builder);
    this.provideAdapterProvider =
        ScopedProvider.create(
            BedroomsInputModule_ProvideAdapterFactory.create(
                builder.bedroomsInputModule, contextProvider));
    // With the noOp superclass injector, this component sets nothing on SearchFormBaseFragment's
    // own fields.
    this.bedroomsInputFragmentMembersInjector =
        BedroomsInputFragment_MembersInjector.create(
            MembersInjectors.noOp(), provideAdapterProvider);
  }

  @Override
  public void inject(BedroomsInputFragment bedroomsInputFragment) {
    bedroomsInputFragmentMembersInjector.injectMembers(bedroomsInputFragment);
  }

public final static class Builder {
    BedroomsInputModule bedroomsInputModule;
    AppComponent appComponent;

    Builder() {
    }

    /**
     * A missing module is created on the spot, so callers only have to set appComponent. A missing
     * appComponent throws IllegalStateException.
     */
    public BedroomsInputComponent build() {
        if (this.bedroomsInputModule == null) {
            this.bedroomsInputModule = new BedroomsInputModule();
        }

        if (this.appComponent == null) {
            throw new IllegalStateException("appComponent must be set");
        } else {
            return new DaggerBedroomsInputComponent(this);
        }
    }

    /**
     * Passing null throws at once, so build() only finds the module absent when this setter was
     * never used.
     */
    public DaggerBedroomsInputComponent.Builder bedroomsInputModule(BedroomsInputModule bedroomsInputModule) {
        if (bedroomsInputModule == null) {
            throw new NullPointerException("bedroomsInputModule");
        } else {
            this.bedroomsInputModule = bedroomsInputModule;
            return this;
        }
    }

    public DaggerBedroomsInputComponent.Builder appComponent(AppComponent appComponent) {
        if (appComponent == null) {
            throw new NullPointerException("appComponent");
        } else {
            this.appComponent = appComponent;
            return this;
        }
    }
}

/**
 * Reads the AppComponent from the builder at construction. get() asks it for a context on each
 * call and throws NullPointerException if the result is null.
 */
static class DaggerBedroomsInputComponent$1 implements Factory {
    final DaggerBedroomsInputComponent component;
    final DaggerBedroomsInputComponent.Builder builder;
    private final AppComponent appComponent;

    DaggerBedroomsInputComponent$1(DaggerBedroomsInputComponent component, DaggerBedroomsInputComponent.Builder builder) {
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
