/*
 * Watches a RecyclerView of XidUiModel sections, loads section data lazily and drives
 * scroll-linked UI through a XidScrollCallback. When scrolling settles, onScrollStateChanged walks
 * the items from the last processed position to the last visible one. For each recommendation,
 * builder-projects or dealer section that has no response data yet, it asks the callback to load
 * it, at most once per section kind. onScrolled runs on every scroll step: it toggles the sticky
 * header, reports section headers reaching the top, sets app-bar elevation and reports whether the
 * summary layer at position 0 is still bound. Both callbacks cast the adapter to
 * XidSectionAdapter, so it must be one.
 */
package com.valrilix.app.xid_revamp;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.utils.AppUtils2;
import com.valrilix.app.xid_revamp.adapter.XidSectionAdapter;
import com.valrilix.app.xid_revamp.callback.XidScrollCallback;
import com.valrilix.app.xid_revamp.model.UiModel.XidUiModel;
import com.valrilix.app.xid_revamp.viewholder.XidSummaryLayerViewHolder;
import com.valrilix.app.xid_revamp.xidutils.XidConstants;
import com.valrilix.app.xid_revamp.xidutils.XidSection;

import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

@StabilityInferred(parameters = 0)
public final class XidScrollListener extends RecyclerView.OnScrollListener {
    private final XidScrollCallback callback;
    /**
     * Each of the five Requested flags is set once its section kind's load has been issued and is
     * never cleared, so each kind is requested at most once for this listener's lifetime.
     */
    private boolean collaborativeRequested;
    private boolean dealerRequested;
    /**
     * Set when the walk reaches the list's last index; from then on, idle states no longer trigger
     * any section requests.
     */
    private boolean endReached;
    private final LinearLayoutManager layoutManager;
    /**
     * Index where the next idle-state walk starts. It begins at 0 and is set to the last visible
     * position after each walk, so that item is checked again next time.
     */
    private int lastProcessedPosition;
    /**
     * A value of -1 means not computed yet; the first onScrolled call caches the search result
     * here, or -2 when no item carries a section header.
     */
    private int stickyHeaderSectionPosition = -1;
    private boolean similarRequested;
    private boolean trendingRequested;
    private boolean builderRequested;

    public XidScrollListener(LinearLayoutManager layoutManager, XidScrollCallback callback) {
        this.layoutManager = layoutManager;
        this.callback = callback;
    }

    /**
     * Returns the index of the first item whose section header should be attached, or -2 if none
     * does; the negative-position check throws if the counter overflows.
     */
    private final int getStickyHeaderVisibilitySectionPosition(List<XidUiModel> list) {
        int position = 0;
        Iterator<XidUiModel> it = list.iterator();
        while (it.hasNext()) {
            XidUiModel item = it.next();
            int nextPosition = position + 1;
            if (position < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            if (item.shouldSectionHeaderAttached()) {
                return position;
            }
            position = nextPosition;
        }
        return -2;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        int lastVisibleItemPosition = this.layoutManager.findLastVisibleItemPosition();
        List<XidUiModel> currentList = ((XidSectionAdapter) recyclerView.getAdapter()).getList();
        // State 0 is RecyclerView.SCROLL_STATE_IDLE.
        if (newState == 0) {
            this.callback.onScrollStateIdle();
        }
        // Once scrolling stops, request data for sections that came into view and have none yet
        if (newState == 0 && !this.endReached && lastVisibleItemPosition >= 0) {
            // Example: with lastProcessedPosition 3 and last visible 7, items 3 through 7
            // inclusive are checked. If lastProcessedPosition is already past the last visible
            // item after scrolling back up, nothing is checked but the position still moves back
            // to the last visible one.
            int i = this.lastProcessedPosition;
            if (i <= lastVisibleItemPosition) {
                while (true) {
                    // Reaching the final index sets the end flag, but the current item is still
                    // processed in this pass.
                    if (i == currentList.size() - 1) {
                        this.endReached = true;
                    }
                    // Items that already hold response data are skipped without any request.
                    if (!currentList.get(i).isResponseDataContain()) {
                        XidUiModel uiModel = currentList.get(i);

                        switch (uiModel.getSectionType()) {
                            case COLLABORATIVE_PROJECT_RECOMMENDATION:
                                if (!this.collaborativeRequested) {
                                    this.callback.loadRecommendations(XidSection.COLLABORATIVE_PROJECT_RECOMMENDATION, uiModel.getApiQueryParams());
                                    this.collaborativeRequested = true;
                                }
                                break;
                            case SIMILAR_PROJECT_RECOMMENDATION:
                                if (!this.similarRequested) {
                                    this.callback.loadRecommendations(XidSection.SIMILAR_PROJECT_RECOMMENDATION, uiModel.getApiQueryParams());
                                    this.similarRequested = true;
                                }
                                break;
                            case TRENDING_PROJECT_RECOMMENDATION:
                                if (!this.trendingRequested) {
                                    this.callback.loadRecommendations(XidSection.TRENDING_PROJECT_RECOMMENDATION, uiModel.getApiQueryParams());
                                    this.trendingRequested = true;
                                }
                                break;
                            case BUILDER_PROJECTS:
                                if (!this.builderRequested) {
                                    this.callback.loadBuilderProjects(uiModel.getApiQueryParams(), XidConstants.Companion.getBuilderProjectsRequestTag());
                                    this.builderRequested = true;
                                }
                                break;
                            case DEALER:
                                if (!this.dealerRequested) {
                                    // Dealers are requested with property ids that
                                    // AppUtils2.getFirstNPropertyId derives from the section's
                                    // query params, rather than with the params themselves.
                                    this.callback.loadDealers(AppUtils2.Companion.getFirstNPropertyId(uiModel.getApiQueryParams()), XidConstants.Companion.getDealerRequestTag());
                                    this.dealerRequested = true;
                                }
                                break;
                            default:
                                break;
                        }
                    }
                    if (i == lastVisibleItemPosition) {
                        break;
                    }
                    i++;
                }
            }
            this.lastProcessedPosition = lastVisibleItemPosition;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int firstVisibleItemPosition = this.layoutManager.findFirstVisibleItemPosition();
        List<XidUiModel> currentList = ((XidSectionAdapter) recyclerView.getAdapter()).getList();
        // The sticky-header threshold is computed once, from the list as it stands at the first
        // scroll event.
        if (this.stickyHeaderSectionPosition == -1) {
            this.stickyHeaderSectionPosition = getStickyHeaderVisibilitySectionPosition(currentList);
        }
        int i = this.stickyHeaderSectionPosition;
        // The header shows only when a header-bearing item exists at index 1 or later and the
        // first visible item has reached it; -2 and 0 both fall to the hide branch. Example: with
        // threshold 4, first visible 3 hides the header and 4 shows it.
        if (firstVisibleItemPosition >= i && i > 0) {
            this.callback.showStickyHeader();
        } else {
            this.callback.hideStickyHeader();
        }
        // A value of -1 (RecyclerView.NO_POSITION) means there is no visible item, so nothing is
        // read from the list.
        if (firstVisibleItemPosition > -1) {
            XidUiModel uiModel = currentList.get(firstVisibleItemPosition);
            if (uiModel.shouldSectionHeaderAttached()) {
                this.callback.onSectionHeaderReached(uiModel.getSectionType());
            }
        }
        // The app bar lies flat only while item 0 is the first visible item.
        if (firstVisibleItemPosition == 0) {
            this.callback.removeElevationFromAppBar();
        } else {
            this.callback.addElevationToAppBar();
        }
        // The summary layer counts as visible whenever position 0 still has a bound holder of the
        // summary type. That holder is told about the scroll before the callback is.
        RecyclerView.ViewHolder summaryHolder = recyclerView.findViewHolderForLayoutPosition(0);
        if (summaryHolder instanceof XidSummaryLayerViewHolder) {
            ((XidSummaryLayerViewHolder) summaryHolder).onParentScrolled();
            this.callback.onSummaryLayerVisible();
            return;
        }
        this.callback.onSummaryLayerHidden();
    }
}
