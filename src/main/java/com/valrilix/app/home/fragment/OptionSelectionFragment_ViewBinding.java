/*
 * Links the fragment's list, title layout and header fields to views inside the inflated stub, and
 * clears them on unbind.
 */
package com.valrilix.app.home.fragment;

import android.support.wearable.view.WearableListView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrilix.app.R;

public class OptionSelectionFragment_ViewBinding implements Unbinder {
    protected OptionSelectionFragment target;

    public OptionSelectionFragment_ViewBinding(OptionSelectionFragment target, View source) {
        this.target = target;

        // Each lookup fails at once if the id is missing or the view has another type.
        target.mOptionsListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mOptionsListView'", WearableListView.class);
        target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.titlelayout, "field 'mTitleLayout'", RelativeLayout.class);
        target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", TextView.class);
    }

    @Override
    public void unbind() {
        OptionSelectionFragment target = this.target;
        // Unbinding twice throws, because target is cleared on the first call. After that, the
        // fragment's view fields are null again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mOptionsListView = null;
        target.mTitleLayout = null;
        target.mHeader = null;
    }
}
