package com.valrilix.app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

/**
 * Slides the bottom navigation out of view while the content scrolls down and back in when it
 * scrolls up. While disabled, scrolling leaves the navigation where it is.
 */
public class BottomNavigationBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    private static final long ANIMATION_MS = 200L;

    private boolean enabled = true;

    public BottomNavigationBehavior() {
        super();
    }

    public BottomNavigationBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child,
                                       @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        return enabled && (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child,
                                  @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        if (!enabled) {
            return;
        }
        if (dy > 0) {
            hide(child, true);
        } else if (dy < 0) {
            show(child, true);
        }
    }

    /** Moves the view down by its own height, so it leaves the screen's bottom edge. */
    public void hide(V view, boolean animate) {
        translateTo(view, view.getHeight(), animate);
    }

    public void show(V view, boolean animate) {
        translateTo(view, 0f, animate);
    }

    private void translateTo(View view, float translationY, boolean animate) {
        view.animate().cancel();
        if (animate) {
            view.animate().translationY(translationY).setDuration(ANIMATION_MS).start();
        } else {
            view.setTranslationY(translationY);
        }
    }
}
