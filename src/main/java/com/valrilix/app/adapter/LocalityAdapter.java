/*
 * Shows localities as check-marked rows and narrows them as the user types. It keeps two lists:
 * allLocalities, set by setLocalities, and shownLocalities, which the filter replaces with its
 * matches. Rows, the count and getLocality all read the shown list. A selected id, not a position,
 * decides which row is checked, so the mark follows the locality through filtering.
 */
package com.valrilix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrilix.app.R;
import com.valrilix.app.model.LocalitiesModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LocalityAdapter extends BaseAdapter implements Filterable {

	private Context context;

	private List<LocalitiesModel> allLocalities = Collections.emptyList();
	private List<LocalitiesModel> shownLocalities = Collections.emptyList();
	private LayoutInflater inflater;
	private LocalityFilter filter;
	/**
	 * An empty value means no selection; ids are matched ignoring case.
	 */
	String selectedId = "";

	public LocalityAdapter(Context mContext) {
		context = mContext;
		inflater = LayoutInflater.from(mContext);
	}

	public int getCount() {
		if (shownLocalities != null)
			return shownLocalities.size();
		else
			return 0;
	}

	public Filter getFilter() {
		if (filter == null)
			filter = new LocalityFilter();
		return filter;
	}

	public Object getItem(int i) {
		return null;
	}

	public long getItemId(int i) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.refine_list_item, parent,
					false);
		}

		LocalitiesModel localitiesModel = shownLocalities.get(position);
		TextView text = (TextView) convertView.findViewById(R.id.refine_item);
		text.setText(localitiesModel.getLabel());

		// The check mark is the first child of the root RelativeLayout, cast to CheckedTextView.
		// Both branches set it, so reused rows lose an old mark.
		if (selectedId.length() > 0
				&& localitiesModel.getId().compareToIgnoreCase(selectedId) == 0) {
			((CheckedTextView) ((RelativeLayout) convertView).getChildAt(0))
					.setChecked(true);
		} else
			((CheckedTextView) ((RelativeLayout) convertView).getChildAt(0))
					.setChecked(false);
		return convertView;
	}



	public void setLocalities(List<LocalitiesModel> dataList) {
		allLocalities = dataList;
		shownLocalities = dataList;
	}
	
	public void setSelectedId(String localityId)
	{
		selectedId = localityId;
		notifyDataSetChanged();
	}
	
	/**
	 * Positions refer to the filtered list, so they match the rows on screen.
	 */
	public LocalitiesModel getLocality(int position)
	
	{
		return shownLocalities.get(position);
	}

	public void clearSelection() {
		// Clearing stores "-1" as the id and redraws the list.
		setSelectedId("-1");
	}

	public class LocalityFilter extends Filter {

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {

			FilterResults filterResults = new FilterResults();

			// Matching is a case-insensitive substring test on the label, so "nag" matches "Sector
			// Nagar". A null or empty constraint returns the full list.
			if (constraint != null && constraint.length() != 0) {
				ArrayList<LocalitiesModel> matchedLocalities = new ArrayList<LocalitiesModel>();

				for (LocalitiesModel locality : allLocalities) {
					if (locality.getLabel().toUpperCase()
							.contains(constraint.toString().toUpperCase())) {
						matchedLocalities.add(locality);
					}
				}

				filterResults.values = matchedLocalities;
				filterResults.count = matchedLocalities.size();
			} else {
				filterResults.values = allLocalities;
				filterResults.count = allLocalities.size();
			}

			return filterResults;
		}

		@Override
		protected void publishResults(CharSequence constraint,
				FilterResults results) {
			// The shown list changes only here, and the rows are then redrawn.
			shownLocalities = (List<LocalitiesModel>) results.values;
			notifyDataSetChanged();
		}

	}
}
