package com.valrilix.app.srp.listing

/**
 * A widget row keyed by its Bundle (key_id ...) with an optional count header: VspWidgetItem.
 */
typealias SrpKeyedItem = VspWidgetItem
