/*
 * Same wrapper shape as DataX, but holding a SearchParamsX instead.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class DataXX(
        val searchParams: SearchParamsX
):Serializable
