/*
 * Same ID and NAME pair as BuildingNameMap, but a separate class, so its instances never equal
 * those.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class BuildingNameMapX(
    val ID: String,
    val NAME: String
): Serializable
