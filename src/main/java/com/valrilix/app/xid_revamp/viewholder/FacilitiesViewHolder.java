/*
 * Binds the top-facilities section: for a UITopFacilityData item it sets the view-all count text,
 * fills a nested RecyclerView with a FacilityAdapter, and wires two click handlers. Tapping
 * view-all posts an AboutProjectEvent carrying the item's HTML and EOI data. Tapping view-more
 * posts a MediaEvent tagged FACILITIES with the bind's source and prefType. Other item types leave
 * the views untouched.
 */
package com.valrilix.app.xid_revamp.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.R;
import com.valrilix.app.clickstreamsdk.custom_view.NNTextView;
import com.valrilix.app.clickstreamsdk.helper.SectionType;
import com.valrilix.app.xid_revamp.adapter.FacilityAdapter;
import com.valrilix.app.xid_revamp.event.AboutProjectEvent;
import com.valrilix.app.xid_revamp.event.MediaEvent;
import com.valrilix.app.xid_revamp.model.UiModel.EoiData;
import com.valrilix.app.xid_revamp.model.UiModel.UITopFacilityData;
import com.valrilix.app.xid_revamp.model.UiModel.XidUiModel;

@StabilityInferred(parameters = 0)
public final class FacilitiesViewHolder extends XidHeaderViewHolder {

    private final Context context;
    private final TextView viewAllView;
    private final RecyclerView facilityRecycler;
    private final TextView viewMoreView;

    public FacilitiesViewHolder(View itemView) {
        super(itemView);

        context = itemView.getContext();
        viewAllView = itemView.findViewById(R.id.tv_xid_top_faclity_viewall);
        facilityRecycler = itemView.findViewById(R.id.rv_xid_top_facility);
        viewMoreView = itemView.findViewById(R.id.tv_view_more);
    }

    /**
     * The clicked view is not used; the prefType from bindItem arrives here as sourceParam.
     */
    private static void postFacilitiesEvent(String source, String sourceParam, View v) {
        new MediaEvent("FACILITIES", "FACILITIES", null, source, sourceParam).post();
    }

    /**
     * Static helper for the view-all lambda; the cast holds because bindItem only registers this
     * listener after its instanceof check.
     */
    private static void onViewAllClick(FacilitiesViewHolder holder, XidUiModel xitem, View v) {
        UITopFacilityData facilityData = (UITopFacilityData) xitem;
        holder.postFacilitiesDetail(facilityData.getHtml(), facilityData.getEoiData());
    }

    @Override
    public void bindItem(XidUiModel xitem, String source, Integer position, String prefType) {
        if (xitem instanceof UITopFacilityData) {
            UITopFacilityData facilityData = (UITopFacilityData) xitem;
            bind(xitem);
            // Formats the view-more string resource with the facility count as its argument.
            viewAllView.setText(context.getString(R.string.xid_top_facility_view_more_text, facilityData.getCount()));
            // getViewMoreView comes from XidHeaderViewHolder; when that view exists it is tagged
            // with the VIEW_PHOTOS section name.
            NNTextView headerView = getViewMoreView();
            if (headerView != null) {
                headerView.setIdentifier(SectionType.VIEW_PHOTOS.getSectionName());
            }
            // A null or empty list clears any adapter from an earlier bind.
            if (!(facilityData.getFacilityList() == null || facilityData.getFacilityList().isEmpty())) {
                facilityRecycler.setAdapter(new FacilityAdapter(context, facilityData.getFacilityList()));
            } else {
                facilityRecycler.setAdapter(null);
            }
            // Listeners are reassigned on every bind, replacing those of the previous item so
            // clicks use the current item, source and prefType.
            viewAllView.setOnClickListener(view -> onViewAllClick(this, xitem, view));
            viewMoreView.setOnClickListener(view -> {
                postFacilitiesEvent(source, prefType, view);
            });
        }
    }

    private void postFacilitiesDetail(String html, EoiData eoiData) {
        new AboutProjectEvent(html, "Facilities in this Project", eoiData, false, SectionType.FACILITIES_DETAIL, 0.0d, false, null).post();
    }
}
