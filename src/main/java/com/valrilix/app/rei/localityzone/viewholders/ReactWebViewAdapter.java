/*
 * Binds React web UI models into a RecyclerView list under view type 12, inflating the react web
 * view holder layout and forwarding each bind to ReactWebViewHolder.bind.
 */
package com.valrilix.app.rei.localityzone.viewholders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.R;
import com.valrilix.app.rei.localityzone.models.uimodels.ReactWebUIModel;
import com.valrilix.app.viewbinder.ItemViewBinder;

@StabilityInferred(parameters = 0)
public final class ReactWebViewAdapter extends ItemViewBinder<ReactWebUIModel, ReactWebViewHolder> {
    @Override
    public int getViewType() {
        return 12;
    }

    @Override
    public void bind(ReactWebUIModel model, ReactWebViewHolder viewHolder) {
        viewHolder.bind(model);
    }

    @Override
    public boolean areItemsTheSame(ReactWebUIModel oldItem, ReactWebUIModel newItem) {
        // Every pair counts as one item, so only the reference check below decides whether to
        // rebind.
        return true;
    }

    @Override
    public boolean areContentsTheSame(ReactWebUIModel oldItem, ReactWebUIModel newItem) {
        return oldItem == newItem;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        // Not attached here; RecyclerView attaches the returned holder's view.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.react_web_view_holder, parent, false);
        return new ReactWebViewHolder(view);
    }

    public ReactWebViewAdapter() {
        // Hands the model class to ItemViewBinder.
        super(ReactWebUIModel.class);
    }
}
