/*
 * Immutable icon model with three required strings; equality compares all three.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class Icon(
    val url: String,
    val className: String,
    val iconUrl: String
):Serializable
