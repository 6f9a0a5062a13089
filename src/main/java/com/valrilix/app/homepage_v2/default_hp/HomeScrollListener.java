/*
 * Turns RecyclerView scrolling into host callbacks. Every scroll step reports whether the list is
 * at the top and the vertical distance moved. When scrolling settles, it reports each position
 * from the previously recorded last-visible item up to the current one. lastVisiblePosition is the
 * only state kept between callbacks.
 */
package com.valrilix.app.homepage_v2.default_hp;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

@StabilityInferred(parameters = 0)
public final class HomeScrollListener extends RecyclerView.OnScrollListener {
    private final LinearLayoutManager layoutManager;
    private final ScrollCallback scrollCallback;
    /**
     * Starts at 0 and holds the last visible position recorded at the previous idle state, so the
     * first idle reports from position 0.
     */
    private int lastVisiblePosition;


    public HomeScrollListener(LinearLayoutManager layoutManager, ScrollCallback scrollCallback) {
        this.layoutManager = layoutManager;
        this.scrollCallback = scrollCallback;
    }

    @Override
    public void onScrollStateChanged(RecyclerView view, int newState) {
        int itemCount;
        int lastVisibleItemPosition = this.layoutManager.findLastVisibleItemPosition();
        RecyclerView.Adapter adapter = view.getAdapter();
        if (adapter == null) {
            itemCount = 0;
        } else {
            itemCount = adapter.getItemCount();
        }
        // State 0 is the idle state. A last visible position of -1 means no item is visible, and
        // then nothing is reported.
        if (newState == 0 && lastVisibleItemPosition >= 0) {
            // The range includes both ends. For example, if 0 through 5 were reported at the last
            // idle and item 8 is now the last visible one, positions 5, 6, 7 and 8 are reported,
            // so 5 is reported again. After a scroll upward the loop does not run, but the stored
            // value still drops to the new position.
            for (int i = this.lastVisiblePosition; i <= lastVisibleItemPosition; i++) {
                this.scrollCallback.onItemVisible(i);
            }
            this.lastVisiblePosition = lastVisibleItemPosition;
        }
    }

    @Override
    public void onScrolled(RecyclerView view, int i, int dy) {
        super.onScrolled(view, i, dy);

        // canScrollVertically(-1) is false when the list cannot scroll up any further, that is, at
        // the top. One of these callbacks fires on every scroll step, not only when the state
        // changes.
        if (!view.canScrollVertically(-1)) {
            // Reached the top
            scrollCallback.onReachedTop();
        } else if (view.canScrollVertically(-1)) {
            // Left the top
            scrollCallback.onLeftTop();
        }

        // Forward the actual scroll distance
        scrollCallback.onScrolledBy(dy);
    }

    /**
     * Interface to communicate scroll events to the host
     */
    public interface ScrollCallback {
        void onReachedTop();

        void onLeftTop();

        void onItemVisible(int position);

        void onScrolledBy(int distance);
    }
}
