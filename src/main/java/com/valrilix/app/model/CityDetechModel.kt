/*
 * Response adding a nullable city id, which Gson sets on the field.
 */
package com.valrilix.app.model

import com.google.gson.annotations.SerializedName

 data class CityDetechModel(
    @field:SerializedName("city_id") val cityId: String?
) : ApiBaseResponse()
