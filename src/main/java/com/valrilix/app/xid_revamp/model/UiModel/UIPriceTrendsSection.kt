/*
 * Pairs a transaction type with either its price trends result or its error. It exposes the raw
 * type's label and value through XidPropertyConfigurationModel as a TYPE item.
 */
package com.valrilix.app.xid_revamp.model.UiModel

import com.valrilix.app.pricetrends.models.PriceTrends
import com.valrilix.app.xid_revamp.model.RawModel.Type
import com.valrilix.app.xid_revamp.xidutils.PropConfigItemType
import com.valrilix.app.xid_revamp.xidutils.TransactType2

/**
 * priceTrends and priceTrendsError may both be null. A null rawTransactType gives the parent a
 * null label and value.
 */
data class UIPriceTrendsSection(
    val priceTrends: PriceTrends?,
    val priceTrendsError: UIError?,
    val rawTransactType: Type?,
    val transactTypes: TransactType2
) : XidPropertyConfigurationModel(rawTransactType?.label,rawTransactType?.value) {
    override val propConfigItemType: PropConfigItemType
        get() = PropConfigItemType.TYPE
}
