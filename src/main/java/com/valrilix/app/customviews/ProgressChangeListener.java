package com.valrilix.app.customviews;

import android.widget.SeekBar;
import android.widget.TextView;

import com.valrilix.app.ViewIds;
import com.valrilix.app.utils.AppLog;

import java.util.Map;

/**
 * Translates seek bar progress into a 1-based key of values, updates the owner's selected label
 * and forwards the key to the owner's current listener.
 */
public final class ProgressChangeListener implements SeekBar.OnSeekBarChangeListener {
    final Map<String,String> values;
    final SingleThumbRangeSeekBar owner;

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        AppLog.logDebug("Budgethehe",progress + ", " + (values != null ? Integer.valueOf(values.size()) : null));
        // Maps the 0..100 progress onto a 1-based key of values
        float value = (progress / 100.0f) * (values != null ? values.size() : 0);

        // Progress below one step would map to key "0", which is outside the 1-based range, so it is
        // lifted to the first key.
        if(value < 1.0f){ value = 1.0f;}
        // With values null or empty the size is 0, and after the lift to 1 this fails, so nothing
        // is shown or reported.
        if(value <= (values != null ? values.size() : 0)) {
            ((TextView) owner.findCachedView(ViewIds.tvSelectedValue)).setText(values != null ? values.get(String.valueOf((int) value)) : null);


            // Read on every change so a listener set after binding still gets updates.
            SingleThumbRangeSeekBar.SeekbarValueListener listener = SingleThumbRangeSeekBar.getSeekbarListener(owner);
            if(listener != null){
                listener.onSeekbarValueChange(String.valueOf((int) value));
            }
    }
    }

    ProgressChangeListener(Map<String,String> values, SingleThumbRangeSeekBar owner) {
        this.values = values;
        this.owner = owner;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
