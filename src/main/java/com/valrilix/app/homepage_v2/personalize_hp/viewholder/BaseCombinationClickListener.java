/*
 * Captures a combination model, its base model, a position, a YourActivityViewHolder and two views
 * when built, then on click forwards all of them plus the clicked view to the static
 * YourActivityViewHolder.selectBaseCombination. Because the values are fixed at construction, a
 * new listener is needed whenever the bound data or position changes, or clicks act on the old
 * values.
 */
package com.valrilix.app.homepage_v2.personalize_hp.viewholder;

import android.view.View;

import com.valrilix.app.homepage_v2.models.BaseCombinationUiModel;
import com.valrilix.app.homepage_v2.models.HpBaseUiModel;

public final class BaseCombinationClickListener implements View.OnClickListener {
    public final BaseCombinationUiModel combination;
    public final HpBaseUiModel base;
    public final int position;
    public final YourActivityViewHolder helper;
    public final View headerView;
    public final View footerView;

    public BaseCombinationClickListener(BaseCombinationUiModel combination, HpBaseUiModel base, int position, YourActivityViewHolder helper, View headerView, View footerView) {
        this.combination = combination;
        this.base = base;
        this.position = position;
        this.helper = helper;
        this.headerView = headerView;
        this.footerView = footerView;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view is passed last, after the six captured values in their constructor
        // order.
        YourActivityViewHolder.selectBaseCombination(this.combination, this.base, this.position, this.helper, this.headerView, this.footerView, view);
    }
}
