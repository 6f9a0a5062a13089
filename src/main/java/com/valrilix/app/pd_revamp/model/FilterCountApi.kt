/*
 * Serializable pairing of a URL string with a RegistryParams value.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class FilterCountApi(
    val url: String,
    val params: RegistryParams
) : Serializable
