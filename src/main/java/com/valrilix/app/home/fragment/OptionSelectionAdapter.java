/*
 * Feeds option items to a wearable list and turns taps into bus events. Each created row is an
 * OptionSelectRowView wrapped in a holder that shows one item's label and icon. A tap uses the
 * adapter's selectionType to pick the event class and posts it with the tapped item's optionId, so
 * the same id means different things on different screens.
 */
package com.valrilix.app.home.fragment;

import android.support.wearable.view.WearableListView;
import android.view.ViewGroup;

import com.valrilix.app.model.OptionSelectionItem;
import com.squareup.otto.Bus;

import java.util.List;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.BindView;
import butterknife.ButterKnife;
import com.valrilix.app.R;
import com.valrilix.app.utils.AppEvents;
import com.valrilix.app.utils.AppEvents.OnOptionHomeItemSelectionEvent;
import com.valrilix.app.utils.AppEvents.OnOptionSearchCategorySelectionEvent;
import com.valrilix.app.utils.AppEvents.OnOptionShortlistItemSelectionEvent;

public class OptionSelectionAdapter extends
    WearableListView.Adapter {

    /**
     * Raw list whose elements are cast to OptionSelectionItem when bound. A null list shows no
     * rows.
     */
    private List items;
    int selectionType;
    Bus bus;

    public OptionSelectionAdapter(List items, Bus bus, int selectionType) {
        this.items = items;
        this.bus = bus;
        this.selectionType = selectionType;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public OptionSelectionAdapter.OptionSelectionItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OptionSelectionAdapter.OptionSelectionItemViewHolder(this, new OptionSelectRowView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(WearableListView.ViewHolder v, int position) {
        // Both casts throw ClassCastException if the list holds anything but OptionSelectionItem
        // or the holder is not this adapter's type.
        OptionSelectionItem item = (OptionSelectionItem) items.get(position);
        OptionSelectionAdapter.OptionSelectionItemViewHolder optionSelectionItemViewHolder
            = (OptionSelectionAdapter.OptionSelectionItemViewHolder) v;
        optionSelectionItemViewHolder.bind(item, position);
    }

static class OptionSelectionItemViewHolder extends WearableListView.ViewHolder implements
    View.OnClickListener {
    @BindView(R.id.iv_option_icon)

    ImageView optionIconView;
    @BindView(R.id.tv_option_label)
    TextView optionLabelView;

    private OptionSelectionItem item;
    final OptionSelectionAdapter adapter;

    public OptionSelectionItemViewHolder(OptionSelectionAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        // Binding fills the two view fields that bind() uses. The click listener is set once and
        // reads whichever item the holder has at tap time.
        ButterKnife.bind(this, itemView);
        itemView.setOnClickListener(this);
    }

    public void bind(OptionSelectionItem item, final int position) {
        // Kept so onClick reports the item currently shown, not the one first bound to this reused
        // holder.
        this.item = item;
        optionLabelView.setText(item.optionLabel);
        // -1 marks an item with no icon, which is what OptionsFactory gives the shortlist options.
        if (item.iconResId != -1) {
            optionIconView.setImageResource(item.iconResId);
            optionIconView.setVisibility(View.VISIBLE);
        } else {
            // Because holders are reused, a row hidden here is shown again when later bound to an
            // item that has an icon.
            optionIconView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // selection type: 0 home, 1 search category, 2 shortlist
        switch (adapter.selectionType) {
            case 0:
                adapter.bus.post(new AppEvents.OnOptionHomeItemSelectionEvent(item.optionId));
                break;
            case 1:
                adapter.bus.post(new AppEvents.OnOptionSearchCategorySelectionEvent
                    (item.optionId));
                break;
            case 2:
                adapter.bus.post(new AppEvents.OnOptionShortlistItemSelectionEvent(item
                    .optionId));
                break;
        }
    }
}
}
