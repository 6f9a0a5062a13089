package com.valrilix.app.priceinsight.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valrilix.app.R;
import com.valrilix.app.priceinsight.model.PriceConfiguration;

import java.util.ArrayList;

/**
 * This custom adapter is used in ConfigPagerAdapter. Every page inside the view
 * pager is supposed to be a grid view. This adapter is used to create grid with
 * each tuple being a PriceConfiguration objects.
 */

public class PropConfigTupleAdapter extends
		ArrayAdapter<PriceConfiguration> {
	

	@Override
	@NonNull
	public View getView(final int position, View convertView,
						ViewGroup parent) {
		// A fresh view is inflated for every position and convertView is not reused.
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.prop_config_tuple, null);

		PriceConfiguration item = getItem(position);
		TextView bhkView = (TextView) view.findViewById(R.id.bhkHeading);
		// The item and its configuration must be non-null, otherwise this throws.
		bhkView.setText(item.getConfiguration().getBhkLabel());

		TextView areaView = (TextView) view.findViewById(R.id.areaHeading);
		areaView.setText(item.getArea());

		TextView areaTypeView = (TextView) view
				.findViewById(R.id.areaTypeHeading);
		areaTypeView.setText(item.getConfiguration().getAreaType());

		// Stores the grid position on the root view under R.id.id1, so handlers can find which
		// tuple the view shows.
		view.findViewById(R.id.rootView_configTuple).setTag(R.id.id1,
				new Integer(position));

		return view;
	}

	public PropConfigTupleAdapter(Context ctx, int resource,
			ArrayList<PriceConfiguration> configs) {
		super(ctx, resource, configs);
	}

}
