package com.valrilix.app.homepage_v2.models

import com.valrilix.app.model.EntityResolved

/**
 * One state of the personalised home page: the sections in order, and the location a voice or
 * text search resolved to, when there is one.
 */
class PersonalizeHPUiModel(
    var list: List<HpBaseUiModel>,
    val resolvedLocation: EntityResolved? = null,
)
