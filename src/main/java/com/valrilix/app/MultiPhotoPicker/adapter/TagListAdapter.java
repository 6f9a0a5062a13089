package com.valrilix.app.MultiPhotoPicker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valrilix.app.R;
import com.valrilix.app.model.PhotoTagModel;

import java.util.ArrayList;

/**
 * getView below ignores the resource passed to the constructor and always inflates
 * autosuggest_list_item.
 */
public class TagListAdapter  extends ArrayAdapter<PhotoTagModel> {
	/**
	 * View holder for the views
	 */
	private static class TagViewHolder {
		TextView label;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Get the data item for this position
		TagViewHolder holder; // view lookup cache stored in tag
		// Check if a existing view is being reused, otherwise inflate the view

		if (convertView == null) {
			// If there's no view to re-use, inflate a brand new view for row
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.autosuggest_list_item, parent, false);
			// The holder caches the label lookup so recycled rows skip findViewById.
			holder = new TagViewHolder();
			holder.label = (TextView) convertView
					.findViewById(R.id.thumbImage);
			// Cache the viewHolder object inside the fresh view
			convertView.setTag(holder);
		} else {
			// View is being recycled, retrieve the viewHolder object from tag
			holder = (TagViewHolder) convertView.getTag();
		}
		// Populate the data from the data object via the viewHolder object
		// into the template view.
		PhotoTagModel photoData = getItem(position);
		// A null item leaves the label as it was.
		if (photoData != null) {
			holder.label.setText(photoData.getType());

		}
		// Return the modified view to render on screen
		return convertView;
	}

	public TagListAdapter(Context context, int textViewResourceId,
														ArrayList<PhotoTagModel> photoData) {
		super(context, textViewResourceId, photoData);

	}


}
