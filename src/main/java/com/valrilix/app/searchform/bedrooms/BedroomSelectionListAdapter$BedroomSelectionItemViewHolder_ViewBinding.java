/*
 * Binds the row holder's label view by R.id.tv_bedroom_label when constructed and clears it on
 * unbind. findRequiredViewAsType throws if the view is missing or has the wrong type.
 */
package com.valrilix.app.searchform.bedrooms;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrilix.app.R;

public class BedroomSelectionListAdapter$BedroomSelectionItemViewHolder_ViewBinding implements Unbinder {
    protected BedroomSelectionListAdapter.BedroomSelectionItemViewHolder target;

    public BedroomSelectionListAdapter$BedroomSelectionItemViewHolder_ViewBinding(BedroomSelectionListAdapter.BedroomSelectionItemViewHolder target, View source) {
        this.target = target;

        target.labelView = Utils.findRequiredViewAsType(source, R.id.tv_bedroom_label, "field 'labelView'", TextView.class);
    }

    /**
     * A second unbind throws IllegalStateException because target is nulled on the first call.
     */
    @Override
    public void unbind() {
        BedroomSelectionListAdapter.BedroomSelectionItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.labelView = null;
    }
}
