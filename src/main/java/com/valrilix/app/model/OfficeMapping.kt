/*
 * Serializable Gson model pairing integer property types with office SpaceTypes, reading the
 * lowercase key proptypes.
 */
package com.valrilix.app.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class OfficeMapping(
    @SerializedName("proptypes") var propTypes : List<Int>,
    @SerializedName("officeSpaceTypes") var officeSpaceTypes : List<SpaceTypes>
):Serializable
