/*
 * Stand-in for the app maker's in-house graph view library (com.valrilix.customview.graphview),
 * which no registry serves. Only the members the app calls are here.
 */
package com.valrilix.customview.graphview;

/**
 * The visible range of the graph. An axis whose bounds are not manual takes the range of the
 * data.
 */
public class Viewport {
    private final GraphView graphView;
    private boolean xAxisBoundsManual;
    private boolean yAxisBoundsManual;
    private boolean scalable = true;
    private double minX;
    private double maxX;
    private double minY;
    private double maxY;

    Viewport(GraphView graphView) {
        this.graphView = graphView;
    }

    public boolean isXAxisBoundsManual() {
        return xAxisBoundsManual;
    }

    public void setXAxisBoundsManual(boolean manual) {
        this.xAxisBoundsManual = manual;
    }

    public boolean isYAxisBoundsManual() {
        return yAxisBoundsManual;
    }

    public void setYAxisBoundsManual(boolean manual) {
        this.yAxisBoundsManual = manual;
    }

    public boolean isScalable() {
        return scalable;
    }

    public void setScalable(boolean scalable) {
        this.scalable = scalable;
    }

    public void setMinX(double minX) {
        this.minX = minX;
    }

    public void setMaxX(double maxX) {
        this.maxX = maxX;
    }

    public void setMinY(double minY) {
        this.minY = minY;
    }

    public void setMaxY(double maxY) {
        this.maxY = maxY;
    }

    public double getMinX() {
        return xAxisBoundsManual ? minX : graphView.dataMinX();
    }

    public double getMaxX() {
        return xAxisBoundsManual ? maxX : graphView.dataMaxX();
    }

    public double getMinY() {
        return yAxisBoundsManual ? minY : Math.min(0, graphView.dataMinY());
    }

    public double getMaxY() {
        return yAxisBoundsManual ? maxY : graphView.dataMaxY();
    }
}
