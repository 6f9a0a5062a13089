/*
 * Holds three required heading strings, none of which may be null.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class Overview(
    val heading1: String,
    val heading2: String,
    val heading3: String
):Serializable
