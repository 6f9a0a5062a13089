/*
 * Immutable holder for a boost summary's headings, counts, average value and label.
 */
package com.valrilix.app.ppf_revamp.model.uimodels

data class PPFBoostDataUiModel(val heading: String, val subHeading: String?, val activeListings: Long, val avgBoostValue: Long, val advBoostedLabel: String)
