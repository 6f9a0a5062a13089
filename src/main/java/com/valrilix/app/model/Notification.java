package com.valrilix.app.model;

import java.io.Serializable;

/** One notification group of the badge count answer, with its aggregated values. */
public class Notification implements Serializable {

    private AggregatedFields aggregatedFields;

    public AggregatedFields getAggregatedFields() {
        return aggregatedFields;
    }
}
