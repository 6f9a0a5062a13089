package com.valrilix.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrilix.app.R;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.model.HomeDataModel;
import com.valrilix.app.utils.AppLog;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AnalyticsTracker2;
import com.valrilix.app.utils.PropertyDisplayUtils;
import com.valrilix.app.volley.RequestQueueHelper;

import java.util.ArrayList;

public class HomeBannerAdapter extends BaseAdapter {
	static class BannerViewHolder {
		TextView titleText;
		ImageView bannerImage;
		TextView locationText;
		TextView copyrightText;
	}
	private Activity activity;
	private ArrayList<HomeDataModel> items;
	private LayoutInflater inflater;
	com.android.volley.toolbox.ImageLoader imageLoader;
	/**
	 * The stored values are read only in the constructor, so later changes to them are not seen by
	 * this adapter.
	 */
	String lastSearchCity = "";
	int screenWidth = 0;
	int selectedIndex = 0;
	private String imageUrl;
	private String trendingGeography;

	public HomeBannerAdapter(Activity activity,
			ArrayList<HomeDataModel> dList) {
		super();
		this.activity = activity;
		items = dList;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = RequestQueueHelper.getVolleyInstance(activity.getApplicationContext());
		lastSearchCity = AppUtils.getStoredValue(
				activity.getApplicationContext(), "last_search_city_name");
		trendingGeography = AppUtils.getStoredValue(
				activity.getApplicationContext(), "TRENDING_GEOGRAPHY");

		//Get the width of the screen
		   Display display = activity.getWindowManager().getDefaultDisplay();
		   Point size = new Point();
		   // screenWidth is in pixels from the default display and is used for every banner
		   // height.
		   screenWidth = display.getWidth();
	}
	public View getView(int position, View view, ViewGroup parent) {

		BannerViewHolder viewHolder;
		if (view == null) {
			view = inflater.inflate(R.layout.home_screen_item, parent, false);
			viewHolder = new BannerViewHolder();
			viewHolder.bannerImage = (ImageView) view
					.findViewById(R.id.bannerimage);
			viewHolder.titleText = (TextView) view
					.findViewById(R.id.bannertitle_textView);
			viewHolder.locationText = (TextView) view
					.findViewById(R.id.loc_textView4);
			viewHolder.copyrightText = (TextView) view.findViewById(R.id.copyright_message);

			view.setTag(viewHolder);
		} else {
			viewHolder = (BannerViewHolder) view.getTag();
			// A recycled row is reset to the placeholder before binding, so the previous banner's
			// image does not linger while the new one loads.
			viewHolder.bannerImage.setImageResource(R.drawable.place_holder);
		}

		HomeDataModel item = items.get(position);
		AppLog.logInfo("Title : ", item.getBannerTitle());
		if (item.getBannerTitle() != null) {
			viewHolder.titleText.setText(item.getBannerTitle().trim());
		} else {
			viewHolder.titleText.setText("");
		}
		if (item.isStatic()) {
			String lastSearchedText= PropertyDisplayUtils.getLastSearchText(activity);
			// An empty last-search text hides the location line; the non-static branch sets it
			// VISIBLE again on reuse.
			if(!lastSearchedText.equals(""))
				viewHolder.locationText.setText(lastSearchedText);
			else viewHolder.locationText.setVisibility(View.GONE);
			// The multiplication comes before the division to keep precision. A 1080 px width
			// gives 9720 / 16 = 607 px after integer division.
			int imgHeight = (screenWidth * 9) / 16;

			RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, imgHeight);
			viewHolder.bannerImage.setLayoutParams(relativeParams);
			viewHolder.bannerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
			viewHolder.copyrightText.setVisibility(View.GONE);
		} else {
			viewHolder.locationText.setVisibility(View.VISIBLE);
			if (AppUtils.isValidEmail(item.getClickUrl())) {
				AnalyticsTracker2.sendEventWithLabel("MAND_TRENDING", "MAND_TRENDING_LOAD_CARD", item.getClickUrl());
				if(!TextUtils.isEmpty(trendingGeography)){
					viewHolder.locationText.setText(trendingGeography);
				}else
				viewHolder.locationText.setText(lastSearchCity);
				viewHolder.copyrightText.setVisibility(View.VISIBLE);
			}else {
				viewHolder.locationText.setText(lastSearchCity);
				viewHolder.copyrightText.setVisibility(View.GONE);
			}
			// imageUrl is a field, so it is reset for an item with a null URL.
			if (items.get(position).getImageURL() != null)
				imageUrl = items.get(position).getImageURL().trim();
			else
				imageUrl = null;


			// "Blank" is compared after trimming, so " Blank " with spaces also counts as no
			// image.
			if (imageUrl != null && !imageUrl.equals("Blank")) {
				int imgHeight = (screenWidth * 9) / 16;

				RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, imgHeight);
				viewHolder.bannerImage.setLayoutParams(relativeParams);

				// Load exceptions are swallowed, so the row keeps whatever image it already holds.
				try {
					ValriLix.getImageLoader().loadImageWithOptions(activity,imageUrl, viewHolder.bannerImage, R.drawable.place_holder, true);
				} catch (Exception e) {
				}
			}  else {
				viewHolder.bannerImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.place_holder));
			}
		}
		return view;
	}

	@Override
	public HomeDataModel getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public String getLastSearchCity() {
		return lastSearchCity;
	}

	@Override
	public int getCount() {
		if (items != null)
			return items.size();
		else
			return 0;
	}

	/**
	 * Replaces the list without notifying, so the caller must call notifyDataSetChanged.
	 */
	public void setItems(ArrayList<HomeDataModel> dataList) {
		this.items = dataList;
	}
}
