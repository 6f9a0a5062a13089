/*
 * Binds PgFragment's switch from the inflated stub by its id and clears it on unbind. Because the
 * first unbind nulls target, a second unbind throws IllegalStateException.
 */
package com.valrilix.app.searchform.pg;

import android.view.View;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrilix.app.R;

public class PgFragment_ViewBinding implements Unbinder {
  protected PgFragment target;

  public PgFragment_ViewBinding(PgFragment target, View source) {
    this.target = target;

    target.mSWitch = Utils.findRequiredViewAsType(source, R.id.pgselection, "field 'mSWitch'", Switch.class);
  }

  @Override
  public void unbind() {
    PgFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSWitch = null;
  }
}
