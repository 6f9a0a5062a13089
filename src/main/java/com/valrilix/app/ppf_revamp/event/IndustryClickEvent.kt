/*
 * Event carrying the industry type chips on offer and the current picks as a string map.
 */
package com.valrilix.app.ppf_revamp.event

import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.ppf_revamp.model.uimodels.PPFChipsFieldUiModel.PPFChipUIModel

class IndustryClickEvent(val industryTypes: List<PPFChipUIModel>, val selectedIndustryTypes: Map<String, String>) : BaseEvent()
