/*
 * Shows each amenity model as a checkbox row and keeps a running count of the selected models,
 * reporting each change to a SelectionListener. The count starts from the models in the
 * constructor. Each holder wires its checkbox to the adapter once. onCheckedChanged moves the
 * count only when a checkbox disagrees with its model, then writes the new state back. Changes
 * made to the models elsewhere need recountSelected to bring the count and the listener back in
 * line.
 */
package com.valrilix.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.R;
import com.valrilix.app.model.AmenitiesModel;

import java.util.ArrayList;

public class AmenitiesAdapter2 extends RecyclerView.Adapter<AmenitiesAdapter2.AmenityViewHolder>
        implements CompoundButton.OnCheckedChangeListener {
  
  private SelectionListener listener;
  /**
   * Equals the number of selected models as long as edits go through the checkboxes or
   * recountSelected.
   */
  private int selectedCount = 0;
  private ArrayList<AmenitiesModel> amenities;
  
  public AmenitiesAdapter2(SelectionListener selectedAmenitiesChangeListener, ArrayList<AmenitiesModel> amenities) {
    this.listener = selectedAmenitiesChangeListener;
    this.amenities = amenities;
    this.selectedCount = countSelected();
  }
  
  /** Takes the count again from the models, after they were changed outside the checkboxes, and reports it. */
  protected void recountSelected() {
    selectedCount = countSelected();
    listener.onSelectedCountChanged(selectedCount);
  }

  public int countSelected() {
    int counter = 0;
    for (int index = 0; index < amenities.size(); index++) {
      if (amenities.get(index).isSelected()) {
        counter++;
      }
    }
    return counter;
  }
  
  @Override
  public void onBindViewHolder(AmenityViewHolder holder, int position) {
    AmenitiesModel model = amenities.get(position);
    CheckBox amenity = holder.itemView.findViewById(R.id.amenity);
    amenity.setCompoundDrawablesWithIntrinsicBounds(0, model.getAmenityResourceDrawable(), 0, 0);
    amenity.setText(model.getAmenityName());
    // The tag must be set before setChecked, because setChecked on a reused checkbox can fire
    // onCheckedChanged, which reads the tag; the model already matches, so the count stays put.
    amenity.setTag(position);
    amenity.setChecked(model.isSelected());
  }
  
  
  @Override
  public AmenityViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    View root = LayoutInflater.from(viewGroup.getContext())
            .inflate(R.layout.amenity_layout, viewGroup, false);
    return new AmenityViewHolder(root);
  }
  
  @Override
  public int getItemCount() {
    return amenities.size();
  }
  
  @Override
  public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
    if (compoundButton.getId() == R.id.amenity) {
      int position = (int) compoundButton.getTag();
      if (b) {
        // Compared against the model before it is updated, so binding or a repeated event leaves
        // the count alone; e.g. with 2 selected, checking an unselected amenity gives 3.
        if (!amenities.get(position).isSelected()) {
          selectedCount++;
          listener.onSelectedCountChanged(selectedCount);
        }
      } else {
        if (amenities.get(position).isSelected()) {
          selectedCount--;
          listener.onSelectedCountChanged(selectedCount);
        }
      }
      amenities.get(position).setSelected(b);
    }
  }
  
  public interface SelectionListener {
    void onSelectedCountChanged(int newCount);
  }
  
  class AmenityViewHolder extends RecyclerView.ViewHolder {
    
    public AmenityViewHolder(View itemView) {
      super(itemView);
      CheckBox amenity = itemView.findViewById(R.id.amenity);
      amenity.setOnCheckedChangeListener(AmenitiesAdapter2.this);
    }
  }
}
