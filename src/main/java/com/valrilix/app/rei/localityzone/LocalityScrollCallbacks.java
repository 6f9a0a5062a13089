/*
 * Hooks that the locality list's scroll listener calls on each scroll. Two predicates decide
 * footer and sticky-header visibility from the first visible position, and the other methods carry
 * out those decisions.
 */
package com.valrilix.app.rei.localityzone;

public interface LocalityScrollCallbacks {
    void hideFooter();

    void hideStickyHeader();

    void onFirstVisiblePositionChanged(int firstVisiblePosition);

    void onLastItemMostlyVisible(int lastVisiblePosition);

    void showFooter();

    void showStickyHeader();

    boolean shouldShowFooter(int firstVisiblePosition);

    boolean shouldShowStickyHeader(int firstVisiblePosition);

    void addElevationToAppBar();

    void removeElevationFromAppBar();
}
