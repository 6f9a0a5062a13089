package com.valrilix.app.searchform.voiceinput;

import com.valrilix.app.di.components.AppComponent;

/**
 * Collects the inputs for DaggerVoiceInputComponent; both the module and the application component
 * are required.
 */
public final class DaggerVoiceInputComponent$Builder
{
    /**
     * Unlike the search builder, there is no default module, because this module needs the
     * fragment as its view.
     */
    VoiceInputModule voiceInputModule;
    AppComponent appComponent;
    
    DaggerVoiceInputComponent$Builder() {}
    
    public DaggerVoiceInputComponent$Builder setAppComponent(final AppComponent appComponent) {
        if (appComponent == null) {
            throw new NullPointerException("appComponent");
        }
        this.appComponent = appComponent;
        return this;
    }
    
    public DaggerVoiceInputComponent$Builder setVoiceInputModule(final VoiceInputModule voiceInputModule) {
        if (voiceInputModule == null) {
            throw new NullPointerException("voiceInputModule");
        }
        this.voiceInputModule = voiceInputModule;
        return this;
    }
    
    public VoiceInputComponent build() {
        // Checked before the application component, so a builder missing both reports the module
        // first.
        if (this.voiceInputModule == null) {
            throw new IllegalStateException("voiceInputModule must be set");
        }
        if (this.appComponent == null) {
            throw new IllegalStateException("appComponent must be set");
        }
        return new DaggerVoiceInputComponent(this);
    }
}
