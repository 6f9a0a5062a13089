/*
 * Immutable Serializable holder that pairs a component's heading and tab title with its
 * RegistryTransactions payload.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class RegistryTransactionComponent(
    val componentId: String,
    val heading: String,
    val menuTabTitle: String,
    val registryTransactions: RegistryTransactions
): Serializable
