/*
 * Turns slider indexes into area labels for the view: indexes run from 0 to 61, and each step is
 * worth 100. onViewCreated pushes the full range and both labels, and slider moves call
 * updateMinLabel and updateMaxLabel. start and stop register and unregister it on the bus.
 */
package com.valrilix.app.searchform.arearange;

import com.squareup.otto.Bus;

class AreaRangeInputPresenterImpl implements AreaRangeScreenContract.AreaRangeInputPresenter {

    private final AreaRangeScreenContract.AreaRangeInputView view;
    private final Bus bus;
    private final int minIndex;
    private final int maxIndex;

    AreaRangeInputPresenterImpl(AreaRangeScreenContract.AreaRangeInputView view,
                                Bus bus) {
        this.view = view;
        this.bus = bus;
        minIndex = 0;
        maxIndex = 61;
    }

    /**
     * Example: index 12 becomes "1200", and the top index 61 becomes 6100 and is shown as "6000+",
     * which the fragment's getValues later sends as empty.
     */
    private String formatValue(int value) {
        value = value * 100;
        String minValue = "";
        if (value == Integer.parseInt("6100"))
            minValue = "6000+";
        else
            minValue += String.valueOf(value);
        return minValue;
    }

    @Override
    public void start() {
        // Registers with the bus; must be paired with the unregistration in stop.
        bus.register(this);
    }

    @Override
    public void updateMinLabel(int value) {
        view.showMinLabel(formatValue(value));
    }

    public void updateRange(int minValue, int maxValue) {
        // The labels are built from the same indexes as the range, so the initial labels show the
        // bar's two ends.
        view.showRange(minValue, maxValue);
        updateMinLabel(minValue);
        updateMaxLabel(maxValue);
    }

    @Override
    public void stop() {
        bus.unregister(this);
    }

    @Override
    public void destroy() {

    }

    @Override
    public void updateMaxLabel(int value) {
        view.showMaxLabel(formatValue(value));
    }

    @Override
    public void onViewCreated() {
        updateRange(minIndex, maxIndex);
    }
}
