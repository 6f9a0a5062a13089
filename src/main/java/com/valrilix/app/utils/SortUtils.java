package com.valrilix.app.utils;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;

import com.valrilix.app.R;

/**
 * The sort options of the refine screens: the sort views (relevance, newest, price up and down,
 * name up and down, rate per sq ft up and down) are numbered 0 to 7 as in
 * {@link com.valrilix.app.ui.SortDialog}; a tap is reported to the screen's listener with the
 * sort's server key and tracking code, and the checked view follows the selection.
 */
public final class SortUtils {

    /** Sort view ids by sort position. */
    private static final int[] VIEW_IDS = {R.id.sort_relevance, R.id.sort_date, R.id.sort_priceA, R.id.sort_priceD,
            R.id.sort_nameA, R.id.sort_nameD, R.id.sort_rateA, R.id.sort_rateD};
    /** Server "sortby" values by sort position; relevance sends none. */
    private static final String[] SORT_KEYS = {"", "date_d", "price_a", "price_d", "prop_name_a", "prop_name_d",
            "rate_sqft_a", "rate_sqft_d"};
    /** Tracking codes by sort position; the name sorts have none. */
    private static final String[] EVENTS = {"MAND_REL_SORT", "MAND_DATE_SORT", "MAND_ASC_PRICE_SORT",
            "MAND_DESC_PRICE_SORT", "", "", "MAND_ASC_RATE_SORT", "MAND_DESC_RATE_SORT"};

    private static SortListener sortListener;

    private SortUtils() {
    }

    public interface SortListener {
        void onSortSelected(View view, int selectedSortType, String sortOptStr, String eventStr);

        void onSortViewSelected(int viewID);
    }

    public static void setSortListener(SortListener listener) {
        sortListener = listener;
    }

    /** Sends the taps on the given sort views to the click listener (the screen). */
    public static void setClickListeners(Activity activity, int[] viewIds, View.OnClickListener listener) {
        if (activity == null || viewIds == null) {
            return;
        }
        for (int id : viewIds) {
            View view = activity.findViewById(id);
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    /** A tap on one of the sort views: reports its sort to the listener. */
    public static void onSortClicked(View view) {
        int position = positionOf(view.getId());
        if (position < 0 || sortListener == null) {
            return;
        }
        sortListener.onSortSelected(view, position, SORT_KEYS[position], EVENTS[position]);
    }

    /** The server "sortby" value of a sort position; empty for relevance or an unknown position. */
    public static String getSortTypeValue(int sortType) {
        return sortType >= 0 && sortType < SORT_KEYS.length ? SORT_KEYS[sortType] : "";
    }

    /**
     * Checks the view of the given sort and unchecks the one selected before (by view id), then
     * tells the listener which view is now selected.
     */
    public static void updateSortSelection(int sortType, Activity activity, int lastSortViewId) {
        if (activity == null || sortType < 0 || sortType >= VIEW_IDS.length) {
            return;
        }
        int viewId = VIEW_IDS[sortType];
        if (lastSortViewId != 0 && lastSortViewId != viewId) {
            View last = activity.findViewById(lastSortViewId);
            if (last instanceof CompoundButton) {
                ((CompoundButton) last).setChecked(false);
            }
        }
        View current = activity.findViewById(viewId);
        if (current instanceof CompoundButton) {
            ((CompoundButton) current).setChecked(true);
        }
        if (sortListener != null) {
            sortListener.onSortViewSelected(viewId);
        }
    }

    /** The sort position of a server "sortby" value; relevance (0) for an empty or unknown one. */
    public static int getSortTypeId(String sortKey) {
        if (sortKey == null) {
            return 0;
        }
        for (int i = 1; i < SORT_KEYS.length; i++) {
            if (SORT_KEYS[i].equals(sortKey)) {
                return i;
            }
        }
        return 0;
    }

    private static int positionOf(int viewId) {
        for (int i = 0; i < VIEW_IDS.length; i++) {
            if (VIEW_IDS[i] == viewId) {
                return i;
            }
        }
        return -1;
    }
}
