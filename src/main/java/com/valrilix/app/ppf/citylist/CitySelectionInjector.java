/*
 * Builds the city-selection model and presenter: createActivity-side code takes the model from
 * here and passes it into a new presenter.
 */
package com.valrilix.app.ppf.citylist;

import android.content.Context;

public class CitySelectionInjector {

    public static CitySelectionModel createModel(Context applicationContext) {
        // Returns an empty anonymous subclass, which behaves like a plain CitySelectionModelImpl.
        return new CitySelectionModelImpl(applicationContext) {
        };
    }

    public static CitySelectionPresenter createPresenter(CitySelectionModel model) {
        return new CitySelectionPresenter(model);
    }
}
