package com.valrilix.app.searchresults;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.valrilix.app.model.wearable.PropertySearchCriteria;

/**
 * The watch's results list: for a search (its criteria) or for the shortlist (projects or
 * properties). Its listing contract is in no file of the tree, so the screen shows nothing yet.
 */
public class SearchResultsListingActivity extends Activity {

    public static final String EXTRA_SEARCH_CRITERIA = "SEARCH_CRITERIA";
    public static final String EXTRA_SHORTLIST_TYPE = "SHORTLIST_TYPE";

    public static Intent createSearchIntent(Context context, PropertySearchCriteria criteria) {
        return new Intent(context, SearchResultsListingActivity.class)
                .putExtra(EXTRA_SEARCH_CRITERIA, criteria)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    public static Intent createShortlistIntent(Context context, String shortlistType) {
        return new Intent(context, SearchResultsListingActivity.class)
                .putExtra(EXTRA_SHORTLIST_TYPE, shortlistType)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
