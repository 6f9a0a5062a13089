package com.valrilix.app.homepage_v2.models

import com.valrilix.app.model.EntityResolved
import com.valrilix.app.srp.listing.ChangeType

/**
 * One state of the personalised home page: the sections in order, and the location a voice or
 * text search resolved to, when there is one.
 */
class PersonalizeHPUiModel(
    var list: List<HpBaseUiModel>,
    val resolvedLocation: EntityResolved? = null,
    /** The rows that differ from the previous state (start, count, kind); null redraws everything. */
    var rangeChange: Triple<Int, Int, ChangeType?>? = null,
)
