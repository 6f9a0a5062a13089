/*
 * Fills a list of cities, one row per HomeCityModel, and marks the selected city with a tick.
 * getView reuses each row's views through a holder kept in the row's tag, decides the tick from
 * selectedCity, and hides rows whose name is blank. The list passed to the constructor is stored
 * as it is, so getCount and getView read that same list.
 */
package com.valrilix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrilix.app.R;
import com.valrilix.app.model.HomeCityModel;
import com.valrilix.app.utils.AppUtils2;

import java.util.ArrayList;

public class CityListAdapter2 extends BaseAdapter {

	static class CityViewHolder {
		TextView nameView;
		ImageView tickView;
	}

	private ArrayList<HomeCityModel> cities= new ArrayList<>();
	private String selectedCity;

	private Context context;

	public CityListAdapter2(Context context, ArrayList<HomeCityModel> dList, String cityName) {
		super();
		this.context = context;
		this.cities = dList;
		selectedCity = cityName;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		CityViewHolder viewHolder;
		if (view == null) {
			LayoutInflater layoutInflater = LayoutInflater.from(context);
			view = layoutInflater.inflate(R.layout.home_citylist_item, parent, false);
			viewHolder = new CityViewHolder();
			viewHolder.nameView = (TextView) view.findViewById(R.id.thumbImage);
			viewHolder.tickView = (ImageView) view.findViewById(R.id.tick);

			view.setTag(viewHolder);
		} else {
			viewHolder = (CityViewHolder) view.getTag();
		}

		// Tick rule: with selectedCity "Delhi", a row named "delhi" gets the tick. With
		// selectedCity null, only a row whose id equals "0" (ignoring case) gets it. Every other
		// row's tick is set INVISIBLE, which keeps its space and clears a tick left over on a
		// recycled row.
		if (selectedCity != null && cities != null && cities.get(position).getName().equalsIgnoreCase(selectedCity)) {
			viewHolder.tickView.setVisibility(View.VISIBLE);
		} else if (selectedCity == null && cities.get(position).getId().equalsIgnoreCase("0")) {
			viewHolder.tickView.setVisibility(View.VISIBLE);
		} else {
			viewHolder.tickView.setVisibility(View.INVISIBLE);
		}

		if(cities != null){
			if (AppUtils2.isBlankText(cities.get(position).getName())) {
				// A blank name hides the whole row with GONE. The else branch sets VISIBLE again
				// because a recycled row may have been hidden for an earlier item.
				view.setVisibility(View.GONE);
			}
			else{
				view.setVisibility(View.VISIBLE);
			}
			viewHolder.nameView.setText(cities.get(position).getName());
		}		
		return view;
	}

	@Override
	public int getCount() {
		return cities.size();
	}

	@Override
	public Object getItem(int index) {
		return null;
	}

	@Override
	public long getItemId(int index) {
		return index;
	}
}
