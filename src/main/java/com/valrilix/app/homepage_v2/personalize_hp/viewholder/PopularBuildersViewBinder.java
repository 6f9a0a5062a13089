/*
 * Binds REIPopularBuildersUIModel items for an ItemViewBinder list under view type 5, inflating
 * the popular_builders layout into a PopularBuildersViewHolder and binding through bindRei. Any
 * two items of this type count as the same item, and their contents are equal only when both are
 * one object.
 */
package com.valrilix.app.homepage_v2.personalize_hp.viewholder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.R;
import com.valrilix.app.rei.localityzone.models.uimodels.REIPopularBuildersUIModel;
import com.valrilix.app.viewbinder.ItemViewBinder;

@StabilityInferred(parameters = 0)
public final class PopularBuildersViewBinder extends ItemViewBinder<REIPopularBuildersUIModel, PopularBuildersViewHolder> {

    public PopularBuildersViewBinder() {
        super(REIPopularBuildersUIModel.class);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return new PopularBuildersViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.popular_builders, parent, false));
    }

    @Override
    public int getViewType() {
        // Type 5 is unique among the binders in this package, which use 1 to 6.
        return 5;
    }

    @Override
    public boolean areContentsTheSame(REIPopularBuildersUIModel oldItem, REIPopularBuildersUIModel newItem) {
        // Example: passing the same model instance again reports no change, while a rebuilt model
        // reports a change and bindRei runs again.
        return oldItem == newItem;
    }

    @Override
    public boolean areItemsTheSame(REIPopularBuildersUIModel oldItem, REIPopularBuildersUIModel newItem) {
        // Matching every pair means a changed model updates the existing row instead of being
        // removed and inserted.
        return true;
    }

    @Override
    public void bind(REIPopularBuildersUIModel model, PopularBuildersViewHolder holder) {
        holder.bindRei(model);
    }
}
