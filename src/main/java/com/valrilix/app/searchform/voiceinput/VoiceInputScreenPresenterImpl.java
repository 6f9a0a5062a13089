package com.valrilix.app.searchform.voiceinput;

import com.valrilix.app.utils.AppEvents;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

/**
 * Asks the form activity for speech over the bus and hands the recognised text, or the city picked
 * from the list, to the view. Receives events only between attach and detach.
 */
class VoiceInputScreenPresenterImpl implements VoiceInputScreenContract.VoiceInputScreenPresenter {

    /** The request code the form activity answers with the recognised text. */
    private static final int VOICE_INPUT_REQUEST_CODE = 0;

    private final VoiceInputScreenContract.VoiceInputScreenView view;
    private final Bus bus;

    VoiceInputScreenPresenterImpl(VoiceInputScreenContract.VoiceInputScreenView view, Bus bus) {
        this.view = view;
        this.bus = bus;
    }

    @Override
    public void attach() {
        bus.register(this);
    }

    @Override
    public void detach() {
        bus.unregister(this);
    }

    @Override
    public void startVoiceInput() {
        bus.post(new AppEvents.OnMicClickedForVoiceInputEvent(VOICE_INPUT_REQUEST_CODE));
    }

    @Subscribe
    public void onVoiceInputReceived(AppEvents.OnVoiceInputReceivedEvent event) {
        view.showVoiceInputText(event.getVoiceInput());
    }

    @Subscribe
    public void onCitySelected(AppEvents.OnOptionCityListSelectionEvent event) {
        view.showSelectedOption(String.valueOf(event.getOptionId()));
    }
}
