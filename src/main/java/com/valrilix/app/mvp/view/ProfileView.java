package com.valrilix.app.mvp.view;

import android.os.Bundle;

import com.valrilix.app.utils.FormField;

import java.util.HashMap;

/**
 * What ProfileFieldsPresenter asks of the profile fields screen: load the profile, show its
 * fields (keyed by field position) and open the edit screen for the chosen fields.
 */
public interface ProfileView extends BaseView2 {

    /** Sets the fields model on the presenter, which starts the profile load. */
    void loadProfile();

    void showProfileData(HashMap<Integer, FormField> dataMap);

    /** The bundle carries the fields to edit under "FIELD_DATA". */
    void onFieldEditRequested(Bundle bundle);

    // The presenter's names for the calls above.
    default void initViews() {
        loadProfile();
    }

    default void showFieldsList(HashMap<Integer, FormField> fields) {
        showProfileData(fields);
    }

    default void launchFieldsScreen(Bundle data) {
        onFieldEditRequested(data);
    }
}
