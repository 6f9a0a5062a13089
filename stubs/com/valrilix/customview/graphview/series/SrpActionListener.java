/*
 * Stand-in for the app maker's in-house graph view library (com.valrilix.customview.graphview),
 * which no registry serves. Only the members the app calls are here.
 */
package com.valrilix.customview.graphview.series;

/**
 * A point on a time axis: x is the timestamp (epoch milliseconds) and y the numeric value.
 */
public interface SrpActionListener extends GraphDataPoint {
    double getTimestamp();

    double getNumericValue();

    String getDisplayLabel();

    @Override
    default double getX() {
        return getTimestamp();
    }

    @Override
    default double getY() {
        return getNumericValue();
    }

    @Override
    default String getLabel() {
        return getDisplayLabel();
    }
}
