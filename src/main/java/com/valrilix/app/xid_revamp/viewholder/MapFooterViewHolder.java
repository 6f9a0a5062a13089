/*
 * Binds the project-location section: the inherited header bind, then a footer whose visibility
 * follows the SHOW_NEARBY_XID feature flag. Two click targets, the map card and the footer, post
 * the same MapLocationEvent. That event carries the model's latitude and longitude, the project
 * name from basic details (null when those are absent) and the location detail page data. Models
 * of any other type leave the holder unchanged.
 */
package com.valrilix.app.xid_revamp.viewholder;

import android.content.Context;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.R;
import com.valrilix.app.clickstreamsdk.custom_view.NNLinearLayout;
import com.valrilix.app.clickstreamsdk.helper.EventType;
import com.valrilix.app.clickstreamsdk.helper.SectionType;
import com.valrilix.app.extensions.ViewExtensions;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.xid_revamp.event.MapLocationEvent;
import com.valrilix.app.xid_revamp.model.UiModel.UIProjectLocationData;
import com.valrilix.app.xid_revamp.model.UiModel.XidUiModel;

@StabilityInferred(parameters = 0)
public final class MapFooterViewHolder extends XidHeaderViewHolder {
    private CardView mapCard;
    private NNLinearLayout footerView;
    private Context context;

    public MapFooterViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        mapCard = itemView.findViewById(R.id.card_map);
        footerView = itemView.findViewById(R.id.xid_location_footer);
    }

    @Override
    public void bindItem(XidUiModel model, String pageName, Integer pageType, String cityName) {
        if (model instanceof UIProjectLocationData) {
            bind(model);

            // Checked on each bind, so a reused holder shows or hides the footer by the flag's
            // current value.
            if (!AppUtils.INSTANCE.isFeatureEnabled(context, "SHOW_NEARBY_XID")) {
                ViewExtensions.hide(footerView);
            } else {
                ViewExtensions.show(footerView);
            }

            // Tags the footer for clickstream as a VIEW_LANDMARKS click.
            if (footerView != null)
                footerView.setIdentifier(SectionType.VIEW_LANDMARKS.getSectionName());
            if (footerView != null)
                footerView.setEventType(EventType.CLICK);

            // The event is built at click time from the model captured at this bind.
            mapCard.setOnClickListener(v -> new MapLocationEvent(((UIProjectLocationData) model).getLatitude(), ((UIProjectLocationData) model).getLongitude(), model.getBasicDetails() != null ? model.getBasicDetails().getProjectName() : null, ((UIProjectLocationData) model).getLocationDetailPageData()).post());

            if (footerView != null)
                footerView.setOnClickListener(v -> new MapLocationEvent(((UIProjectLocationData) model).getLatitude(), ((UIProjectLocationData) model).getLongitude(), model.getBasicDetails() != null ? model.getBasicDetails().getProjectName() : null, ((UIProjectLocationData) model).getLocationDetailPageData()).post());
        }
    }
}
