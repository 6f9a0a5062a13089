/*
 * Supplies the area-range presenter, tying it to the view given at construction and to the bus the
 * component provides.
 */
package com.valrilix.app.searchform.arearange;

import com.squareup.otto.Bus;

public class AreaRangeInputModule {
    private AreaRangeScreenContract.AreaRangeInputView view;

    public AreaRangeInputModule(AreaRangeScreenContract.AreaRangeInputView view) {
        this.view = view;
    }

    /**
     * Each call creates a new presenter for the same view.
     */
    AreaRangeScreenContract.AreaRangeInputPresenter providePresenter(Bus bus) {
        return new AreaRangeInputPresenterImpl(view, bus);
    }
}
