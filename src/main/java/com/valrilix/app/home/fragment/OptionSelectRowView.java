/*
 * Row view for the wearable option list: it inflates the option item layout into itself and
 * restyles its icon and label whenever the list reports whether the row sits at the centre.
 */
package com.valrilix.app.home.fragment;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.support.wearable.view.WearableListView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrilix.app.R;

public class OptionSelectRowView extends FrameLayout implements
    WearableListView.OnCenterProximityListener {

    private ImageView iconView;
    private TextView labelView;

    public OptionSelectRowView(Context context) {
        super(context);
        View.inflate(context, R.layout.fragment_option_selection_item, this);
        iconView = (ImageView) findViewById(R.id.iv_option_icon);
        labelView = (TextView) findViewById(R.id.tv_option_label);
    }

    /**
     * The centred row shows at full size and full opacity with a blue tint. The animate flag is
     * not read, so the changes apply at once.
     */
    @Override
    public void onCenterPosition(boolean animate) {

        iconView.setScaleX(1f);
        iconView.setScaleY(1f);
        iconView.setAlpha(1f);
        labelView.setAlpha(1f);
        iconView.setColorFilter(ContextCompat.getColor(iconView.getContext(),
            R.color.blue));
    }

    /**
     * Off-centre rows shrink the icon to 80%, tint it grey and fade the label more than the icon
     * (0.6 against 0.8).
     */
    @Override
    public void onNonCenterPosition(boolean animate) {

        iconView.setScaleX(0.8f);
        iconView.setScaleY(0.8f);
        iconView.setColorFilter(ContextCompat.getColor(iconView.getContext(),
            R.color.grey));
        iconView.setAlpha(0.8f);
        labelView.setAlpha(0.6f);
    }

    public TextView getText() {
        return labelView;
    }
}
