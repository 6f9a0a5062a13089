/*
 * Shows the start page: a search button and a slideshow of three banners, each pairing a text from
 * bannerTexts with a drawable, flipping automatically with slide animations.
 * ValriLixCustomViewFlipper reports each flip to onPageFlipped, which slides animationView under
 * the matching one of three circle indicators. The search button sends action 0 to the hosting
 * ActionListener, and onCreate sends action 5. Automatic flipping is started in onViewCreated and
 * turned off again in onDestroyView.
 */
package com.valrilix.app.priceinsight.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.valrilix.app.R;
import com.valrilix.app.utils.ValriLixCustomViewFlipper;

/**
 * Fragment used to display the first page of price insight flow.
 */

public class PriceInsightHomePageFragment extends PriceInsightBaseFragment
		implements View.OnClickListener, ValriLixCustomViewFlipper.OnPageFlipListener {
	

	private ValriLixCustomViewFlipper slideShowPager;
	private View circle1, circle2, circle3;
	private View animationView;

	/**
	 * One banner page is built per entry, so the array length sets the page count; the order
	 * matches the images chosen by index in onViewCreated.
	 */
	private String[] bannerTexts = new String[] {
			"Looking to sell your apartment?\nFind the right price here",
			"Want to know if a society is in your budget?\nSee the price range here.",
			"Price Insight on 3000+ residential apartments across 25 cities" };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.price_insight_page1, container,
				false);

		return view;
	}

	/**
	 * Animates the indicator's horizontal translation to the circle's left edge within its parent;
	 * it does nothing until onViewCreated has found both views.
	 */
	private void moveIndicator(View view) {
		if (null != animationView && view != null)
			animationView.animate().translationX(view.getLeft());
	}

	@Override
	public void onPageFlipped(int currentPage) {
		// Only pages 0 to 2 have indicator circles; any other page index leaves the indicator
		// where it is.
		switch (currentPage) {
		case 0:
			moveIndicator(circle1);
			break;
		case 1:
			moveIndicator(circle2);
			break;

		case 2:
			moveIndicator(circle3);
			break;
		}
	}

	@Override
	public void onClick(View v) {

		int id = v.getId();

		switch (id) {
		case R.id.society_searchBtn:
			if (null != listener) {
				listener.onActionTriggered(0, null);
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// listener is already set here because onAttach runs before onCreate.
		if (null != listener) {
			listener.onActionTriggered(5, null);
		}
	}

	@Override
	public void onDestroyView() {

		if (slideShowPager != null) {
			// Stops automatic flipping once the view is going away, since the flipper was started
			// in onViewCreated.
			slideShowPager.setAutoStart(false);
		}
		super.onDestroyView();
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

		view.findViewById(R.id.society_searchBtn).setOnClickListener(this);

		circle1 = view.findViewById(R.id.btn_circle1);
		circle2 = view.findViewById(R.id.btn_circle2);
		circle3 = view.findViewById(R.id.btn_circle3);
		animationView = view.findViewById(R.id.viewForAnimation);

		slideShowPager = (ValriLixCustomViewFlipper) view
				.findViewById(R.id.slideShowPager);

		LinearLayout pageView;
		LayoutInflater inflater = LayoutInflater.from(getActivity());

		for (int i = 0; i < bannerTexts.length; i++) {
			pageView = (LinearLayout) inflater.inflate(
					R.layout.priceinsight_banner, null);

			ImageView bannerImage = (ImageView) pageView
					.findViewById(R.id.banner_image);
			TextView bannerText = (TextView) pageView
					.findViewById(R.id.banner_text);

			bannerText.setText(bannerTexts[i]);

			// Indexes 0 and 1 get their own images; every later index, here only 2, uses the third
			// image.
			switch (i) {
				case 0:
					bannerImage.setImageResource(R.drawable.priceinsight_banner1);
					break;

				case 1:
					bannerImage.setImageResource(R.drawable.priceinsight_banner2);
					break;

				default:
					bannerImage.setImageResource(R.drawable.priceinsight_banner3);
					break;
			}

			slideShowPager.addView(pageView);
		}

		// The flip listener, animations and auto start are set after all three pages are added, so
		// flipping starts with the full set.
		slideShowPager.setOnPageFlipListener(this);
		slideShowPager.setInAnimation(getActivity(), R.anim.slide_in_right);
		slideShowPager.setOutAnimation(getActivity(), R.anim.slide_out_left);
		slideShowPager.setAutoStart(true);

		super.onViewCreated(view, savedInstanceState);
	}

}
