/*
 * Serializable pair of two strings, ID and NAME; it equals only another CityMap with the same
 * values.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class CityMap(
    val ID: String,
    val NAME: String
) : Serializable
