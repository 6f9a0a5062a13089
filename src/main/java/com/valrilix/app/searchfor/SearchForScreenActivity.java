/*
 * Wear activity that lists search-for options for a residential or commercial search and opens the
 * search form for the chosen option. inject reads the category from the starting intent and builds
 * the Dagger component with it, which fills the adapter, presenter and bus. The list and header
 * exist only after the WatchViewStub inflates, so the adapter, scroll listener, header text and
 * presenter.start are all set up in that callback. A tap posts an event from the adapter; this
 * activity, registered on the bus between onStart and onStop, turns that event into a
 * SearchFormInputActivity launch.
 */
package com.valrilix.app.searchfor;

import android.content.Intent;
import android.os.Bundle;
import android.support.wearable.view.WatchViewStub;
import android.support.wearable.view.WearableListView;
import android.view.View;
import android.widget.TextView;

import com.valrilix.app.AppController;
import com.valrilix.app.BaseActivity;
import com.valrilix.app.R;
import com.valrilix.app.di.components.AppComponent;
import com.valrilix.app.searchform.SearchFormInputActivity;
import com.valrilix.app.utils.AnimationUtility;
import com.valrilix.app.utils.AppEvents;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class SearchForScreenActivity extends BaseActivity implements SearchForScreenContract.HomeScreenView {

	PropertySearchOptionsAdapter optionsAdapter;
	SearchForScreenContract.HomeScreenPresenter presenter;
	Bus bus;
	WearableListView listView;
	TextView headerView;
	/**
	 * A value of -1 means no row has been centred yet, so there is no previous row to deselect.
	 */
	int selectedPosition = -1;
	// 3 is residential search, 4 commercial
	private int searchType = 3;
	final WearableListView.OnScrollListener scrollListener = new WearableListView.OnScrollListener() {
		@Override
		public void onScroll(int scroll) {

		}

		@Override
		public void onAbsoluteScrollChange(int scroll) {
			// Only a positive scroll moves the title; for example, a scroll of 40 sets its Y to
			// -40, which slides it up with the list.
			if (scroll > 0) {
				View titleLayout = findViewById(R.id.titlelayout);
				titleLayout.setY(-scroll);
			}
		}

		@Override
		public void onScrollStateChanged(int scroll) {

		}

		@Override
		public void onCentralPositionChanged(int positon) {
			// The new centre row is animated in first, then the row saved in selectedPosition is
			// animated out, and finally the new position is saved for the next change.
			View currentChild = listView.getChildAt(positon);
			animateSelected(currentChild);
			if (selectedPosition != -1) {
				View previousChild = listView.getChildAt(selectedPosition);
				animateDeselected(previousChild);
			}
			selectedPosition = positon;
		}
	};

	/**
	 * Animates selection of the given option row
	 *
	 * @param view view to be selected {@link View}
	 */
	private void animateSelected(View view) {
		// A null row, which getChildAt returns for an index with no child, is skipped.
		if (view != null) {
			List<View> views = new ArrayList<>();
			views.add(view.findViewById(R.id.iv_option_icon));
			views.add(view.findViewById(R.id.tv_option_label));
			AnimationUtility.animateSelect(views);
		}
	}

	/**
	 * Animates deselection
	 *
	 * @param view View to animate (already selected)
	 */
	final void animateDeselected(View view) {
		if (view != null) {
			List<View> views = new ArrayList<>();
			views.add(view.findViewById(R.id.iv_option_icon));
			views.add(view.findViewById(R.id.tv_option_label));
			AnimationUtility.animateDeselect(views);
		}
	}

	/**
	 * Updates header text with appropriate strings as per current
	 * search type.
	 */
	final void updateHeaderText() {
		// Any value other than 3 shows the commercial header; inject only ever leaves 3 or 4 here.
		if (searchType == 3)
			headerView.setText(this.getResources().getString(R.string.residentialsearch));
		else
			headerView.setText(this.getResources().getString(R.string.commercialsearch));
	}

	@Override
	public void inject() {
		Intent intent = getIntent();
		// A missing extra defaults to 3, and any other value, not only 4, becomes 4, so an extra
		// of 7 gives a commercial search.
		int prevType = intent.getIntExtra("SEARCH_CATEGORY_TYPE", 3);
		if (prevType != 3) {
			this.searchType = 4;
		}
		AppComponent appComponent = AppController.getInstance().getAppComponent();
		// searchType is settled before this call because the module is built with it.
		DaggerSearchForScreenComponent
				.builder()
				.appComponent(appComponent)
				.searchForScreenModule(new SearchForScreenModule(this, this.searchType))
				.build()
				.inject(this);
	}

	@Override
	public void onSearchTypeSelected(int searchType) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_searchfor_screen);

		// listView and headerView stay null until the callback below runs, so any code that uses
		// them has to wait for it.
		WatchViewStub stub = (WatchViewStub) findViewById(R.id.watch_view_stub);
		stub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {
			@Override
			public void onLayoutInflated(WatchViewStub stub) {
				listView = (WearableListView) stub.findViewById(R.id.list_property_search_type);
				headerView = (TextView) stub.findViewById(R.id.header);

				listView.setAdapter(optionsAdapter);
				listView.setGreedyTouchMode(true);
				listView.addOnScrollListener(scrollListener);
				updateHeaderText();
				// The presenter starts only once the views exist, and onDestroy stops it.
				presenter.start();
			}
		});
	}

	@Override
	protected void onDestroy() {
		presenter.stop();
		super.onDestroy();
	}

	@Subscribe
	public void onOptionSelected(AppEvents.OnOptionSearchTypeSelectionEvent ev) {
		// The application context and the stored searchType are passed, together with the tapped
		// option's id, to build the form intent.
		startActivity(SearchFormInputActivity.createIntent(getApplicationContext(), this.searchType, ev.getOptionId()));
	}

	@Override
	protected void onStart() {
		// Registration happens before super.onStart, and unregistration before super.onStop, so
		// events are handled only while the activity is started.
		bus.register(this);
		super.onStart();
	}

	@Override
	protected void onStop() {
		bus.unregister(this);
		super.onStop();
	}
}
