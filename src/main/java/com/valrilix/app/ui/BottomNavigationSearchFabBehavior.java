package com.valrilix.app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Hides the search button while the content scrolls down and shows it again when it scrolls up.
 * While disabled, scrolling leaves the button as it is.
 */
public class BottomNavigationSearchFabBehavior extends BottomNavigationBehavior<FloatingActionButton> {

    public BottomNavigationSearchFabBehavior() {
        super();
    }

    public BottomNavigationSearchFabBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** With animate false the button appears at once instead of growing in. */
    @Override
    public void show(FloatingActionButton fab, boolean animate) {
        if (animate) {
            fab.show();
        } else {
            fab.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hide(FloatingActionButton fab, boolean animate) {
        if (animate) {
            fab.hide();
        } else {
            fab.setVisibility(View.GONE);
        }
    }
}
