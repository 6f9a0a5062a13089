/*
 * Groups an id, label and list of Results, all nullable, so readers must null-check each field.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class Plans(
    val id: String?,
    val label: String?,
    val results: List<Results>?
) : Serializable
