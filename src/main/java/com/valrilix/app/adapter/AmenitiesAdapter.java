package com.valrilix.app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.R;
import com.valrilix.app.model.AmenitiesModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Amenity checkboxes of the commercial posting form. The count label always shows how many are
 * picked; the picked ids are read and written as a comma-separated string.
 */
public class AmenitiesAdapter extends RecyclerView.Adapter<AmenitiesAdapter.AmenityViewHolder>
        implements CompoundButton.OnCheckedChangeListener {

    private final Activity activity;
    private final ArrayList<AmenitiesModel> amenities;
    private final TextView countView;

    public AmenitiesAdapter(Activity activity, ArrayList<AmenitiesModel> amenities, TextView countView, String comingFrom) {
        this.activity = activity;
        this.amenities = amenities != null ? amenities : new ArrayList<AmenitiesModel>();
        this.countView = countView;
    }

    /** Every picked id followed by a comma, e.g. "3,7,"; empty when none is picked. */
    public String getSelectedIds() {
        StringBuilder ids = new StringBuilder();
        for (AmenitiesModel amenity : amenities) {
            if (amenity.isSelected()) {
                ids.append(amenity.getAmenityId()).append(',');
            }
        }
        return ids.toString();
    }

    /** Picks exactly the amenities whose ids are in the comma-separated ids. */
    public void setSelectedIds(String ids) {
        List<String> selectedIds = ids == null ? new ArrayList<String>() : Arrays.asList(ids.split(","));
        for (AmenitiesModel amenity : amenities) {
            amenity.setSelected(selectedIds.contains(String.valueOf(amenity.getAmenityId())));
        }
        updateCount();
        notifyDataSetChanged();
    }

    private void updateCount() {
        if (countView != null) {
            int count = 0;
            for (AmenitiesModel amenity : amenities) {
                if (amenity.isSelected()) {
                    count++;
                }
            }
            countView.setText(String.valueOf(count));
        }
    }

    @Override
    public AmenityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(activity).inflate(R.layout.amenity_layout, parent, false);
        return new AmenityViewHolder(root);
    }

    @Override
    public void onBindViewHolder(AmenityViewHolder holder, int position) {
        AmenitiesModel model = amenities.get(position);
        CheckBox amenity = holder.itemView.findViewById(R.id.amenity);
        amenity.setCompoundDrawablesWithIntrinsicBounds(0, model.getAmenityResourceDrawable(), 0, 0);
        amenity.setText(model.getAmenityName());
        // The tag is set before the state, since a state change reads it.
        amenity.setTag(position);
        amenity.setChecked(model.isSelected());
    }

    @Override
    public int getItemCount() {
        return amenities.size();
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        if (button.getId() == R.id.amenity && button.getTag() instanceof Integer) {
            AmenitiesModel model = amenities.get((Integer) button.getTag());
            if (model.isSelected() != checked) {
                model.setSelected(checked);
                updateCount();
            }
        }
    }

    class AmenityViewHolder extends RecyclerView.ViewHolder {

        AmenityViewHolder(View itemView) {
            super(itemView);
            ((CheckBox) itemView.findViewById(R.id.amenity)).setOnCheckedChangeListener(AmenitiesAdapter.this);
        }
    }
}
