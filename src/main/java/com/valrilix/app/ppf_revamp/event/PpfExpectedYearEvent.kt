package com.valrilix.app.ppf_revamp.event

import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.ppf_revamp.model.uimodels.DatePickerUiModel

/**
 * Posted by DatePickerFieldView to open the possession-time sheet: title picks the list the sheet
 * shows, years is the field whose options it lists, months the listing's intent ("3" adds an
 * "Immediate" row).
 */
class PpfExpectedYearEvent(
    val title: String,
    val years: DatePickerUiModel,
    val months: String?
) : BaseEvent()
