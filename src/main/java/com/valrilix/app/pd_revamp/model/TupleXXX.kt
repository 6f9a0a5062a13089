/*
 * Holds icon, text, label and discriminator strings plus a selected flag.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class TupleXXX(
    val icon: String,
    val selected: Boolean,
    val text: String,
    val label: String,
    val discriminator: String
) : Serializable
