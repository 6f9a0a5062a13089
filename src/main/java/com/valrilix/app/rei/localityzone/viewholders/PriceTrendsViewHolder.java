/*
 * Shows the price trends section in the platform's two-line list row, with the title in text1 and
 * the subtitle in text2. Any two price trends models count as the same item. Their contents count
 * as the same only for the identical instance, so a new model object is rebound in place.
 */
package com.valrilix.app.rei.localityzone.viewholders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.rei.localityzone.models.uimodels.REIPriceTrendsUIModel;
import com.valrilix.app.viewbinder.ItemViewBinder;

/**
 * Maps the REIPriceTrendsUIModel section under view type 7: the section's title and subtitle.
 */
public final class PriceTrendsViewHolder extends ItemViewBinder<REIPriceTrendsUIModel, RecyclerView.ViewHolder> {

    public PriceTrendsViewHolder() {
        super(REIPriceTrendsUIModel.class);
    }

    @Override
    public int getViewType() {
        return 7;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_2, parent, false);
        // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract; the holder
        // adds nothing, and bind finds the text views through itemView each time.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void bind(REIPriceTrendsUIModel model, RecyclerView.ViewHolder viewHolder) {
        ((TextView) viewHolder.itemView.findViewById(android.R.id.text1)).setText(model.getTitle());
        ((TextView) viewHolder.itemView.findViewById(android.R.id.text2)).setText(model.getSubtitle());
    }

    /** There is one price trends section per list. */
    @Override
    public boolean areItemsTheSame(REIPriceTrendsUIModel oldItem, REIPriceTrendsUIModel newItem) {
        return true;
    }

    @Override
    public boolean areContentsTheSame(REIPriceTrendsUIModel oldItem, REIPriceTrendsUIModel newItem) {
        return oldItem == newItem;
    }
}
