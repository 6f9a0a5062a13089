package com.valrilix.app.activity;

import android.view.View;

/**
 * Touch listener of the full-height gallery pages: it tells a tap from a pinch on the page.
 */
public interface HeightTouchListener extends View.OnTouchListener {

    /** Told the page's new height when it changes. */
    void setHeight(float height);
}
