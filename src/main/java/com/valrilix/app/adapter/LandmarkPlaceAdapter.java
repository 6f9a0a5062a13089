/*
 * Backs a plain list of landmark places with two lists: a full list and an optional filtered list.
 * The filtered list takes priority whenever it is non-null, so the count, item lookup and row
 * binding all read from it. The full list is used only while no filtered list is set. Each row
 * shows the place name, an address line that collapses when empty, and an icon that marks recent
 * places. The setters only swap references, so callers refresh the list themselves.
 */
package com.valrilix.app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrilix.app.R;
import com.valrilix.app.model.LandmarkPlace;
import com.valrilix.app.utils.AppUtils2;

import java.util.ArrayList;

public class LandmarkPlaceAdapter extends BaseAdapter {

    /**
     * Overrides allPlaces while non-null, even when empty; an empty filtered list gives zero rows.
     */
    private ArrayList<LandmarkPlace> filteredPlaces;
    private ArrayList<LandmarkPlace> allPlaces;
    private LayoutInflater inflater;

    public LandmarkPlaceAdapter(Activity activity) {
        inflater = activity.getLayoutInflater();
    }

    @Override
    public int getCount() {
        int size = 0;
        if (filteredPlaces != null)
            size = filteredPlaces.size();
        else if (allPlaces != null) {
            size = allPlaces.size();
        }
        return size;
    }

    @Override
    public LandmarkPlace getItem(int position) {
        LandmarkPlace landmarkPlace = null;
        if (filteredPlaces != null)
            landmarkPlace = filteredPlaces.get(position);
        else if (allPlaces != null) {
            landmarkPlace = allPlaces.get(position);
        }
        return landmarkPlace;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycles the row view when one is given and inflates the item layout only when none is
        // recycled.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.places_list_item,
                    parent, false);
        }

        TextView placeNameTextView = (TextView) convertView
                .findViewById(R.id.textViewPlaceName);
        TextView placeAddressTextView = (TextView) convertView
                .findViewById(R.id.textViewAddress);
        ImageView imageView = (ImageView) convertView
                .findViewById(R.id.imageViewPlace);

        LandmarkPlace item = getItem(position);

        placeNameTextView.setText(item.getPlaceName());
        String address = item.getPlaceAddress();
        // The address view is set visible again whenever an address exists, since a recycled row
        // may have been hidden for an empty address.
        if (!AppUtils2.isNullOrEmpty(address)) {
            placeAddressTextView.setText(address);
            placeAddressTextView.setVisibility(View.VISIBLE);
        } else
            placeAddressTextView.setVisibility(View.GONE);

        if (item.isRecentPlace()) {
            imageView.setImageResource(R.drawable.ic_recent_location);
        } else {
            imageView.setImageResource(R.drawable.ic_location_light_gray);
        }

        return convertView;

    }

    /**
     * Does not notify observers; call notifyDataSetChanged afterwards for the list to redraw.
     */
    public void setAllPlaces(ArrayList<LandmarkPlace> landmarkPlaces) {
        this.allPlaces = landmarkPlaces;
    }

    /**
     * Passing null drops the filter so the full list shows again; like setAllPlaces this does not
     * notify observers.
     */
    public void setFilteredPlaces(ArrayList<LandmarkPlace> resultList) {
        this.filteredPlaces = resultList;
    }

}
