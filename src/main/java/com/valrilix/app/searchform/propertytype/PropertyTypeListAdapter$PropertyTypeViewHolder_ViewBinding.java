/*
 * Looks up a row's label TextView and icon Button by id and stores them on a
 * PropertyTypeViewHolder; unbind nulls both and can run only once. These are the ids
 * PropertyTypeRowView finds after inflating its layout, so binding against a row view finds both.
 */
package com.valrilix.app.searchform.propertytype;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrilix.app.R;

public class PropertyTypeListAdapter$PropertyTypeViewHolder_ViewBinding implements Unbinder {
  protected PropertyTypeListAdapter.PropertyTypeViewHolder target;

  public PropertyTypeListAdapter$PropertyTypeViewHolder_ViewBinding(PropertyTypeListAdapter.PropertyTypeViewHolder target, View source) {
    this.target = target;

    target.labelView = Utils.findRequiredViewAsType(source, R.id.tv_propety_type_label, "field 'labelView'", TextView.class);
    target.iconView = Utils.findRequiredViewAsType(source, R.id.bt_property_type_icon, "field 'iconView'", Button.class);
  }

  @Override
  public void unbind() {
    PropertyTypeListAdapter.PropertyTypeViewHolder target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labelView = null;
    target.iconView = null;
  }
}
