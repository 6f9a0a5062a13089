/*
 * Lists the calls the presenter makes to the city screen: binding and setting up views, showing
 * cities and the current city, and returning a choice.
 */
package com.valrilix.app.ppf.citylist;

import android.text.InputFilter;

import com.valrilix.app.model.City;
import com.valrilix.app.mvp.view.BaseView;

import java.util.ArrayList;

public interface CitySelectionView extends BaseView {

    void showCurrentCity();

    void attachSearchWatcher();

    void bindViews();

    void showCities(ArrayList<City> list, String currentCity);

    void onCitySelected(City city, int position);

    void setSearchFilters(InputFilter[] filters);
}
