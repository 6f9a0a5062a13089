/*
 * Holds an id and label pair where, unlike Options, both may be null.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class OptionsSeating(
    val id: String?,
    val label: String?
):Serializable
