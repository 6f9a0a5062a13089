package com.valrilix.app.utils;

import android.widget.AbsListView;

/**
 * Asks a paged list for its next page when the user has scrolled within the threshold of its last item.
 * The list tells it each page it has loaded ({@link #setPages}); one request is made per page.
 */
public class InfiniteScrollListener implements AbsListView.OnScrollListener {

    private final PagedListView pagedListView;
    private final int threshold;
    private int loadedPage;
    private int requestedPage;

    public InfiniteScrollListener(PagedListView pagedListView, int threshold) {
        this.pagedListView = pagedListView;
        this.threshold = threshold;
    }

    /** The page last loaded, of the given size. */
    public void setPages(int page, int pageSize) {
        loadedPage = page;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (loadedPage > 0 && requestedPage <= loadedPage
                && firstVisibleItem + visibleItemCount + threshold >= totalItemCount) {
            requestedPage = loadedPage + 1;
            pagedListView.fetchNextPage(requestedPage);
        }
    }
}
