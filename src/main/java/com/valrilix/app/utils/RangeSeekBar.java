package com.valrilix.app.utils;

import android.content.Context;

/**
 * The range bar of the watch app's search form: the app's range bar, reporting changes through
 * its own listener type.
 */
public class RangeSeekBar<T extends Number> extends com.valrilix.app.ui.RangeSeekBar<T> {

    /** Told the selected values when they change. */
    public interface OnRangeSeekBarChangeListener<T> {
        void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue);
    }

    public RangeSeekBar(T absoluteMinValue, T absoluteMaxValue, Context context) {
        super(absoluteMinValue, absoluteMaxValue, context);
    }

    public void setOnRangeSeekBarChangeListener(final OnRangeSeekBarChangeListener<T> listener) {
        if (listener == null) {
            setOnRangeSeekBarChangeListener((OnRangeChangeListener<T>) null);
            return;
        }
        setOnRangeSeekBarChangeListener((OnRangeChangeListener<T>) (bar, minValue, maxValue) ->
                listener.onRangeSeekBarValuesChanged(RangeSeekBar.this, minValue, maxValue));
    }
}
