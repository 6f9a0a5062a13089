/*
 * Declares the single entry point that fills a VoiceInputFragment's adapter and presenter.
 */
package com.valrilix.app.searchform.voiceinput;

public interface VoiceInputComponent
{
    void inject(VoiceInputFragment fragment);
}
