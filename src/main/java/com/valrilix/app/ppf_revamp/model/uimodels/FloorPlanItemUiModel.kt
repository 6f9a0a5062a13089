package com.valrilix.app.ppf_revamp.model.uimodels

import java.io.Serializable

/**
 * One floor plan of a project as the floor plan picker shows it (heading, area, plan image and up
 * to four detail bullets), with the room counts and areas that picking it fills into the form. An
 * item with other = true stands for "none of these plans".
 */
class FloorPlanItemUiModel : Serializable {
    var id: String? = null
    var heading: String? = null
    var imageUrl: String? = null
    var area: String? = null
    var areaLabel: String? = null
    var bullet1: String? = null
    var bullet2: String? = null
    var bullet3: String? = null
    var bullet4: String? = null
    var bedrooms: String? = null
    var bathrooms: String? = null
    var balconies: String? = null
    var carpetArea: String? = null
    var builtUpArea: String? = null
    var superBuiltUpArea: String? = null
    var otherRooms: List<String>? = null
    var isSelected: Boolean = false
    var other: Boolean = false
}
