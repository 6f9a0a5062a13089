/*
 * Renders property configurations as one of three card kinds, chosen by each configuration's own
 * viewType: a plain floor-plan card, a group card or a more-floor-plans card. getItemViewType
 * reads that value, onCreateViewHolder maps it to a holder, and onBindViewHolder dispatches on the
 * holder's class. Tooltip state is copied out of the configurations at construction into one
 * mutable flag list that every plain card receives.
 */
package com.valrilix.app.xid_revamp.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.R;
import com.valrilix.app.xid_revamp.model.UiModel.UIBasicDetail;
import com.valrilix.app.xid_revamp.model.UiModel.UIFloorPlanData;
import com.valrilix.app.xid_revamp.viewholder.FloorPlanGroupCardViewHolder;
import com.valrilix.app.xid_revamp.viewholder.FloorPlanViewHolder;
import com.valrilix.app.xid_revamp.viewholder.MoreFloorPlansViewHolder;
import com.valrilix.app.xid_revamp.xidutils.FloorPlanViewType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;

@StabilityInferred(parameters = 0)
public final class FloorPlanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private UIBasicDetail basicDetail;
    private Context context;
    /**
     * Card dimensions, passed unchanged to the plain and more-floor-plans holders.
     */
    private int itemHeight;
    private int itemWidth;
    private LayoutInflater inflater;
    private boolean isGroupable;
    private ArrayList<UIFloorPlanData.PropertyConfiguration> propertyConfigs;
    private List<Boolean> toolTipShownFlags;

    public FloorPlanAdapter(Context context, ArrayList<UIFloorPlanData.PropertyConfiguration> propertyConfigs, int itemWidth, int itemHeight, String label, UIBasicDetail basicDetail, boolean isGroupable) {
        this.inflater = LayoutInflater.from(context);
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        this.context = context;
        this.propertyConfigs = propertyConfigs;
        this.basicDetail = basicDetail;
        this.isGroupable = isGroupable;
        // One flag per configuration, in list order, built once here. Configurations added to the
        // list later get no flag. Each FloorPlanViewHolder receives this whole shared list rather
        // than its own entry.
        Collection<Boolean> flags = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(propertyConfigs, 10));
        for (UIFloorPlanData.PropertyConfiguration item : propertyConfigs) {
            flags.add(item.isToolTipShown());
        }
        this.toolTipShownFlags = CollectionsKt.toMutableList(flags);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FloorPlanViewHolder) {
            ((FloorPlanViewHolder) holder).bind(this.propertyConfigs.get(position), this.toolTipShownFlags);
        } else if (holder instanceof FloorPlanGroupCardViewHolder) {
            ((FloorPlanGroupCardViewHolder) holder).bind(this.propertyConfigs.get(position));
        } else if (holder instanceof MoreFloorPlansViewHolder) {
            // The title comes from the first grouped configuration's label; for example, the label
            // 3 BHK gives "Other 3 BHK options".
            StringBuilder sb = new StringBuilder().append("Other ");
            ArrayList<UIFloorPlanData.PropertyConfiguration> groupPropConfig = this.propertyConfigs.get(position).getGroupPropConfig();
            UIFloorPlanData.PropertyConfiguration propertyConfiguration;
            String configLabel;
            if (groupPropConfig != null && (propertyConfiguration = groupPropConfig.get(0)) != null) {
                configLabel = propertyConfiguration.getConfigLabel();
            } else {
                configLabel = null;
            }
            String title = sb.append(configLabel).append(" options").toString();
            ((MoreFloorPlansViewHolder) holder).bind(this.propertyConfigs.get(position).getGroupPropConfig(), title);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than NON_GROUPABLE or GROUP_CARD gets the more-floor-plans card.
        if (viewType == FloorPlanViewType.NON_GROUPABLE.getValue()) {
            View itemView = this.inflater.inflate(R.layout.xid_floor_plan_card, parent, false);
            // The context is cast to Activity here and for the more-floor-plans card, so the
            // adapter must be created with an Activity context.
            return new FloorPlanViewHolder(itemView, (Activity) this.context, this.itemWidth, this.itemHeight, this.basicDetail, this.isGroupable);
        } else if (viewType == FloorPlanViewType.GROUP_CARD.getValue()) {
            // The group card builds its own view through its companion factory rather than through
            // this adapter's inflater.
            return FloorPlanGroupCardViewHolder.Companion.create(parent, this.context);
        } else {
            View itemView = this.inflater.inflate(R.layout.xid_floor_plan_group_card, parent, false);
            return new MoreFloorPlansViewHolder(itemView, (Activity) this.context, this.itemWidth, this.itemHeight, this.basicDetail);
        }
    }

    /**
     * Returns the live backing list; the tooltip flags are not rebuilt when it changes.
     */
    public final ArrayList<UIFloorPlanData.PropertyConfiguration> getPropertyConfigs() {
        return this.propertyConfigs;
    }

    @Override
    public int getItemCount() {
        return this.propertyConfigs.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes from the data item itself, so each configuration decides which card
        // onCreateViewHolder creates for it.
        return this.propertyConfigs.get(position).getViewType();
    }
}
