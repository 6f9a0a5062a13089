/*
 * Shows a list of space types as single-choice rows in a RecyclerView, each row with a radio
 * button inside a bordered container. Which row is chosen is stored only in selectedPosition.
 * Binding derives both the radio state and the blue or grey background from it. A tap updates it,
 * posts an OfficeSpaceTypeEvent carrying the tapped item on the shared EventBus, and rebinds every
 * row so that only one stays checked.
 */
package com.valrilix.app.ppf.BottomSheets.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.R;
import com.valrilix.app.eventbus.EventBus;
import com.valrilix.app.eventbus.OfficeSpaceTypeEvent;
import com.valrilix.app.model.SpaceTypes;
import com.valrilix.app.ppf.BottomSheets.ViewHolder.SpaceTypeViewHolder;

import java.util.List;

@StabilityInferred(parameters = 0)
public final class SpaceTypeAdapter extends RecyclerView.Adapter<SpaceTypeViewHolder> {
    private final List<SpaceTypes> items;
    /**
     * Index of the chosen row, or -1 when nothing is chosen; onBindViewHolder compares each
     * position against it.
     */
    private int selectedPosition;
    /**
     * Taken from the parent in onCreateViewHolder, so it stays null until the first row is
     * created; the drawable lookups below check it first.
     */
    private Context context;

    public SpaceTypeAdapter(List<SpaceTypes> items) {
        this.items = items;
        // Starting at -1 means no row matches, so every radio starts unchecked with the grey
        // border.
        selectedPosition = -1;
    }

    @Override
    public SpaceTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context=parent.getContext();
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ppf_prop_type_space_item_layout, parent, false);
        return new SpaceTypeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SpaceTypeViewHolder holder, int position) {
        holder.bind(items.get(position));
        // The radio state comes from selectedPosition alone, so a recycled holder never keeps the
        // checked state of the row it showed before.
        holder.getRadioButton().setChecked(selectedPosition == position);

        if(context!=null){
            if(holder.getRadioButton().isChecked())
                holder.getContainer().setBackground(context.getDrawable(R.drawable.shape_rectangle_corner_radius_4_blue_stroke_white_bg));
            else
                holder.getContainer().setBackground(context.getDrawable(R.drawable.shape_rectangle_corners_radius_4_stroke_light_grey));
        }

        holder.getContainer().setOnClickListener(v -> {
            // Recording the position before the rebind below makes this the single checked row.
            selectedPosition = position;
            holder.getRadioButton().setChecked(!holder.getRadioButton().isChecked());

            if(context!=null){
                if(holder.getRadioButton().isChecked())
                    holder.getContainer().setBackground(context.getDrawable(R.drawable.shape_rectangle_corner_radius_4_blue_stroke_white_bg));
                else
                    holder.getContainer().setBackground(context.getDrawable(R.drawable.shape_rectangle_corners_radius_4_stroke_light_grey));
            }

            // Listeners on the shared EventBus receive the tapped SpaceTypes item as an
            // OfficeSpaceTypeEvent.
            EventBus.getInstance().post(new OfficeSpaceTypeEvent(items.get(position)));
            // A full rebind reapplies selectedPosition to every visible row. For example, if row 2
            // was checked and row 5 is tapped, row 2 is redrawn unchecked with the grey border.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
