/*
 * Immutable serializable card record; Java serialization of it also needs the Area and every
 * InfoText element to be serializable.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class DetailCard(
    val area: Area,
    val infoText: List<InfoText>,
    val subText: String,
    val text1: String,
    val text2: String,
    val title: String,
    val type: String,
    val value: String
): Serializable {
}
