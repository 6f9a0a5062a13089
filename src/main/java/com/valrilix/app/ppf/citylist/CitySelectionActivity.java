/*
 * Hosts the city picker screen: it loads its layout in setUpView, hands control to a presenter
 * built from the injector, and implements the view calls that presenter makes. bindViews must run
 * before attachSearchWatcher, setSearchFilters or showCities, because those use the EditText and
 * ListView it looks up. Typing filters the adapter, a row tap goes back to the presenter by
 * position, and an accepted city is returned to the caller as an activity result.
 */
package com.valrilix.app.ppf.citylist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valrilix.app.R;
import com.valrilix.app.adapter.CityListAdapter;
import com.valrilix.app.model.City;
import com.valrilix.app.mvp.base.MvpActivity;
import com.valrilix.app.utils.AppUtils2;

import java.util.ArrayList;

public class CitySelectionActivity extends MvpActivity<CitySelectionPresenter>
        implements CitySelectionView, AdapterView.OnItemClickListener, TextWatcher {

    private EditText searchField;
    private ListView listView;


    /**
     * Stays null until showCities runs; refreshCityList and onTextChanged check for null so that
     * neither acts before the list has loaded.
     */
    private CityListAdapter cityAdapter;

    /**
     * Redraws the list, then copies the adapter's current list into the model. The presenter's
     * onCityClick looks up the tapped position in that model list, so the two must stay in step.
     */
    public void refreshCityList() {
        if (cityAdapter != null) {
            cityAdapter.notifyDataSetChanged();
            ArrayList<City> list = cityAdapter.getCityList();
            getPresenter().updateCities(list);
        }
    }


    @Override
    public void showCurrentCity() {
        // Reads the name the caller put in the launching intent; if it is null or empty, the label
        // is hidden instead of showing an empty prefix.
        String currentCityName = getIntent().getStringExtra("KEY_SELECTED_CITY_NAME");
        TextView currCity = (TextView) findViewById(R.id.curr_city);
        if (!AppUtils2.isNullOrEmpty(currentCityName)) {
            currCity.setText("Current City : " + currentCityName);
            currCity.setVisibility(View.VISIBLE);
        } else {
            currCity.setVisibility(View.GONE);
        }
    }

    @Override
    public void attachSearchWatcher() {
        if (searchField != null) {
            searchField.addTextChangedListener(this);
        }
    }

    @Override
    public void setUpView(Bundle savedInstanceState) {
        super.setUpView(savedInstanceState);
        setContentView(R.layout.select_city_layout);
        setupToolbar(true);
    }

    @Override
    public void bindViews() {
        searchField = (EditText) findViewById(R.id.searchCity);
        listView = (ListView) findViewById(R.id.cities);
        // Row taps reach onItemClick, which passes only the row position on to the presenter.
        listView.setOnItemClickListener(this);
    }

    @Override
    public void showCities(ArrayList<City> cityList, String currentCity) {
        // A new adapter replaces any earlier one each time cities arrive, so any filter state held
        // by the old adapter is lost.
        cityAdapter = new CityListAdapter(this, cityList, currentCity);
        listView.setAdapter(cityAdapter);
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        if (cityAdapter == null) {
            return;
        }
        // Three or more characters filter by the typed text. Anything shorter, including a cleared
        // field, filters by a single space instead; for example, typing "Pu" filters by " ", and
        // "Pun" filters by "Pun".
        if (text.length() >= 3) {
            cityAdapter.getFilter().filter(text);
        } else if (text.length() < 3 || cityAdapter.getCount() == 0) {
            cityAdapter.getFilter().filter(" ");
        }
    }

    @Override
    public void onCitySelected(City selectedCity, int position) {
        Intent returnIntent = new Intent();
        // The caller reads the chosen City from the result intent under this key, together with
        // RESULT_OK.
        returnIntent.putExtra("KEY_SELECTED_CITY", selectedCity);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    @Override
    protected CitySelectionPresenter createPresenter() {
        // The model gets the application context rather than this activity, and passes it on to
        // its loading task.
        CitySelectionModel model = CitySelectionInjector.createModel(this.getApplicationContext());
        return CitySelectionInjector.createPresenter(model);
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    protected void handleBackPressed() {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        getPresenter().onCityClick(position);
    }

    @Override
    public void setSearchFilters(InputFilter[] filters) {
        // Calling this before bindViews would fail, because searchField is still null at that
        // point.
        searchField.setFilters(filters);
    }
}
