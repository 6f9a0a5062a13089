/*
 * Feeds PropertyType items into a WearableListView and tracks which are selected. Each row is a
 * PropertyTypeRowView wrapped in a PropertyTypeViewHolder. Binding copies an item's label, icon
 * and selected flag into the row. A click on the label or icon flips the item's flag and posts an
 * OnPropertyTypeChangedEvent carrying every currently selected value. selectedPosition is kept
 * apart from these flags and holds the row the fragment last saw at the list centre, used only to
 * scroll back.
 */
package com.valrilix.app.searchform.propertytype;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.support.wearable.view.WearableListView;
import android.view.ViewGroup;

import com.squareup.otto.Bus;

import java.util.ArrayList;
import java.util.List;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import butterknife.BindView;
import butterknife.ButterKnife;
import com.valrilix.app.R;
import com.valrilix.app.utils.AppEvents.OnPropertyTypeChangedEvent;
import java.util.Arrays;

class PropertyTypeListAdapter extends WearableListView.Adapter {
    /**
     * A raw list whose items are cast to PropertyType when bound or scanned; a null list counts as
     * zero items.
     */
    private List propertyTypes;
    /**
     * -1 means no central position has been recorded yet; the fragment checks for it before
     * scrolling.
     */
    private int selectedPosition = -1;
    Bus bus;
    Context context;

    public PropertyTypeListAdapter(List propertyTypes, Context context, Bus bus) {
        this.propertyTypes = propertyTypes;
        this.context = context;
        this.bus = bus;
    }

    @Override
    public int getItemCount() {
        return propertyTypes == null?0:propertyTypes.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createPropertyTypeViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindViewHolder((WearableListView.ViewHolder) viewHolder, position);
    }

    public WearableListView.ViewHolder createPropertyTypeViewHolder(ViewGroup parent, int viewType) {
        return new PropertyTypeListAdapter.PropertyTypeViewHolder(this, new PropertyTypeRowView(parent.getContext()));
    }

    public void bindViewHolder(WearableListView.ViewHolder holder, int position) {
        PropertyType propertyType = (PropertyType) propertyTypes.get(position);
        ((PropertyTypeListAdapter.PropertyTypeViewHolder) holder).bind(propertyType);
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    /**
     * Scans all items in list order and collects the values whose selected flag is set. A null
     * list or no selection yields an empty array. Example: items A, B, C with B and C selected
     * give [B, C].
     */
    public String[] getSelectedValues() {
        List<String> selectedValues = new ArrayList<>();
        if(propertyTypes != null) {
            for (PropertyType propType : (List<PropertyType>)propertyTypes) {
                if(propType.selected) {
                    selectedValues.add(propType.value);
                }
            }
        }
        return selectedValues.toArray(new String[0]);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

static class PropertyTypeViewHolder extends WearableListView.ViewHolder implements View.OnClickListener {
  @BindView(R.id.tv_propety_type_label)
  TextView labelView;
  
  @BindView(R.id.bt_property_type_icon)
  Button iconView;
  
  PropertyType propertyType;
  
  final PropertyTypeListAdapter adapter;
  
  public PropertyTypeViewHolder(PropertyTypeListAdapter adapter, View itemView) {
    super(itemView);
    this.adapter = adapter;
    ButterKnife.bind(this, itemView);
    this.labelView.setOnClickListener(this);
    this.iconView.setOnClickListener(this);
  }
  
  /**
   * The item is kept so onClick changes that same object. Row views are reused, so each bind
   * resets the selected state from the item; otherwise a recycled row would show the previous
   * item's state.
   */
  public void bind(PropertyType propType) {
    this.propertyType = propType;
    this.labelView.setText(this.adapter.context.getString(propType.labelResId));
    this.iconView.setBackgroundResource(propType.iconResId);
    this.updateSelectedState(propType.selected);
  }
  
  @Override
  public void onClick(View view) {
    // The model object itself is toggled, so the state lasts when the row is recycled and
    // getSelectedValues sees it. The event carries the full selection, not only this item.
    // Example: with one item already selected, selecting a second posts a list of two values.
    this.propertyType.selected = !this.propertyType.selected;
    this.updateSelectedState(this.propertyType.selected);
    this.adapter.bus.post(new OnPropertyTypeChangedEvent(Arrays.asList(this.adapter.getSelectedValues())));
  }
  
  /**
   * Label and icon always receive the same selected state, so both show the item's state together.
   */
  private void updateSelectedState(boolean selected) {
    this.labelView.setSelected(selected);
    this.iconView.setSelected(selected);
  }
}
}
