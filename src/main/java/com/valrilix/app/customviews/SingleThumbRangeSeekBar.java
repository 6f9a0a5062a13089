/*
 * Composite seek bar view with a heading, min and max labels, a selected-value label and one thumb
 * whose progress is treated as 0 to 100. bindValues fills the labels from a map of numeric string
 * keys to display text and positions the thumb. It then reports the default key once and attaches
 * a ProgressChangeListener that turns later progress back into keys. A SeekbarValueListener given
 * to setSeekbarListener receives those keys, and it must be set before bindValues to hear the
 * initial one.
 */
package com.valrilix.app.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.R;
import com.valrilix.app.ViewIds;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;

@StabilityInferred(parameters = 0)
public final class SingleThumbRangeSeekBar extends FrameLayout {
    public Map<Integer, View> viewCache;
    private SeekbarValueListener listener;

    public interface SeekbarValueListener {
        void onSeekbarValueChange(String selectedValue);
    }

    public SingleThumbRangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewCache = new LinkedHashMap<>();
        LayoutInflater.from(context).inflate(R.layout.single_thumb_seekbar,this,true);
    }

    /**
     * choices holds the keys for the min and max labels and must be non-null. A null values map
     * blanks all three labels.
     */
    public final void bindValues(Pair<String,String> choices, String defaultValue, Map<String,String> values, boolean addInitialValue){
        ((TextView) findCachedView(ViewIds.tvMinValue)).setText(values != null ? values.get(choices.getFirst()) : null);
        ((TextView) findCachedView(ViewIds.tvMaxValue)).setText(values != null ? values.get(choices.getSecond()) : null);
        // With addInitialValue, the key becomes a proportional position: four values and a default
        // of "2" give 100 / 4 * 2 = 50. Otherwise defaultValue is taken as a raw progress, or 50
        // when null. A non-numeric default throws NumberFormatException in either branch.
        if (addInitialValue) {
            ((AppCompatSeekBar) findCachedView(ViewIds.seekBar)).setProgress((int) (100.0 / (values != null ? values.size() : 1) * (defaultValue != null ? Float.parseFloat(defaultValue) : 0.0f)));
        } else {
            ((AppCompatSeekBar) findCachedView(ViewIds.seekBar)).setProgress(defaultValue != null ? Integer.parseInt(defaultValue) : 50);
        }
        ((TextView) findCachedView(ViewIds.tvSelectedValue)).setText(values != null ? values.get(defaultValue) : null);
        // On a first bind only this explicit call reports the default, because the change listener
        // is attached afterwards.
        if (defaultValue != null) {
            SeekbarValueListener seekbarValueListener = listener;
            if (seekbarValueListener != null) {
                seekbarValueListener.onSeekbarValueChange(defaultValue);
            }
        }
        ((AppCompatSeekBar) findCachedView(ViewIds.seekBar)).setOnSeekBarChangeListener(new ProgressChangeListener(values,this));
    }

    // Gives the seek bar change callback access to the listener.
    public static final SeekbarValueListener getSeekbarListener(SingleThumbRangeSeekBar bar){
        return bar.listener;
    }

    // Default-argument entry: when (mask & 8) is set, addInitialValue falls back to false.
    public static void bindValuesWithDefaults(SingleThumbRangeSeekBar bar, Pair choices, String defaultValue, Map values, boolean addInitialValue, int mask, Object unused) {
        // Only bit 8 of mask is read: a mask of 8 forces false, and a mask of 0 passes
        // addInitialValue through.
        bar.bindValues(choices, defaultValue, values, (mask & 8) != 0 ? false : addInitialValue);
    }

    public View findCachedView(int id) {
        Map<Integer, View> viewMap = viewCache;
        View view = viewMap.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                viewMap.put(id, view);
            } else {
                view = null;
            }
        }
        return view;
    }
    public final void setSeekbarListener(SeekbarValueListener seekbarValueListener){
        this.listener = seekbarValueListener;
    }

    public final void setTitle(String titletext){
        TextView heading = (TextView) findCachedView(ViewIds.tvHeading);
        heading.setText(titletext);
    }

}
