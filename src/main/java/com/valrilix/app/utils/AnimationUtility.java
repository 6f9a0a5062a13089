package com.valrilix.app.utils;

import android.view.View;

import java.util.List;

/**
 * Animations of the watch lists: the row at the centre is shown full size and opaque, the others
 * smaller and faded.
 */
public final class AnimationUtility {

    private static final long DURATION_MS = 150;
    private static final float DESELECTED_SCALE = 0.8f;
    private static final float DIMMED_ALPHA = 0.5f;

    private AnimationUtility() {
    }

    /** Grows the views to full size and opacity. */
    public static void animateSelect(List<View> views) {
        for (View view : views) {
            if (view != null) {
                view.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(DURATION_MS).start();
            }
        }
    }

    /** Shrinks and fades the views. */
    public static void animateDeselect(List<View> views) {
        for (View view : views) {
            if (view != null) {
                view.animate().scaleX(DESELECTED_SCALE).scaleY(DESELECTED_SCALE).alpha(DIMMED_ALPHA)
                        .setDuration(DURATION_MS).start();
            }
        }
    }

    /** Shows the views fully opaque. */
    public static void highlightViews(List<View> views) {
        for (View view : views) {
            if (view != null) {
                view.animate().alpha(1f).setDuration(DURATION_MS).start();
            }
        }
    }

    /** Fades the views. */
    public static void unhighlightViews(List<View> views) {
        for (View view : views) {
            if (view != null) {
                view.animate().alpha(DIMMED_ALPHA).setDuration(DURATION_MS).start();
            }
        }
    }
}
