/*
 * Creates the presenter for one fragment, choosing the label table from the search type given at
 * construction.
 */
package com.valrilix.app.searchform.pricerange;

import com.squareup.otto.Bus;

import java.util.Map;

class PriceRangeInputModule {

    private PriceRangeScreenContract.PriceRangeInputView view;

    private int searchType;

    PriceRangeInputModule(PriceRangeScreenContract.PriceRangeInputView view, int mSearchType) {
        this.view  = view;
        this.searchType = mSearchType;
    }

    PriceRangeScreenContract.PriceRangeInputPresenter createPresenter(Bus bus) {
        // Search type 6 selects salePriceLabels (positions 1 to 18); any other value selects
        // rentPriceLabels (positions 1 to 23).
        Map<Integer, String> priceLablels = (6 != searchType && 6 != searchType) ? PriceRangeConstants.rentPriceLabels: PriceRangeConstants.salePriceLabels;
        return new PriceRangeInputPresenterImpl(view, bus, priceLablels);
    }
}
