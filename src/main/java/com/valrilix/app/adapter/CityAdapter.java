/*
 * Feeds City names to a spinner-style view, one row per city, using a layout that holds a TextView
 * with id textView. A null city list counts as empty, so no rows are shown.
 */
package com.valrilix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.R;
import com.valrilix.app.model.City;

import java.util.ArrayList;

@StabilityInferred(parameters = 0)
public final class CityAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<City> cities;

    public CityAdapter(Context context, ArrayList<City> cities) {
        this.context = context;
        this.cities = cities;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).
                    inflate(R.layout.custom_city_spinner, viewGroup, false);
        }
        TextView textView = view != null ? view.findViewById(R.id.textView) : null;
        if (textView != null) {
            // With a non-null list, a null entry gives null text, which clears any name left on a
            // reused row.
            City city = cities != null ? cities.get(i) : null;
            textView.setText(city != null ? city.getName() : null);
        }
        return view;
    }

    public int getCount() {
        int count;
        if (cities != null) {
            count = cities.size();
        } else {
            count = 0;
        }
        return count;
    }

    public Object getItem(int i) {
        return cities != null ? cities.get(i) : null;
    }

    public long getItemId(int i) {
        // The id is just the position: row 3 has id 3.
        return (long) i;
    }
}
