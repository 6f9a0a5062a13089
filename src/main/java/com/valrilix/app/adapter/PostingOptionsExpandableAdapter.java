/*
 * Shows posting plan options from the response as an expandable list, one group per option. Each
 * group has the option label itself as child 0, followed by one child per option detail, so child
 * positions run one ahead of detail indexes. getChild builds the child text, and the view methods
 * just set it into the inflated layouts.
 */
package com.valrilix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrilix.app.R;
import com.valrilix.app.constants.AppConstants;
import com.valrilix.app.model.ResidentialPropertyPostingOptions;

import java.util.ArrayList;

public class PostingOptionsExpandableAdapter extends BaseExpandableListAdapter {

    private Context context;
    private ArrayList<ResidentialPropertyPostingOptions.OptionDataVal> options;
    private final int VIEW_TYPE_HEADER = 0, VIEW_TYPE_DETAIL = 1;


    public PostingOptionsExpandableAdapter(Context context, ResidentialPropertyPostingOptions response) {
        this.context = context;
        // The option list is taken once from the response, so the response and its plan data must
        // be non-null.
        this.options = response.getPlanData().getData();
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        String child = options.get(groupPosition).getOptionLabel();
        // Child 0 is the plain option label; the rest map to option details
        if (childPosititon != 0) {

            // Child n reads detail n-1. With two details the group has three children, and child 2
            // uses detail index 1.
            String areaReq = options.get(groupPosition).getOptionDetail().get(childPosititon - 1).getAreaRequirement();
            String areaUnitReq = options.get(groupPosition).getOptionDetail().get(childPosititon - 1).getAreaUnitRequirement();

            // The suffix is added only when both values are present and the unit code has a name
            // in AREA_UNIT_NAMES, giving "Label (500 <unit name>)". Otherwise the child shows the
            // bare label.
            if (areaReq != null && areaUnitReq != null && AppConstants.AREA_UNIT_NAMES.get(areaUnitReq) != null)
                child += " (" + areaReq + " " + AppConstants.AREA_UNIT_NAMES.get(areaUnitReq) + ")";
        }
        return child;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Children 0 and 1 both get id 0, and child n gets n-1; hasStableIds returns false.
        if (childPosition != 0)
            return childPosition - 1;
        else
            return childPosition;
    }


    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        final String childText = (String) getChild(groupPosition, childPosition);

        // A recycled view whose class is not exactly LinearLayout is replaced by a fresh
        // inflation.
        if (convertView == null || convertView.getClass() != LinearLayout.class) {
            LayoutInflater infalInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.expandable_list_items, null);
        }


        TextView txtListChild = (TextView) convertView
                .findViewById(R.id.lblListItem);

        txtListChild.setText(childText);
        return convertView;
    }


    @Override
    public int getChildrenCount(int groupPosition) {
        // The +1 accounts for the label row at child 0, so an option with no details still has one
        // child.
        return options.get(groupPosition).getOptionDetail().size() + 1;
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
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_group, null);
        }


        String headerTitle = (String) getGroup(groupPosition);
        TextView lblListHeader = (TextView) convertView
                .findViewById(R.id.lblListHeader);
        lblListHeader.setText(headerTitle);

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
