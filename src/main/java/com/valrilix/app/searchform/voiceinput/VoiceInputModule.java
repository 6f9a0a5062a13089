/*
 * Builds the voice-input screen's presenter and city-list adapter around a given view and a
 * supplied bus.
 */
package com.valrilix.app.searchform.voiceinput;

import com.squareup.otto.Bus;

public class VoiceInputModule
{
    private VoiceInputScreenContract.VoiceInputScreenView view;
    
    public VoiceInputModule(final VoiceInputScreenContract.VoiceInputScreenView view) {
        this.view = view;
    }
    
    VoiceInputScreenContract.VoiceInputScreenPresenter providePresenter(final Bus bus) {
        // Each call creates a new presenter bound to the stored view.
        return new VoiceInputScreenPresenterImpl(this.view, bus);
    }
    
    CityListAdapter provideAdapter(final Bus bus) {
        // Each call builds a fresh default city list, so separate adapters never share selection
        // state.
        return new CityListAdapter(CityListFactory.createDefaultCities(), bus);
    }
}
