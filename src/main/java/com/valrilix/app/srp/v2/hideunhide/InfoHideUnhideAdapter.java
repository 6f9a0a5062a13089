/*
 * Binds a list of items to holders made by PropertyNegationHolder's factory, casting each item to
 * WidgetInfo. setAllSelected marks every item as selected or unselected and then redraws the whole
 * list.
 */
package com.valrilix.app.srp.v2.hideunhide;

import android.view.ViewGroup;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.srp.listing.BaseItem;
import com.valrilix.app.srp.listing.WidgetInfo;

import java.util.List;

@StabilityInferred(parameters = 0)
public final class InfoHideUnhideAdapter extends RecyclerView.Adapter<PropertyNegationHolder> {
    private final List<BaseItem> items;

    public InfoHideUnhideAdapter(List<BaseItem> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(PropertyNegationHolder holder, int position) {
        if (items != null) {
            BaseItem baseItem = items.get(position);
            // Null entries are skipped, so the holder keeps what an earlier bind left in it; a
            // non-null item that is not a WidgetInfo throws ClassCastException.
            if (baseItem != null) {
                holder.bind((WidgetInfo) baseItem);
            }
        }
    }

    @Override
    public PropertyNegationHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return PropertyNegationHolder.Factory.newInstance(viewGroup);
    }

    @Override
    public int getItemCount() {
        int i;
        // A null list counts as empty, so onBindViewHolder is never reached with a null list.
        if (items != null) {
            i = items.size();
        } else {
            i = 0;
        }
        return i;
    }

    public final void setAllSelected(boolean isSelected) {
        if (items != null) {
            for (BaseItem item : items) {
                item.setSelected(isSelected);
            }
        }
        // A full refresh is used because every row's selection may have changed at once; it runs
        // even when the list is null.
        notifyDataSetChanged();
    }
}
