package com.valrilix.app.utils;

import android.view.View;

/**
 * A list screen that loads its items a page at a time (see {@link InfiniteScrollListener}), with a footer that
 * shows the next page loading and a retry button for a page that failed.
 */
public interface PagedListView {

    /** Loads the page of this number (from 1) unless the last page is loaded. */
    void fetchNextPage(int pageNo);

    void setFooterProgress(int visibility);

    void setRetryVisibility(int visibility);

    View getFooterView();
}
