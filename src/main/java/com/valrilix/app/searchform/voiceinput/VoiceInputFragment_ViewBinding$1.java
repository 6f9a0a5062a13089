package com.valrilix.app.searchform.voiceinput;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The debouncing base class drops rapid repeat taps so one burst starts recording only once.
 */
class VoiceInputFragment_ViewBinding$1 extends DebouncingOnClickListener
{
    final VoiceInputFragment_ViewBinding binding;
    
    final VoiceInputFragment fragment;
    
    VoiceInputFragment_ViewBinding$1(final VoiceInputFragment_ViewBinding _binding, final VoiceInputFragment _fragment) {
        super();
        this.binding = _binding;
        this.fragment = _fragment;
    }
    
    @Override
    public void doClick(final View view) {
        // Each tap that passes the debounce starts one recording.
        this.fragment.onMicClicked();
    }
}
