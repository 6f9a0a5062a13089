/*
 * Serializable heading and icon pair; being a data class gives it value-based equals, hashCode and
 * copy.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class Tuples(
    val heading:String,
    val icon:String
): Serializable
