package com.valrilix.app.adapter;

import android.app.Activity;
import android.widget.TextView;

import com.valrilix.app.model.AmenitiesModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Amenity checkboxes of the commercial posting form: the checkboxes of {@link AmenitiesAdapter2},
 * whose count label shows how many are picked; the picked ids are read and written as a
 * comma-separated string.
 */
public class AmenitiesAdapter extends AmenitiesAdapter2 {

    private final ArrayList<AmenitiesModel> amenities;

    public AmenitiesAdapter(Activity activity, ArrayList<AmenitiesModel> amenities, TextView countView, String comingFrom) {
        this(amenities != null ? amenities : new ArrayList<AmenitiesModel>(), countView);
    }

    private AmenitiesAdapter(ArrayList<AmenitiesModel> amenities, final TextView countView) {
        super(newCount -> {
            if (countView != null) {
                countView.setText(String.valueOf(newCount));
            }
        }, amenities);
        this.amenities = amenities;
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
        recountSelected();
        notifyDataSetChanged();
    }
}
