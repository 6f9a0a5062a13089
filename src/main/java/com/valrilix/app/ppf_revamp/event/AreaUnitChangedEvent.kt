package com.valrilix.app.ppf_revamp.event

import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.fillterform.models.AreaUnit
import com.valrilix.app.ppf_revamp.constant.FieldType

/**
 * Posted when the area unit of an area field is tapped or changed: the unit shown, the field
 * (identifier or the units it offers) and its type.
 */
class AreaUnitChangedEvent(
    val selectedUnit: String?,
    val identifier: String?,
    val fieldType: FieldType?
) : BaseEvent() {
    var units: List<AreaUnit>? = null

    constructor(selectedUnit: String?, units: List<AreaUnit>?, fieldType: FieldType?) :
        this(selectedUnit, null as String?, fieldType) {
        this.units = units
    }
}
