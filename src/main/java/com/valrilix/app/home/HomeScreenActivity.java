/*
 * Wearable home screen that shows an option list fragment and reports a screen view through a data
 * sync layer. It opens one of three screens when an option-selected event arrives on the event
 * bus. Dependencies are injected by BaseActivity.onCreate, so they are set before this onCreate
 * uses them.
 */
package com.valrilix.app.home;

import android.app.FragmentTransaction;
import android.os.Bundle;

import com.valrilix.app.AppController;
import com.valrilix.app.BaseActivity;
import com.valrilix.app.R;
import com.valrilix.app.home.fragment.OptionSelectionFragment;
import com.valrilix.app.savedsearches.SavedSearchesListActivity;
import com.valrilix.app.searchcategory.SearchCatergorySelectionActivity;
import com.valrilix.app.shortlist.ShortlistActivity;
import com.valrilix.app.utils.AppEvents;
import com.valrilix.app.utils.ScreenViewGAEventSyncDataLayer;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

public class HomeScreenActivity extends BaseActivity{

	Bus eventBus;
	
	ScreenViewGAEventSyncDataLayer dataSyncLayer;
	
	@Override
	public void inject() {
		DaggerHomeScreenComponent.builder()
			.setAppComponent(AppController.getInstance().getAppComponent())
			.build()
			.inject(this);//HomeScreenModule can be skipped it have empty contructors in dagger here
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_screen);
		if (savedInstanceState == null) {
			FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
			// Adds the fragment only on first creation; after a recreate the restored fragment is
			// used.
			fragmentTransaction.add(R.id.rl_fragment_container,OptionSelectionFragment.newInstance(0), "TAG_OPTION_SELECTION_FRAGMENT");
			fragmentTransaction.commit();
		}
		// The data layer stays connected for the activity's whole life and is matched by the
		// disconnect in onDestroy.
		dataSyncLayer.connect();
		dataSyncLayer.sendScreenView("Wearable Home Screen");
	}
	
	@Override
	protected void onDestroy() {
		dataSyncLayer.disconnect();
		super.onDestroy();
	}
	@Subscribe
	public void onOptionSelected(AppEvents.OnOptionHomeItemSelectionEvent event) {
		// Option 0 opens category selection, 1 opens saved searches, and any other value, such as
		// 2, opens the shortlist.
		if (event.getOption() == 0) {
			startActivity(SearchCatergorySelectionActivity.createIntent(getApplicationContext()));
		} else if (event.getOption() == 1) {
			startActivity(SavedSearchesListActivity.createIntent(getApplicationContext()));
		} else {
			startActivity(ShortlistActivity.createIntent(getApplicationContext()));
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Registering in onStart and unregistering in onStop means selection events are handled
		// only while the activity is started; Otto finds onOptionSelected through its Subscribe
		// annotation.
		eventBus.register(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		eventBus.unregister(this);
	}
}
