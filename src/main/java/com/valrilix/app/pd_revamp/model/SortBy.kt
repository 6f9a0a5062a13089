/*
 * Holds a sort heading, the selected id and the list of available options.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class SortBy(
    val heading: String,
    val selectedId: String,
    val options: List<Options>
) : Serializable
