/*
 * A React root view that lets its parent intercept vertical drags, using the previous event's Y
 * coordinate to measure movement.
 */
package com.valrilix.app.rei.localityzone.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.compose.runtime.internal.StabilityInferred;

import com.facebook.react.ReactRootView;

import java.util.LinkedHashMap;
import java.util.Map;

@StabilityInferred(parameters = 0)
public final class RNWebView extends ReactRootView {
    /**
     * Y of the last event seen in onInterceptTouchEvent.
     */
    private float prevYCoord;
    public Map<Integer, View> viewCache;

    public final float getPrevYCoord() {
        return this.prevYCoord;
    }

    public final void setPrevYCoord(float prevYCoord) {
        this.prevYCoord = prevYCoord;
    }

    // Lets the parent intercept only single-pointer moves of at least 30px vertically
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Example: with prevYCoord 100, a move to Y 120 differs by 20 < 30, so the parent is
        // blocked; a move to 140 differs by 40 and the parent may intercept. ACTION_DOWN and
        // multi-touch always block.
        if ((ev != null ? Integer.valueOf(ev.getPointerCount()) : null).intValue() > 1 || ev.getAction() == MotionEvent.ACTION_DOWN || Math.abs(this.prevYCoord - ev.getY()) < ((float) 30)) {
            requestDisallowInterceptTouchEvent(true);
        } else {
            requestDisallowInterceptTouchEvent(false);
        }
        // Stored after the decision, so the threshold applies between consecutive events, not from
        // the gesture start.
        this.prevYCoord = ev.getY();
        return super.onInterceptTouchEvent(ev);
    }

    public RNWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.viewCache = new LinkedHashMap<>();
    }
}
