/*
 * Shows recent searches in a wearable list. Each row holder hides any text field whose value is
 * empty or the literal string "null", and composes the location and type lines. On tap, it posts
 * the row's search on the shared event bus. The list may start null, in which case the adapter
 * reports zero rows until setItems supplies one.
 */
package com.valrilix.app.savedsearches;

import android.content.Context;
import android.support.wearable.view.WearableListView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrilix.app.R;
import com.valrilix.app.model.wearable.RecentSearchWearable;
import com.valrilix.app.utils.AppEvents;
import com.squareup.otto.Bus;

import java.util.List;

class SavedSearchesAdapter extends WearableListView.Adapter {

    final Bus bus;

    public SavedSearchesAdapter(List items, Bus bus) {
        this.items = items;
        this.bus = bus;
    }

    private List items;

    /**
     * Row holder that keeps the search it last bound, so a click posts that exact object.
     */
    static class SavedSearchViewHolder extends WearableListView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_intent_type)
        TextView intentTypeView;

        @BindView(R.id.tv_property_in_location)
        TextView propertyInLocationView;

        @BindView(R.id.tv_property_type_and_location)
        TextView propertyTypeAndLocationView;

        @BindView(R.id.tv_property_price_and_area)
        TextView propertyPriceAndAreaView;

        final SavedSearchesAdapter adapter;

        private RecentSearchWearable recentSearch;

        public SavedSearchViewHolder(SavedSearchesAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        /**
         * Uses GONE rather than INVISIBLE, so empty fields take no space in the row.
         */
        private void bindText(TextView tv, String value){

            if (adapter.isEmptyOrNull(value)) {
                tv.setVisibility(View.GONE);
            } else {

                tv.setVisibility(View.VISIBLE);
                tv.setText(value);

            }

        }

        public void bind(RecentSearchWearable recentSearch) {

            this.recentSearch = recentSearch;

            // With no usable city name the line stays empty and bindText hides it; otherwise the
            // city is put into the localized format string.
            String propertyInLocation = adapter.isEmptyOrNull(recentSearch.cityName) ? "" : String.format(propertyInLocationView.getContext()
                    .getString(R.string.saved_search_property_in_location), recentSearch.cityName);

            bindText(intentTypeView, recentSearch.listingType);

            bindText(propertyInLocationView, propertyInLocation);

            String propertyTypeAndLocation = "";

            if(!adapter.isEmptyOrNull( recentSearch.propertyType)) {
                propertyTypeAndLocation = recentSearch.propertyType;
            }

            // Type and locality are joined with a newline only when both are present; for example
            // "Flat" and "Green Park" give "Flat\nGreen Park", while a type of "null" gives just
            // "Green Park".
            if(!adapter.isEmptyOrNull(recentSearch.localityOrSociety)) {
                propertyTypeAndLocation += (propertyTypeAndLocation.isEmpty() ? "" : "\n") + recentSearch.localityOrSociety;
            }

            bindText(propertyTypeAndLocationView, propertyTypeAndLocation);

            bindText(propertyPriceAndAreaView, recentSearch.priceAndBhkAndArea);

        }

        @Override
        public void onClick(View view) {
            // Posts the search bound most recently; holders are reused, so this is the current
            // row's search, not the one the view was first created for.
            adapter.bus.post(new AppEvents.OnRecentSearchItemSelectionEvent(recentSearch));
        }
    }

    /**
     * True for null, for the empty string, and for "null" in any letter case, such as "NULL".
     */
    private boolean isEmptyOrNull(String value) {
        return TextUtils.isEmpty(value)
                || "null".equalsIgnoreCase(value);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public WearableListView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) parent.getContext().
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.saved_search_item, parent, false);
        return new SavedSearchViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(WearableListView.ViewHolder holder, int position) {

        RecentSearchWearable recentSearch = (RecentSearchWearable) items.get(position);

        SavedSearchViewHolder savedSearchViewHolder = (SavedSearchViewHolder) holder;

        savedSearchViewHolder.bind(recentSearch);

    }

    /**
     * When the current list is null, the passed list itself is adopted; otherwise the existing
     * list is cleared and refilled with the new items. Then every row is redrawn.
     */
    public void setItems(List items) {

        if (this.items == null) {
            this.items = items;
        } else {
            this.items.clear();
            this.items.addAll(items);
        }

        notifyDataSetChanged();

    }

}
