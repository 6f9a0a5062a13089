/*
 * Shows one text chip per BHK filter in a RecyclerView and keeps track of which chip is selected.
 * The selection is held as an adapter position, set first by the constructor and moved by a tap. A
 * tap rebinds both the old and the new chip so only one shows as selected, then passes the tapped
 * filter to the listener.
 */
package com.valrilix.app.trendingprojects;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The BHK chips above the trending projects: one chip per filter, the selected one marked; a tap
 * selects that chip and tells the listener.
 */
public class TrendingFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface FilterClickListener {
        void onBhkFilterSelected(TrendingProjectsResponse.BhkFilter selectedBhkFilter);
    }

    private final List<TrendingProjectsResponse.BhkFilter> filters;
    private final FilterClickListener listener;
    private int selectedPosition;

    public TrendingFilterAdapter(List<TrendingProjectsResponse.BhkFilter> filters, FilterClickListener listener, int selectedPosition) {
        this.filters = filters;
        this.listener = listener;
        this.selectedPosition = selectedPosition;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView chip = new TextView(parent.getContext());
        // 8 dp in pixels, e.g. 24 px at density 3.
        int padding = (int) (8 * parent.getResources().getDisplayMetrics().density);
        chip.setPadding(padding, padding, padding, padding);
        // ViewHolder is abstract, hence the empty anonymous subclass.
        return new RecyclerView.ViewHolder(chip) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        TextView chip = (TextView) holder.itemView;
        chip.setText(filters.get(position).getLabel());
        // The mark is the view's selected state, so a tap needs a rebind to move it.
        chip.setSelected(position == selectedPosition);
        chip.setOnClickListener(v -> {
            // The position is read at tap time, since the bound position can be out of date;
            // NO_POSITION means the item is being removed or changed, so the tap is dropped.
            int clicked = holder.getBindingAdapterPosition();
            if (clicked == RecyclerView.NO_POSITION) {
                return;
            }
            int previous = selectedPosition;
            selectedPosition = clicked;
            // Rebinding the previous chip clears its mark; the clicked one gets it.
            notifyItemChanged(previous);
            notifyItemChanged(clicked);
            if (listener != null) {
                listener.onBhkFilterSelected(filters.get(clicked));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no chips.
        return filters == null ? 0 : filters.size();
    }
}
