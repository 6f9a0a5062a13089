package com.valrilix.app.ui;

import android.graphics.Color;

/** Colour helpers for fading toolbars and status bars. */
public final class ColorUtils2 {

    private ColorUtils2() {
    }

    /**
     * The colour with its alpha scaled by ratio (0 transparent, 1 the colour's own alpha); a ratio
     * outside 0..1 is clamped.
     */
    public static int getColorWithAlpha(float ratio, int color) {
        float clamped = Math.max(0f, Math.min(1f, ratio));
        int alpha = Math.round(Color.alpha(color) * clamped);
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }
}
