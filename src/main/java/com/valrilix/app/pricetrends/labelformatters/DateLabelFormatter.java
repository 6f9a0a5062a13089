/*
 * Turns graph axis values into text for a price-trend chart. X values are read as epoch
 * milliseconds and printed with the date pattern given at construction. Y values are cut to whole
 * numbers and shortened by PriceFormatter.
 */
package com.valrilix.app.pricetrends.labelformatters;

import android.text.format.DateFormat;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.pricetrends.utils.PriceFormatter;
import com.valrilix.customview.graphview.GraphView;
import com.valrilix.customview.graphview.LabelFormatter;

import java.text.NumberFormat;

@StabilityInferred(parameters = 0)
public final class DateLabelFormatter implements LabelFormatter{
    private final String pattern;
    private GraphView graphView;

    public DateLabelFormatter(String pattern) {
        super();
        this.pattern = pattern;
    }

    /**
     * The int cast drops the fraction before shortening, so a y value of 999.9 prints as ₹999.
     */
    @Override
    public String formatLabel(double value, boolean isValueX) {
        return isValueX ? formatDate(value) : PriceFormatter.formatPrice((int)value);
    }

    private final String formatDate(double date) {
        return DateFormat.format(pattern, (long)date).toString();
    }

    @Override
    public void setGraphView(GraphView graphView) {
        this.graphView = graphView;
    }

    /**
     * Rounds to a whole number and groups digits per the default locale, with a space on each side
     * of the rupee sign.
     */
    @Override
    public String formatCurrency(double price) {
        return " \u20B9 " + NumberFormat.getIntegerInstance().format(price);
    }
}
