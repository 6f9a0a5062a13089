/*
 * Binds ProjectInvestmentUiModel items for an ItemViewBinder list under view type 6, inflating
 * browse_by_varient_one_layout into a BrowseByVariantViewHolder and binding through refresh. The
 * type 1 binder uses the same layout with a different holder, so the distinct type numbers keep
 * their recycled holders apart. Diffing matches any two items and compares contents by reference.
 */
package com.valrilix.app.homepage_v2.personalize_hp.viewholder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.R;
import com.valrilix.app.homepage_v2.models.ProjectInvestmentUiModel;
import com.valrilix.app.viewbinder.ItemViewBinder;

@StabilityInferred(parameters = 0)
public final class ProjectInvestmentViewBinder extends ItemViewBinder<ProjectInvestmentUiModel, BrowseByVariantViewHolder> {

    public ProjectInvestmentViewBinder() {
        super(ProjectInvestmentUiModel.class);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        // attachToRoot is false so the parent's layout params apply while RecyclerView does the
        // attaching.
        return new BrowseByVariantViewHolder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.browse_by_varient_one_layout, parent, false));
    }

    @Override
    public int getViewType() {
        return 6;
    }

    @Override
    public boolean areContentsTheSame(ProjectInvestmentUiModel oldItem, ProjectInvestmentUiModel newItem) {
        // A new model object always counts as changed, even when its fields are equal.
        return oldItem == newItem;
    }

    @Override
    public boolean areItemsTheSame(ProjectInvestmentUiModel oldItem, ProjectInvestmentUiModel newItem) {
        // Every pair matches, so updates rebind the same row in place.
        return true;
    }

    @Override
    public void bind(ProjectInvestmentUiModel model, BrowseByVariantViewHolder holder) {
        holder.refresh(model);
    }
}
