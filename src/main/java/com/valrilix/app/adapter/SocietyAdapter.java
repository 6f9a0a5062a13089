/*
 * Shows society and project labels in the same row layout as the basic list and filters them
 * through SocietyFilter. The filter is built lazily over allSocieties and reports matches back
 * through onFilterResults, which swaps in the shown list, redraws it and passes the typed text to
 * the selection listener. ArrayAdapter gets no items of its own, so the count, rows and getItem
 * all read the societies field.
 */
package com.valrilix.app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.app.R;
import com.valrilix.app.model.SocietyProjectsModel;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.SocietyFilter;

import java.util.ArrayList;
import java.util.List;

public class SocietyAdapter extends ArrayAdapter<SocietyProjectsModel> implements SocietyFilter.OnFilterResultListener {

    SocietySelectionListener callback;
    SocietyFilter filter;

    private Activity activity;
    private List<SocietyProjectsModel> allSocieties;
    /**
     * The list shown now: all societies at first, then the latest filter result.
     */
    private List<SocietyProjectsModel>  societies;
    /**
     * Fixed at construction and compared with positions in the current shown list.
     */
    private int selectedPosition;


    public SocietyAdapter(Activity activity, SocietySelectionListener callback, List<SocietyProjectsModel> societies, int selectedPosition) {
        super(activity, 0);
        this.activity = activity;
        this.callback = callback;
        this.societies = societies;
        this.allSocieties = societies;
        this.selectedPosition = selectedPosition;
    }

    public interface SocietySelectionListener{
        void onSocietySelected(String locationName);
    }

    @Override
    public void onFilterResults(String typedText, ArrayList<SocietyProjectsModel> projectsList) {
        societies = projectsList;
        notifyDataSetChanged();
        // The listener receives the typed text, not a chosen society.
        callback.onSocietySelected(typedText);
    }

    /**
     * A filter already created is dropped, so the next one is built with the new societies.
     */
    public void setSocieties(List<SocietyProjectsModel> societies) {
        this.societies = societies;
        this.allSocieties = societies;
        this.filter = null;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (societies != null) {
            return societies.size();
        }
        return 0;
    }


    @NonNull
    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new SocietyFilter(this.allSocieties, this);
        }
        return filter;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ItemViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.autosuggest_list_item, parent, false);
            viewHolder = new ItemViewHolder();
            // The inflated root must be a TextView, since it is cast here and used as the label.
            viewHolder.label = (TextView) view;
            view.setTag(viewHolder);
        } else {
            viewHolder = (ItemViewHolder) view.getTag();
        }
        // The background follows the current position on every bind, since rows are reused.
        AppUtils.setAlternateRowBackground(position,view);
        viewHolder.label.setText(societies.get(position).getLabel());

        // Both branches set the state, so a reused row never keeps a stale highlight.
        if(selectedPosition ==position){
            viewHolder.label.setSelected(true);
        }else{
            viewHolder.label.setSelected(false);
        }
        return view;
    }



    @Nullable
    @Override
    public SocietyProjectsModel getItem(int position) {
        // Reads the shown list, so the position refers to the filtered rows.
        return societies.get(position);
    }

    private class ItemViewHolder {
        TextView label;
    }
}
