/*
 * A serializable holder for one amenity's data plus a mutable selection flag.
 */
package com.valrilix.app.ppf_revamp.model.uimodels

import java.io.Serializable

data class AmenityUIModel(val name: String?, val id: String?, val icon: String?, val type: Int?, var isSelected: Boolean = false) : Serializable
