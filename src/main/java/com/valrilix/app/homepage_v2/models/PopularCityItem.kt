/*
 * Serializable city entry parsed by Gson that may nest subcities under locality. Its locationId is
 * split on underscores to give both the city id and the id used as a filter value.
 */
package com.valrilix.app.homepage_v2.models

import com.google.gson.annotations.SerializedName
import com.valrilix.app.fillterform.models.GroupFilterUiValue
import com.valrilix.app.ppf_revamp.model.LongLat
import java.io.Serializable

class PopularCityItem (
    @SerializedName("displayLabel")
    val title: String?,
    @SerializedName("photos")
    val image: PopularCityImageModel?,
    @SerializedName("locationId")
    private val _id: String?,
    @SerializedName("subcities")
    val locality: List<PopularCityItem>?,
    @SerializedName("selectable")
    val selectable: Boolean=false,
    @SerializedName("label")
    val label: String?=null,
    @SerializedName("longLat")
    val longLat: LongLat?=null,
    @SerializedName("localityId")
    val localityId: String?=null,
    @SerializedName("project")
    val project: String?=null,
    @SerializedName("e_type")
    val e_type: String?=null
) : Serializable {
    var isSelected: Boolean = false
    var resCom: String? = "R"
    var preference: String? = "S"

    override fun equals(other: Any?): Boolean {
        return if(other is PopularCityItem)
            (this.title == other.title) && (this.image == other.image)
        else
            false
    }

    override fun hashCode(): Int {
        // Hashes only title and image, the same fields equals compares; for example, both null
        // gives 31*0+0 = 0.
        return 31 * (title?.hashCode() ?: 0) + (image?.hashCode() ?: 0)
    }

    fun toGroupFilterUiModel(): GroupFilterUiValue? {
        val id = getId()
        // Only the first underscore part of locationId is used, so "12_34" yields id "12".
        // Kotlin's split never returns an empty list, so the size check adds nothing beyond the
        // null check.
        if(id!=null && id.isNotEmpty() && title!=null){
            return GroupFilterUiValue(id[0], title)
        }
        return null
    }

    fun getCityId(): String? = _id?.split("_")?.get(0)
    fun getId(): List<String>? = _id?.split("_")
}
