package com.valrilix.app.searchform.voiceinput;

/**
 * The voice-input page of the search form and its presenter.
 */
public interface VoiceInputScreenContract {

    interface VoiceInputScreenView {
        void showVoiceInputText(String spokenValue);

        void showSelectedOption(String optionKey);
    }

    interface VoiceInputScreenPresenter {
        void attach();

        void detach();

        void startVoiceInput();
    }
}
