/*
 * Declares the contracts between the saved-searches screen and its presenter. The presenter has
 * only start and stop hooks, and everything it displays goes through View calls.
 */
package com.valrilix.app.savedsearches;

import com.valrilix.app.model.wearable.PropertySearchCriteria;

import java.util.List;

/**
 * The saved-searches screen and its presenter.
 */
public interface SavedSearchesMvp {

    interface View {
        void showLoading();

        void hideLoading();

        void openSearchResults(PropertySearchCriteria propertySearchCriteria);

        void showMessage(String message);

        /**
         * The parameter is a raw List, so the compiler does not check its element type.
         */
        void showSavedSearches(List savedSearches);

        void showContent();

        void hideContent();

        void showDeviceNotConnected();

        void showMessageView();

        void hideMessageView();

        void closeScreen();
    }

    interface Presenter {
        void start();

        void stop();
    }
}
