/*
 * Shows TopDealerItem rows in a RecyclerView through ListAdapter, diffing new lists with the
 * callback from TopDealerDiffProvider. Holders come from the DealerItemViewHolder companion
 * factory and each bind passes just the item at the position, so the adapter holds no state beyond
 * the list.
 */
package com.valrilix.app.homepage_v2.personalize_hp.adapter;

import android.view.ViewGroup;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.ListAdapter;

import com.valrilix.app.homepage_v2.models.TopDealerItem;

@StabilityInferred(parameters = 0)
public final class TopDealerAdapter extends ListAdapter<TopDealerItem, DealerItemViewHolder> {

    public TopDealerAdapter() {
        super(TopDealerDiffProvider.INSTANCE.getDiffCallback());
    }

    @Override
    public void onBindViewHolder(DealerItemViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    @Override
    public DealerItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return DealerItemViewHolder.Companion.create(parent);
    }
}
