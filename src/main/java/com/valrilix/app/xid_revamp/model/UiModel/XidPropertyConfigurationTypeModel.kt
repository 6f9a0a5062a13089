package com.valrilix.app.xid_revamp.model.UiModel

import com.valrilix.app.model.PropertiesModel
import com.valrilix.app.xid_revamp.xidutils.PropConfigItemType
import com.valrilix.app.xid_revamp.xidutils.ResponseType

/**
 * A type row of a configuration list (a BHK type, a resale or rental header, a construction status
 * group ...): the label shown and the id it selects. Floor plan and unit options extend it with
 * their own details. As a resale / rental preference of a configuration it also holds the search
 * mode and transaction type sent with its listings request, and that request's results.
 */
open class XidPropertyConfigurationTypeModel(
    configLabel: String? = null,
    configId: String? = null
) : XidPropertyConfigurationModel(configLabel, configId) {
    var discriminator: String? = null
    var transctType: String? = null
    var propertyCountResaleRental: String? = null
    var propertyListResaleRental: ArrayList<PropertiesModel>? = ArrayList()
    var reponseTypeResaleRental: ResponseType = ResponseType.ERROR

    override val propConfigItemType: PropConfigItemType
        get() = PropConfigItemType.TYPE
}
