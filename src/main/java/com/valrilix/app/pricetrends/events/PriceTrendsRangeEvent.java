package com.valrilix.app.pricetrends.events;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.eventbus.BaseEvent;

/**
 * Event-bus message carrying a selected price range and its label.
 */
@StabilityInferred(parameters = 0)
public final class PriceTrendsRangeEvent extends BaseEvent {
    private final String rangeLabel;
    private final Integer minValue;
    /**
     * Stored but given no getter here.
     */
    private final Integer maxValue;

    public PriceTrendsRangeEvent(Integer minValue,Integer maxValue,String rangeLabel) {
        // Every instance shares the same event name.
        super("PriceTrendsRange");
        this.rangeLabel = rangeLabel;
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public final Integer getMinValue() {
        return minValue;
    }

    public final String getRangeLabel() {
        return rangeLabel;
    }

    /** The id of the trend tapped, which is passed as the first value. */
    public final Integer getSelectedRange() {
        return minValue;
    }

    /** The pager position the sheet was opened with; project pages pass their project id there. */
    public final String getProjectId() {
        return rangeLabel;
    }
}
