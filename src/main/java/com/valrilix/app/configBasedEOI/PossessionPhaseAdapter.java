/*
 * Shows possession phases as a row of selectable labels and reports the highlighted phase to a
 * listener. selectedPosition starts at -1, which makes the first item count as selected. A click
 * stores the clicked position and rebinds every item, and whichever item binds as selected fires
 * onPhaseSelected. Because the callback sits inside binding, it fires again each time that item is
 * rebound, and not at all until it is bound. setPossessionPhases resets the highlight to the first
 * item.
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
import com.valrilix.app.configBasedEOI.configSlotModel.PossessionPhase;
import com.valrilix.app.utils.AppUtils2;

import java.util.List;

public class PossessionPhaseAdapter extends RecyclerView.Adapter<PossessionPhaseAdapter.PossessionViewHolder> {

    private List<PossessionPhase> possessionPhases;
    /**
     * -1 means no click since the last setPossessionPhases, and item 0 is highlighted; otherwise
     * it is the clicked adapter position.
     */
    private int selectedPosition = -1;
    private PossessionPhaseListener phaseListener;

    @Override
    public void onBindViewHolder(@NonNull PossessionViewHolder holder, int position) {
        PossessionPhase phase = possessionPhases.get(position);
        PhaseInfo info = phase.getInfo();
        String possessionLabelText = info.getPossessionLabel();
        if (!AppUtils2.isNullOrEmpty(possessionLabelText)) {
            // For "New Launch" or "Under Construction" labels with a month-year label, "by
            // <monthYearLabel>" is shown instead; every other label is shown as it is.
            if ((possessionLabelText.contains("New Launch") || possessionLabelText.contains("Under Construction")) && !info.getMonthYearLabel().isEmpty()) {
                possessionLabelText = "by " + info.getMonthYearLabel();
                holder.label.setText(possessionLabelText);
            } else {
                possessionLabelText = info.getPossessionLabel();
                holder.label.setText(possessionLabelText);
            }
            holder.label.setVisibility(View.VISIBLE);
        } else {
            holder.label.setVisibility(View.GONE);
        }

        // The listener is called from binding, so a selected item scrolled out and back fires the
        // callback again.
        if (selectedPosition == -1) {
            // Default state
            if (position == 0) {
                // Highlight the first item
                holder.label.setSelected(true);
                if (phaseListener != null) {
                    phaseListener.onPhaseSelected(phase, position);
                }
            } else {
                holder.label.setSelected(false);
            }
        } else {
            // Specific state on item click
            if (position == selectedPosition) {
                // Highlight the selected item
                holder.label.setSelected(true);
                if (phaseListener != null) {
                    phaseListener.onPhaseSelected(phase, position);
                }
            } else {
                // Reset other items
                holder.label.setSelected(false);
            }
        }
    }

    @NonNull
    @Override
    public PossessionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.configslot_filter_button, parent, false);
        return new PossessionViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return AppUtils2.isNullOrEmptyList(possessionPhases) ? 0 : possessionPhases.size();
    }

    /**
     * Resetting to -1 makes the first phase of the new list the highlighted one.
     */
    public void setPossessionPhases(List<PossessionPhase> possessionPhase) {
        this.possessionPhases = possessionPhase;
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * Inner (non-static) so that onClick can write the adapter's selectedPosition.
     */
    public class PossessionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView label;

        private PossessionViewHolder(@NonNull View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.text);
            label.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the item has no
            // settled position; that value falls back to the first-item default.
            selectedPosition = getAdapterPosition();
            notifyDataSetChanged();
        }
    }

    /**
     * May be set before or after the data; binding skips the callback while it is null.
     */
    public void setPhaseListener(PossessionPhaseListener listener) {
        this.phaseListener = listener;
    }

    // Interface for communication
    public interface PossessionPhaseListener {
        void onPhaseSelected(PossessionPhase phase, int position);
    }
}
