/*
 * Captures a combination model, its base model, a position, a card view, a YourActivityViewHolder2
 * and a footer view at construction, then on click passes them with the clicked view to the static
 * YourActivityViewHolder2.handleBaseCombinationClick. The captured values never change, so a
 * listener built for one bind keeps acting on that bind's data until it is replaced.
 */
package com.valrilix.app.homepage_v2.personalize_hp.viewholder;

import android.view.View;

import com.valrilix.app.homepage_v2.models.BaseCombinationUiModel;
import com.valrilix.app.homepage_v2.models.HpBaseUiModel;

public final class HpBaseClickListener implements View.OnClickListener {
    public final BaseCombinationUiModel combination;
    public final HpBaseUiModel base;
    public final int position;
    public final View cardView;
    public final YourActivityViewHolder2 helper;
    public final View footerView;

    public HpBaseClickListener(BaseCombinationUiModel combination, HpBaseUiModel base, int position, View cardView, YourActivityViewHolder2 helper, View footerView) {
        this.combination = combination;
        this.base = base;
        this.position = position;
        this.cardView = cardView;
        this.helper = helper;
        this.footerView = footerView;
    }

    @Override
    public final void onClick(View view) {
        // The argument order here differs from BaseCombinationClickListener: the card view comes
        // before the helper.
        YourActivityViewHolder2.handleBaseCombinationClick(this.combination, this.base, this.position, this.cardView, this.helper, this.footerView, view);
    }
}
