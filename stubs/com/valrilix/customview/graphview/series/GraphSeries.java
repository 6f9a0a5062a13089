/*
 * Stand-in for the app maker's in-house graph view library (com.valrilix.customview.graphview),
 * which no registry serves. Only the members the app calls are here.
 */
package com.valrilix.customview.graphview.series;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The points of one series and how they are drawn: as a line (with optional fill below it and
 * dots on the points) or as bars, depending on the graph's type.
 */
public class GraphSeries<T extends GraphDataPoint> {
    private final List<T> values;
    private int color = Color.BLACK;
    private int backgroundColor = Color.TRANSPARENT;
    private boolean drawBackground;
    private boolean drawDataPoints;
    private boolean animated;
    private int borderWidth = 2;
    private int spacing;
    private float dataWidth;
    private float textSize;
    private String unitSuffix = "";

    public GraphSeries(T[] points) {
        values = points != null ? new ArrayList<>(Arrays.asList(points)) : new ArrayList<>();
    }

    public List<T> getValues() {
        return values;
    }

    public boolean isEmpty() {
        return values.isEmpty();
    }

    public double getLowestValueX() {
        double min = Double.MAX_VALUE;
        for (T point : values) min = Math.min(min, point.getX());
        return values.isEmpty() ? 0 : min;
    }

    public double getHighestValueX() {
        double max = -Double.MAX_VALUE;
        for (T point : values) max = Math.max(max, point.getX());
        return values.isEmpty() ? 0 : max;
    }

    public double getLowestValueY() {
        double min = Double.MAX_VALUE;
        for (T point : values) min = Math.min(min, point.getY());
        return values.isEmpty() ? 0 : min;
    }

    public double getHighestValueY() {
        double max = -Double.MAX_VALUE;
        for (T point : values) max = Math.max(max, point.getY());
        return values.isEmpty() ? 0 : max;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public boolean isDrawBackground() {
        return drawBackground;
    }

    public void setDrawBackground(boolean drawBackground) {
        this.drawBackground = drawBackground;
    }

    public boolean isDrawDataPoints() {
        return drawDataPoints;
    }

    public void setDrawDataPoints(boolean drawDataPoints) {
        this.drawDataPoints = drawDataPoints;
    }

    public boolean isAnimated() {
        return animated;
    }

    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    /** Line thickness, or the outline width of a bar, in pixels. */
    public int getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
    }

    /** Gap between neighbouring bars, in percent of a slot. */
    public int getSpacing() {
        return spacing;
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    /** Width of a bar, in pixels; 0 lets the slot width decide. */
    public float getDataWidth() {
        return dataWidth;
    }

    public void setDataWidth(float dataWidth) {
        this.dataWidth = dataWidth;
    }

    /** Size of the value text shown by the cursor, in pixels. */
    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    /** Text put after a value shown by the cursor, such as "/sq.ft". */
    public String getUnitSuffix() {
        return unitSuffix;
    }

    public void setUnitSuffix(String unitSuffix) {
        this.unitSuffix = unitSuffix;
    }
}
