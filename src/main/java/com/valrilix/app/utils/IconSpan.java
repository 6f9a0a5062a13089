package com.valrilix.app.utils;

import android.content.Context;
import android.text.style.ImageSpan;

/**
 * Shows a drawable resource in place of the character it covers, aligned to the text's baseline,
 * e.g. the icon inside a section's sub-heading.
 */
public class IconSpan extends ImageSpan {

    public IconSpan(Context context, int drawableRes) {
        super(context, drawableRes, ImageSpan.ALIGN_BASELINE);
    }
}
