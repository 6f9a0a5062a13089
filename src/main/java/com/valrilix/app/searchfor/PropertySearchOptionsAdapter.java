/*
 * Wear list adapter that shows search-for options and turns a tap on a row into a bus event. Each
 * row is an OptionSelectRowView wrapped in a view holder, whose icon and label are bound by
 * ButterKnife. onBindViewHolder hands the item at that position to the holder, and the holder's
 * click listener posts the item's option id on the adapter's bus.
 */
package com.valrilix.app.searchfor;

import android.support.wearable.view.WearableListView;
import android.view.ViewGroup;

import com.valrilix.app.home.fragment.OptionSelectRowView;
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

class PropertySearchOptionsAdapter extends WearableListView.Adapter {

    final Bus bus;
    private List items;

    /**
     * Only the bus and the item list are kept; the category and search type arguments are not
     * stored.
     */
    public PropertySearchOptionsAdapter(Bus bus, int category, List items, int searchType) {
        this.bus = bus;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public WearableListView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(WearableListView.ViewHolder holder, int position) {
        // Items are held in a raw List and cast here, so every element has to be an
        // OptionSelectionItem.
        OptionSelectionItem item = (OptionSelectionItem) items.get(position);
        PropertySearchOptionsAdapter.PropertySearchOptionViewHolder viewHolder = (PropertySearchOptionsAdapter.PropertySearchOptionViewHolder) holder;
        viewHolder.bind(item);
    }

    public WearableListView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // The holder keeps a reference to the adapter so it can reach the bus when its row is
        // clicked.
        return new PropertySearchOptionsAdapter.PropertySearchOptionViewHolder(this, new OptionSelectRowView(parent.getContext()));
    }

static class PropertySearchOptionViewHolder extends WearableListView.ViewHolder implements View.OnClickListener {
    final PropertySearchOptionsAdapter adapter;
    @BindView(R.id.iv_option_icon)
    ImageView optionIconView;
    @BindView(R.id.tv_option_label)
    TextView optionLabelView;
    private OptionSelectionItem item;

    public PropertySearchOptionViewHolder(PropertySearchOptionsAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        // Views are bound here, before bind is ever called, because bind writes through
        // optionLabelView and optionIconView.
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
        // The item is the one set by the latest bind, so the event carries the option id of what
        // the row currently shows.
        this.adapter.bus.post(new AppEvents.OnOptionSearchTypeSelectionEvent(this.item.optionId));
    }
}
}
