/*
 * Binds a list of items to holders created by NegationDealerViewHolder's factory, casting each
 * item to SrpInfoItem. setAllSelected applies one selected value to every item and then refreshes
 * all rows.
 */
package com.valrilix.app.srp.v2.hideunhide;

import android.view.ViewGroup;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.srp.listing.BaseItem;
import com.valrilix.app.srp.listing.SrpInfoItem;

import java.util.List;

@StabilityInferred(parameters = 0)
public final class PropertyHideUnhideAdapter extends RecyclerView.Adapter<NegationDealerViewHolder> {
    private final List<BaseItem> items;

    public PropertyHideUnhideAdapter(List<BaseItem> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(NegationDealerViewHolder holder, int position) {
        if (items != null) {
            BaseItem baseItem = items.get(position);
            // Only non-null entries are bound, each of which must be an SrpInfoItem or the cast
            // throws ClassCastException; a null entry leaves the holder's old content.
            if (baseItem != null) {
                holder.bind((SrpInfoItem) baseItem);
            }
        }
    }

    @Override
    public NegationDealerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return NegationDealerViewHolder.Factory.create(viewGroup);
    }

    @Override
    public int getItemCount() {
        int i;
        // A null list gives a count of zero, so no row is bound from it.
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
        // The whole data set is redrawn because all rows may change together; this call is made
        // even when the list is null.
        notifyDataSetChanged();
    }
}
