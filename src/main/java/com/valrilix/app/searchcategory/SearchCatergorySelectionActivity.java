/*
 * Wear activity that lists search categories and, when one is picked, opens
 * SearchForScreenActivity with the chosen category. Its bus field is filled by the Dagger
 * component in inject, and an OptionSelectionFragment supplies the list. The selection arrives as
 * a bus event, which is handled only while the activity is between onStart and onStop.
 */
package com.valrilix.app.searchcategory;

import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valrilix.app.AppController;
import com.valrilix.app.BaseActivity;
import com.valrilix.app.R;
import com.valrilix.app.home.fragment.OptionSelectionFragment;
import com.valrilix.app.searchfor.SearchForScreenActivity;
import com.valrilix.app.utils.AppEvents;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

public class SearchCatergorySelectionActivity extends BaseActivity {
	Bus bus;

	public static Intent createIntent(Context context) {
		return new Intent(context, SearchCatergorySelectionActivity.class);
	}

	@Override
	public void inject() {
		DaggerSearchCatergorySelectionComponent
				.builder()
				.appComponent(AppController.getInstance().getAppComponent())
				.build()
				.inject(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_screen);

		// Added only on first creation; after a recreate the restored fragment is used.
		if (savedInstanceState == null) {
			FragmentTransaction transaction = getFragmentManager().beginTransaction();
			transaction.add(R.id.rl_fragment_container, OptionSelectionFragment.newInstance(1),
					"TAG_OPTION_SELECTION_FRAGMENT");
			transaction.commit();
		}

	}

	@Subscribe
	public void onOptionSelected(AppEvents.OnOptionSearchCategorySelectionEvent ev) {
		Intent intent = new Intent(this, SearchForScreenActivity.class);
		// The category travels under the SEARCH_CATEGORY_TYPE key, which SearchForScreenActivity
		// reads in its inject method and maps to 3 or 4.
		intent.putExtra("SEARCH_CATEGORY_TYPE", ev.getCategoryType());
		startActivity(intent);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Registering here and unregistering in onStop limit event delivery to the started period,
		// so a selection posted while the activity is stopped is not handled by it.
		bus.register(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		bus.unregister(this);
	}
}
