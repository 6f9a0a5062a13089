package com.valrilix.app.searchform.voiceinput;

import android.support.wearable.view.WatchViewStub;

import butterknife.ButterKnife;

/**
 * Binds the fragment's views after the stub inflates, then restores the list and any spoken text.
 */
class VoiceInputFragment$1 implements WatchViewStub.OnLayoutInflatedListener
{
    final VoiceInputFragment fragment;
    
    VoiceInputFragment$1(final VoiceInputFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onLayoutInflated(final WatchViewStub stub) {
        ButterKnife.bind(this.fragment, stub);
        // The adapter is assigned on every inflation because each inflation creates a new list
        // view.
        this.fragment.mWearableCityList.setAdapter(this.fragment.cityListAdapter);
        // Greedy touch mode lets the list take swipe gestures from its parent.
        this.fragment.mWearableCityList.setGreedyTouchMode(true);
        // Spoken text is put back so it survives the view being recreated.
        if (this.fragment.hasSpokenValue) {
            this.fragment.mVoiceInputValuesView.setText(this.fragment.spokenValue);
        }
    }
}
