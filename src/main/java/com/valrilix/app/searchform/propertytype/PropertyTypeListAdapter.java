package com.valrilix.app.searchform.propertytype;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.wearable.view.WearableListView;
import android.view.ViewGroup;

import com.squareup.otto.Bus;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over PropertyType items; it also tracks the centred position and collects the
 * selected values.
 */
class PropertyTypeListAdapter extends WearableListView.Adapter {
    private List propertyTypes;
    /**
     * -1 stands for no centred position recorded yet; the fragment tests for this before
     * scrolling.
     */
    private int selectedPosition = -1;
    Bus bus;
    Context context;

    public PropertyTypeListAdapter(List propertyTypes, Context context, Bus bus) {
        this.propertyTypes = propertyTypes;
        this.context = context;
        this.bus = bus;
    }

    @Override
    public int a() {
        // A null list counts as empty, so the view shows no rows.
        return propertyTypes == null?0:propertyTypes.size();
    }

    @Override
    public RecyclerView.ViewHolder a(ViewGroup viewGroup, int viewType) {
        return createViewHolder(viewGroup, viewType);
    }

    @Override
    public void a(RecyclerView.ViewHolder viewHolder, int position) {
        bindViewHolder((WearableListView.ViewHolder) viewHolder, position);
    }

    public WearableListView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        return new PropertyTypeListAdapter$PropertyTypeViewHolder(this, new PropertyTypeRowView(parent.getContext()));
    }

    public void bindViewHolder(WearableListView.ViewHolder holder, int position) {
        // Elements must be PropertyType; any other type throws ClassCastException here.
        PropertyType propertyType = (PropertyType) propertyTypes.get(position);
        ((PropertyTypeListAdapter$PropertyTypeViewHolder) holder).bind(propertyType);
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    /**
     * Returns the values of selected items in list order; it is empty, never null, when nothing is
     * selected or the list is null.
     */
    public String[] getSelectedValues() {
        List<String> selectedValues = new ArrayList<>();
        if(propertyTypes != null) {
            for (PropertyType propType : (List<PropertyType>)propertyTypes) {
                if(propType.selected) {
                    selectedValues.add(propType.value);
                }
            }
        }
        return selectedValues.toArray(new String[0]);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}
