/*
 * Stand-in for the app maker's in-house graph view library (com.valrilix.customview.graphview),
 * which no registry serves. Only the members the app calls are here.
 */
package com.valrilix.customview.graphview;

/** Turns axis values into label text. */
public interface LabelFormatter {
    String formatLabel(double value, boolean isValueX);

    void setGraphView(GraphView graphView);

    /** Text for a value shown by the cursor. */
    String formatCurrency(double price);
}
