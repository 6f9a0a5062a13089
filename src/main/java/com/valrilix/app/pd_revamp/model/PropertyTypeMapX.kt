package com.valrilix.app.pd_revamp.model

import java.io.Serializable

/**
 * Same ID-and-NAME shape as PropertyTypeMap; data-class equality never matches across the two
 * types.
 */
data class PropertyTypeMapX(
    val ID: String,
    val NAME: String
) : Serializable
