/*
 * Binds the three views the area fragment needs from an inflated view tree and clears them again
 * on unbind. The lookups are required lookups, so a missing id or wrong view type fails at bind
 * time instead of leaving a null field. unbind works once; a second call throws
 * IllegalStateException because target is cleared first.
 */
package com.valrilix.app.searchform.arearange;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrilix.app.R;

public class AreaRangeFragment_ViewBinding implements Unbinder {
  protected AreaRangeFragment target;

  public AreaRangeFragment_ViewBinding(AreaRangeFragment target, View source) {
    this.target = target;

    target.mMinRangeLabel = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_range_min_label, "field 'mMinRangeLabel'", TextView.class);
    target.mMaxRangeLabel = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_range_max_label, "field 'mMaxRangeLabel'", TextView.class);
    target.mSeekBarContainer = (ViewGroup) Utils.findRequiredViewAsType(source, R.id.ll_range_seek_bar_container, "field 'mSeekBarContainer'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    AreaRangeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any later unbind is rejected.
    this.target = null;

    target.mMinRangeLabel = null;
    target.mMaxRangeLabel = null;
    target.mSeekBarContainer = null;
  }
}
