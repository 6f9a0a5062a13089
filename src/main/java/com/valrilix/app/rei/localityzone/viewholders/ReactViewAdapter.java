/*
 * Binds React UI models into a RecyclerView list under view type 13, inflating the react view
 * holder layout and forwarding each bind to ReactViewHolder.bind.
 */
package com.valrilix.app.rei.localityzone.viewholders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.R;
import com.valrilix.app.rei.localityzone.models.uimodels.ReactUIModel;
import com.valrilix.app.viewbinder.ItemViewBinder;

@StabilityInferred(parameters = 0)
public final class ReactViewAdapter extends ItemViewBinder<ReactUIModel, ReactViewHolder> {
    @Override
    public int getViewType() {
        return 13;
    }

    @Override
    public void bind(ReactUIModel model, ReactViewHolder viewHolder) {
        viewHolder.bind(model);
    }

    @Override
    public boolean areItemsTheSame(ReactUIModel oldItem, ReactUIModel newItem) {
        // Every pair is the same item, leaving change detection to the reference check below.
        return true;
    }

    @Override
    public boolean areContentsTheSame(ReactUIModel oldItem, ReactUIModel newItem) {
        return oldItem == newItem;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        // Inflated without attaching, since RecyclerView adds the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.react_view_holder, parent, false);
        return new ReactViewHolder(view);
    }

    public ReactViewAdapter() {
        // Hands the model class to ItemViewBinder.
        super(ReactUIModel.class);
    }
}
