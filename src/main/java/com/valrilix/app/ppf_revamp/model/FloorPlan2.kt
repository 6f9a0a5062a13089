/*
 * Gson-filled floor plan whose private fields are read only by toUiModel, which flattens them into
 * a FloorPlanItemUiModel. Configuration entries fill up to four bullet slots by position and are
 * also sorted by key into balcony and bathroom counts or extra-room pills. Area entries are looked
 * up by id, and one display area is chosen by priority. The caller's title becomes the bedrooms
 * text.
 */
package com.valrilix.app.ppf_revamp.model

import com.google.gson.annotations.SerializedName
import com.valrilix.app.ppf_revamp.model.uimodels.FloorPlanItemUiModel
import java.io.Serializable

class FloorPlan2: Serializable {

    @SerializedName("floorPlanId")
    private var floorPlanId: String? = null

    @SerializedName("label")
    private var label: String? = null

    @SerializedName("propertyType")
    private var propertyType: String? = null

    @SerializedName("configuration")
    private var configuration: Map<String, Variant2?>? = null

    @SerializedName("areas")
    private var areas: List<Variant2>? = null

    @SerializedName("images")
    private var images: List<VariantGroup>? = null

    fun toUiModel(title: String?): FloorPlanItemUiModel {
        val uiModel = FloorPlanItemUiModel()
        uiModel.id = this.floorPlanId
        // Takes the first image group's variant typed "ORIGINAL"; a null or empty image list, or
        // no such variant, leaves the URL null.
        uiModel.imageUrl = this.images?.getOrNull(0)?.variants?.find { it.type == "ORIGINAL" }?.url
        // Collects labels of configuration entries keyed other than Balcony or Bathroom.
        var pills = mutableListOf<String>()

        // Bullets follow the map's iteration order, and only indexes 0 to 3 set them; later
        // entries still reach the key switch below.
        this.configuration?.entries?.forEachIndexed { index, entry ->

            when (index) {
                0 -> uiModel.bullet1 = entry.value?.label

                1 -> uiModel.bullet2 = entry.value?.label

                2 -> uiModel.bullet3 = entry.value?.label

                3 -> uiModel.bullet4 = entry.value?.label
            }

            // Balcony and Bathroom store the entry's value, not its label. Example: {Balcony,
            // Bathroom, Study} sets bullet1 to bullet3 from the three labels, sets balconies and
            // bathrooms from the first two values, and adds Study's label to pills.
            when (entry.key) {
                "Balcony" -> uiModel.balconies = entry.value?.value

                "Bathroom" -> uiModel.bathrooms = entry.value?.value

                else -> entry.value?.label?.let { pills.add(it) }
            }
        }
        uiModel.heading = this.label
        uiModel.bedrooms = title
        // find keeps the first area with a matching id; a missing id gives null.
        uiModel.carpetArea = this.areas?.find { it.id == "CARPET" }?.label
        uiModel.builtUpArea = this.areas?.find { it.id == "BUILTUP" }?.label
        uiModel.superBuiltUpArea = this.areas?.find { it.id == "SUPER" }?.label
        // Picks the first non-empty of super built-up, built-up and carpet. Example: SUPER "" and
        // BUILTUP "1200" give area "1200" labelled "Built-up Area". The carpet branch runs even
        // when carpetArea is null, leaving area null under "Carpet Area".
        if(!uiModel.superBuiltUpArea.isNullOrEmpty()){
            uiModel.area = uiModel.superBuiltUpArea
            uiModel.areaLabel = "Super-builtup Area"
        }else if(!uiModel.builtUpArea.isNullOrEmpty()){
            uiModel.area = uiModel.builtUpArea
            uiModel.areaLabel = "Built-up Area"
        }else{
            uiModel.area = uiModel.carpetArea
            uiModel.areaLabel = "Carpet Area"
        }
        uiModel.otherRooms = pills
        return uiModel
    }
}
