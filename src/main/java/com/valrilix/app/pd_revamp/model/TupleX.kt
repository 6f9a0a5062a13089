/*
 * Holds a row with icon, texts, title, type, a nullable link and a string-to-string parameter map.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class TupleX(
    val icon: String,
    val text: String,
    val subText: String,
    val title: String,
    val type: String,
    val link: String?,
    val params: Map<String, String>
) : Serializable
