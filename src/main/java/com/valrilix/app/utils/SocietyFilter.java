/*
 * Android's Filter runs performFiltering away from the main thread and then publishes on it, so
 * the matching list is built in the first step and only handed to the listener in the second. The
 * source list is held by reference, so later filterings see changes its owner makes.
 */
package com.valrilix.app.utils;

import android.widget.Filter;

import com.valrilix.app.model.SocietyProjectsModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Filters societies and projects by the typed text, matching it anywhere in the label and
 * ignoring case; empty text keeps every entry. The result goes to the listener with the text.
 */
public class SocietyFilter extends Filter {

    public interface OnFilterResultListener {
        void onFilterResults(String typedText, ArrayList<SocietyProjectsModel> projectsList);
    }

    private final List<SocietyProjectsModel> allSocieties;
    private final OnFilterResultListener listener;

    public SocietyFilter(List<SocietyProjectsModel> allSocieties, OnFilterResultListener listener) {
        this.allSocieties = allSocieties;
        this.listener = listener;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        // Trimmed and lower-cased once, with the same default locale as the labels below, so "
        // Park " matches "Green PARK Towers"; a null constraint counts as empty.
        String query = constraint == null ? "" : constraint.toString().trim().toLowerCase(Locale.getDefault());
        ArrayList<SocietyProjectsModel> matches = new ArrayList<>();
        if (allSocieties != null) {
            for (SocietyProjectsModel society : allSocieties) {
                if (society == null) {
                    continue;
                }
                String label = society.getLabel();
                // Null entries are always skipped; with an empty query an entry with a null label
                // is still kept, otherwise a null label never matches.
                if (query.isEmpty() || (label != null && label.toLowerCase(Locale.getDefault()).contains(query))) {
                    matches.add(society);
                }
            }
        }
        FilterResults results = new FilterResults();
        results.values = matches;
        results.count = matches.size();
        return results;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void publishResults(CharSequence constraint, FilterResults results) {
        if (listener != null) {
            listener.onFilterResults(constraint == null ? "" : constraint.toString(),
                    (ArrayList<SocietyProjectsModel>) results.values);
        }
    }
}
