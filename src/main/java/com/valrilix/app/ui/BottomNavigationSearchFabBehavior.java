package com.valrilix.app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Hides the search button while the content scrolls down and shows it again when it scrolls up.
 * While disabled, scrolling leaves the button as it is.
 */
public class BottomNavigationSearchFabBehavior extends CoordinatorLayout.Behavior<FloatingActionButton> {

    private boolean enabled = true;

    public BottomNavigationSearchFabBehavior() {
        super();
    }

    public BottomNavigationSearchFabBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull FloatingActionButton child,
                                       @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        return enabled && (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull FloatingActionButton child,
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

    /** With animate false the button appears at once instead of growing in. */
    public void show(FloatingActionButton fab, boolean animate) {
        if (animate) {
            fab.show();
        } else {
            fab.setVisibility(View.VISIBLE);
        }
    }

    public void hide(FloatingActionButton fab, boolean animate) {
        if (animate) {
            fab.hide();
        } else {
            fab.setVisibility(View.GONE);
        }
    }
}
