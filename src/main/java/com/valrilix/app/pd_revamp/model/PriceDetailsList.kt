/*
 * Pairs a nullable id with nullable PriceDetailsData, so either part may be absent.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

 data class PriceDetailsList(
    val id : String?,
    val data : PriceDetailsData?,
) : Serializable
