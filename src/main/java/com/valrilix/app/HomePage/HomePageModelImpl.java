/*
 * Implements HomePageModel2 by returning the first saved profile from UserPreferenceUtils as the
 * user preference, and holds the context passed in at construction.
 */
package com.valrilix.app.HomePage;

import android.content.Context;

import com.valrilix.app.model.UserPreferenceModel;
import com.valrilix.app.utils.UserPreferenceUtils;

public class HomePageModelImpl implements HomePageModel2 {

    private final Context context;

    public HomePageModelImpl(Context context) {
        this.context = context;
    }

    /**
     * Loads again from UserPreferenceUtils on each call, since nothing is cached here.
     */
    @Override
    public UserPreferenceModel getUserPreference() {
        UserPreferenceModel userPreferenceModel = UserPreferenceUtils.loadFirstProfile();
        return userPreferenceModel;
    }
}
