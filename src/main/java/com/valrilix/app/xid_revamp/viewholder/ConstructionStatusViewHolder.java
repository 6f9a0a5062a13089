package com.valrilix.app.xid_revamp.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.R;
import com.valrilix.app.utils.AppUtils2;
import com.valrilix.app.xid_revamp.model.UiModel.UIConstructionStatus;

/**
 * Fills one construction phase; missing labels hide their views but keep their space.
 */
@StabilityInferred(parameters = 0)
public final class ConstructionStatusViewHolder extends RecyclerView.ViewHolder {
    private TextView possessionDateView, towerView, towerSecondaryView, reraView, constructionStatusView;

    public ConstructionStatusViewHolder(View itemView) {
        super(itemView);
        possessionDateView = itemView.findViewById(R.id.tv_possession_date);
        towerView = itemView.findViewById(R.id.tv_tower);
        towerSecondaryView = itemView.findViewById(R.id.tv_tower_secondary);
        reraView = itemView.findViewById(R.id.tv_rera);
        constructionStatusView = itemView.findViewById(R.id.tv_construction_status);
    }

    public final void bind(final UIConstructionStatus.PhaseItem phaseItem) {
        String secondaryConfigurationLabel = phaseItem != null ? phaseItem.getSecondaryConfigLabel() : null;
        String configurationLabel = phaseItem != null ? phaseItem.getConfigurationLabel() : null;

        // A secondary label limits the main tower text to one line so both fit.
        if (!AppUtils2.INSTANCE.isBlankText(secondaryConfigurationLabel)) {
            // A blank secondary label leaves visibility and line count as a recycled holder last
            // set them.
            if (towerSecondaryView != null) towerSecondaryView.setVisibility(View.VISIBLE);
            if (towerView != null) towerView.setMaxLines(1);
            if (towerSecondaryView != null)
                towerSecondaryView.setText(secondaryConfigurationLabel);
        }

        // Possession date
        if (possessionDateView != null)
            possessionDateView.setText(phaseItem != null ? phaseItem.getCompletionDateLabel() : null);

        // Tower label, hidden when missing
        if (configurationLabel != null) {
            if (towerView != null) towerView.setText(configurationLabel);
        } else {
            // Missing labels hide the view, but a present label does not make it visible again, so
            // a recycled holder can stay hidden.
            hideView(towerView);
        }
        // RERA label, hidden when missing
        if ((phaseItem != null ? phaseItem.getReraLabel() : null) != null) {
            if (reraView != null) reraView.setText(phaseItem.getReraLabel());
        } else {
            hideView(reraView);
        }
        // Construction status label, hidden when missing
        if ((phaseItem != null ? phaseItem.getConstructionStatusLabel() : null) != null) {
            if (constructionStatusView != null)
                constructionStatusView.setText(phaseItem.getConstructionStatusLabel());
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
        // INVISIBLE keeps the row layout stable instead of collapsing it.
        if (view != null) view.setVisibility(View.INVISIBLE);
    }
}
