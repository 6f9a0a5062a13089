/*
 * Adapts one month's price to a graph point. X is the month's position in the supplied month list
 * plus one, and y is the price string parsed as a double.
 */
package com.valrilix.app.pricetrends.models;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.customview.graphview.series.GraphDataPoint;

import java.util.List;

@StabilityInferred(parameters = 0)
public final class PriceTrendPoint implements GraphDataPoint {
    private final String monthName;
    private final String value;
    private final List<String> months;

    public PriceTrendPoint(String months, String priceValue, List<String> monthsArray) {
        super();
        monthName = months;
        value = priceValue;
        this.months = monthsArray;
    }

    @Override
    public double getX() {
        // A month missing from the list gives indexOf -1, so x becomes 0.
        return months.indexOf(monthName) + 1;
    }

    @Override
    public double getY() {
        // A null price maps to -1, and a non-numeric string makes parseDouble throw
        // NumberFormatException.
        return value != null ? Double.parseDouble(value) : -1;
    }

    @Override
    public String getLabel() {
        return "";
    }

    public final String getValue() {
        return value;
    }

}
