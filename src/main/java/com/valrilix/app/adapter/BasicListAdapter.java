/*
 * Shows a list of BasicListViewItem values as text rows and marks as selected the row whose
 * position equals the index given at construction. The same list is handed to ArrayAdapter. Count,
 * item lookup and position lookup are answered straight from that list.
 */
package com.valrilix.app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valrilix.app.R;
import com.valrilix.app.model.BasicListViewItem;
import com.valrilix.app.utils.AppUtils;

import java.util.ArrayList;

public class BasicListAdapter extends ArrayAdapter<BasicListViewItem> {


    private Activity activity;
    private ArrayList<BasicListViewItem> items;
    private int selectedPosition;

    public BasicListAdapter(Activity activity, ArrayList<BasicListViewItem> items, int selectedPosition) {
        super(activity, 0, items);
        this.activity = activity;
        this.items = items;
        this.selectedPosition = selectedPosition;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder viewHolder;
        if (convertView == null) {
            // The layout's root view is cast to a TextView below, so the layout must have a
            // TextView as its root.
            convertView = LayoutInflater.from(activity).inflate(R.layout.autosuggest_list_item, parent, false);
            viewHolder = new ItemViewHolder();
            viewHolder.label = (TextView) convertView;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ItemViewHolder) convertView.getTag();
        }
        // The background follows the current position on every bind, since rows are reused.
        AppUtils.setAlternateRowBackground(position,convertView);
        viewHolder.label.setText(items.get(position).getValue());

        // selectedPosition is fixed at construction. Both branches set the state, so a reused row
        // never keeps a stale highlight.
        if(selectedPosition ==position){
            viewHolder.label.setSelected(true);
        }else{
            viewHolder.label.setSelected(false);
        }
        return convertView;
    }

    @Override
    public BasicListViewItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getPosition(BasicListViewItem item) {
        // indexOf uses equals, so it gives -1 when the item is absent and the first match when
        // there are duplicates.
        return items.indexOf(item);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    private class ItemViewHolder {
        TextView label;
    }
}
