/*
 * Connects the city view to its model. onLoad first sets up the view, then registers itself with
 * the model, which starts loading; the loaded cities then come back through onCitiesLoaded to be
 * shown. A tap arrives as a row position, and it is resolved against the model's list, which the
 * view keeps current through updateCities.
 */
package com.valrilix.app.ppf.citylist;

import android.os.Bundle;
import android.text.InputFilter;

import androidx.annotation.Nullable;

import com.valrilix.app.constants.AppConstants;
import com.valrilix.app.model.City;
import com.valrilix.app.mvp.base.BasePresenter;
import com.valrilix.app.utils.AppUtils2;

import java.util.ArrayList;

public class CitySelectionPresenter extends BasePresenter<CitySelectionView>
        implements CitySelectionModel.CityListener {

    private CitySelectionModel model;

    public CitySelectionPresenter(CitySelectionModel model) {
        this.model = model;
    }


    /**
     * Views are bound before the watcher and filters are attached, since both of those use the
     * search field that bindViews looks up.
     */
    private void initView() {
        if (getView() != null) {
            CitySelectionView view = getView();
            view.bindViews();
            view.updateToolbarText("Select City");
            view.attachSearchWatcher();
            // Restricts search input to the listed letters, digits, space and punctuation, using
            // the AppUtils2 filter built with a limit of 500.
            InputFilter[] ip = AppUtils2.getInputFilters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789 ,'-.#&", 500);
            view.setSearchFilters(ip);
        }
    }

    @Override
    public void onLoad(@Nullable Bundle intentExtras, @Nullable Bundle modelState) {
        initView();
        // The load starts only after initView, so when onCitiesLoaded calls showCities, the list
        // view already exists.
        model.setListener(this);
        getView().showCurrentCity();
    }

    @Override
    public void onUnload() {
    }

    @Override
    public void onRestore(Bundle modelState) {

    }

    public void onCityClick(int position) {
        // The position is an index into the model's list, so it assumes that list matches the rows
        // on screen; an index outside it throws IndexOutOfBoundsException.
        City selectedCity = model.getCities().get(position);
        // entries listed in STATE_NAMES cannot be selected
        if (!AppConstants.STATE_NAMES.contains(selectedCity.getName())) {
            getView().onCitySelected(selectedCity, position);
        }
    }

    public void updateCities(ArrayList<City> list) {
        model.setCities(list);
    }

    @Override
    public void onCitiesLoaded(ArrayList<City> list) {
        // An empty string is passed as the current city, whatever name the launching intent
        // carried.
        getView().showCities(list, "");
    }

}
