/*
 * Lists PopularBuilderItemUiModel entries in a RecyclerView through ListAdapter, with row changes
 * worked out by the diff callback from PopularBuilderDiff. Holders come from the companion factory
 * with no extra state, and binding passes only the item at the position.
 */
package com.valrilix.app.homepage_v2.personalize_hp.adapter;

import android.view.ViewGroup;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.ListAdapter;

import com.valrilix.app.homepage_v2.models.PopularBuilderItemUiModel;

@StabilityInferred(parameters = 0)
public final class PopularBuilderAdapter extends ListAdapter<PopularBuilderItemUiModel, PopularBuilderViewHolder> {

    public PopularBuilderAdapter() {
        super(PopularBuilderDiff.INSTANCE.getDiffCallback());
    }

    @Override
    public void onBindViewHolder(PopularBuilderViewHolder holder, int position) {
        // getItem reads from the list last committed after submitList finishes diffing.
        holder.bind(getItem(position));
    }

    @Override
    public PopularBuilderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return PopularBuilderViewHolder.Companion.create(parent);
    }
}
