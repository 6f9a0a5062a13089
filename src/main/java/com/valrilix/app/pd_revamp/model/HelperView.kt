/*
 * Serializable model pairing three texts with a list of Authorities.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class HelperView(
    val title: String,
    val text: String,
    val icon: String,
    val authorities: List<Authorities>
) : Serializable
