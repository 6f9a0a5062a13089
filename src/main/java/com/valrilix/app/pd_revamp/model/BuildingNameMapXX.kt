/*
 * Another ID and NAME pair type whose instances never equal BuildingNameMap or BuildingNameMapX
 * ones.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class BuildingNameMapXX(
    val ID: String,
    val NAME: String
): Serializable
