package com.valrilix.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valrilix.app.model.BasicArrayListModel;

import java.util.List;

/**
 * A one-line list of items. The type says which text of an item is shown: for "city" a
 * BasicArrayListModel shows its city name (or its name when it has none), for any other type its
 * name; other items show their string form.
 */
public class GenericListAdapter<T> extends ArrayAdapter<T> {

    private final String type;

    public GenericListAdapter(Context context, List<T> items, String type) {
        super(context, android.R.layout.simple_list_item_1, items);
        this.type = type;
    }

    public String getDisplayText(int position) {
        T item = getItem(position);
        if (item instanceof BasicArrayListModel) {
            BasicArrayListModel model = (BasicArrayListModel) item;
            if ("city".equals(type) && model.getCityName() != null) {
                return model.getCityName();
            }
            return model.getName();
        }
        return String.valueOf(item);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        if (view instanceof TextView) {
            ((TextView) view).setText(getDisplayText(position));
        }
        return view;
    }
}
