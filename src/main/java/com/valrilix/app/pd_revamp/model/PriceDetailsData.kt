/*
 * Serializable holder of display strings where every field is nullable, so each reader must handle
 * a missing value.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

 data class PriceDetailsData(
    val icon : String?,
    val className : String?,
    val text : String?,
    val title : String?,
    val subtext : String?,
    val value : String?
 ) : Serializable
