package com.valrilix.app.gallery

import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.model.EOINPData

/**
 * Posted from the gallery to open the EOI (lead) form with the given form data.
 */
class EoiFormEvent(val data: EOINPData?) : BaseEvent("EOI_FORM")
