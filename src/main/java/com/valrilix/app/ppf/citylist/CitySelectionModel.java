/*
 * Defines the city-list model: a listener receives the loaded cities, and the held list can be
 * read and replaced by its owner.
 */
package com.valrilix.app.ppf.citylist;

import com.valrilix.app.model.City;
import com.valrilix.app.mvp.model.BaseModel2;

import java.util.ArrayList;

public interface CitySelectionModel extends BaseModel2 {

    interface CityListener {
        void onCitiesLoaded(ArrayList<City> list);
    }

    void setListener(CityListener listener);

    ArrayList<City> getCities();

    void setCities(ArrayList<City> list);
}
