package com.valrilix.app.searchform.voiceinput;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

/**
 * Wires a VoiceInputFragment with its list adapter and presenter, both built on the application's
 * event bus.
 */
public final class DaggerVoiceInputComponent implements VoiceInputComponent {
  private MembersInjector membersInjector;

  private Provider presenterProvider;

  private Provider adapterProvider;

  private Provider busFactory;

  DaggerVoiceInputComponent(DaggerVoiceInputComponent$Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static DaggerVoiceInputComponent$Builder builder() {
    return new DaggerVoiceInputComponent$Builder();
  }

  private void initialize(final DaggerVoiceInputComponent$Builder builder) { 
    // The bus factory must exist before the adapter and presenter providers that read it.
    this.busFactory = new DaggerVoiceInputComponent$1(this, builder);
    // Scoped, so one component hands out a single adapter; the same holds for the presenter.
    this.adapterProvider = ScopedProvider.create(VoiceInputModule_ProvideAdapterFactory.create(builder.voiceInputModule, busFactory));
    this.presenterProvider = ScopedProvider.create(VoiceInputModule_ProvidePresenterFactory.create(builder.voiceInputModule, busFactory));
    // The adapter is injected before the presenter, as the members injector's argument order
    // shows.
    this.membersInjector = VoiceInputFragment_MembersInjector.create(MembersInjectors.noOp(), adapterProvider, presenterProvider);
  }

  @Override
  public void inject(VoiceInputFragment arg0) {
    membersInjector.injectMembers(arg0);
  }
}
