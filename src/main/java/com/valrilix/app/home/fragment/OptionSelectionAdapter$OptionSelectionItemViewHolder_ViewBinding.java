/*
 * Links a row holder to the icon and label views inside its row, and releases those links on
 * unbind.
 */
package com.valrilix.app.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrilix.app.R;

public class OptionSelectionAdapter$OptionSelectionItemViewHolder_ViewBinding implements Unbinder {
    protected OptionSelectionAdapter.OptionSelectionItemViewHolder target;

    public OptionSelectionAdapter$OptionSelectionItemViewHolder_ViewBinding(OptionSelectionAdapter.OptionSelectionItemViewHolder target, View source) {
        this.target = target;

        // This fails at bind time if the row has no view with this id or the view has another
        // type, instead of leaving the field null.
        target.optionIconView = Utils.findRequiredViewAsType(source, R.id.iv_option_icon, "field 'optionIconView'", ImageView.class);
        target.optionLabelView = Utils.findRequiredViewAsType(source, R.id.tv_option_label, "field 'optionLabelView'", TextView.class);
    }

    @Override
    public void unbind() {
        OptionSelectionAdapter.OptionSelectionItemViewHolder target = this.target;
        // A second unbind throws, because target is cleared on the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.optionIconView = null;
        target.optionLabelView = null;
    }
}
