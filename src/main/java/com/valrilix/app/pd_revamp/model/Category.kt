/*
 * Pairs a Type with the configurationBased flag; both are required.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class Category(
    val configurationBased: Boolean,
    val type: Type
) : Serializable
