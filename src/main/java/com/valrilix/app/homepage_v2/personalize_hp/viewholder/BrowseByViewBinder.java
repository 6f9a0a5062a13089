/*
 * Binds BrowseByUiModel items for an ItemViewBinder list under view type 1, creating a
 * BrowseByVariantOneViewHolder from browse_by_varient_one_layout and refreshing it through rebind.
 * Two items of this type always count as the same item, and their contents match only by
 * reference.
 */
package com.valrilix.app.homepage_v2.personalize_hp.viewholder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.R;
import com.valrilix.app.homepage_v2.models.BrowseByUiModel;
import com.valrilix.app.viewbinder.ItemViewBinder;

@StabilityInferred(parameters = 0)
public final class BrowseByViewBinder extends ItemViewBinder<BrowseByUiModel, BrowseByVariantOneViewHolder> {

    public BrowseByViewBinder() {
        super(BrowseByUiModel.class);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params without adding it, leaving RecyclerView to attach it.
        return new BrowseByVariantOneViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.browse_by_varient_one_layout,parent,false));
    }

    @Override
    public int getViewType() {
        return 1;
    }

    @Override
    public boolean areContentsTheSame(BrowseByUiModel oldItem, BrowseByUiModel newItem) {
        // Reference equality: a new model object is always treated as changed, even with equal
        // fields.
        return oldItem == newItem;
    }

    @Override
    public boolean areItemsTheSame(BrowseByUiModel oldItem, BrowseByUiModel newItem) {
        return true;
    }

    @Override
    public void bind(BrowseByUiModel model, BrowseByVariantOneViewHolder holder) {
        holder.rebind(model);
    }
}
