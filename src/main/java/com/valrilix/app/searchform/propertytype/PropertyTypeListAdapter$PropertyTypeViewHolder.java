package com.valrilix.app.searchform.propertytype;

import android.support.wearable.view.WearableListView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrilix.app.R;
import com.valrilix.app.utils.AppEvents.OnPropertyTypeChangedEvent;

import java.util.Arrays;

/**
 * Row holder: tapping either the label or the icon toggles the bound item and posts the new
 * selection to the bus.
 */
class PropertyTypeListAdapter$PropertyTypeViewHolder extends WearableListView.ViewHolder implements View.OnClickListener {
  @BindView(R.id.tv_propety_type_label)
  TextView labelView;
  
  @BindView(R.id.bt_property_type_icon)
  Button iconView;
  
  PropertyType propertyType;
  
  final PropertyTypeListAdapter adapter;
  
  public PropertyTypeListAdapter$PropertyTypeViewHolder(PropertyTypeListAdapter adapter, View itemView) {
    super(itemView);
    this.adapter = adapter;
    ButterKnife.bind(this, itemView);
    this.labelView.setOnClickListener(this);
    this.iconView.setOnClickListener(this);
  }
  
  /**
   * Holders are reused, so every bind resets both text and icon and applies the item's own
   * selected state.
   */
  public void bind(PropertyType propType) {
    this.propertyType = propType;
    this.labelView.setText(this.adapter.context.getString(propType.labelResId));
    this.iconView.setBackgroundResource(propType.iconResId);
    this.updateSelectedState(propType.selected);
  }
  
  @Override
  public void onClick(View view) {
    // Changes the shared PropertyType itself, so the choice persists after the row is recycled and
    // shows in getSelectedValues.
    this.propertyType.selected = !this.propertyType.selected;
    this.updateSelectedState(this.propertyType.selected);
    // Posts a snapshot of every selected value, not just this row, so listeners can take the list
    // size as the total count.
    this.adapter.bus.c(new OnPropertyTypeChangedEvent(Arrays.asList(this.adapter.getSelectedValues())));
  }
  
  private void updateSelectedState(boolean selected) {
    this.labelView.setSelected(selected);
    this.iconView.setSelected(selected);
  }
}
