/*
 * Defines both sides of the results screen. The view side is callbacks for progress, loading rows,
 * result pages, the empty state, errors and call outcomes. The presenter side is the calls that
 * take the search input, follow the screen's start and stop, and trigger loading.
 */
package com.valrilix.app.searchresults;

import com.valrilix.app.model.wearable.NotificationParamModel;
import com.valrilix.app.model.wearable.PropertySearchCriteria;
import com.valrilix.app.model.wearable.PropertySearchResultWearable;

import java.util.List;

/**
 * The search results list on the watch and its presenter.
 */
public interface SearchResultsListingContract {

    interface SearchResultsListingView {
        void showProgress();

        void hideProgress();

        void resetLoadingState();

        void removeLoadingItem();

        /**
         * The total count is passed separately from the list, so the view gets the overall figure
         * apart from the size of this list.
         */
        void showProperties(List<PropertySearchResultWearable> properties, int totalCount);

        void showEmptyState();

        /**
         * Takes an int identifier rather than text, unlike showCallResultMessage, which takes the
         * message itself.
         */
        void showErrorMessage(int messageResId);

        void showCallResultMessage(String message);

        void showCallFailed();

        void showNoShortlist();
    }

    interface SearchResultsListingPresenter {
        void setSearchParams(PropertySearchCriteria searchCriteria, String searchQuery,
                             NotificationParamModel notificationParams);

        void onStart();

        void loadResults();

        void onStop();
    }
}
