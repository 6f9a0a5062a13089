package com.valrilix.app.adapter;

import android.content.Context;

import com.valrilix.app.model.ResidentialPropertyPostingOptions;

/**
 * Expandable list of BHK options for posting: each group is one configuration and its children
 * are its floor plans, each with its area when known. Unless a floor plan is mandatory, the first
 * child is the bare configuration (no floor plan), as in {@link PostingOptionsExpandableAdapter};
 * with a mandatory floor plan that child is left out, so children map one to one onto the floor plans.
 */
public class BhkOptionsExpandableAdapter extends PostingOptionsExpandableAdapter {

    /** The posting screen that opens the options; the child clicks it handles on the list itself. */
    public interface AdapterItemClickListener {
    }

    private final int skippedChildren;

    public BhkOptionsExpandableAdapter(Context context, ResidentialPropertyPostingOptions response,
                                       boolean floorPlanMandatory, AdapterItemClickListener listener) {
        super(context, response);
        this.skippedChildren = floorPlanMandatory ? 1 : 0;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return super.getChild(groupPosition, childPosition + skippedChildren);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return super.getChildrenCount(groupPosition) - skippedChildren;
    }
}
