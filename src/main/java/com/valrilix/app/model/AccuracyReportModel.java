package com.valrilix.app.model;

/** Answer of the listing accuracy report (feedback) call; a non-null answer means it was received. */
public class AccuracyReportModel {
}
