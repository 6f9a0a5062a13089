/*
 * Immutable Serializable record of nine strings; destructuring follows declaration order, so
 * component1 is c3.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class Rows(
    val c3: String,
    val c4: String,
    val c5: String,
    val c6: String,
    val c7: String,
    val c1: String,
    val c2: String,
    val c8: String,
    val c9: String
) : Serializable
