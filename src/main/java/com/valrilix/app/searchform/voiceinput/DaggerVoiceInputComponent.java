/*
 * Wires a VoiceInputFragment's city-list adapter and presenter, both built from a VoiceInputModule
 * and the application component's event bus. The builder requires both the module and the
 * application component. initialize creates one bus factory, wraps the module's adapter and
 * presenter factories in scoped providers and hands those to the members injector. Because the
 * providers are scoped, one component gives the same adapter and presenter on every injection,
 * while each new component makes new ones.
 */
package com.valrilix.app.searchform.voiceinput;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;
import com.valrilix.app.di.components.AppComponent;
import com.squareup.otto.Bus;
import dagger.internal.Factory;

public final class DaggerVoiceInputComponent implements VoiceInputComponent {
  private MembersInjector membersInjector;

  /**
   * Scoped, so the presenter is created on the first get and reused after that.
   */
  private Provider presenterProvider;

  private Provider adapterProvider;

  private Provider busFactory;

  DaggerVoiceInputComponent(DaggerVoiceInputComponent.Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static DaggerVoiceInputComponent.Builder builder() {
    return new DaggerVoiceInputComponent.Builder();
  }

  private void initialize(final DaggerVoiceInputComponent.Builder builder) { 
    // Created first because both module factories capture it. It reads the builder's appComponent
    // now, so build must follow setAppComponent.
    this.busFactory = new DaggerVoiceInputComponent$1(this, builder);
    // The adapter and presenter factories receive the same module and the same bus factory.
    this.adapterProvider = ScopedProvider.create(VoiceInputModule_ProvideAdapterFactory.create(builder.voiceInputModule, busFactory));
    this.presenterProvider = ScopedProvider.create(VoiceInputModule_ProvidePresenterFactory.create(builder.voiceInputModule, busFactory));
    this.membersInjector = VoiceInputFragment_MembersInjector.create(MembersInjectors.noOp(), adapterProvider, presenterProvider);
  }

  @Override
  public void inject(VoiceInputFragment arg0) {
    membersInjector.injectMembers(arg0);
  }

public final static class Builder
{
    VoiceInputModule voiceInputModule;
    AppComponent appComponent;
    
    Builder() {}
    
    public DaggerVoiceInputComponent.Builder setAppComponent(final AppComponent appComponent) {
        if (appComponent == null) {
            throw new NullPointerException("appComponent");
        }
        this.appComponent = appComponent;
        return this;
    }
    
    public DaggerVoiceInputComponent.Builder setVoiceInputModule(final VoiceInputModule voiceInputModule) {
        if (voiceInputModule == null) {
            throw new NullPointerException("voiceInputModule");
        }
        this.voiceInputModule = voiceInputModule;
        return this;
    }
    
    public VoiceInputComponent build() {
        // Unlike the search component, there is no default module, because the module needs the
        // fragment as its view. A missing module or a missing application component throws
        // IllegalStateException.
        if (this.voiceInputModule == null) {
            throw new IllegalStateException("voiceInputModule must be set");
        }
        if (this.appComponent == null) {
            throw new IllegalStateException("appComponent must be set");
        }
        return new DaggerVoiceInputComponent(this);
    }
}

// Supplies the event bus taken from the application component.
static class DaggerVoiceInputComponent$1 implements Factory
{
    final DaggerVoiceInputComponent component;
    
    final DaggerVoiceInputComponent.Builder builder;
    
    private final AppComponent appComponent;
    
    DaggerVoiceInputComponent$1(final DaggerVoiceInputComponent component, final DaggerVoiceInputComponent.Builder builder) {
        this.component = component;
        this.builder = builder;
        // Copied once. The builder must already hold the application component when initialize
        // runs, which build enforces.
        this.appComponent = builder.appComponent;
    }
    
    public Bus provideBus() {
        final Bus bus = this.appComponent.getEventBus();
        // A null bus fails here instead of reaching the adapter or presenter.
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
