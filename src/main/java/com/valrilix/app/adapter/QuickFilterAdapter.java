/*
 * Binds a list of SrpQuickFilter chips, kept as the very list passed in, to a RecyclerView and
 * turns taps into listener calls. A value-1 chip flips its own selected flag, is rebound at once
 * and reported through QuickFilterClickListener; a value-2 chip is always drawn selected with a
 * close icon, never flips, and is reported through QuickFilterListener only when the same listener
 * object implements that interface too. getSelectedFilters and getSelectedCount read the flags
 * that taps leave behind, and selectedPosition records the last tapped chip of either kind.
 */
package com.valrilix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.R;
import com.valrilix.app.model.SrpQuickFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * The quick filter chips above the legacy results list. A chip of value 1 is a filter that a tap
 * switches on or off; a chip of value 2 counts hidden dealers, projects or properties (its
 * negationType) and a tap on it asks to bring them back.
 */
public class QuickFilterAdapter extends RecyclerView.Adapter<QuickFilterAdapter.ChipViewHolder> {

    /** A filter chip was switched on or off. */
    public interface QuickFilterClickListener {
        void onQuickFilterSelected(SrpQuickFilter quickFilter, boolean value);
    }

    /** A hidden-items chip was tapped; negationType is 1 for dealers, 2 for projects, 3 for properties. */
    public interface QuickFilterListener {
        void onUnhideNegation(int negationType);
    }

    /**
     * Chip value marking a hidden-items chip; filter chips are told apart only by not having it.
     */
    private static final int NEGATION_CHIP = 2;

    private final Context context;
    private final QuickFilterClickListener clickListener;
    private ArrayList<SrpQuickFilter> quickFilters;
    private int selectedPosition;

    public QuickFilterAdapter(Context context, ArrayList<SrpQuickFilter> quickFilters, QuickFilterClickListener clickListener) {
        this.context = context;
        // A null list becomes empty so getItemCount and the loops never meet null; the given list
        // itself is kept, not a copy.
        this.quickFilters = quickFilters != null ? quickFilters : new ArrayList<>();
        this.clickListener = clickListener;
    }

    public ArrayList<SrpQuickFilter> getQuickFilters() {
        return quickFilters;
    }

    public void setQuickFilters(ArrayList<SrpQuickFilter> quickFilters) {
        // Does not notify the RecyclerView; the caller must do so for the new chips to show.
        this.quickFilters = quickFilters != null ? quickFilters : new ArrayList<>();
    }

    public void setItems(ArrayList<SrpQuickFilter> items) {
        setQuickFilters(items);
    }

    public ArrayList<SrpQuickFilter> getItems() {
        return quickFilters;
    }

    /** Whether hidden-items chips lead the row, ahead of the filter chips. */
    public boolean isPreferenceEnabled() {
        for (SrpQuickFilter filter : quickFilters) {
            if (filter.value == NEGATION_CHIP) {
                return true;
            }
        }
        return false;
    }

    /** Position of the chip tapped last. */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    public int getSelectedCount() {
        return getSelectedFilters().size();
    }

    public List<SrpQuickFilter> getSelectedFilters() {
        List<SrpQuickFilter> selected = new ArrayList<>();
        for (SrpQuickFilter filter : quickFilters) {
            // Hidden-items chips are left out even when their flag is set, so the count covers
            // filter chips only.
            if (filter.value != NEGATION_CHIP && filter.isSelected()) {
                selected.add(filter);
            }
        }
        return selected;
    }

    @Override
    public int getItemCount() {
        return quickFilters.size();
    }

    @NonNull
    @Override
    public ChipViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.srp_quick_filter_chip_view, parent, false);
        return new ChipViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChipViewHolder holder, int position) {
        final SrpQuickFilter filter = quickFilters.get(position);
        holder.label.setText(filter.string);
        final boolean negationChip = filter.value == NEGATION_CHIP;
        // The selected state drives the chip's look; hidden-items chips always look selected.
        holder.itemView.setSelected(negationChip || filter.isSelected());
        // The close icon view is optional in the chip layout, so its absence is tolerated.
        if (holder.closeIcon != null) {
            holder.closeIcon.setVisibility(negationChip ? View.VISIBLE : View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time because the bound position can be stale after
                // inserts or removals; NO_POSITION means the holder is leaving the list.
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                // Recorded before the kind check, so taps on hidden-items chips move it too.
                selectedPosition = adapterPosition;
                if (negationChip) {
                    if (clickListener instanceof QuickFilterListener) {
                        ((QuickFilterListener) clickListener).onUnhideNegation(filter.negationType);
                    }
                    return;
                }
                // Flips the model first so the rebind from notifyItemChanged draws the new state
                // before the listener hears of it.
                boolean selected = !filter.isSelected();
                filter.setSelected(selected);
                notifyItemChanged(adapterPosition);
                if (clickListener != null) {
                    clickListener.onQuickFilterSelected(filter, selected);
                }
            }
        });
    }

    static class ChipViewHolder extends RecyclerView.ViewHolder {
        final TextView label;
        final ImageView closeIcon;

        ChipViewHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.custom_chip_label);
            closeIcon = itemView.findViewById(R.id.right_icon);
        }
    }
}
