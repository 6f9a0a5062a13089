/*
 * Builds one page per heading in keys, each page a two-column GridView that lists the
 * PriceConfiguration list stored under that heading in propConfigs, through a
 * PropConfigTupleAdapter. The page view itself is returned as the page object, so isViewFromObject
 * compares by identity and destroyItem removes that same view. A tap on a grid cell passes the
 * tapped PriceConfiguration to ConfigSelectedListener, and the heading also serves as the page
 * title.
 */
package com.valrilix.app.priceinsight.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.viewpager.widget.PagerAdapter;

import com.valrilix.app.priceinsight.model.PriceConfiguration;
import com.valrilix.app.utils.AppLog;

import java.util.ArrayList;
import java.util.HashMap;

public class ConfigPagerAdapter extends PagerAdapter {

	private ArrayList<String> keys;
	private HashMap<String, ArrayList<PriceConfiguration>> propConfigs;
	private Context context;
	private ConfigSelectedListener listener;

	public ConfigPagerAdapter(Context context, ArrayList<String> headings,
			HashMap<String, ArrayList<PriceConfiguration>> configs, ConfigSelectedListener listener) {
		this.context = context;
		this.keys = headings;
		this.propConfigs = configs;
		this.listener = listener;
	}

	@Override
	public Object instantiateItem(ViewGroup collection, int position) {
		AppLog.logDebug("CHK:","instantiateItem-------- " + position);

		GridView gridView = new GridView(context);
		gridView.setNumColumns(2);
		gridView.setHorizontalSpacing(25);
		gridView.setVerticalSpacing(25);
		gridView.setHorizontalScrollBarEnabled(false);
		gridView.setVerticalScrollBarEnabled(false);
		gridView.setPadding(0, 0, 0, 30);
		String heading = keys.get(position);
		// The page index maps to a heading through keys, so pages follow the order of the headings
		// list passed in.
		ArrayList<PriceConfiguration> propConfigList = propConfigs.get(heading);
		PropConfigTupleAdapter adapter = new PropConfigTupleAdapter(context,
				-1, propConfigList);
		gridView.setAdapter(adapter);

		// hide the default grid item selector
		Drawable drawable = gridView.getSelector();
		if (drawable != null) {
			drawable.setAlpha(0);
		}
		
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				AppLog.logDebug("LOGG::", "onItemClick ----------------> ");
				if (listener != null)
					listener.onConfigSelected(((PropConfigTupleAdapter)parent.getAdapter()).getItem(position));

			}
		});
		
		// The tag records which page index this grid belongs to.
		gridView.setTag(position);
		collection.addView(gridView);

		return gridView;
	}

	public interface ConfigSelectedListener {
		void onConfigSelected(PriceConfiguration config);
	}

	@Override
	public void destroyItem(ViewGroup collection, int position, Object view) {
		collection.removeView((View) view);
	}

	@Override
	public int getCount() {
		return keys.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == (View) object;
	}

	@Override
	public CharSequence getPageTitle(int index) {
		String heading = keys.get(index);
		return heading;
	}

}
