package com.valrilix.app.home.fragment;

import android.support.wearable.view.WearableListView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrilix.app.R;
import com.valrilix.app.model.OptionSelectionItem;
import com.valrilix.app.utils.AppEvents$OnOptionHomeItemSelectionEvent;
import com.valrilix.app.utils.AppEvents$OnOptionSearchCategorySelectionEvent;
import com.valrilix.app.utils.AppEvents$OnOptionShortlistItemSelectionEvent;

/**
 * Row holder that shows one option and posts its id on the bus when the row is clicked.
 */
class OptionSelectionAdapter$OptionSelectionItemViewHolder extends WearableListView.ViewHolder implements
    View.OnClickListener {
    @BindView(R.id.iv_option_icon)

    ImageView optionIconView;
    @BindView(R.id.tv_option_label)
    TextView optionLabelView;

    private OptionSelectionItem item;
    final OptionSelectionAdapter adapter;

    public OptionSelectionAdapter$OptionSelectionItemViewHolder(OptionSelectionAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        ButterKnife.bind(this, itemView);
        // The whole row is the click target, not only the icon or label.
        itemView.setOnClickListener(this);
    }

    /**
     * The position argument is not used.
     */
    public void bind(OptionSelectionItem item, final int position) {
        this.item = item;
        optionLabelView.setText(item.optionLabel);
        // An icon id of -1 means the option has no icon.
        if (item.iconResId != -1) {
            optionIconView.setImageResource(item.iconResId);
        } else {
            // Because holders are reused, a row hidden here stays hidden when later bound to an
            // item that has an icon.
            optionIconView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // selection type: 0 home, 1 search category, 2 shortlist
        switch (adapter.selectionType) {
            case 0:
                adapter.bus.c(new AppEvents$OnOptionHomeItemSelectionEvent(item.optionId));
                break;
            case 1:
                adapter.bus.c(new AppEvents$OnOptionSearchCategorySelectionEvent
                    (item.optionId));
                break;
            case 2:
                adapter.bus.c(new AppEvents$OnOptionShortlistItemSelectionEvent(item
                    .optionId));
                break;
        }
    }
}
