/*
 * Binds price-insight UI models into a RecyclerView list: createViewHolder inflates the layout,
 * bind hands the model to the view holder, and the two comparison methods drive list diffing under
 * view type 9.
 */
package com.valrilix.app.rei.localityzone.viewholders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.R;
import com.valrilix.app.rei.localityzone.models.uimodels.REIPriceInsightsUIModel;
import com.valrilix.app.viewbinder.ItemViewBinder;

@StabilityInferred(parameters = 0)
public final class PriceInsightsAdapter extends ItemViewBinder<REIPriceInsightsUIModel, PriceInsightsViewHolder> {
    @Override
    public int getViewType() {
        return 9;
    }

    @Override
    public void bind(REIPriceInsightsUIModel model, PriceInsightsViewHolder viewHolder) {
        viewHolder.bind(model);
    }

    @Override
    public boolean areItemsTheSame(REIPriceInsightsUIModel oldItem, REIPriceInsightsUIModel newItem) {
        // Any two models count as the same item, so diffing always falls through to
        // areContentsTheSame.
        return true;
    }

    @Override
    public boolean areContentsTheSame(REIPriceInsightsUIModel oldItem, REIPriceInsightsUIModel newItem) {
        // Reference equality: a new but equal instance counts as changed and triggers a rebind.
        return oldItem == newItem;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rei_price_insights, parent, false);
        return new PriceInsightsViewHolder(view);
    }

    public PriceInsightsAdapter() {
        super(REIPriceInsightsUIModel.class);
    }
}
