/*
 * Pairs RentServices keyed by string with a list of selected service strings, serializable
 * together.
 */
package com.valrilix.app.ppf_revamp.model

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class RentServicesFragmentData(
    val data: Map<String, RentServices>?,
    val selectedServices: List<String>?
) : Serializable
