/*
 * Same ID and NAME shape as CityMap, but a separate type, so it never equals one.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class CityMapX(
    val ID: String,
    val NAME: String
) : Serializable
