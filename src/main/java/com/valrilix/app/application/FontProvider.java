package com.valrilix.app.application;

import android.content.Context;
import android.graphics.Typeface;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.core.content.res.ResourcesCompat;

import com.valrilix.app.R;

/**
 * Loads the app's bundled Open Sans faces from font resources through the stored context.
 */
@StabilityInferred(parameters = 0)
public final class FontProvider {
    private Context context;

    /**
     * The context is kept for the object's lifetime, and every call resolves fonts through it.
     */
    public FontProvider(Context context) {
        this.context = context;
    }

    // Method to get Open Sans font
    public Typeface getOpenSans() {
        // ResourcesCompat.getFont may return null if the font cannot be loaded.
        return ResourcesCompat.getFont(context, R.font.open_sans);
    }

    // Method to get Open Sans Bold font
    public Typeface getOpenSansBold() {
        return ResourcesCompat.getFont(context, R.font.open_sans_bold);
    }

    public Typeface getOpenSansSemibold() {
        return ResourcesCompat.getFont(context, R.font.open_sans_semibold);
    }

    // The faces under the names callers use: regular/default, bold/heading, semibold for a
    // selected tab.
    public Typeface getRegularTypeface() { return getOpenSans(); }
    public Typeface regular() { return getOpenSans(); }
    public Typeface getDefaultTypeface() { return getOpenSans(); }
    public Typeface getBoldTypeface() { return getOpenSansBold(); }
    public Typeface bold() { return getOpenSansBold(); }
    public Typeface getHeadingTypeface() { return getOpenSansBold(); }
    public Typeface getSelectedTypeface() { return getOpenSansSemibold(); }
}
