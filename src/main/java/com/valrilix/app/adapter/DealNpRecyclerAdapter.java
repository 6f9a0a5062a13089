/*
 * Shows project deals with a radio button or a checkbox per row and tracks which ones were picked.
 * In single mode the pick is a position held by the adapter. In multi mode each deal's own
 * isSelected flag is toggled. Row clicks update that state and redraw the whole list, and
 * getSelectedDeals reads it back for the caller.
 */
package com.valrilix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.R;
import com.valrilix.app.model.DealNp;
import com.valrilix.app.utils.AppUtils2;

import java.util.ArrayList;
import java.util.Collections;

public class DealNpRecyclerAdapter extends RecyclerView.Adapter<DealNpRecyclerAdapter.DealNpViewHolder> {

    private ArrayList<DealNp> deals;
    private final Context context;
    /**
     * Used only in single mode; -1 means nothing has been picked yet.
     */
    private int selectedPosition = -1;
    private boolean singleSelection;

    public DealNpRecyclerAdapter(Context context, ArrayList<DealNp> dealNps, boolean singleSelection) {
        this.deals = dealNps;
        this.context = context;
        this.singleSelection = singleSelection;
    }

    /**
     * Returns null for an empty or null list, otherwise the flagged deals in list order. With
     * flags on rows 0 and 2 of four, it gives a two-item list.
     */
    private ArrayList<DealNp> getCheckedDeals() {
        ArrayList<DealNp> result = null;

        if (!AppUtils2.isEmpty(deals)) {

            result = new ArrayList<>();
            for (DealNp item : deals) {
                if (item.isSelected) {
                    result.add(item);
                }
            }
        }
        return result;
    }

    private void setTextOrHide(@Nullable TextView textView, String text) {
        if (textView != null) {
            if (!AppUtils2.isBlank(text)) {
                textView.setText(text);
                textView.setVisibility(View.VISIBLE);
            } else {
                // Hidden views are made visible again when a recycled holder binds a row that has
                // text.
                textView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * In single mode this gives null for an empty list, and otherwise a new one-item list holding
     * the deal at the picked position. Multi mode defers to getCheckedDeals.
     */
    public ArrayList<DealNp> getSelectedDeals() {
        // In single mode this indexes deals with selectedPosition; before any pick (-1) an empty
        // list is returned.
        return singleSelection ? (!AppUtils2.isEmpty(deals) ? (selectedPosition >= 0 ? new ArrayList<>(Collections.singletonList(deals.get(selectedPosition))) : new ArrayList<>()) : null) : getCheckedDeals();
    }

    @Override
    public void onBindViewHolder(@NonNull DealNpViewHolder holder, int position) {
        DealNp deal = deals.get(position);
        if (deal != null) {
            setTextOrHide(holder.projectName, deal.mprojName);
            setTextOrHide(holder.localityName, deal.locality);

            if (singleSelection) {
                holder.radioButton.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the hidden control's space, so rows line up the
                // same in either mode.
                holder.checkBox.setVisibility(View.INVISIBLE);
                // Every row is recomputed from selectedPosition, so after a redraw only the picked
                // row stays checked.
                holder.radioButton.setChecked(selectedPosition == position);
            } else {
                holder.radioButton.setVisibility(View.INVISIBLE);
                holder.checkBox.setVisibility(View.VISIBLE);
                // The checked state comes from the model flag rather than the view, so a recycled
                // checkbox shows the right value.
                holder.checkBox.setChecked(deal.isSelected);
            }
        }
    }

    @NonNull
    @Override
    public DealNpViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.deal_np_recycler_view_item, parent, false);
        return new DealNpViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return AppUtils2.isEmpty(deals) ? 0 : deals.size();
    }

    class DealNpViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final TextView projectName;
        public final TextView localityName;
        private final RadioButton radioButton;
        private final CheckBox checkBox;

        public DealNpViewHolder(@NonNull View itemView) {
            super(itemView);

            projectName = itemView.findViewById(R.id.tvProjName);
            localityName = itemView.findViewById(R.id.tvProjLocality);
            radioButton = itemView.findViewById(R.id.radioButton);
            checkBox = itemView.findViewById(R.id.checkBox);

            // In single mode the radio button gets the listener. Otherwise, or if no radio button
            // is found, the checkbox gets it. The whole row is also clickable.
            if (radioButton != null && singleSelection) {
                radioButton.setOnClickListener(this);
            } else if (checkBox != null) {
                checkBox.setOnClickListener(this);
            }
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // A click counts only if the view's id is checkBox, radioButton or rootView, so a row
            // tap counts only when the row layout's root has the id rootView.
            if (v.getId() == R.id.checkBox || v.getId() == R.id.radioButton || v.getId() == R.id.rootView) {
                if (singleSelection) {
                    // Picking row 2 and then row 5 leaves selectedPosition at 5, and the full
                    // redraw below unchecks row 2.
                    selectedPosition = getAdapterPosition();
                } else {
                    deals.get(getAdapterPosition()).isSelected = !deals.get(getAdapterPosition()).isSelected;
                }
            }
            notifyDataSetChanged();
        }
    }
}
