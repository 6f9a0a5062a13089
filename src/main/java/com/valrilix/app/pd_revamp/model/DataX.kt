/*
 * Wraps a SearchParams so it can travel as one Serializable value.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class DataX(
        val searchParams: SearchParams
):Serializable
