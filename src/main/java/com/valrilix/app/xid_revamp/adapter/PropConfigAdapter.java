/*
 * Lays out property configurations as a flat list of TYPE header rows and SUB_TYPE rows, with the
 * row kinds taken from configModels. A header row binds its model with the section title and an
 * INVALID clickstream source. A sub-type row pairs its model with one property configuration,
 * picked by counting the sub-type rows above it, plus the scale and column count. getItemViewType,
 * onCreateViewHolder and onBindViewHolder all work from the same PropConfigItemType values.
 */
package com.valrilix.app.xid_revamp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.R;
import com.valrilix.app.clickstreamsdk.helper.SectionType;
import com.valrilix.app.xid_revamp.model.UiModel.UIFloorPlanData;
import com.valrilix.app.xid_revamp.model.UiModel.XidPropertyConfigurationModel;
import com.valrilix.app.xid_revamp.viewholder.ConfigTupleViewHolder;
import com.valrilix.app.xid_revamp.viewholder.PropertyConfigViewHolder;
import com.valrilix.app.xid_revamp.xidutils.PropConfigItemType;

import java.util.ArrayList;

import kotlin.NoWhenBranchMatchedException;

@StabilityInferred(parameters = 0)
public final class PropConfigAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Always SectionType.INVALID, since no constructor argument sets it.
     */
    private final SectionType clickstreamSource;
    private final int columnCount;
    private ArrayList<XidPropertyConfigurationModel> configModels;
    private final Context context;
    private ArrayList<UIFloorPlanData.PropertyConfiguration> pendingPropertyConfigs;
    private ArrayList<UIFloorPlanData.PropertyConfiguration> propertyConfigs;
    private final double scale;
    private final String sectionTitle;

    public PropConfigAdapter(Context context, ArrayList<XidPropertyConfigurationModel> configModels, ArrayList<UIFloorPlanData.PropertyConfiguration> propertyConfigs, String sectionTitle, double scale, int columnCount) {
        this.context = context;
        this.configModels = configModels;
        this.propertyConfigs = propertyConfigs;
        this.sectionTitle = sectionTitle;
        this.scale = scale;
        this.columnCount = columnCount;
        this.clickstreamSource = SectionType.INVALID;
        // Sub-type rows read from this list by the count of sub-type rows before them.
        this.pendingPropertyConfigs = propertyConfigs;
    }

    @Override
    public int getItemViewType(int position) {
        // Any item type other than TYPE or SUB_TYPE throws NoWhenBranchMatchedException.
        switch (this.configModels.get(position).getPropConfigItemType()) {
            case TYPE:
                return PropConfigItemType.TYPE.getValue();
            case SUB_TYPE:
                return PropConfigItemType.SUB_TYPE.getValue();
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PropertyConfigViewHolder) {
            ((PropertyConfigViewHolder) holder).bind(this.configModels.get(position), this.sectionTitle, this.clickstreamSource);
        } else if (holder instanceof ConfigTupleViewHolder) {
            // Example: for rows TYPE, SUB, SUB, TYPE, SUB, the last row counts two sub-type rows
            // before it, so it gets index 2 and uses the third property configuration.
            int size = this.configModels.size();
            int subTypeIndex = 0;
            for (int i = 0; i < position && i < size; i++) {
                if (getItemViewType(i) == PropConfigItemType.SUB_TYPE.getValue()) {
                    subTypeIndex++;
                }
            }
            // Null when the configuration list is null, which stops the bind below.
            Integer pendingCount = this.pendingPropertyConfigs != null ? Integer.valueOf(this.pendingPropertyConfigs.size()) : null;
            // Sub-type rows consume the property configurations in order
            if (size > 0 && size > position && this.configModels.get(position) != null && pendingCount != null && pendingCount.intValue() > 0 && pendingCount.intValue() > subTypeIndex) {
                if ((this.pendingPropertyConfigs != null ? this.pendingPropertyConfigs.get(subTypeIndex) : null) != null) {
                    ConfigTupleViewHolder configTupleViewHolder = (ConfigTupleViewHolder) holder;
                    XidPropertyConfigurationModel xidPropertyConfigurationModel = this.configModels.get(position);
                    configTupleViewHolder.bind(xidPropertyConfigurationModel, this.pendingPropertyConfigs != null ? this.pendingPropertyConfigs.get(subTypeIndex) : null, this.scale, this.columnCount);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Layout and holder are chosen in two separate checks on the same view type. An unknown
        // type gets xid_dummy_layout with a PropertyConfigViewHolder.
        int layoutId;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == PropConfigItemType.TYPE.getValue()) {
            layoutId = R.layout.xid_bs_config_type;
        } else if (viewType == PropConfigItemType.SUB_TYPE.getValue()) {
            layoutId = R.layout.xid_group_floor_plan_sheet_item;
        } else {
            layoutId = R.layout.xid_dummy_layout;
        }
        View view = inflater.inflate(layoutId, parent, false);
        if (viewType == PropConfigItemType.TYPE.getValue()) {
            return new PropertyConfigViewHolder(view);
        } else if (viewType == PropConfigItemType.SUB_TYPE.getValue()) {
            return new ConfigTupleViewHolder(view, this.context);
        } else {
            return new PropertyConfigViewHolder(view);
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows configModels alone; the property configuration list may be shorter
        // or longer.
        return this.configModels.size();
    }
}
