package com.valrilix.app.searchform.voiceinput;

import android.support.wearable.view.WearableListView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.valrilix.app.R;
import com.valrilix.app.model.OptionSelectionItem;
import com.squareup.otto.Bus;

import java.util.Iterator;
import java.util.List;

/**
 * Lists the selectable cities; a selection is posted on the shared bus by the view holder.
 */
class CityListAdapter extends WearableListView.Adapter
{
    final Bus bus;
    final List items;
    
    CityListAdapter(final List items, final Bus bus) {
        this.items = items;
        this.bus = bus;
    }
    
    @Override
    public int getItemCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return (this.items == null) ? 0 : this.items.size();
    }
    
    @Override
    public WearableListView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
        return this.createCityViewHolder(viewGroup, n);
    }
    
    @Override
    public void onBindViewHolder(final WearableListView.ViewHolder viewHolder, final int n) {
        this.bindItem(viewHolder, n);
    }
    
    public void bindItem(final WearableListView.ViewHolder viewHolder, final int n) {
        ((CityListAdapter$OptionSelectionItemViewHolder)viewHolder).bind((OptionSelectionItem)this.items.get(n));
    }
    
    public CityListAdapter$OptionSelectionItemViewHolder createCityViewHolder(final ViewGroup viewGroup, final int n) {
        // Rows are inflated unattached; the list attaches them itself.
        return new CityListAdapter$OptionSelectionItemViewHolder(this, ((LayoutInflater)viewGroup.getContext().getSystemService("layout_inflater")).inflate(R.layout.city_list_item_row, viewGroup, false));
    }
    
    /**
     * Unlike getItemCount, this does not allow a null list.
     */
    public void clearSelection() {
        final Iterator<OptionSelectionItem> iterator = (Iterator<OptionSelectionItem>)this.items.iterator();
        while (iterator.hasNext()) {
            iterator.next().isSelected = false;
        }
        // Every row is rebound so all colours fall back to unselected.
        this.notifyDataSetChanged();
    }
}
