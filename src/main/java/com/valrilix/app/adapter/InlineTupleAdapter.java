/*
 * Shows a strip of filter chips built from a list of SrpInlineRecyclerViewTupleItem and reports
 * each chip click to the hosting Context, which must implement InlineTupleClickListener. At bind
 * time each row's position is stored on the chip's parent. onClick reads that position back, makes
 * the clicked item the only selected one, rebinds all rows and passes the view type string, the
 * item and the view to the listener. The caller's list is kept, and its selection flags are
 * changed in place.
 */
package com.valrilix.app.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.R;
import com.valrilix.app.model.SrpInlineRecyclerViewTupleItem;
import com.valrilix.app.utils.AppUtils2;

import java.util.ArrayList;
import java.util.Collections;

public class InlineTupleAdapter extends RecyclerView.Adapter<InlineTupleAdapter.FilterViewHolder> implements View.OnClickListener {
    private final ArrayList<SrpInlineRecyclerViewTupleItem> items;
    private final String viewType;
    private final Context context;
    private final InlineTupleAdapter.InlineTupleClickListener listener;


    public InlineTupleAdapter(Context context, ArrayList<SrpInlineRecyclerViewTupleItem> items, String viewTypeFilters) {
        this.context = context;
        this.items = items;
        // The cast throws ClassCastException here, at construction, when the context does not
        // implement InlineTupleClickListener.
        this.listener = (InlineTupleClickListener) context;
        this.viewType = viewTypeFilters;
    }

    private void clearSelection() {
        for (SrpInlineRecyclerViewTupleItem item : items) {
            item.setSelected(Boolean.FALSE);
        }
    }

    @Override
    public void onBindViewHolder(FilterViewHolder holder, int position) {
        // A null or empty list leaves the holder unbound.
        if (holder == null || AppUtils2.isNullOrEmpty(items)) {
            return;
        }

        final SrpInlineRecyclerViewTupleItem item = items.get(position);
        holder.filterName.setText(item.name);
        holder.filterName.setTag(item.name);
        holder.filterName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        // The chip shows the model's selection, since holders are recycled.
        holder.filterName.setSelected(item.getSelected());

        // Only an item named exactly "Search More" gets the leading search icon. Other chips have
        // their drawables cleared, because a recycled chip may still carry the icon.
        if (!item.name.equals("Search More")) {
            holder.filterName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            holder.filterName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_searchicon, 0, 0, 0);

        }
        ((ViewGroup) holder.filterName.getParent()).setTag(position);
        holder.filterName.setOnClickListener(this);

    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.horizontal_recycler_item, parent, false);
        return new FilterViewHolder(itemView);
    }

    @Override
    public void onClick(View v) {
        v.setSelected(true);

        // This is the position recorded when the row was last bound.
        int position = (int) ((ViewGroup) v.getParent()).getTag();

        SrpInlineRecyclerViewTupleItem item = items.get(position);

        // Keeps a single selection in the model: all items are cleared, then the clicked one is
        // set, and the chips are bound again from it. For example, clicking item 2 after item 0
        // leaves only item 2 selected.
        clearSelection();

        item.setSelected(Boolean.TRUE);
        notifyDataSetChanged();

        listener.onFilterSelected(viewType, item, v);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return items == null ? Collections.EMPTY_LIST.size() :items.size();
    }

    public interface InlineTupleClickListener {
        void onFilterSelected(String viewType, SrpInlineRecyclerViewTupleItem item, View view);
    }

    class FilterViewHolder extends RecyclerView.ViewHolder {
        TextView filterName;

        FilterViewHolder(View itemView) {
            super(itemView);
            filterName = itemView.findViewById(R.id.textViewFilterName);
        }
    }
}
