/*
 * Serializable value grouping an AreaX with four strings; only text can be reassigned.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class ConfigInfo(
    val area: AreaX,
    val className: String,
    val icon: String,
    var text: String,
    val type: String
) : Serializable
