/*
 * Runs on every scroll of a list that uses a LinearLayoutManager and turns the first and last
 * visible positions into callback calls. Each pass runs in a fixed order: it reports the last item
 * when more than half of it is inside the list, sets the app-bar elevation, and lets the callbacks
 * decide the footer and the sticky header. Last, it reports the first visible position. All
 * decisions outside that visibility check are delegated to the callbacks.
 */
package com.valrilix.app.rei.localityzone;

import android.graphics.Rect;
import android.view.View;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

@StabilityInferred(parameters = 0)
public final class LocalityScrollListener extends RecyclerView.OnScrollListener {
    private final LocalityScrollCallbacks callbacks;

    public LocalityScrollListener(LocalityScrollCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager layoutManager;

        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();

        // Other layout managers lack these visible-position queries, so nothing happens for them.
        if (lm instanceof LinearLayoutManager) {
            layoutManager = (LinearLayoutManager) lm;
        } else {
            return;
        }
        int firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
        // -1 means no item is laid out, for example with an empty adapter; no callback fires then.
        if (firstVisiblePos == -1) {
            return;
        }
        int lastVisiblePos = layoutManager.findLastVisibleItemPosition();
        Rect recyclerRect = new Rect();
        Rect lastItemRect = new Rect();
        recyclerView.getGlobalVisibleRect(recyclerRect);
        View lastView = layoutManager.findViewByPosition(lastVisiblePos);
        // A zero height would cause a division by zero below, and a view with no visible rect has
        // nothing to measure.
        if (lastView != null && lastView.getHeight() > 0 && lastView.getGlobalVisibleRect(lastItemRect)) {
            // share of the last item's height that lies inside the list, capped at 1
            float visiblePercent;
            // If the item reaches the list's bottom edge, it is measured from its top down to that
            // edge. Otherwise it is measured from the list's top edge down to the item's bottom.
            if (lastItemRect.bottom >= recyclerRect.bottom) {
                visiblePercent = kotlin.ranges.RangesKt.coerceAtMost((recyclerRect.bottom - lastItemRect.top) / ((float) lastView.getHeight()), 1.0f);
            } else {
                visiblePercent = kotlin.ranges.RangesKt.coerceAtMost((lastItemRect.bottom - recyclerRect.top) / ((float) lastView.getHeight()), 1.0f);
            }
            // The check is strictly over half. With a height of 200 and a list bottom of 1000, a
            // top at 900 gives 0.5 and no call, while a top at 880 gives 0.6 and the callback
            // fires. It fires again on every later scroll while this holds.
            if (visiblePercent * 100 > 50.0f) {
                this.callbacks.onLastItemMostlyVisible(lastVisiblePos);
            }
        }
        // The app bar stays flat only while position 0 is the first visible row.
        if (firstVisiblePos == 0) {
            this.callbacks.removeElevationFromAppBar();
        } else {
            this.callbacks.addElevationToAppBar();
        }
        if (this.callbacks.shouldShowFooter(firstVisiblePos)) {
            this.callbacks.showFooter();
        } else {
            this.callbacks.hideFooter();
        }
        if (this.callbacks.shouldShowStickyHeader(firstVisiblePos)) {
            this.callbacks.showStickyHeader();
        } else {
            this.callbacks.hideStickyHeader();
        }
        this.callbacks.onFirstVisiblePositionChanged(firstVisiblePos);
    }
}
