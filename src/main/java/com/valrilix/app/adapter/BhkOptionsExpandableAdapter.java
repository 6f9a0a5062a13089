package com.valrilix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.valrilix.app.R;
import com.valrilix.app.constants.AppConstants;
import com.valrilix.app.model.ResidentialPropertyPostingOptions;

import java.util.ArrayList;

/**
 * Expandable list of BHK options for posting: each group is one configuration and its children
 * are its floor plans, each with its area when known. Unless a floor plan is mandatory, the first
 * child is the bare configuration (no floor plan), so child N stands for floor plan N-1; with a
 * mandatory floor plan, children map one to one onto the floor plans.
 */
public class BhkOptionsExpandableAdapter extends BaseExpandableListAdapter {

    /** The posting screen that opens the options; the child clicks it handles on the list itself. */
    public interface AdapterItemClickListener {
    }

    private final Context context;
    private final ArrayList<ResidentialPropertyPostingOptions.OptionDataVal> options;
    private final boolean floorPlanMandatory;

    public BhkOptionsExpandableAdapter(Context context, ResidentialPropertyPostingOptions response,
                                       boolean floorPlanMandatory, AdapterItemClickListener listener) {
        this.context = context;
        this.options = response.getPlanData().getData();
        this.floorPlanMandatory = floorPlanMandatory;
    }

    private int detailOffset() {
        return floorPlanMandatory ? 0 : 1;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        ResidentialPropertyPostingOptions.OptionDataVal option = options.get(groupPosition);
        String child = option.getOptionLabel();
        int detailIndex = childPosition - detailOffset();
        if (detailIndex >= 0) {
            ResidentialPropertyPostingOptions.OptionDetail detail = option.getOptionDetail().get(detailIndex);
            String areaReq = detail.getAreaRequirement();
            String areaUnitReq = detail.getAreaUnitRequirement();
            if (areaReq != null && areaUnitReq != null && AppConstants.AREA_UNIT_NAMES.get(areaUnitReq) != null) {
                child += " (" + areaReq + " " + AppConstants.AREA_UNIT_NAMES.get(areaUnitReq) + ")";
            }
        }
        return child;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.expandable_list_items, parent, false);
        }
        TextView childText = convertView.findViewById(R.id.lblListItem);
        childText.setText((String) getChild(groupPosition, childPosition));
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return options.get(groupPosition).getOptionDetail().size() + detailOffset();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return options.get(groupPosition).getOptionLabel();
    }

    @Override
    public int getGroupCount() {
        return options.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_group, parent, false);
        }
        TextView header = convertView.findViewById(R.id.lblListHeader);
        header.setText((String) getGroup(groupPosition));
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
