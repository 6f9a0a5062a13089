/*
 * Stand-in for the app maker's in-house graph view library (com.valrilix.customview.graphview),
 * which no registry serves. Only the members the app calls are here.
 */
package com.valrilix.customview.graphview;

import android.graphics.Color;
import android.graphics.Typeface;

import com.valrilix.customview.graphview.series.GraphType;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid lines, axis lines and axis labels of a graph, and the graph type its series are drawn as.
 */
public class GridLabelRenderer {

    /** Which grid lines are drawn. */
    public enum Orientation {
        HORIZONTAL,
        VERTICAL,
        BOTH,
        NONE
    }

    /** Colours and spacing of the grid and its labels. */
    public static class Styles {
        private int gridColor = Color.LTGRAY;
        private int horizontalColor = Color.DKGRAY;
        private int verticalColor = Color.DKGRAY;
        private float textPadding = 5f;
        private boolean showTicks = true;

        public int getGridColor() {
            return gridColor;
        }

        public void setGridColor(int gridColor) {
            this.gridColor = gridColor;
        }

        /** Colour of the horizontal axis line and its labels. */
        public int getHorizontalColor() {
            return horizontalColor;
        }

        public void setHorizontalColor(int horizontalColor) {
            this.horizontalColor = horizontalColor;
        }

        /** Colour of the vertical axis line and its labels. */
        public int getVerticalColor() {
            return verticalColor;
        }

        public void setVerticalColor(int verticalColor) {
            this.verticalColor = verticalColor;
        }

        /** Space between the plot and the labels, in pixels. */
        public float getTextPadding() {
            return textPadding;
        }

        public void setTextPadding(float textPadding) {
            this.textPadding = textPadding;
        }

        /** Whether short tick marks are drawn at the horizontal labels. */
        public boolean isShowTicks() {
            return showTicks;
        }

        public void setShowTicks(boolean showTicks) {
            this.showTicks = showTicks;
        }
    }

    private final GraphView graphView;
    private final Styles graphStyles = new Styles();
    private boolean horizontalLabelsVisible = true;
    private boolean verticalLabelsVisible = true;
    private boolean horizontalAxisLineVisible = true;
    private boolean verticalAxisLineVisible = true;
    private Typeface typeface;
    private int textColor = Color.DKGRAY;
    private float textSize = 30f;
    private LabelFormatter labelFormatter;
    private GraphType graphType = GraphType.LINE_GRAPH;
    private Orientation orientation = Orientation.HORIZONTAL;
    private List<String> horizontalLabels = new ArrayList<>();
    private int numHorizontalLabels = 5;
    private int numVerticalLabels = 5;

    GridLabelRenderer(GraphView graphView) {
        this.graphView = graphView;
    }

    public void setLabelsVisible(boolean horizontal, boolean vertical) {
        this.horizontalLabelsVisible = horizontal;
        this.verticalLabelsVisible = vertical;
    }

    public boolean isHorizontalLabelsVisible() {
        return horizontalLabelsVisible;
    }

    public boolean isVerticalLabelsVisible() {
        return verticalLabelsVisible;
    }

    public void setAxisLinesVisible(boolean horizontal, boolean vertical) {
        this.horizontalAxisLineVisible = horizontal;
        this.verticalAxisLineVisible = vertical;
    }

    public boolean isHorizontalAxisLineVisible() {
        return horizontalAxisLineVisible;
    }

    public boolean isVerticalAxisLineVisible() {
        return verticalAxisLineVisible;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public LabelFormatter getLabelFormatter() {
        return labelFormatter;
    }

    public void setLabelFormatter(LabelFormatter labelFormatter) {
        this.labelFormatter = labelFormatter;
        if (labelFormatter != null) {
            labelFormatter.setGraphView(graphView);
        }
    }

    public GraphType getGraphType() {
        return graphType;
    }

    public void setGraphType(GraphType graphType) {
        this.graphType = graphType;
    }

    public Styles getGraphStyles() {
        return graphStyles;
    }

    public Orientation getOrientation() {
        return orientation;
    }

    /** Which grid lines are drawn. */
    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
    }

    /** Fixed labels for the horizontal axis, one per slot, in x order (x = 1, 2, ...). */
    public void setHorizontalLabels(List<String> labels) {
        this.horizontalLabels = labels != null ? new ArrayList<>(labels) : new ArrayList<>();
    }

    public List<String> getHorizontalLabels() {
        return horizontalLabels;
    }

    public int getNumHorizontalLabels() {
        return numHorizontalLabels;
    }

    public void setNumHorizontalLabels(int numHorizontalLabels) {
        this.numHorizontalLabels = numHorizontalLabels;
    }

    public int getNumVerticalLabels() {
        return numVerticalLabels;
    }

    public void setNumVerticalLabels(int numVerticalLabels) {
        this.numVerticalLabels = numVerticalLabels;
    }

    /** Text of a label: from the formatter if one is set, else the plain number. */
    String formatLabel(double value, boolean isValueX) {
        if (labelFormatter != null) {
            return labelFormatter.formatLabel(value, isValueX);
        }
        return isValueX || value != Math.rint(value) ? String.valueOf(value) : String.valueOf((long) value);
    }

    /** Recomputes the labels on the next draw. */
    public void invalidateLabels() {
        graphView.invalidate();
    }
}
