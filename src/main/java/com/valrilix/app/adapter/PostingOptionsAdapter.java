/*
 * Drives a two-level expandable list of posting options, with one group per option plus one extra
 * trailing group at index optionList.size() that holds a single custom row. The ifHardCheck flag
 * selects between two layouts of the children. In hard-check mode each option's children map
 * one-to-one to its details. Otherwise an extra first child repeats the plain option label and the
 * detail children shift down by one. getChild, getChildId and getChildrenCount all apply this same
 * offset. In the trailing group, hard-check mode shows a contact button routed to
 * AdapterItemClickListener, and the other mode shows a free-entry bedroom count that is passed to
 * PropertyFormActivity.
 */
package com.valrilix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrilix.app.R;
import com.valrilix.app.activity.PropertyFormActivity;
import com.valrilix.app.constants.AppConstants;
import com.valrilix.app.model.ResidentialPropertyPostingOptions;
import com.valrilix.app.utils.LeadingZeroWatcher;

import java.util.ArrayList;
import java.util.HashMap;

public class PostingOptionsAdapter extends BaseExpandableListAdapter {
    private final AdapterItemClickListener listener;
    private Context context;
    /**
     * Taken directly from the response's plan data; the list is shared, not copied.
     */
    private ArrayList<ResidentialPropertyPostingOptions.OptionDataVal> optionList;
    /**
     * True gives one child per option detail and a contact row in the last group; false adds a
     * leading label-only child and a custom bedroom-count row.
     */
    private boolean ifHardCheck;

    public PostingOptionsAdapter(Context context, ResidentialPropertyPostingOptions response, boolean ifHardCheck, AdapterItemClickListener listener) {
        this.context = context;
        this.optionList = response.getPlanData().getData();
        this.ifHardCheck = ifHardCheck;
        this.listener = listener;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {

        // The plain label is the result for the leading child in non-hard-check mode.
        String optionLabel = optionList.get(groupPosition).getOptionLabel();
        if (ifHardCheck || childPosition != 0) {
            // Shifts past the leading label-only child, so in non-hard-check mode child 1 reads
            // detail 0.
            if (!ifHardCheck)
                childPosition--;
            String areaRequirement = optionList.get(groupPosition).getOptionDetail().get(childPosition).getAreaRequirement();
            String areaUnitRequirement = optionList.get(groupPosition).getOptionDetail().get(childPosition).getAreaUnitRequirement();
            // The suffix is added only when both requirements exist and the unit key has a display
            // name; for example, label L with area "500" and a unit mapping to N gives "L (500
            // N)".
            if (areaRequirement != null && areaUnitRequirement != null) {
                HashMap<String, String> areaUnitList = AppConstants.AREA_UNIT_NAMES;
                if (areaUnitList.get(areaUnitRequirement) != null)
                    optionLabel = optionLabel + ' ' + '(' + areaRequirement + ' ' + areaUnitList.get(areaUnitRequirement) + ')';
            }
        }
        return optionLabel;
    }

    private final int groupTypeOthers = 0;
    private final int groupTypeOption = 1;

    @Override
    public int getGroupType(int groupPosition) {
        // The trailing group has its own view type so list recycling keeps its views apart from
        // option group views.
        if (groupPosition == optionList.size())
            return groupTypeOthers;
        else
            return groupTypeOption;
    }

    @Override
    public int getGroupTypeCount() {
        return 2; // amount of types of item you have in your list
    }


    @Override
    public long getChildId(int groupPosition, int childPosition) {
        if (ifHardCheck)
            return childPosition;
        else {
            // Mirrors the offset in getChild, so in non-hard-check mode children 0 and 1 both
            // report id 0 and child 3 reports 2.
            if (childPosition != 0)
                return childPosition - 1;
            else
                return childPosition;
        }
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, final ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The trailing group's row is inflated afresh on every call and never reuses convertView.
        if (groupPosition == optionList.size()) {
            if (ifHardCheck) {
                convertView = inflater.inflate(R.layout.expandable_list_items_contact_us, null);
                Button confirmButton = convertView.findViewById(R.id.contact_99acres_ppf_hardchecks);
                confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null)
                            listener.onContactUsClicked();
                    }
                });
            } else {
                convertView = inflater.inflate(R.layout.expandable_list_items_others, null);
                final EditText customBHKText = convertView.findViewById(R.id.customBHK_EditText);
                if (customBHKText != null) {
                    // Each inflate attaches a new watcher and takes focus, because this row is
                    // rebuilt on every bind.
                    customBHKText.addTextChangedListener(new LeadingZeroWatcher(customBHKText));
                    customBHKText.requestFocus();
                }
                Button confirmButton = (Button) convertView.findViewById(R.id.confirm_customBHK);

                confirmButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // Confirmation only works when the adapter's context is the property form
                        // activity; from any other context the click does nothing.
                        if (context instanceof PropertyFormActivity) {
                            // Rejects empty text and the literal values "0" and "00"; any other
                            // text, such as "3", goes to selectBedroomCount as typed.
                            if (customBHKText.getText() != null && !customBHKText.getText().toString().equals("0") && !customBHKText.getText().toString().equals("00") && !customBHKText.getText().toString().equals("")) {
                                ((PropertyFormActivity) context).selectBedroomCount(customBHKText.getText().toString());
                            } else {
                                if (customBHKText != null) {
                                    customBHKText.setError("Please enter value between 1-99");
                                }
                            }
                        }
                    }
                });
            }
        } else {
            final String childText = (String) getChild(groupPosition, childPosition);
            // A recycled view is reused only when its class is exactly LinearLayout; any other
            // recycled view is replaced by a fresh inflate.
            if (convertView == null || convertView.getClass() != LinearLayout.class) {
                convertView = inflater.inflate(R.layout.expandable_list_items, null);
            }

            TextView txtListChild = convertView
                    .findViewById(R.id.lblListItem);

            txtListChild.setText(childText);
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The trailing group always has one row, which holds either the contact button or the
        // custom entry.
        if (groupPosition == optionList.size())
            return 1;
        else {
            // Non-hard-check mode adds one child for the leading label row; for example, 3 details
            // give 4 children.
            if (ifHardCheck)
                return optionList.get(groupPosition).getOptionDetail().size();
            else
                return optionList.get(groupPosition).getOptionDetail().size() + 1;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Option groups show their label, and the single extra group is titled "Others".
        if (groupPosition < optionList.size())
            return optionList.get(groupPosition).getOptionLabel();
        else
            return "Others";
    }

    @Override
    public int getGroupCount() {
        // The extra group sits after all options; for example, 4 options give 5 groups.
        return (optionList.size() + 1);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }


    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {


        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_group, null);
        }
        String headerTitle = (String) getGroup(groupPosition);
        TextView lblListHeader = convertView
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
        // Option rows can be selected; the trailing custom row cannot.
        if (groupPosition != optionList.size())
            return true;
        else
            return false;
    }

    /**
     * Receives the contact-button click from the trailing group in hard-check mode.
     */
    public interface AdapterItemClickListener {
        void onContactUsClicked();
    }

}
