/*
 * Stand-in for the app maker's in-house graph view library (com.valrilix.customview.graphview),
 * which no registry serves. Only the members the app calls are here.
 */
package com.valrilix.customview.graphview;

import android.graphics.Color;
import android.graphics.Typeface;

/**
 * The touch cursor of a graph: a vertical line at the touched x, with a box showing the values of
 * the series there.
 */
public class CursorMode {
    private int cursorPosition = -1;
    private int animationDuration;
    private boolean labelsVisible = true;
    private int lineColor = Color.GRAY;
    private int backgroundColor = Color.WHITE;
    private Typeface typeface;
    private Typeface valueTypeface;
    private int valueTextColor = Color.BLACK;
    private int valueTextSize = 30;
    private float textSize = 30f;
    private int horizontalPadding;
    private int verticalPadding;

    /** Index of the slot the cursor stands on, or -1 for none. */
    public int getCursorPosition() {
        return cursorPosition;
    }

    public void setCursorPosition(int cursorPosition) {
        this.cursorPosition = cursorPosition;
    }

    public int getAnimationDuration() {
        return animationDuration;
    }

    public void setAnimationDuration(int animationDuration) {
        this.animationDuration = animationDuration;
    }

    public boolean getAreLabelsVisible() {
        return labelsVisible;
    }

    public void setAreLabelsVisible(boolean visible) {
        this.labelsVisible = visible;
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    /** Style of the value text in the cursor box. */
    public void setTextStyle(Typeface typeface, int color, int size) {
        this.valueTypeface = typeface;
        this.valueTextColor = color;
        this.valueTextSize = size;
    }

    public Typeface getValueTypeface() {
        return valueTypeface;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    public int getValueTextSize() {
        return valueTextSize;
    }

    /** Size of the label text in the cursor box. */
    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public int getHorizontalPadding() {
        return horizontalPadding;
    }

    public void setHorizontalPadding(int horizontalPadding) {
        this.horizontalPadding = horizontalPadding;
    }

    public void setHorizontalPadding(float horizontalPadding) {
        this.horizontalPadding = Math.round(horizontalPadding);
    }

    public int getVerticalPadding() {
        return verticalPadding;
    }

    public void setVerticalPadding(int verticalPadding) {
        this.verticalPadding = verticalPadding;
    }

    public void setVerticalPadding(float verticalPadding) {
        this.verticalPadding = Math.round(verticalPadding);
    }
}
