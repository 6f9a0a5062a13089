/*
 * Holds the city list and fetches it through CityListTask. setListener both stores the listener
 * and starts a new task, so each call triggers another load. When a task delivers a non-null list,
 * the list is stored before the listener is told, so getCities already returns it inside
 * onCitiesLoaded.
 */
package com.valrilix.app.ppf.citylist;

import android.content.Context;

import com.valrilix.app.asynctask.CityListTask;
import com.valrilix.app.model.City;

import java.util.ArrayList;

public class CitySelectionModelImpl implements CitySelectionModel, CityListTask.CityListListener {

    private ArrayList<City> cityList;
    CitySelectionModel.CityListener listener;
    private Context context;


    public CitySelectionModelImpl(Context context) {
        this.context = context;

    }

    @Override
    public void onCitiesReady(ArrayList<City> list) {
        // A null result is dropped: the stored list stays as it was and the listener is not
        // called.
        if (list != null) {
            storeCities(list);
            listener.onCitiesLoaded(list);
        }
    }

    @Override
    public void setListener(CityListener listener) {
        this.listener = listener;
        new CityListTask(context, CitySelectionModelImpl.this).execute();
    }

    @Override
    public void setCities(ArrayList<City> cities) {
        this.cityList = cities;
    }

    public void storeCities(ArrayList<City> ls) {
       cityList = ls;
    }

    public ArrayList<City> getCities() {
        return cityList;
    }


}
