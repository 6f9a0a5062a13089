/*
 * Stand-in for the app maker's in-house graph view library (com.valrilix.customview.graphview),
 * which no registry serves. Only the members the app calls are here.
 */
package com.valrilix.customview.graphview.series;

/** How the series of a graph are drawn. */
public enum GraphType {
    LINE_GRAPH,
    BAR_GRAPH
}
