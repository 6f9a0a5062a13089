/*
 * Shows a list of construction phase items: each row inflates xid_construction_status_item and
 * hands the phase at its position to ConstructionStatusViewHolder.bind. A null phase list is
 * treated as empty.
 */
package com.valrilix.app.xid_revamp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.R;
import com.valrilix.app.xid_revamp.model.UiModel.UIConstructionStatus;
import com.valrilix.app.xid_revamp.viewholder.ConstructionStatusViewHolder;

import java.util.List;

@StabilityInferred(parameters = 0)
public final class ConstructionStatusAdapter extends RecyclerView.Adapter<ConstructionStatusViewHolder> {
    private LayoutInflater inflater;
    private List<UIConstructionStatus.PhaseItem> phaseItems;

    public ConstructionStatusAdapter(List<UIConstructionStatus.PhaseItem> phaseItems, Context context) {
        // The inflater is created once from the given context and reused for every row.
        this.inflater = LayoutInflater.from(context);
        this.phaseItems = phaseItems;
    }

    @Override
    public ConstructionStatusViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.inflater.inflate(R.layout.xid_construction_status_item, parent, false);
        return new ConstructionStatusViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ConstructionStatusViewHolder holder, int position) {
        // Guarded for a null list, although getItemCount then returns 0 and RecyclerView binds no
        // rows.
        holder.bind(this.phaseItems != null ? this.phaseItems.get(position) : null);
    }

    @Override
    public int getItemCount() {
        if (this.phaseItems != null) {
            return this.phaseItems.size();
        }
        return 0;
    }

    /**
     * Returns the same list instance the adapter reads, so changes to it appear only after the
     * adapter is notified.
     */
    public final List<UIConstructionStatus.PhaseItem> getList() {
        return this.phaseItems;
    }
}
