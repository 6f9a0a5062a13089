/*
 * Bundles report-listing dialog data with an integer feedback type into one event.
 */
package com.valrilix.app.pd_revamp.event

import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.ui.ReportListingDialog

data class PDReportListingEvent(
    val reportListing: ReportListingDialog.ReportListingData,
    val feedbackType: Int
) : BaseEvent("Key Highlights")
