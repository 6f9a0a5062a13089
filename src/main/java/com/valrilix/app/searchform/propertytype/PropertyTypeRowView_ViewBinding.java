/*
 * Finds the label TextView and icon Button by id in a source view and assigns them to a
 * PropertyTypeRowView. unbind nulls both fields and throws IllegalStateException if it has already
 * run.
 */
package com.valrilix.app.searchform.propertytype;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrilix.app.R;

public class PropertyTypeRowView_ViewBinding implements Unbinder {
  protected PropertyTypeRowView target;

  public PropertyTypeRowView_ViewBinding(PropertyTypeRowView target, View source) {
    this.target = target;

    target.labelView = Utils.findRequiredViewAsType(source, R.id.tv_propety_type_label, "field 'labelView'", TextView.class);
    target.iconView = Utils.findRequiredViewAsType(source, R.id.bt_property_type_icon, "field 'iconView'", Button.class);
  }

  @Override
  public void unbind() {
    PropertyTypeRowView target = this.target;
    // Setting target to null marks the binding as cleared, so a repeated unbind is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labelView = null;
    target.iconView = null;
  }
}
