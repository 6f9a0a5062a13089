/*
 * Same ID and NAME shape again; as a distinct type it never equals CityMap or CityMapX.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class CityMapXX(
    val ID: String,
    val NAME: String
) : Serializable
