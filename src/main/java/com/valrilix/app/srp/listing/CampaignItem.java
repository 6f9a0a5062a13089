/*
 * Holds the data for one campaign entry in a listing. The title and subtitle are fixed when the
 * item is built. The campaign list, search parameters and visibility flag are mutable and set by
 * callers afterwards. The constructor fills defaults, so a new item has an empty campaign list and
 * is visible.
 */
package com.valrilix.app.srp.listing;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.homepage_v2.models.CampaignProjectItem;
import com.valrilix.app.model.SearchParamsModel;

import java.util.List;

@StabilityInferred(parameters = 0)
public final class CampaignItem extends ListItem {
    private List<CampaignProjectItem> campaigns;
    private final String subtitle;
    private final String title;
    private SearchParamsModel searchParams;
    private boolean visible;

    public CampaignItem(String title, String subtitle) {
        super(23);
        this.title = title;
        this.subtitle = subtitle;
        // Kotlin's empty list is the starting value, so getCampaigns returns a non-null list until
        // setCampaigns stores another one.
        this.campaigns = kotlin.collections.CollectionsKt.emptyList();
        this.visible = true;
    }

    public final List<CampaignProjectItem> getCampaigns() {
        return this.campaigns;
    }

    public final void setCampaigns(List<CampaignProjectItem> campaigns) {
        this.campaigns = campaigns;
    }

    public final String getTitle() {
        return this.title;
    }

    public final SearchParamsModel getSearchParams() {
        return this.searchParams;
    }

    public final void setSearchParams(SearchParamsModel searchParams) {
        this.searchParams = searchParams;
    }

    public final boolean getVisible() {
        return this.visible;
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }
}
