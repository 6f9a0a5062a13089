/*
 * Keeps the full list of cities and a shown list. getCount, getItem and getView read only the
 * shown list, which each filter result replaces. Matching runs on the filter's worker thread, and
 * publishResults swaps the result in on the main thread.
 */
package com.valrilix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrilix.app.R;
import com.valrilix.app.model.City;
import com.valrilix.app.ppf.citylist.CitySelectionActivity;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The city list of the city picker, filtered by the typed text. A tick marks the current city.
 * A blank query shows every city again. After each filtering the picker screen is told, so that
 * click positions resolve against the list shown.
 */
public class CityListAdapter extends BaseAdapter implements Filterable {

    private final Context context;
    private final ArrayList<City> allCities;
    private ArrayList<City> cities;
    private final String currentCity;
    private Filter filter;

    public CityListAdapter(Context context, ArrayList<City> cities, String currentCity) {
        this.context = context;
        // A null list becomes an empty one, so the count is 0 rather than a crash.
        this.allCities = cities != null ? cities : new ArrayList<City>();
        // Shown and full start as the same list object.
        this.cities = this.allCities;
        this.currentCity = currentCity;
    }

    /** The cities shown now, in their shown order. */
    public ArrayList<City> getCityList() {
        return cities;
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public City getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the shown position, so it changes after each filtering.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.home_citylist_item, parent, false);
        }
        City city = cities.get(position);
        ((TextView) view.findViewById(R.id.thumbImage)).setText(city.getName());
        ImageView tick = view.findViewById(R.id.tick);
        // Names are compared ignoring case, and a null current city ticks none. INVISIBLE rather
        // than GONE keeps the tick's space, so every name lines up.
        boolean isCurrent = currentCity != null && city.getName() != null && city.getName().equalsIgnoreCase(currentCity);
        tick.setVisibility(isCurrent ? View.VISIBLE : View.INVISIBLE);
        return view;
    }

    @Override
    public Filter getFilter() {
        // Created on first use and reused, so every call returns the same filter.
        if (filter == null) {
            filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    // The query is trimmed and lowercased. For example, "  Del " becomes "del",
                    // which matches "New Delhi" as a substring.
                    String query = constraint == null ? "" : constraint.toString().trim().toLowerCase(Locale.getDefault());
                    ArrayList<City> matches;
                    if (query.isEmpty()) {
                        // A blank query shows the full list object itself, not a copy.
                        matches = allCities;
                    } else {
                        matches = new ArrayList<>();
                        for (City city : allCities) {
                            // Cities with null names never match a non-blank query.
                            if (city.getName() != null && city.getName().toLowerCase(Locale.getDefault()).contains(query)) {
                                matches.add(city);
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
                    cities = (ArrayList<City>) results.values;
                    // Inside the picker, its refreshCityList is called in place of this adapter's
                    // notifyDataSetChanged.
                    if (context instanceof CitySelectionActivity) {
                        ((CitySelectionActivity) context).refreshCityList();
                    } else {
                        notifyDataSetChanged();
                    }
                }
            };
        }
        return filter;
    }
}
