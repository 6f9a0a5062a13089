/*
 * Shows IncompleteFieldItem rows in a RecyclerView via ListAdapter, diffing submitted lists with
 * the shared item callback. The label and count given at construction never change and go to the
 * factory for every holder it creates, while binding supplies only the row's item.
 */
package com.valrilix.app.homepage_v2.personalize_hp.adapter;

import android.view.ViewGroup;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.ListAdapter;

import com.valrilix.app.homepage_v2.models.IncompleteFieldItem;

@StabilityInferred(parameters = 0)
public final class IncompleteFieldAdapter extends ListAdapter<IncompleteFieldItem, IncompleteFieldViewHolder> {

    private final String label;
    private final int count;

    /**
     * Both values are final and read only in onCreateViewHolder, so showing a different label or
     * count needs a new adapter.
     */
    public IncompleteFieldAdapter(String label, int count) {
        super(IncompleteFieldDiffCallbacks.getIncompleteFieldItemCallback());
        this.label = label;
        this.count = count;
    }

    @Override
    public void onBindViewHolder(IncompleteFieldViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    @Override
    public IncompleteFieldViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return IncompleteFieldViewHolder.IncompleteFieldViewHolderFactory.create(parent, label, count);
    }
}
