/*
 * A list row that inflates the property-type item layout into itself and finds its icon and label.
 * As a centre-proximity listener, it draws the row at full size and opacity at the list centre and
 * shrinks and fades it elsewhere.
 */
package com.valrilix.app.searchform.propertytype;

import android.content.Context;
import android.support.wearable.view.WearableListView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valrilix.app.R;

public class PropertyTypeRowView extends FrameLayout implements WearableListView.OnCenterProximityListener {

    @BindView(R.id.tv_propety_type_label)
    TextView labelView;
    @BindView(R.id.bt_property_type_icon)
    Button iconView;

    public PropertyTypeRowView(Context context) {
        super(context);
        // The views are looked up directly after inflation, so the row works without a ButterKnife
        // bind call.
        View.inflate(context, R.layout.layout_property_type_item, this);
        iconView = (Button) findViewById(R.id.bt_property_type_icon);
        labelView = (TextView) findViewById(R.id.tv_propety_type_label);
    }

    public TextView getText() {
        return labelView;
    }

    @Override
    public void onCenterPosition(boolean b) {
        iconView.setScaleX(1f);
        iconView.setScaleY(1f);
        iconView.setAlpha(1f);
        labelView.setAlpha(1f);

    }

    @Override
    public void onNonCenterPosition(boolean b) {
        // Off-centre rows show the icon at 0.8 scale and 0.8 alpha and the label at 0.6 alpha;
        // onCenterPosition restores all of them to 1.
        iconView.setScaleX(0.8f);
        iconView.setScaleY(0.8f);
        iconView.setAlpha(.8f);
        labelView.setAlpha(.6f);
    }
}
