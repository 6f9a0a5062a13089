/*
 * Shows a list of selectable cities on a wearable list, drawing the selected city in blue and the
 * rest in grey. Each row holder keeps its bound item. A tap clears every item's flag, marks the
 * tapped item, redraws the whole list and posts the item's id on the shared bus. clearSelection
 * does the same reset without marking anything. Holders read adapter.items directly, so the
 * adapter and its rows share one list.
 */
package com.valrilix.app.searchform.voiceinput;

import android.content.Context;
import android.support.wearable.view.WearableListView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.valrilix.app.R;
import com.valrilix.app.model.OptionSelectionItem;
import com.squareup.otto.Bus;

import java.util.Iterator;
import java.util.List;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.TextView;
import butterknife.BindView;
import butterknife.ButterKnife;
import com.valrilix.app.utils.AppEvents;

class CityListAdapter extends WearableListView.Adapter
{
    final Bus bus;
    /**
     * Holds OptionSelectionItem values, which the casts in bindItem and in both iteration loops
     * rely on. Selection state lives on these items, not in the adapter.
     */
    final List items;
    
    CityListAdapter(final List items, final Bus bus) {
        this.items = items;
        this.bus = bus;
    }
    
    @Override
    public int getItemCount() {
        // A null list shows no rows, but clearSelection and row clicks need a non-null list.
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
        ((CityListAdapter.OptionSelectionItemViewHolder)viewHolder).bind((OptionSelectionItem)this.items.get(n));
    }
    
    public CityListAdapter.OptionSelectionItemViewHolder createCityViewHolder(final ViewGroup viewGroup, final int n) {
        // Inflates with attachToRoot false, because the list attaches the row itself.
        return new CityListAdapter.OptionSelectionItemViewHolder(this, ((LayoutInflater)viewGroup.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.city_list_item_row, viewGroup, false));
    }
    
    public void clearSelection() {
        final Iterator<OptionSelectionItem> iterator = (Iterator<OptionSelectionItem>)this.items.iterator();
        while (iterator.hasNext()) {
            // Only the flags change here; notifyDataSetChanged then rebinds every row, so all rows
            // turn grey.
            iterator.next().isSelected = false;
        }
        this.notifyDataSetChanged();
    }

static class OptionSelectionItemViewHolder extends WearableListView.ViewHolder implements View.OnClickListener
{
    @BindView(R.id.city_name)
    TextView cityName;
    private OptionSelectionItem item;
    
    final CityListAdapter adapter;
    
    OptionSelectionItemViewHolder(final CityListAdapter adapter, final View view) {
        super(view);
        this.adapter = adapter;
        ButterKnife.bind(this, view);
        view.setOnClickListener(this);
    }
    
    public void bind(final OptionSelectionItem item) {
        this.item = item;
        this.cityName.setText(item.optionLabel);
        // Colour depends only on isSelected, so a rebind after a data change is what moves the
        // highlight.
        if (this.item.isSelected) {
            this.cityName.setTextColor(ContextCompat.getColor(this.cityName.getContext(), R.color.material_blue_500));
            return;
        }
        this.cityName.setTextColor(ContextCompat.getColor(this.cityName.getContext(), R.color.grey));
    }
    
    @Override
    public void onClick(final View view) {
        // Only the tapped city stays selected.
        final Iterator<OptionSelectionItem> iterator = (Iterator<OptionSelectionItem>)this.adapter.items.iterator();
        while (iterator.hasNext()) {
            iterator.next().isSelected = false;
        }
        // Set after the clearing loop, so exactly one item ends up selected; for example, tapping
        // Noida after Delhi/NCR leaves only Noida blue.
        this.item.isSelected = true;
        this.adapter.notifyDataSetChanged();
        // Posted after the redraw request, carrying the tapped item's optionId; listeners get the
        // id, not the label.
        this.adapter.bus.post(new AppEvents.OnOptionCityListSelectionEvent(this.item.optionId));
    }
}
}
