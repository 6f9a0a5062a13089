/*
 * Holder for the first benefits slide; it keeps no view references, so BenefitsAdapter inflates
 * its layout but binds no item data to it.
 */
package com.valrilix.app.bottomSheet.adapters;

import android.view.View;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.RecyclerView;

@StabilityInferred(parameters = 0)
public final class BenefitFirstViewHolder extends RecyclerView.ViewHolder {
    public BenefitFirstViewHolder(View itemView) {
        super(itemView);
    }
}
