/*
 * Shows one row per TimeSlot day in a RecyclerView and tracks a single selected position.
 * setTimeSlots stores the list, selects the first day with free slots and redraws every row. bind
 * reads selectedPosition to choose each row's background. A click on a day with slots moves the
 * selection, redraws all rows and tells the listener, while a click on a full day shows a toast
 * instead.
 */
package com.valrilix.app.fragment.timeslot;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.R;
import com.valrilix.app.adapter.BaseRecyclerAdapter;
import com.valrilix.app.utils.AppUtils;

import java.util.Iterator;
import java.util.List;

@StabilityInferred(
        parameters = 0
)
public final class TimeSlotAdapter extends BaseRecyclerAdapter<TimeSlotAdapter.TimeSlotViewHolder> {
    private final TimeSlotAdapter.TimeSlotSelectionListener listener;
    /**
     * May be null until setTimeSlots is called; getItemCount then reports 0, so onBindViewHolder
     * is never asked for a row.
     */
    private List<TimeSlot> timeSlots;
    /**
     * Starts at -1 so no row is highlighted before data arrives. It is later set by
     * findFirstAvailableSlot or by a click.
     */
    private int selectedPosition;

    public TimeSlotAdapter(TimeSlotAdapter.TimeSlotSelectionListener listener) {
        super();
        this.listener = listener;
        this.selectedPosition = -1;
    }

    @Override
    public TimeSlotAdapter.TimeSlotViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.eoi_time_slot_rv_item, parent, false);
        return new TimeSlotAdapter.TimeSlotViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TimeSlotAdapter.TimeSlotViewHolder holder, int position) {
        holder.bind(this.timeSlots.get(position));
    }

    @Override
    public int getItemCount() {
        List<TimeSlot> slots = this.timeSlots;
        return slots != null ? slots.size() : 0;
    }

    public final void setTimeSlots(List<TimeSlot> timeSlots) {
        this.timeSlots = timeSlots;
        // The selection must be worked out before notifyDataSetChanged, because the rebinding
        // reads selectedPosition to pick the highlighted row.
        this.findFirstAvailableSlot();
        this.notifyDataSetChanged();
    }

    // Selects the first day with free slots, -1 if there is none, 0 without data
    private final void findFirstAvailableSlot() {
        List<TimeSlot> slots = this.timeSlots;
        int index = 0;
        if (slots != null) {
            boolean found = false;
            int position = 0;
            Iterator<TimeSlot> iterator = slots.iterator();

            while(iterator.hasNext()) {
                TimeSlot slot = iterator.next();
                // Days with zero or negative availability are skipped. For availabilities [0, 0,
                // 3, 5] the loop counts past two days and stops with index 2. An empty list never
                // sets found, so it gives -1, not 0.
                if (!(slot.getAvailableSlots() > 0)) {
                    ++position;
                } else {
                    index = position;
                    found = true;
                    break;
                }
            }

            if (!found) {
                index = -1;
            }
        } else {
            index = 0;
        }

        this.selectedPosition = index;
    }

    /**
     * This adapter keeps only one selection value, so both this override and getSelectedPosition
     * return the same number.
     */
    @Override
    public int getSelectedItemPosition() {
        return this.selectedPosition;
    }

    public final int getSelectedPosition() {
        return this.selectedPosition;
    }

    public final List<TimeSlot> getTimeSlots() {
        return this.timeSlots;
    }

    /** The selected day's position; -1 when none is selected. */
    public final int getSelectedIndex() {
        return this.selectedPosition;
    }

    /** The day selected when the slots were set: the first one with free slots. */
    public final int getInitialIndex() {
        return this.selectedPosition;
    }

    public final class TimeSlotViewHolder extends RecyclerView.ViewHolder {
        private final TextView dateText;
        private final TextView slotAvailableText;

        public TimeSlotViewHolder(View view) {
            super(view);
            this.dateText = (TextView)view.findViewById(R.id.tvDate);
            this.slotAvailableText = (TextView)view.findViewById(R.id.tvSlotAvailable);
            TimeSlotAdapter.TimeSlotViewHolder holder = this;
            // The lambda passes the outer adapter, this holder and the row view to the static
            // handler.
            view.setOnClickListener(clicked -> onSlotClicked(TimeSlotAdapter.this, holder, view, clicked));
        }

        private static final void onSlotClicked(TimeSlotAdapter adapter, TimeSlotAdapter.TimeSlotViewHolder holder, View view, View clicked) {
            // NO_POSITION means the holder is no longer tied to an item, as can happen during
            // removal or before layout. Returning early avoids a get(-1) on the list.
            if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            TimeSlot timeSlot = adapter.getTimeSlots().get(holder.getAdapterPosition());
            if (timeSlot.getAvailableSlots() > 0) {
                adapter.selectedPosition = holder.getAdapterPosition();
                // Every row is rebound so that the previously highlighted row drops its selected
                // background.
                adapter.notifyDataSetChanged();
                TimeSlotSelectionListener listener = adapter.listener;
                // The listener comes from the constructor and may be null, so the selection still
                // changes with no one told.
                if (listener != null) {
                    listener.onTimeSlotSelected(timeSlot);
                }
            } else {
                AppUtils.helper.showToast(view.getContext(), "No slot available", Toast.LENGTH_SHORT);
            }

        }

        public final void bind(TimeSlot timeSlot) {
            TextView dateView = this.dateText;
            if (dateView != null) {
                dateView.setText(timeSlot.getDayAndDateDisplay());
            }

            this.slotAvailableText.setText(timeSlot.getAvailableSlotDisplay());
            // The row is compared by its adapter position with the shared selectedPosition. A
            // match uses the selected shape; any other row uses the drawable resource its TimeSlot
            // gives.
            if (this.getAdapterPosition() == TimeSlotAdapter.this.getSelectedPosition()) {
                this.itemView.setBackground(ContextCompat.getDrawable(this.itemView.getContext(), R.drawable.selected_time_slot_shape));
            } else {
                this.itemView.setBackground(ContextCompat.getDrawable(this.itemView.getContext(), timeSlot.getBackground()));
            }

        }
    }

    public interface TimeSlotSelectionListener {
        void onTimeSlotSelected(TimeSlot timeSlot);
    }
}
