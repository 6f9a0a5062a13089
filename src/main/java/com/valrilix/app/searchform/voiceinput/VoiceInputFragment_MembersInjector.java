/*
 * Fills a VoiceInputFragment's city-list adapter and presenter: after the parent injector runs, it
 * casts and assigns whatever the two providers return. The untyped overload casts and forwards, so
 * an argument of the wrong type fails with ClassCastException.
 */
package com.valrilix.app.searchform.voiceinput;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VoiceInputFragment_MembersInjector implements MembersInjector
{
    private final MembersInjector injector;
    private final Provider adapterProvider;
    private final Provider presenterProvider;
    
    public VoiceInputFragment_MembersInjector(final MembersInjector injector, final Provider adapterProvider, final Provider presenterProvider) {
        assert injector != null;
        this.injector = injector;
        assert adapterProvider != null;
        this.adapterProvider = adapterProvider;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }
    
    public static MembersInjector create(final MembersInjector membersInjector, final Provider provider, final Provider provider2) {
        return new VoiceInputFragment_MembersInjector(membersInjector, provider, provider2);
    }
    
    public void injectMembers(final VoiceInputFragment voiceInputFragment) {
        // Null is rejected before the parent injector or either provider is called.
        if (voiceInputFragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        this.injector.injectMembers(voiceInputFragment);
        // The adapter is set before the presenter. With the scoped providers its component passes,
        // injecting again reuses the same objects.
        voiceInputFragment.cityListAdapter = (CityListAdapter)this.adapterProvider.get();
        voiceInputFragment.presenter = (VoiceInputScreenContract.VoiceInputScreenPresenter)this.presenterProvider.get();
    }
    
    @Override
    public void injectMembers(final Object o) {
        this.injectMembers((VoiceInputFragment)o);
    }
}
