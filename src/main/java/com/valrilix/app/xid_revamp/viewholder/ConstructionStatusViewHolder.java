/*
 * Fills one construction-phase row with a possession date, a configuration (tower) label, an
 * optional secondary label, a RERA label and a construction status. Every label is either set and
 * shown, or hidden, on each bind, because a recycled holder may carry visibility from an earlier
 * phase. towerDefaultMaxLines is read from the layout once in the constructor. It lets bind
 * restore the tower's line limit after a phase with a secondary label has clamped it to one line.
 */
package com.valrilix.app.xid_revamp.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.R;
import com.valrilix.app.utils.AppUtils2;
import com.valrilix.app.xid_revamp.model.UiModel.UIConstructionStatus;

@StabilityInferred(parameters = 0)
public final class ConstructionStatusViewHolder extends RecyclerView.ViewHolder {
    private TextView possessionDateView, towerView, towerSecondaryView, reraView, constructionStatusView;
    /**
     * Stays Integer.MAX_VALUE, meaning no line limit, when the layout has no tower view.
     */
    private int towerDefaultMaxLines = Integer.MAX_VALUE;

    public ConstructionStatusViewHolder(View itemView) {
        super(itemView);
        possessionDateView = itemView.findViewById(R.id.tv_possession_date);
        towerView = itemView.findViewById(R.id.tv_tower);
        if (towerView != null) towerDefaultMaxLines = towerView.getMaxLines();
        towerSecondaryView = itemView.findViewById(R.id.tv_tower_secondary);
        reraView = itemView.findViewById(R.id.tv_rera);
        constructionStatusView = itemView.findViewById(R.id.tv_construction_status);
    }

    public final void bind(final UIConstructionStatus.PhaseItem phaseItem) {
        // A null phaseItem makes every label null, so all optional views are hidden and the date
        // text is cleared.
        String secondaryConfigurationLabel = phaseItem != null ? phaseItem.getSecondaryConfigLabel() : null;
        String configurationLabel = phaseItem != null ? phaseItem.getConfigurationLabel() : null;

        if (!AppUtils2.INSTANCE.isBlankText(secondaryConfigurationLabel)) {
            if (towerSecondaryView != null) towerSecondaryView.setVisibility(View.VISIBLE);
            // With a secondary label shown below it, the tower label is kept to one line.
            if (towerView != null) towerView.setMaxLines(1);
            if (towerSecondaryView != null)
                towerSecondaryView.setText(secondaryConfigurationLabel);
        } else {
            // A blank secondary label hides its view and restores the tower line count.
            hideView(towerSecondaryView);
            if (towerView != null) towerView.setMaxLines(towerDefaultMaxLines);
        }

        // Possession date
        if (possessionDateView != null)
            possessionDateView.setText(phaseItem != null ? phaseItem.getCompletionDateLabel() : null);

        // Tower label, hidden when missing
        if (configurationLabel != null) {
            if (towerView != null) towerView.setText(configurationLabel);
            if (towerView != null) towerView.setVisibility(View.VISIBLE);
        } else {
            // Missing labels hide the view; a present label makes it visible again.
            hideView(towerView);
        }
        // RERA label, hidden when missing
        if ((phaseItem != null ? phaseItem.getReraLabel() : null) != null) {
            if (reraView != null) reraView.setText(phaseItem.getReraLabel());
            if (reraView != null) reraView.setVisibility(View.VISIBLE);
        } else {
            hideView(reraView);
        }
        // Construction status label, hidden when missing
        if ((phaseItem != null ? phaseItem.getConstructionStatusLabel() : null) != null) {
            if (constructionStatusView != null)
                constructionStatusView.setText(phaseItem.getConstructionStatusLabel());
            if (constructionStatusView != null) constructionStatusView.setVisibility(View.VISIBLE);
        } else {
            hideView(constructionStatusView);
        }
    }

    /**
     * Hides a view.
     *
     * @param view The view to hide.
     */
    public final void hideView(View view) {
        // INVISIBLE rather than GONE keeps the view's space, so the row's height and alignment
        // stay the same whether or not a label is present.
        if (view != null) view.setVisibility(View.INVISIBLE);
    }
}
