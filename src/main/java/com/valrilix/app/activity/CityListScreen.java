/*
 * Fetches a list of cities from the server, shows it, and routes the user's pick. onCreate reads
 * the launching intent's extras, sets up the toolbar, shows a loading dialog and queues the
 * request. onResponse stores the shared cities list, may insert the caller's current city, and
 * binds the adapter; onErrorResponse shows the error and closes the screen. A tap either returns
 * the city to the caller as an activity result or, when launched from the new home page, opens
 * preferences with that city.
 */
package com.valrilix.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.VolleyError;
import com.valrilix.app.R;
import com.valrilix.app.adapter.CityListAdapter2;
import com.valrilix.app.constants.ApiUrls;
import com.valrilix.app.model.HomeCityModel;
import com.valrilix.app.model.PupularCityModel;
import com.valrilix.app.preferences.PreferencesActivity;
import com.valrilix.app.ui.LoadingDialog;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.ScreenTracker;
import com.valrilix.app.volley.ApiJsonRequest;
import com.valrilix.app.volley.RequestQueueHelper;
import com.valrilix.app.volley.ResponseListener;
import com.valrilix.app.volley.VolleyRequest;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * ListScreen of city
 */
public class CityListScreen extends AppCompatActivity implements
		ResponseListener<PupularCityModel> {
	private ListView listView;
	private String cityName;
	private String cityId;
	private LoadingDialog loadingDialog;
	private boolean comingFromNewHp;
	private ArrayList<HomeCityModel> cities;

	@Override
	public void onResponse(VolleyRequest<PupularCityModel> volleyRequest,
			PupularCityModel cityModel) {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}

		// The click listener later reads this same list by row position.
		cities = cityModel.getCityArrayList();
		// Runs before the adapter is built so that an inserted city appears as a row.
		addCurrentCityIfMissing();
		CityListAdapter2 cityListAdapter = new CityListAdapter2(CityListScreen.this, cities, cityName);
		listView.setAdapter(cityListAdapter);
	}

	@Override
	public void onErrorResponse(VolleyRequest<PupularCityModel> volleyRequest,
			VolleyError error) {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		AppUtils.showVolleyError(getApplicationContext(), error);
		// Closes the screen because there is nothing to list without a response.
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.citylist_layout_screen);
		initData();
		setupToolbar();
		initView();
	}

	@Override
	protected void onDestroy() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			com.valrilix.app.utils.ScreenTracker.overrideTransition(CityListScreen.this, "fadein");
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Inserts a city only when the screen came from the new home page and has a city name that no
	 * entry already matches, ignoring case.
	 */
	private void addCurrentCityIfMissing() {
		if(cities != null
				&& !ScreenTracker.isEmptyString(cityName)
				&& comingFromNewHp
				&& !isCurrentCityInList()) {
			HomeCityModel currentCity = new HomeCityModel();
			currentCity.setName(cityName);
			if(ScreenTracker.isEmptyString(cityId)) {
				// A missing id becomes "0", the id that returnSelectedCity and openPreferences
				// treat as the other-city entry.
				cityId = "0";
			}
			currentCity.setId(cityId);

			// With two or more entries the city goes just before the last one, so [A, B, C]
			// becomes [A, B, X, C]; with zero or one entry it is appended.
			if(cities.size() > 1) {
				cities.add(cities.size() - 1, currentCity);
			} else {
				cities.add(currentCity);
			}
		}
	}

	private void finishWithResult(boolean otherCitySelected) {
		Intent intent = new Intent();

		if(otherCitySelected) {
			intent.putExtra("KEY_OTHER_CITY_SELECTED", true);
		}

		// The result code is RESULT_CANCELED even when the flag is set, so the caller must read
		// the extra to tell the two cases apart.
		setResult(RESULT_CANCELED, intent);
		finish();
		ScreenTracker.overrideTransition(CityListScreen.this, "fadein");
	}

	private void openPreferences(HomeCityModel cityModel) {
		Intent intent = new Intent(CityListScreen.this, PreferencesActivity.class);
		if(cityModel != null) {
			// Name and id are passed unless the id equals "0" ignoring case; a null id still
			// passes both values.
			if(cityModel.getId() == null
					|| !cityModel.getId().equalsIgnoreCase("0")) {
				intent.putExtra("CHANGE_CITY_NAME", cityModel.getName());
				intent.putExtra("CHANGE_CITY_ID", cityModel.getId());
			}
			intent.putExtra("COMING_FROM", "CitySelection");
		}
		startActivity(intent);
		ScreenTracker.overrideTransition(CityListScreen.this, "next");
	}

	private void returnSelectedCity(HomeCityModel cityModel) {
		if(cityModel != null) {
			//Other City
			if (cityModel.getId() != null
					&& cityModel.getId().equalsIgnoreCase("0")) {
				finishWithResult(true);
			} else {
				// Any other id goes back as RESULT_OK with the city's name and id.
				Intent intent = new Intent();
				intent.putExtra("last_search_city_name", cityModel.getName());
				intent.putExtra("last_search_city", cityModel.getId());
				setResult(RESULT_OK, intent);
				finish();
				ScreenTracker.overrideTransition(CityListScreen.this, "fadein");
			}
		}
	}

	private void setupToolbar() {
		final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		// Show up navigation
		if (getSupportActionBar() != null) {
			getSupportActionBar().setTitle("Select City");
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
	}

	// Checks whether the passed city name is already in the list (case-insensitive)
	private boolean isCurrentCityInList() {
		// An empty list or an empty name gives false without scanning.
		if(!ScreenTracker.isEmptyList(cities)
				&& !ScreenTracker.isEmptyString(cityName)) {
			for (HomeCityModel city : cities) {
				if(city != null
						&& !ScreenTracker.isEmptyString(city.getName())
						&& city.getName().equalsIgnoreCase(cityName)) {
					return true;
				}
			}
		}
		return false;
	}

	private void initData() {
		if (getIntent().getExtras() != null) {
			// With no extras these stay false and null, so no city is inserted and no row matches
			// the current city.
			comingFromNewHp = getIntent().getExtras().getBoolean("COMING_FROM_NEW_HP");
			cityName = getIntent().getStringExtra("cityName");
			cityId = getIntent().getStringExtra("cityId");
		}

	}

	private void initView() {
		listView = (ListView)findViewById(R.id.listView1);
		if(AppUtils.isLollipopOrLater()) {
			listView.setDrawSelectorOnTop(true);
		} else {
			listView.setDrawSelectorOnTop(false);
		}

		// Dismissed in onResponse, onErrorResponse or onDestroy, whichever runs first.
		loadingDialog = new LoadingDialog(this);
		loadingDialog.show();

		HashMap<String, String> params = new HashMap<>();
		params.put("source", "android");
		params.put("clientId", ValriLix.getClientId());

		String link = ApiUrls.getAllTopCitiesUrl(ValriLix.getSessionToken());

		// The activity is both the context and the listener, so the result arrives in onResponse
		// or onErrorResponse above.
		ApiJsonRequest<PupularCityModel> repostRequest = new ApiJsonRequest<>(this,
				link,
				params,
				this,
				PupularCityModel.class);

		RequestQueueHelper.add(repostRequest);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long id) {
				HomeCityModel selectedCity = cities.get(position);
				if(selectedCity != null) {
					String selectedCityName = selectedCity.getName();
					if (selectedCityName != null) {
						//Current City Selected
						if (selectedCityName.equalsIgnoreCase(cityName)) {
							finishWithResult(false);
						} else {
							// From the new home page a tap opens preferences instead of returning
							// a result.
							if(comingFromNewHp) {
								openPreferences(selectedCity);
							} else {
								returnSelectedCity(selectedCity);
							}
						}
					}
				}
			}
		});
	}
}
