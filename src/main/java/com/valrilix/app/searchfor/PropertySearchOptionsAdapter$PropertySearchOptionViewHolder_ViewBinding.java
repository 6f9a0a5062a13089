/*
 * Binds the icon and label views of an option row into PropertySearchOptionViewHolder, and clears
 * them again on unbind. The constructor looks up each view by id in the row and checks its type.
 * unbind nulls both fields and the stored target, so a second unbind throws.
 */
package com.valrilix.app.searchfor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrilix.app.R;

public class PropertySearchOptionsAdapter$PropertySearchOptionViewHolder_ViewBinding implements Unbinder {
    protected PropertySearchOptionsAdapter.PropertySearchOptionViewHolder target;

    public PropertySearchOptionsAdapter$PropertySearchOptionViewHolder_ViewBinding(PropertySearchOptionsAdapter.PropertySearchOptionViewHolder target, View source) {
        this.target = target;
        // findRequiredViewAsType fails if the row lacks this id or if the view is not an
        // ImageView; the quoted text names the field in that failure.
        target.optionIconView = (ImageView) Utils.findRequiredViewAsType(source, R.id.iv_option_icon, "field 'optionIconView'", ImageView.class);
        target.optionLabelView = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_option_label, "field 'optionLabelView'", TextView.class);
    }

    public void unbind() {
        PropertySearchOptionsAdapter.PropertySearchOptionViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.optionIconView = null;
        target.optionLabelView = null;
    }
}
