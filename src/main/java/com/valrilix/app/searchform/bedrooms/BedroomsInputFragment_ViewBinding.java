/*
 * Binds the fragment's WearableListView by R.id.list from the root it is given, which the fragment
 * supplies as the inflated stub, and nulls the field on unbind. A second unbind throws
 * IllegalStateException.
 */
package com.valrilix.app.searchform.bedrooms;

import android.support.wearable.view.WearableListView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrilix.app.R;

public class BedroomsInputFragment_ViewBinding implements Unbinder {
    protected BedroomsInputFragment target;

    public BedroomsInputFragment_ViewBinding(BedroomsInputFragment target, View source) {
        this.target = target;

        target.mListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mListView'", WearableListView.class);
    }

    @Override
    public void unbind() {
        BedroomsInputFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;
    }
}
