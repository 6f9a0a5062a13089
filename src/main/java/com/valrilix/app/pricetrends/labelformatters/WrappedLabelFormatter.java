/*
 * Labels a chart whose x values are 1-based positions in a fixed list of strings, wrapping each
 * label into lines of roughly 12 characters. Y values are shortened by PriceFormatter. The x
 * convention matches PriceTrendPoint.getX, which returns a month's list index plus one.
 */
package com.valrilix.app.pricetrends.labelformatters;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.pricetrends.utils.PriceFormatter;
import com.valrilix.customview.graphview.GraphView;
import com.valrilix.customview.graphview.LabelFormatter;

import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import kotlin.text.StringsKt;

@StabilityInferred(parameters = 0)
public final class WrappedLabelFormatter implements LabelFormatter {
    private final List<String> labels;
    private GraphView graphView;

    // Splits the text on spaces and starts a new line once a line exceeds maxNumOfChars
    private final String wrapText(String text, int maxNumOfChars) {
        if (text == null)
            return null;
        // Limit 0 puts no cap on the number of pieces, and repeated spaces yield empty words that
        // still add 1 to cycle.
        String[] wordArray = StringsKt.split(text, new String[]{" "}, false, 0).toArray(new String[0]);

        Iterator<String> it = Arrays.asList(wordArray).iterator();
        int cycle = 0;
        StringBuilder collector = new StringBuilder();
        while (it.hasNext()) {
            String next = it.next();
            // cycle counts each word plus one separator. A word moves to a new line only when it
            // pushes cycle past the limit and something is already written, so an over-long first
            // word stays on line one. With limit 12, "Price per square foot" gives " Price per\n
            // square foot": the counts run 6 and 10, then 17 breaks and restarts at 7, and 12 does
            // not exceed the limit.
            cycle += next.length() + 1;
            if (cycle > maxNumOfChars && collector.length() > 0) {
                collector.append("\n " + next);
                cycle = next.length() + 1;
            } else
                collector.append(" " + next);
        }
        return collector.toString();
    }

    public WrappedLabelFormatter(List<String> inputLabels) {
        this.labels = inputLabels;
    }

    @Override
    public String formatLabel(double value, boolean isValueX) {
        // A value of 1 reads labels.get(0). Values below 1 or above labels.size() make get throw.
        return isValueX ? wrapText(labels.get(((int)value)-1), 12) : PriceFormatter.formatPrice((int)value);
    }

    @Override
    public void setGraphView(GraphView graphView) {
        this.graphView = graphView;
    }

    @Override
    public String formatCurrency(double price) {
        return " \u20B9 " + NumberFormat.getIntegerInstance().format(price);
    }
}
