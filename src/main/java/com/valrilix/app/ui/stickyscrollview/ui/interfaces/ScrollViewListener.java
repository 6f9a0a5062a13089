package com.valrilix.app.ui.stickyscrollview.ui.interfaces;

/** Told about the scrolling of a sticky scroll view. */
public interface ScrollViewListener {

    /** The footer started (true) or stopped (false) sticking to the bottom edge. */
    void onFooterStickyChanged(boolean startedSticking);

    void onScrollChanged(int l, int t, int oldl, int oldt);

    /** Called with true once the view has stayed still for a moment after scrolling. */
    void onScrollStopped(boolean isStoped);
}
