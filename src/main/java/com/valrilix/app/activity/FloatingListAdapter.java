package com.valrilix.app.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * List adapter for the floating list: one row per name, with the image of the same index shown
 * to the left of the name.
 */
public class FloatingListAdapter extends ArrayAdapter<String> {

	private final Integer[] imageIds;

	public FloatingListAdapter(Context context, String[] names, Integer[] imageIds) {
		super(context, android.R.layout.simple_list_item_1, names);
		this.imageIds = imageIds;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		TextView textView = (TextView) view.findViewById(android.R.id.text1);
		int imageId = (imageIds != null && position < imageIds.length && imageIds[position] != null) ? imageIds[position] : 0;
		textView.setCompoundDrawablesWithIntrinsicBounds(imageId, 0, 0, 0);
		return view;
	}
}
