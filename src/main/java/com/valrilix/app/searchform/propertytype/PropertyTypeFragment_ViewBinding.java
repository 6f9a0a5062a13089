/*
 * Binds PropertyTypeFragment's list and selection-count views by id from a source view, and clears
 * them again in unbind. Construction fails through findRequiredViewAsType when either view is
 * missing or has the wrong type.
 */
package com.valrilix.app.searchform.propertytype;

import android.support.wearable.view.WearableListView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrilix.app.R;

public class PropertyTypeFragment_ViewBinding implements Unbinder {
  protected PropertyTypeFragment target;

  public PropertyTypeFragment_ViewBinding(PropertyTypeFragment target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mListView'", WearableListView.class);
    target.mPropertySelectedCount = Utils.findRequiredViewAsType(source, R.id.selection, "field 'mPropertySelectedCount'", TextView.class);
  }

  @Override
  public void unbind() {
    PropertyTypeFragment target = this.target;
    // unbind works only once; a second call finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mPropertySelectedCount = null;
  }
}
