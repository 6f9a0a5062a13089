/*
 * Displays a read-only list of amenity items, each row an icon and a label taken from an
 * AmenityItem, inflated from the amenity dialog layout and filled by position with no selection or
 * click handling.
 */
package com.valrilix.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.R;
import com.valrilix.app.ui.AmenityItem;
import com.valrilix.app.utils.AppUtils2;

import java.util.List;

public class FacilitiesAdapter extends RecyclerView.Adapter<FacilitiesAdapter.FacilitiesViewHolder> {

    private final List<AmenityItem> facilities;

    public FacilitiesAdapter(List<AmenityItem> facilities) {
        this.facilities = facilities;
    }

    @Override
    @NonNull
    public FacilitiesViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.pd_tuple_amenity_dialog, viewGroup, false);
        return new FacilitiesViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull FacilitiesViewHolder facilitiesViewHolder, int i) {
        AmenityItem amenityItem = facilities.get(i);
        facilitiesViewHolder.label.setText(amenityItem.getLabel());
        facilitiesViewHolder.icon.setImageResource(amenityItem.getIconResource());
    }

    @Override
    public int getItemCount() {
        // Reports no rows whenever AppUtils2.isEmptyList says the list is empty, so the size is
        // only read from a list that passed that check.
        return AppUtils2.isEmptyList(facilities) ? 0 : facilities.size();
    }

    class FacilitiesViewHolder extends RecyclerView.ViewHolder {

        TextView label;
        ImageView icon;

        /**
         * Looks the two views up once per holder, so binding only sets the text and the image.
         */
        FacilitiesViewHolder(@NonNull View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.amenityLabel);
            icon = itemView.findViewById(R.id.amenityDrawable);
        }
    }
}
