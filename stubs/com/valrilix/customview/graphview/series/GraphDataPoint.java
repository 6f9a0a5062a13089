/*
 * Stand-in for the app maker's in-house graph view library (com.valrilix.customview.graphview),
 * which no registry serves. Only the members the app calls are here.
 */
package com.valrilix.customview.graphview.series;

/** One point of a series: its position on the x and y axes and an optional label. */
public interface GraphDataPoint {
    double getX();

    double getY();

    String getLabel();
}
