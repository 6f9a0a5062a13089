/*
 * Backs a RecyclerView list of CampaignProjectItem rows through ListAdapter, which diffs each
 * submitted list with the callback from CampaignProjectDiffProvider. Each holder gets the shared
 * click listener when it is created, and on every bind receives its item together with the
 * preference model and the whole current list.
 */
package com.valrilix.app.homepage_v2.personalize_hp.adapter;

import android.view.ViewGroup;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.ListAdapter;

import com.valrilix.app.homepage_v2.models.CampaignProjectItem;
import com.valrilix.app.model.UserPreferenceModel;
import com.valrilix.app.nnBase.ItemClickListener;

@StabilityInferred(parameters = 0)
public final class CampaignProjectAdapter extends ListAdapter<CampaignProjectItem, CampaignProjectViewHolder> {

    private final ItemClickListener<CampaignProjectItem> clickListener;
    private final UserPreferenceModel preferences;

    public CampaignProjectAdapter(ItemClickListener<CampaignProjectItem> clickListener, UserPreferenceModel preferences) {
        super(CampaignProjectDiffProvider.INSTANCE.getDiffCallback());
        this.clickListener = clickListener;
        this.preferences = preferences;
    }

    @Override
    public void onBindViewHolder(CampaignProjectViewHolder holder, int position) {
        // getCurrentList() is the list the differ last committed, so the holder sees the same rows
        // that getItem reads from.
        holder.bind(getItem(position), preferences, getCurrentList());
    }

    @Override
    public CampaignProjectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The listener is fixed at creation, so a recycled holder keeps it for every item it later
        // shows.
        return CampaignProjectViewHolder.Companion.from(parent, clickListener);
    }

}
