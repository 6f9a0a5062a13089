package com.valrilix.app.srp.listing

import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.model.PropertiesModel

/**
 * A contact (call or WhatsApp) tap on a property result: the contact package type, the property
 * and the card's flag; source names the tapped section when the sender knows it.
 */
class EoiEvent(
    val eoiType: Int,
    private val propertiesModel: PropertiesModel?,
    val flag: Boolean,
    val source: String? = null
) : BaseEvent(null) {
    fun getPropertiesModel(): PropertiesModel? = propertiesModel
}
