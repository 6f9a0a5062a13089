/*
 * Holds five nullable strings: icon, color code, class name, label and text.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class TupleOperatingHours(
    val icon: String?,
    val colorCode: String?,
    val className: String?,
    val label: String?,
    val text: String?
) : Serializable
