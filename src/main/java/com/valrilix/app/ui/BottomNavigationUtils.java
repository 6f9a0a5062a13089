package com.valrilix.app.ui;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;

/** Helpers for the bottom navigation bar. */
public final class BottomNavigationUtils {

    private BottomNavigationUtils() {
    }

    /**
     * Keeps every item the same width with its label always shown, instead of the shifting layout
     * that widens the selected item and hides the other labels.
     */
    public static void disableShiftMode(BottomNavigationView view) {
        if (view == null) {
            return;
        }
        view.setLabelVisibilityMode(NavigationBarView.LABEL_VISIBILITY_LABELED);
        view.setItemHorizontalTranslationEnabled(false);
    }
}
