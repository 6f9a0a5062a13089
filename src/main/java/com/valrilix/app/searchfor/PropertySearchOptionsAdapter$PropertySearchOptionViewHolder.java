package com.valrilix.app.searchfor;

import android.support.wearable.view.WearableListView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrilix.app.R;
import com.valrilix.app.model.OptionSelectionItem;
import com.valrilix.app.utils.AppEvents;

/**
 * Row holder for one option; the bound item is kept so a click can report its option id.
 */
class PropertySearchOptionsAdapter$PropertySearchOptionViewHolder extends WearableListView.ViewHolder implements View.OnClickListener {
    final PropertySearchOptionsAdapter adapter;
    @BindView(R.id.iv_option_icon)
    ImageView optionIconView;
    @BindView(R.id.tv_option_label)
    TextView optionLabelView;
    private OptionSelectionItem item;

    public PropertySearchOptionsAdapter$PropertySearchOptionViewHolder(PropertySearchOptionsAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        // Binding must finish before bind is called, or the views used there are still null.
        ButterKnife.bind(this, itemView);
        itemView.setOnClickListener(this);
    }

    public void bind(OptionSelectionItem item) {
        this.item = item;
        this.optionLabelView.setText(item.optionLabel);
        this.optionIconView.setImageResource(item.iconResId);
    }

    @Override
    public void onClick(View view) {
        // A click before the first bind posts with a null item and throws.
        this.adapter.bus.c(new AppEvents.OnOptionSearchTypeSelectionEvent(this.item.optionId));
    }
}
