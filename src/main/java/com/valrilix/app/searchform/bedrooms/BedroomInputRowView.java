/*
 * A list row for the wearable bedroom picker that inflates its layout into itself. It scales and
 * fades its label depending on whether the WearableListView reports the row at the centre.
 */
package com.valrilix.app.searchform.bedrooms;

import android.content.Context;
import android.support.wearable.view.WearableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valrilix.app.R;

public class BedroomInputRowView extends FrameLayout implements WearableListView.OnCenterProximityListener {

    TextView label;

    public BedroomInputRowView(Context context) {
        super(context);
        inflate(context, R.layout.layout_bedroom_selection_item, this);
        label = (TextView) findViewById(R.id.tv_bedroom_label);
    }

    public TextView getText() {
        return label;
    }

    @Override
    public void onCenterPosition(boolean b) {
        label.setScaleX(1.0f);
        label.setScaleY(1.0f);
        label.setAlpha(1.0f);
    }

    /**
     * Off-centre rows shrink to 80% size and 60% opacity, and onCenterPosition restores both to
     * full.
     */
    @Override
    public void onNonCenterPosition(boolean b) {
        label.setScaleX(0.8f);
        label.setScaleY(0.8f);
        label.setAlpha(0.6f);
    }
}
