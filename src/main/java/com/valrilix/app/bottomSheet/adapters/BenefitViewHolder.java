/*
 * Holder for every benefits slide after the first. It looks up the logo, the two header texts and
 * both arrows once at construction, and bind fills the logo and headers from a
 * SelfVerificationBenefitsItem. The arrows and logo are exposed so the adapter can set their
 * visibility and click handling.
 */
package com.valrilix.app.bottomSheet.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.R;

@StabilityInferred(parameters = 0)
public final class BenefitViewHolder extends RecyclerView.ViewHolder {
    private final ImageView logoView;
    private final TextView headerView1;
    private final TextView headerView2;
    private final ImageView rightArrow;
    private final ImageView leftArrow;

    public BenefitViewHolder( View view) {
        super(view);
        this.logoView = (ImageView) view.findViewById(R.id.svBenefitsBottomSheetLogo);
        this.headerView1 = (TextView) view.findViewById(R.id.svBenefitsBottomSheetHeader1);
        this.headerView2 = (TextView) view.findViewById(R.id.svBenefitsBottomSheetHeader2);
        this.rightArrow = (ImageView) view.findViewById(R.id.svRightArrow);
        this.leftArrow = (ImageView) view.findViewById(R.id.svLeftArrow);
    }


    public final void bind( SelfVerificationBenefitsItem item) {
        // Arrows are not touched here; the adapter sets their visibility and listeners per
        // position.
        this.logoView.setImageResource(item.getIconDrawable());
        this.headerView1.setText(item.getHeader1());
        this.headerView2.setText(item.getHeader2());
    }

    public final ImageView getLogo() {
        return this.logoView;
    }

    public final ImageView getRightArrow() {
        return this.rightArrow;
    }

    public final ImageView getLeftArrow() {
        return this.leftArrow;
    }
}
