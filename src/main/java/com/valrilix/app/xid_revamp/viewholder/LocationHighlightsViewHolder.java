/*
 * Fills a location-highlights row with a count label and a list of facility tuples, and reports
 * taps on that label as an event. bindItem ignores other model types, tags the facility layout
 * with a LOCATION_HIGHLIGHTS page section, hides the view-more label and calls the inherited bind
 * before it reads the tuples. When the tuples are null or empty, the row asks to be removed at its
 * current adapter position; otherwise a new LocationHighlightAdapter goes on the list. The
 * view-all label then posts a LocationHighlightsEvent that carries the bound model.
 */
package com.valrilix.app.xid_revamp.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.R;
import com.valrilix.app.clickstreamsdk.PageSection;
import com.valrilix.app.clickstreamsdk.custom_view.NNLinearLayout;
import com.valrilix.app.xid_revamp.adapter.LocationHighlightAdapter;
import com.valrilix.app.xid_revamp.event.LocationHighlightsEvent;
import com.valrilix.app.xid_revamp.model.UiModel.UILocationHighlightsData;
import com.valrilix.app.xid_revamp.model.UiModel.XidUiModel;

import java.util.Collection;

@StabilityInferred(parameters = 0)
public final class LocationHighlightsViewHolder extends XidHeaderViewHolder {
        private final NNLinearLayout facilityLayout;
        private final RecyclerView facilityList;
        private final TextView viewAllLabel;
        private final TextView viewMoreLabel;
        private final Context context;

        public LocationHighlightsViewHolder(View itemView) {
            super(itemView);
            // Taken from the item view and used both to format the count string and to build the
            // adapter.
            context = itemView.getContext();
            facilityLayout = (NNLinearLayout) itemView.findViewById(R.id.ll_facility_layout);
            viewAllLabel = (TextView) itemView.findViewById(R.id.tv_xid_top_faclity_viewall);
            facilityList = (RecyclerView) itemView.findViewById(R.id.rv_xid_top_facility);
            viewMoreLabel = (TextView) itemView.findViewById(R.id.tv_view_more);
        }

        @Override
        public void bindItem(XidUiModel data, String sectionName, Integer sectionPosition,
                                String requestTag) {
            if (!(data instanceof UILocationHighlightsData))
                return;

            facilityLayout.setIdentifier(new PageSection("LOCATION_HIGHLIGHTS"));
            // The inherited view-more label is hidden on every bind; the view-all label takes its
            // place.
            viewMoreLabel.setVisibility(View.GONE);
                bind(data);
                UILocationHighlightsData uiData = (UILocationHighlightsData) data;

                // The tuples are read before the null check below, so the count label treats a
                // null tuple list as empty.
                viewAllLabel.setText(context.getString(R.string.xid_top_facility_view_more_text
                        , String.valueOf(uiData.getTuples() == null ? 0 : uiData.getTuples().size())));

                Collection facilities = uiData.getTuples();
                if (facilities == null || facilities.isEmpty()) {
                    // Removal is requested at the position this holder has when it is bound.
                    removeItemFromAdapter(getAdapterPosition());
                } else {
                    // A fresh adapter is built on each bind with false as its third argument; with
                    // three tuples the list shows three facilities and the label is formatted with
                    // "3".
                    facilityList.setAdapter(new LocationHighlightAdapter(context, uiData.getTuples(), false));
                }
                // The listener is set even when removal was requested, and it posts the model from
                // this bind.
                viewAllLabel.setOnClickListener(view -> onViewAllClick(LocationHighlightsViewHolder.this, data, view));
            }

            private void postLocationHighlightsEvent(UILocationHighlightsData locationHighlights) {
                new LocationHighlightsEvent(locationHighlights).post();
            }

        private static final void onViewAllClick(LocationHighlightsViewHolder holder, XidUiModel data, View view) {
            holder.postLocationHighlightsEvent((UILocationHighlightsData) data);
        }
    }
