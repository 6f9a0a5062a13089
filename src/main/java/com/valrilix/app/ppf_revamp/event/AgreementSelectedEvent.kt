package com.valrilix.app.ppf_revamp.event

import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.ppf_revamp.model.uimodels.AgreementDurationUiModel

/**
 * Posted when a duration-style field (agreement duration, office previously used) is tapped;
 * fieldModel is the field whose choices the sheet shows.
 */
class AgreementSelectedEvent(val fieldModel: AgreementDurationUiModel) : BaseEvent()
