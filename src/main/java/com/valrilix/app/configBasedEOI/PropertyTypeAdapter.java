/*
 * Shows property types as a row of selectable labels and reports the highlighted type to a
 * listener, following the same pattern as the possession-phase row. selectedPosition -1 highlights
 * the first item. A click stores the clicked position and rebinds all items, and the item bound as
 * selected fires onPropertyTypeSelected. The callback comes from binding, so it repeats on each
 * rebind of the selected item.
 */
package com.valrilix.app.configBasedEOI;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.R;
import com.valrilix.app.configBasedEOI.configSlotModel.PhaseInfo;
import com.valrilix.app.configBasedEOI.configSlotModel.PropertyTypeGroup;
import com.valrilix.app.utils.AppUtils2;

import java.util.List;

public class PropertyTypeAdapter extends RecyclerView.Adapter<PropertyTypeAdapter.PropertyTypeViewHolder> {

    private List<PropertyTypeGroup> propertyTypes;
    /**
     * -1 highlights item 0; otherwise it holds the clicked adapter position.
     */
    private int selectedPosition = -1;
    private PropertyTypeListener listener;

    @Override
    public void onBindViewHolder(@NonNull PropertyTypeViewHolder holder, int position) {
        final PropertyTypeGroup propertyType = propertyTypes.get(position);
        PhaseInfo info = propertyType.getInfo();

        // Uses info.getLabel(), unlike the possession row, which uses possessionLabel.
        if (!AppUtils2.isNullOrEmpty(info.getLabel())) {
            String potentialBuyerLabel = info.getLabel();
            holder.label.setVisibility(View.VISIBLE);
            holder.label.setText(potentialBuyerLabel);
        } else {
            holder.label.setVisibility(View.GONE);
        }

        // The callback fires only when the selected item is actually bound.
        if (selectedPosition == -1) {
            // Default state
            if (position == 0) {
                // Highlight the first item
                holder.label.setSelected(true);
                if (listener != null) {
                    listener.onPropertyTypeSelected(propertyType, position);
                }
            } else {
                holder.label.setSelected(false);
            }
        } else {
            // Specific state on item click
            if (position == selectedPosition) {
                // Highlight the selected item
                holder.label.setSelected(true);
                if (listener != null) {
                    listener.onPropertyTypeSelected(propertyType, position);
                }
            } else {
                // Reset other items
                holder.label.setSelected(false);
            }
        }

    }

    @NonNull
    @Override
    public PropertyTypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.configslot_filter_button, parent, false);
        return new PropertyTypeViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return AppUtils2.isNullOrEmptyList(propertyTypes) ? 0 : propertyTypes.size();
    }

    /**
     * selectedPosition is kept here, so a new list highlights the same index. If that index is
     * past the new list's end, no item is highlighted and no callback fires.
     */
    public void setPropertyTypes(List<PropertyTypeGroup> propertyTypes) {
        this.propertyTypes = propertyTypes;
        notifyDataSetChanged();
    }

    public class PropertyTypeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView label;

        PropertyTypeViewHolder(@NonNull View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.text);
            label.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // NO_POSITION (-1) from getAdapterPosition falls back to highlighting the first item.
            selectedPosition = getAdapterPosition();
            notifyDataSetChanged();
        }
    }

    public void setPropertyTypeListener(PropertyTypeListener listener) {
        this.listener = listener;
    }

    // Interface for communication
    public interface PropertyTypeListener {
        void onPropertyTypeSelected(PropertyTypeGroup slotPhases, int position);
    }

}
