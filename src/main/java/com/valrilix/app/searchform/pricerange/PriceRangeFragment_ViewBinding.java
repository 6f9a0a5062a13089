/*
 * Binds PriceRangeFragment's two range labels and the seek bar container from the inflated stub by
 * id, and fails if any of them is missing. unbind nulls all three fields and the target, so a
 * second unbind throws IllegalStateException. Fragment code that null-checks those fields, such as
 * showMinLabel, then skips the view update.
 */
package com.valrilix.app.searchform.pricerange;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrilix.app.R;

public class PriceRangeFragment_ViewBinding implements Unbinder {
  protected PriceRangeFragment target;

  public PriceRangeFragment_ViewBinding(PriceRangeFragment target, View source) {
    this.target = target;

    target.mMinRangeLabel = Utils.findRequiredViewAsType(source, R.id.tv_range_min_label, "field 'mMinRangeLabel'", TextView.class);
    target.mMaxRangeLabel = Utils.findRequiredViewAsType(source, R.id.tv_range_max_label, "field 'mMaxRangeLabel'", TextView.class);
    target.mSeekBarContainer = Utils.findRequiredViewAsType(source, R.id.ll_range_seek_bar_container, "field 'mSeekBarContainer'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    PriceRangeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMinRangeLabel = null;
    target.mMaxRangeLabel = null;
    target.mSeekBarContainer = null;
  }
}
