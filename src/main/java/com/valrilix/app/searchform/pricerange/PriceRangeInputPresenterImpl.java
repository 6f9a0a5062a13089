/*
 * Tracks the selected minimum and maximum slider positions and turns each into its price label for
 * the view. The constructor takes the bounds from the first and last keys of the label table.
 * start and stop register and unregister with the bus, and restoreRange replays the stored
 * selection to a newly created view.
 */
package com.valrilix.app.searchform.pricerange;

import com.squareup.otto.Bus;

import java.util.Map;

public class PriceRangeInputPresenterImpl implements PriceRangeScreenContract.PriceRangeInputPresenter {

    private PriceRangeScreenContract.PriceRangeInputView view;
    private Bus bus;

    private int minBound;

    private int maxBound;

    private int selectedMin;

    private int selectedMax;

    private Map<Integer, String> labels;

    public PriceRangeInputPresenterImpl(PriceRangeScreenContract.PriceRangeInputView view, Bus bus, Map<Integer, String> priceLabels) {
        this.view = view;
        this.bus = bus;
        // Relies on the map's iteration order; with rentPriceLabels this gives minBound 1 and
        // maxBound 23. An empty map makes positions[0] throw ArrayIndexOutOfBoundsException.
        Integer[] positions = priceLabels.keySet().toArray(new Integer[]{});
        minBound = positions[0];
        maxBound = positions[positions.length - 1];
        selectedMin = minBound;
        selectedMax = maxBound;
        labels = priceLabels;
    }

    @Override
    public void start() {
        bus.register(this);
    }

    @Override
    public void onMinValueChanged(int value) {
        view.setMinProgress(value);
        selectedMin = Math.round(value);
        // A position without a key in labels, such as 0, produces a null label.
        view.showMinLabel(labels.get(selectedMin));
    }

    /**
     * The view's range is set to minBound and maxBound, and the selection to minVal and maxVal. It
     * is set before the labels are pushed.
     */
    public void updateRange(int minVal, int maxVal) {
        view.showRange(minBound, maxBound);
       onMinValueChanged(minVal);
        onMaxValueChanged(maxVal);
    }

    @Override
    public void stop() {
        bus.unregister(this);
    }

    @Override
    public void destroy() {

    }

    public void onMaxValueChanged(int value) {
        view.setMaxProgress(value);
        selectedMax = Math.round(value);
        view.showMaxLabel(labels.get(selectedMax));
    }

    @Override
    public void restoreRange() {
        // Starts as minBound and maxBound, so a fresh presenter shows the whole table, for example
        // positions 1 to 18 with salePriceLabels.
        updateRange(selectedMin, selectedMax);
    }


}
