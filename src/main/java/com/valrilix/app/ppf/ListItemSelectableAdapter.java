/*
 * Single-choice list adapter that shows BasicListViewItem values as radio buttons on alternating
 * row backgrounds. The chosen row is kept in selectedPosition and the last checked button in
 * selectedButton, so checking a row unchecks the previous one. Each check reports the position to
 * the host activity, which must implement OnItemSelectedListener.
 */
package com.valrilix.app.ppf;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.valrilix.app.R;
import com.valrilix.app.model.BasicListViewItem;
import com.valrilix.app.utils.AppUtils;

import java.util.ArrayList;

public class ListItemSelectableAdapter extends ArrayAdapter<BasicListViewItem>{

    private OnItemSelectedListener listener;
    RadioButton selectedButton;
    private Activity activity;
    private ArrayList<BasicListViewItem> items;
    /**
     * -1 means no row is preselected. The value is set from the constructor and updated when a row is checked.
     */
    private int selectedPosition = -1;

    public ListItemSelectableAdapter(Activity activity,  ArrayList<BasicListViewItem> objects, int selectedIndex) {
        super(activity, 0, objects);
        this.activity = activity;
        // The activity is cast to the listener, so passing one that does not implement
        // OnItemSelectedListener throws ClassCastException here.
        listener = (OnItemSelectedListener)this.activity;
        items = objects;
        selectedPosition = selectedIndex;
    }

    public interface OnItemSelectedListener{
        void onItemSelected(int position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ListItemViewHolder holder;
        if(convertView == null){
            convertView = LayoutInflater.from(activity).inflate(R.layout.list_item_selectable, parent, false);
            holder = new ListItemViewHolder();

            holder.radioButton = convertView.findViewById(R.id.thumbImage);

            convertView.setTag(holder);
        }else{
            holder = (ListItemViewHolder)convertView.getTag();
        }

        // The background is chosen on every bind, using the position being shown.
        AppUtils.setAlternateRowBackground(position, convertView);

        holder.radioButton.setText(items.get(position).getValue());

        // The listener is replaced on every bind so it captures the position now shown. Because it
        // is attached before the checked state is set below, those setChecked calls run it
        // whenever they change the button's state.
        holder.radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking the previous button keeps one choice across rows, which are separate
                // views and not one RadioGroup.
                if(selectedButton != null && selectedButton.isChecked())
                    selectedButton.setChecked(false);

                // Example: with row 2 chosen, tapping row 5 unchecks row 2's button, stores row
                // 5's button, sets selectedPosition to 5 and calls onItemSelected(5).
                if(isChecked) {
                    selectedButton = (RadioButton)buttonView;
                    selectedPosition = position;
                    listener.onItemSelected(position);
                }
            }
        });

        // The checked state always comes from selectedPosition, so recycled rows take on the
        // current selection.
        if(selectedPosition == position){
            holder.radioButton.setChecked(true);
        }else{
            holder.radioButton.setChecked(false);
        }

        return convertView;
    }

    @Override
    public BasicListViewItem getItem(int position) {
        // These overrides read the items field, the same list handed to the superclass.
        return items.get(position);
    }

    @Override
    public int getPosition(BasicListViewItem item) {
        return items.indexOf(item);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    private class ListItemViewHolder {
        RadioButton radioButton;
    }
}
