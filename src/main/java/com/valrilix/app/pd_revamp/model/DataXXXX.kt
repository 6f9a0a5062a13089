/*
 * Wraps a SearchParamsXX; it serializes only if SearchParamsXX is Serializable too.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class DataXXXX(
        val searchParams: SearchParamsXX
):Serializable
