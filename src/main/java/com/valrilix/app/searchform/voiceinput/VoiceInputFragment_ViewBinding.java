/*
 * Binds a VoiceInputFragment's spoken-text view, mic icon, city list and mic container, and routes
 * mic clicks to onMicClicked. Only the mic view is kept, because it is the only one carrying a
 * listener to remove. unbind clears all four fields, detaches that listener and throws if called
 * twice.
 */
package com.valrilix.app.searchform.voiceinput;

import android.support.wearable.view.WearableListView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrilix.app.R;
import butterknife.internal.DebouncingOnClickListener;

public class VoiceInputFragment_ViewBinding implements Unbinder
{
    protected VoiceInputFragment target;
    private View view;
    
    public VoiceInputFragment_ViewBinding(final VoiceInputFragment target, final View source) {
        this.target = target;
        target.mVoiceInputValuesView = Utils.findRequiredViewAsType(source, R.id.tv_voice_input_values, "field 'mVoiceInputValuesView'", TextView.class);
        // Looked up as a plain view first, so the same reference serves both the cast field and
        // the click listener.
        final View micView = Utils.findRequiredView(source, R.id.iv_mic, "field 'mmic' and method 'onMicClicked'");
        target.mmic = Utils.castView(micView, R.id.iv_mic, "field 'mmic'", ImageView.class);
        this.view = micView;
        this.view.setOnClickListener(new VoiceInputFragment_ViewBinding$1(this, target));
        // A missing id fails here at construction, so the layout must contain all four views.
        target.mWearableCityList = Utils.findRequiredViewAsType(source, R.id.city_list, "field 'mWearableCityList'", WearableListView.class);
        target.mMicLayout = Utils.findRequiredViewAsType(source, R.id.relmic, "field 'mMicLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        VoiceInputFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVoiceInputValuesView = null;
        target.mmic = null;
        target.mWearableCityList = null;
        target.mMicLayout = null;

        // Detaching the listener drops its reference to the fragment along with the cleared
        // fields.
        this.view.setOnClickListener(null);
        this.view = null;
    }

/**
 * Debounced like ButterKnife's other click listeners, so rapid repeat taps on the mic reach
 * onMicClicked once until the first tap is handled.
 */
static class VoiceInputFragment_ViewBinding$1 extends DebouncingOnClickListener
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
        this.fragment.onMicClicked();
    }
}
}
